package com.veldatia.niceplus.client.util;

import android.app.Activity;

import cn.sylenix.router.Router;
import cn.sylenix.router.route.ActivityRoute;
import cn.sylenix.router.router.ActivityRouter;

public class RouterUtils {

    public static final String ACTIVITY_SCHEMA = "activity";
    public static final String NICE_SCHEMA = "nicex";

    public static ActivityRoute getActivityRoute(Activity activity, String url) {
        ActivityRoute route;
        try {
            route = (ActivityRoute) Router.getRoute(url);
            route.withOpenMethodStart(activity);
        } catch (Exception e) {
            e.printStackTrace();
            ActivityRouter router = ActivityRouter.getInstance();
            route = new ActivityRoute.Builder(router).setUrl(ACTIVITY_SCHEMA + "://nice").build();
        }
        return route;
    }
}
