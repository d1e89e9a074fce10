package com.veldatia.niceplus.client.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Debug switch of the API environment: "QA", "RC", or production for any other value (including
 * none saved). The choice is kept in PrefUtils' preferences and survives PrefUtils.clearAll.
 */
public class BlackTech {

    public static final String QA = "QA";
    public static final String RC = "RC";
    public static final String PRO = "PRO";

    private static final String PREF_API_ENVIRONMENT = "pref_api_environment";

    public static String getApiEnvironment() {
        return PrefUtils.sp.getString(PREF_API_ENVIRONMENT, PRO);
    }

    public static void setApiEnvironment(String environment) {
        PrefUtils.editor.putString(PREF_API_ENVIRONMENT, environment).commit();
    }

    public static boolean isApiProduction() {
        String env = getApiEnvironment();
        return !QA.equals(env) && !RC.equals(env);
    }

    /**
     * API clients read the environment once when built, so the app is restarted: the launcher
     * activity is started in a fresh task and this process is killed.
     */
    public static void switchApi(Activity activity) {
        Intent intent = activity.getPackageManager()
                .getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
