// Stand-in for the router library's route table initializer: fills route key -> activity class.
package cn.sylenix.router.router;

import android.app.Activity;

import java.util.Map;

public interface IActivityRouteTableInitializer {
    void initRouterTable(Map<String, Class<? extends Activity>> router);
}
