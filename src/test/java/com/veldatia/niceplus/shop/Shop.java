package com.veldatia.niceplus.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylenix.router.Router;
import cn.sylenix.router.route.ActivityRoute;

import com.veldatia.niceplus.client.model.User;
import com.veldatia.niceplus.client.util.AccountUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.host.AppHost;
import standin.server.ShopDesk;
import standin.server.Store;

/** Helpers of the shop tests: a signed-in user, routes, taps, dialogs, results and the stand-in. */
final class Shop {
    private Shop() {
    }

    /** Signs a new user of the stand-in in, as a login stores it; returns the user's id. */
    static int signIn(String phone) {
        String[] idToken = ShopDesk.newUser(phone);
        store(Integer.parseInt(idToken[0]), idToken[1], phone);
        return Integer.parseInt(idToken[0]);
    }

    /** Signs a seed user in (lily is 101). */
    static void signInAs(int id, String phone) {
        store(id, ShopDesk.login(id), phone);
    }

    private static void store(int id, String token, String phone) {
        User user = new User();
        user.id = id;
        user.token = token;
        user.cellphone = phone;
        user.cellphone_state = true;
        AccountUtils.setUser(user);
    }

    /** The signed-in session ends on the stand-in (its token is no longer known). */
    static void expireSession() {
        synchronized (store()) {
            store().tokens.remove(AccountUtils.getToken());
        }
    }

    /** The stand-in knows the signed-in session again (after expireSession). */
    static void resumeSession(int user) {
        synchronized (store()) {
            store().tokens.put(AccountUtils.getToken(), user);
        }
    }

    /** A call the signed-in user makes to the stand-in's API directly (to set a test's scene). */
    static JsonObject api(String method, String path, String json) {
        try {
            return new JsonParser().parse(ShopDesk.call(AccountUtils.getToken(), method, path, json)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static final String SHENZHEN = "\"real_name\":\"王小明\",\"cellphone\":\"13900000000\",\"province\":\"广东省\","
            + "\"city\":\"深圳市\",\"district\":\"福田区\",\"street\":\"深南大道 2 号\"";

    /** An address of the signed-in user on the stand-in; the first one becomes the default. */
    static int address(String fields, boolean isDefault) {
        return api("POST", "/api/v1/shipment_addresses",
                "{\"shipment_address\":{" + fields + ",\"default\":" + isDefault + "}}").get("shipment_address_id").getAsInt();
    }

    /** A product order of the signed-in user placed on the stand-in, to the Shenzhen address. */
    static int productOrder(int product, int quantity, String note) {
        return api("POST", "/api/v1/product_orders", "{\"order\":{" + SHENZHEN + ",\"note\":\"" + note
                + "\",\"items\":[{\"product_id\":" + product + ",\"quantity\":" + quantity + "}]}}").get("order_id").getAsInt();
    }

    static int serviceOrder(int sku, int termType, int quantity) {
        return api("POST", "/api/v1/service_orders", "{\"service_sku_id\":" + sku + ",\"term_type\":" + termType
                + ",\"quantity\":" + quantity + ",\"note\":\"\"}").get("order_id").getAsInt();
    }

    static Store.Order order(int id) {
        synchronized (store()) {
            return store().orders.get(id);
        }
    }

    static ActivityRoute route(String url) {
        return (ActivityRoute) Router.getRoute(url);
    }

    static Store store() {
        return ShopDesk.server().state();
    }

    static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + id + " on " + activity.getClass().getSimpleName());
        }
        tap(view);
    }

    static void tap(View view) {
        view.performClick();
        // ButterKnife takes the next tap only after the main looper has run once more.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void menu(Activity activity, int id) {
        shadowOf(activity).clickMenuItem(id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).isShown();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String shows(Activity activity) {
        return AppHost.shows(activity);
    }

    static String shows(View view) {
        StringBuilder b = new StringBuilder();
        collect(view, b);
        return b.toString();
    }

    private static void collect(View view, StringBuilder b) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            b.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), b);
            }
        }
    }

    /** The first visible view showing exactly that text under the root. */
    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dialog on screen, or null. */
    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    static String dialogText() {
        return shows(dialog().getWindow().getDecorView());
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE ...) of the alert on screen. */
    static void press(int which) {
        Dialog d = dialog();
        View button = d instanceof android.support.v7.app.AlertDialog
                ? ((android.support.v7.app.AlertDialog) d).getButton(which)
                : ((android.app.AlertDialog) d).getButton(which);
        tap(button);
    }

    static void confirm() {
        press(DialogInterface.BUTTON_POSITIVE);
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
