// Stand-in for the router library's ActivityRoute: a URL plus the extras, flags and open method
// (plain start, or start-for-result from an activity) used when the activity router opens it.
package cn.sylenix.router.route;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

import cn.sylenix.router.router.ActivityRouter;

/**
 * Flags only accumulate through bitwise OR, and withOpenMethodStart resets the request code to -1,
 * so ActivityRouter.open then starts the activity plainly; values put here override same-named URL
 * parameters when the route opens.
 */
public class ActivityRoute implements IRoute {
    private final ActivityRouter router;
    private final String url;
    private final Bundle extras = new Bundle();
    private int flags;
    private Activity activity;
    private int requestCode = -1;

    ActivityRoute(ActivityRouter router, String url) {
        this.router = router;
        this.url = url;
    }

    @Override public String getUrl() { return url; }

    public Bundle getExtras() { return extras; }

    public int getFlags() { return flags; }

    public Activity getActivity() { return activity; }

    public int getRequestCode() { return requestCode; }

    public ActivityRoute withParams(String key, String value) { extras.putString(key, value); return this; }

    public ActivityRoute withParams(String key, int value) { extras.putInt(key, value); return this; }

    public ActivityRoute withParams(String key, long value) { extras.putLong(key, value); return this; }

    public ActivityRoute withParams(String key, float value) { extras.putFloat(key, value); return this; }

    public ActivityRoute withParams(String key, double value) { extras.putDouble(key, value); return this; }

    public ActivityRoute withParams(String key, boolean value) { extras.putBoolean(key, value); return this; }

    public ActivityRoute withParams(String key, Parcelable value) { extras.putParcelable(key, value); return this; }

    public ActivityRoute withParams(String key, Serializable value) { extras.putSerializable(key, value); return this; }

    public ActivityRoute addExtras(Bundle bundle) {
        if (bundle != null) extras.putAll(bundle);
        return this;
    }

    public ActivityRoute withFlags(int flags) { this.flags |= flags; return this; }

    public ActivityRoute withOpenMethodStart(Activity activity) {
        this.activity = activity;
        this.requestCode = -1;
        return this;
    }

    public ActivityRoute withOpenMethodStartForResult(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
        return this;
    }

    @Override public boolean open() { return router.open(this); }

    public static class Builder {
        private final ActivityRouter router;
        private String url;

        public Builder(ActivityRouter router) { this.router = router; }

        public Builder setUrl(String url) { this.url = url; return this; }

        public ActivityRoute build() { return new ActivityRoute(router, url); }
    }
}
