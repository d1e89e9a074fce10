// Stand-in for the router library's Router facade: holds the activity router and turns URLs into routes.
package cn.sylenix.router;

import android.content.Context;

import cn.sylenix.router.route.ActivityRoute;
import cn.sylenix.router.route.IRoute;
import cn.sylenix.router.router.ActivityRouter;
import cn.sylenix.router.router.IActivityRouteTableInitializer;

public final class Router {
    private Router() {
    }

    /**
     * Sets up the activity router: the table is read from the initializer, and only URLs whose
     * scheme is one of {@code schemes} are routed (all schemes when none are given).
     */
    public static void initActivityRouter(Context context, IActivityRouteTableInitializer initializer,
                                          String... schemes) {
        ActivityRouter.getInstance().init(context, initializer, schemes);
    }

    /** A route for the URL, or null when no router handles its scheme. */
    public static IRoute getRoute(String url) {
        ActivityRouter router = ActivityRouter.getInstance();
        if (url == null || !router.canHandle(url)) {
            return null;
        }
        return new ActivityRoute.Builder(router).setUrl(url).build();
    }

    /** Opens the URL from the application context; false when nothing matches. */
    public static boolean open(String url) {
        IRoute route = getRoute(url);
        return route != null && route.open();
    }
}
