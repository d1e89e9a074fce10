// Stand-in for Android, the app's host: under Robolectric it creates the Application (Robolectric
// does that from the manifest), starts the manifest's launcher activity, runs the main looper,
// opens each activity the app starts (honouring CLEAR_TASK, CLEAR_TOP and singleTop with
// onNewIntent), destroys what finishes and hands its result to the screen that asked for it,
// runs the services the app starts until they stop, and prints what each screen shows. Tests
// drive the app through it the same way; StandInRunner closes what a test leaves running.
package standin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

public class AppHost {

    private static final List<AppHost> OPEN = new ArrayList<>();

    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /** The screen that started each screen for a result. */
    private final Map<Activity, Activity> askedBy = new HashMap<>();
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private int startId;
    private boolean print;

    public AppHost() {
        OPEN.add(this);
    }

    public AppHost print() {
        print = true;
        return this;
    }

    /** Starts the launcher activity of the manifest, as a tap on the app's icon does. */
    public Activity start() {
        Application app = RuntimeEnvironment.getApplication();
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * Brings up the activity an intent names: a new one, created, started and resumed, or, for
     * CLEAR_TOP or a singleTop screen already on top, the running one, given the intent through
     * onNewIntent when it is singleTop.
     */
    public Activity open(Intent intent) {
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> screen : screens) {
                screen.get().finish();
            }
        }
        String name = intent.getComponent().getClassName();
        boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                || launchMode(intent) == ActivityInfo.LAUNCH_SINGLE_TOP;
        ActivityController<? extends Activity> running = null;
        for (ActivityController<? extends Activity> screen : screens) {
            if (!screen.get().isFinishing() && screen.get().getClass().getName().equals(name)) {
                running = screen;
            }
        }
        if (running != null
                && ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || singleTop && running.get() == newest())) {
            for (ActivityController<? extends Activity> above
                    : screens.subList(screens.indexOf(running) + 1, screens.size())) {
                above.get().finish();
            }
            if (singleTop) {
                destroyFinished();
                running.newIntent(intent);
                return running.get();
            }
            running.get().finish();
        }
        destroyFinished();
        try {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                    Class.forName(name).asSubclass(Activity.class), intent).setup();
            screens.add(screen);
            if (print) {
                System.out.println("== " + screen.get().getClass().getSimpleName());
            }
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int launchMode(Intent intent) {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            return ActivityInfo.LAUNCH_MULTIPLE;
        }
    }

    /**
     * Runs the main looper for about the given time, letting background work report back:
     * opens each activity that the app starts meanwhile, destroys each that finishes, starts and
     * stops its services, also what the lifecycle calls start, as they run queued messages too.
     * Returns the screen on top.
     */
    public Activity run(long millis) {
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            serveAll();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        Activity top = top();
        if (print && top != null) {
            System.out.println("-- " + top.getClass().getSimpleName() + ": " + shows(top));
        }
        return top;
    }

    /** Serves what the app started, stopped and finished; false when there was nothing. */
    private boolean serve() {
        Application app = RuntimeEnvironment.getApplication();
        boolean served = false;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            served = true;
            // The same start, as logged with its request code (starts a test took are passed over).
            ShadowActivity.IntentForResult asked;
            do {
                asked = shadowOf(app).getNextStartedActivityForResult();
            } while (asked != null && asked.intent != next);
            if (next.getComponent() != null) {
                Activity caller = newest();
                Activity opened = open(next);
                if (asked != null && asked.requestCode >= 0 && caller != null) {
                    askedBy.put(opened, caller);
                }
            }
        }
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            served = true;
            String name = service.getComponent().getClassName();
            ServiceController<? extends Service> running = services.get(name);
            if (running == null) {
                try {
                    running = Robolectric.buildService(
                            Class.forName(name).asSubclass(Service.class), service).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                services.put(name, running);
            }
            running.withIntent(service).startCommand(0, ++startId);
        }
        while ((service = shadowOf(app).getNextStoppedService()) != null) {
            served = true;
            ServiceController<? extends Service> running =
                    services.remove(service.getComponent().getClassName());
            if (running != null) {
                running.destroy();
            }
        }
        for (ServiceController<? extends Service> running : new ArrayList<>(services.values())) {
            if (shadowOf(running.get()).isStoppedBySelf()) {
                served = true;
                services.values().remove(running);
                running.destroy();
            }
        }
        return destroyFinished() || served;
    }

    /**
     * Destroys the screens that finished, handing each result to the screen that asked for it;
     * false when none had finished.
     */
    private boolean destroyFinished() {
        boolean destroyed = false;
        for (ActivityController<? extends Activity> screen : new ArrayList<>(screens)) {
            Activity activity = screen.get();
            if (activity.isFinishing()) {
                destroyed = true;
                screens.remove(screen);
                screen.pause();
                Activity caller = askedBy.remove(activity);
                if (caller != null && !caller.isFinishing()) {
                    shadowOf(caller).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(),
                            shadowOf(activity).getResultIntent());
                }
                screen.stop().destroy();
            }
        }
        return destroyed;
    }

    /**
     * The screen on top, once what the app started meanwhile (in a tap, say) is served: Android
     * opens a started screen before its caller's next message, so the one it replaces never shows.
     */
    public Activity top() {
        serveAll();
        return newest();
    }

    /** Serves until a round finds nothing: a round's lifecycle calls may start or finish more. */
    private void serveAll() {
        while (serve()) {
            // again
        }
    }

    /** The newest screen that is not finishing. */
    private Activity newest() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).get().isFinishing()) {
                return screens.get(i).get();
            }
        }
        return null;
    }

    /** The running service of a type, or null. */
    public <T extends Service> T service(Class<T> type) {
        ServiceController<? extends Service> running = services.get(type.getName());
        return running == null ? null : type.cast(running.get());
    }

    /** Ends what the hosts of a test left running, as a closed app would: services, then screens. */
    public static void closeAll() {
        for (AppHost host : OPEN) {
            for (ServiceController<? extends Service> running : host.services.values()) {
                running.destroy();
            }
            host.services.clear();
            for (ActivityController<? extends Activity> screen : host.screens) {
                screen.get().finish();
            }
            host.destroyFinished();
        }
        OPEN.clear();
    }

    /** The texts a person sees on a screen, in layout order. */
    public static String shows(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        return text.toString().trim();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
