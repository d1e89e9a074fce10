/*
 * Wraps small device and app queries and outgoing intents: opening the store page, composing a
 * feedback e-mail, checking for an installed package, reporting build values, and resolving the
 * distribution channel with a cache in PrefUtils keyed by version code.
 */
package com.veldatia.niceplus.client.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.veldatia.helper.ToastUtils;
import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseApplication;
import com.mcxiaoke.packer.helper.PackerNg;

public class AppUtils {
    public static final String WECHAT_PACKAGE_NAME = "com.tencent.mm";

    public static void scoreUs(Context context) {
        // startActivity throws ActivityNotFoundException when no installed app handles the market:
        // URI, and a toast is shown instead.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(R.string.no_market_installed);
        }
    }

    public static void feedback(Context context) {
        try {
            Uri uri = Uri.parse("mailto:feedback@mail.example");
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra(Intent.EXTRA_SUBJECT,
                    "关于" + context.getResources().getString(R.string.app_name) + "的反馈");
            // The settings_feedback string is filled with version name, device model and Android
            // release, in that order.
            intent.putExtra(Intent.EXTRA_TEXT, String.format(context.getString(R.string.settings_feedback),
                    getVersionName(), getOs(), getAndroidVersion()));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws when the package is absent, which the catch turns into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOs() {
        return Build.MODEL;
    }

    public static String getVersionName() {
        return "1.3.0";
    }

    public static int getVersionCode() {
        return 6;
    }

    /**
     * The cached channel is trusted only if it was saved under the current version code; after an
     * upgrade from code 5 to 6 the codes differ, so the channel is read again with PackerNg and
     * both values are re-saved. If PackerNg yields nothing, "vendor" is returned but not stored.
     */
    public static String getChannel() {
        String channel = "";
        int versionCodeOnInstall = getVersionCode();
        int versionCodeCurrent = PrefUtils.getVersionCode();
        if (versionCodeOnInstall == versionCodeCurrent) {
            channel = PrefUtils.getChannel();
        }
        if (TextUtils.isEmpty(channel)) {
            channel = PackerNg.getMarket(BaseApplication.getContext());
            PrefUtils.setChannel(channel);
            PrefUtils.setVersionCode(versionCodeOnInstall);
        }
        if (TextUtils.isEmpty(channel)) {
            channel = "vendor";
        }
        return channel;
    }
}
