// Stand-in for Umeng's SHARE_MEDIA: the share platforms, with their board label and the app that handles them.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA("新浪微博", "com.sina.weibo"),
    WEIXIN("微信", "com.tencent.mm"),
    WEIXIN_CIRCLE("微信朋友圈", "com.tencent.mm"),
    QQ("QQ", "com.tencent.mobileqq");

    private final String showWord;
    private final String appPackage;

    SHARE_MEDIA(String showWord, String appPackage) {
        this.showWord = showWord;
        this.appPackage = appPackage;
    }

    public String getShowWord() {
        return showWord;
    }

    /** Package of the app a share to this platform is handed to. */
    public String getAppPackage() {
        return appPackage;
    }
}
