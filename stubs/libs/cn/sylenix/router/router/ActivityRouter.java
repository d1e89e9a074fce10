// Stand-in for the router library's ActivityRouter: matches URLs against the route table
// (literal keys and ":{name}" path parameters, optionally typed as ":i{..}" int, ":l{..}" long,
// ":f{..}" float, ":d{..}" double, ":b{..}" boolean) and starts the matched activity.
package cn.sylenix.router.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import cn.sylenix.router.route.ActivityRoute;

/**
 * A single shared router keeps a route table filled by the initializer, a set of accepted schemes
 * and an application context; each init replaces all three. The match method first copies the
 * decoded query pairs into the caller's bundle, then tries the path as an exact key. Failing that,
 * it walks the table in insertion order, comparing scheme and segment count. Literal segments must
 * be equal, and ":x{name}" segments are parsed into a scratch bundle that is merged only on a full
 * match. The open method adds the route's extras and flags, adds NEW_TASK when no activity is
 * given, and starts for a result only from an activity with a non-negative request code.
 */
public class ActivityRouter {
    private static final String TAG = "ActivityRouter";
    private static final ActivityRouter INSTANCE = new ActivityRouter();

    private final Map<String, Class<? extends Activity>> table = new LinkedHashMap<>();
    private final Set<String> schemes = new HashSet<>();
    private Context context;

    public static ActivityRouter getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, IActivityRouteTableInitializer initializer, String... schemes) {
        this.context = context == null ? null : context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        table.clear();
        if (initializer != null) {
            initializer.initRouterTable(table);
        }
        this.schemes.clear();
        if (schemes != null) {
            this.schemes.addAll(Arrays.asList(schemes));
        }
    }

    public Context getContext() {
        return context;
    }

    /** True when the URL's scheme is one this router was set up for. */
    public boolean canHandle(String url) {
        int i = url.indexOf("://");
        return i > 0 && (schemes.isEmpty() || schemes.contains(url.substring(0, i)));
    }

    /**
     * The activity whose key matches the URL, or null. Path parameters and query parameters of
     * the URL are added to {@code params}.
     */
    public synchronized Class<? extends Activity> match(String url, Bundle params) {
        if (url == null || !canHandle(url)) {
            return null;
        }
        String path = url;
        int q = url.indexOf('?');
        if (q >= 0) {
            path = url.substring(0, q);
            for (String pair : url.substring(q + 1).split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                params.putString(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        Class<? extends Activity> exact = table.get(path);
        if (exact != null) {
            return exact;
        }
        String[] got = split(path);
        for (Map.Entry<String, Class<? extends Activity>> e : table.entrySet()) {
            String[] want = split(e.getKey());
            if (want.length != got.length || !want[0].equals(got[0])) continue;
            Bundle found = new Bundle();
            boolean ok = true;
            for (int i = 1; i < want.length && ok; i++) {
                String w = want[i];
                if (w.startsWith(":") && w.endsWith("}") && w.indexOf('{') > 0) {
                    ok = putParam(found, w.substring(1, w.indexOf('{')), w.substring(w.indexOf('{') + 1, w.length() - 1), decode(got[i]));
                } else {
                    ok = w.equals(got[i]);
                }
            }
            if (ok) {
                params.putAll(found);
                return e.getValue();
            }
        }
        return null;
    }

    /** Starts the activity the route's URL resolves to; false when nothing matches or it cannot start. */
    public boolean open(ActivityRoute route) {
        Bundle extras = new Bundle();
        Class<? extends Activity> target = match(route.getUrl(), extras);
        Activity from = route.getActivity();
        Context ctx = from != null ? from : context;
        if (target == null || ctx == null) {
            Log.w(TAG, "no route for " + route.getUrl());
            return false;
        }
        Intent intent = new Intent(ctx, target);
        extras.putAll(route.getExtras());
        intent.putExtras(extras);
        intent.addFlags(route.getFlags());
        if (from == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            if (from != null && route.getRequestCode() >= 0) {
                from.startActivityForResult(intent, route.getRequestCode());
            } else {
                ctx.startActivity(intent);
            }
            return true;
        } catch (RuntimeException ex) {
            Log.w(TAG, "cannot open " + route.getUrl(), ex);
            return false;
        }
    }

    private static boolean putParam(Bundle b, String type, String name, String value) {
        try {
            switch (type) {
                case "i": b.putInt(name, Integer.parseInt(value)); break;
                case "l": b.putLong(name, Long.parseLong(value)); break;
                case "f": b.putFloat(name, Float.parseFloat(value)); break;
                case "d": b.putDouble(name, Double.parseDouble(value)); break;
                case "b": b.putBoolean(name, Boolean.parseBoolean(value)); break;
                default: b.putString(name, value);
            }
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** scheme, then the host and path segments. */
    private static String[] split(String url) {
        int i = url.indexOf("://");
        String rest = url.substring(i + 3);
        while (rest.endsWith("/")) rest = rest.substring(0, rest.length() - 1);
        String[] parts = rest.split("/", -1);
        String[] out = new String[parts.length + 1];
        out[0] = url.substring(0, i);
        System.arraycopy(parts, 0, out, 1, parts.length);
        return out;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
