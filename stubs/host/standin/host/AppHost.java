// Stand-in for Android, the app's host: under Robolectric it creates the Application (Robolectric
// does that from the manifest), starts the manifest's launcher activity, runs the main looper,
// opens each activity the app starts and prints what each screen shows. Tests drive the app
// through it the same way.
package standin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AppHost {

    private final List<Activity> screens = new ArrayList<>();
    private boolean print;

    public AppHost print() {
        print = true;
        return this;
    }

    /** Starts the launcher activity of the manifest, as a tap on the app's icon does. */
    public Activity start() {
        Application app = RuntimeEnvironment.getApplication();
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Creates, starts and resumes the activity an intent names. */
    public Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            screens.add(activity);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper for about the given time, letting background work report back, and
     * opens each activity that the app starts meanwhile. Returns the screen on top.
     */
    public Activity run(long millis) {
        Application app = RuntimeEnvironment.getApplication();
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) {
                    Activity opened = open(next);
                    if (print) {
                        System.out.println("== " + opened.getClass().getSimpleName());
                    }
                }
            }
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

    /** The newest screen that is not finishing. */
    public Activity top() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).isFinishing()) {
                return screens.get(i);
            }
        }
        return null;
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
