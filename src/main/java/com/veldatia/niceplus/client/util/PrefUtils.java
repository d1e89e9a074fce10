/*
 * Reads and writes a few app settings in the default SharedPreferences, each through its own
 * getter and setter pair. Both the preferences and the single editor are created once, when the
 * class loads, from the application context, and every setter shares that editor. Most setters
 * call commit, which writes synchronously and returns whether the write succeeded. setWhereFrom
 * uses apply and returns nothing. Missing keys read back as "" for strings, -1 for ints and false
 * for the robot flag.
 */
package com.veldatia.niceplus.client.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.veldatia.niceplus.client.base.BaseApplication;

public class PrefUtils {
    public static final String PREF_VERSION_CODE = "pref_version_code";

    public static final String PREF_CHANNEL = "pref_channel";

    private static final String PREF_WHERE_FROM = "pref_where_from";

    private static final String PREF_REGIONS_TIMESTAMP = "pref_regions_timestamp";

    private static final String PREF_ROBOT_SENDED = "pref_robot_sended";

    /**
     * Needs BaseApplication's context to be ready before the class is first touched, since this
     * initializer runs at class load.
     */
    public static final SharedPreferences sp = PreferenceManager
            .getDefaultSharedPreferences(BaseApplication.getContext());

    /**
     * One editor is shared by every setter, so pending edits from any method go out with the next
     * commit or apply.
     */
    public static final SharedPreferences.Editor editor = sp.edit();

    /**
     * 读取渠道标志
     */
    public static String getChannel() {
        return sp.getString(PREF_CHANNEL, "");
    }

    /**
     * 保存渠道标志
     */
    public static boolean setChannel(String channel) {
        return editor.putString(PREF_CHANNEL, channel).commit();
    }

    /**
     * 读取版本号
     */
    public static int getVersionCode() {
        return sp.getInt(PREF_VERSION_CODE, -1);
    }

    /**
     * 保存版本号
     */
    public static boolean setVersionCode(int versionCode) {
        return editor.putInt(PREF_VERSION_CODE, versionCode).commit();
    }

    public static int getWhereFrom() {
        return sp.getInt(PREF_WHERE_FROM, -1);
    }

    public static void setWhereFrom(int whereFrom) {
        // apply writes in the background, so unlike the other setters there is no success value to
        // return.
        editor.putInt(PREF_WHERE_FROM, whereFrom).apply();
    }

    public static String getRegionsTimestamp() {
        return sp.getString(PREF_REGIONS_TIMESTAMP, "");
    }

    public static boolean setRegionsTimestamp(String timestamp) {
        return editor.putString(PREF_REGIONS_TIMESTAMP, timestamp).commit();
    }

    public static void remove(String key) {
        // Accepts any key, including keys not declared in this class, and commits at once.
        editor.remove(key).commit();
    }

    /**
     * Queues four removals and commits them together. The robot flag is not among them, so it
     * survives clearAll.
     */
    public static void clearAll() {
        editor.remove(PREF_VERSION_CODE);
        editor.remove(PREF_CHANNEL);
        editor.remove(PREF_WHERE_FROM);
        editor.remove(PREF_REGIONS_TIMESTAMP);
        editor.commit();
    }

    public static boolean getRobotSend() {
        return sp.getBoolean(PREF_ROBOT_SENDED, false);
    }

    /**
     * Only ever sets the flag to true; nothing here resets it except remove with its key.
     */
    public static void setRobotSend() {
        editor.putBoolean(PREF_ROBOT_SENDED, true).commit();
    }
}
