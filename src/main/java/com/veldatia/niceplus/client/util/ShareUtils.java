/*
 * Builds web links for products, consultants and services, and opens the Umeng share board for the
 * Sina, WeChat, WeChat Moments and QQ platforms. A share starts in one of the two shareUrl
 * overloads that take an image URL or a drawable. Each wraps its source in a UMImage that is also
 * its own thumbnail, then passes it to the UMImage overload. That overload opens a bottom board
 * without title or indicator. When a platform is tapped, it checks that WeChat or QQ is installed
 * and shows a toast if not. Otherwise it runs a second ShareAction for that platform with the
 * shared listener, which reports success, failure or cancel as a toast.
 */
package com.veldatia.niceplus.client.util;

import com.veldatia.helper.ToastUtils;
import com.veldatia.niceplus.client.base.BaseCompatActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareUtils {

    /**
     * Shared by every share call, so all shares give the same toast feedback whatever the screen.
     */
    private static UMShareListener mUMShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            ToastUtils.showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showToast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showToast("取消分享");
        }
    };

    public static String getProductUrl(String sku) {
        // Prefixes whatever UrlUtils.getHost returns. For example, sku "A1" yields host +
        // "/webapp/products/A1".
        return UrlUtils.getHost() + String.format("/webapp/products/%s", sku);
    }

    public static String getConsultantUrl(int consultant_id) {
        // %d formats the int id, so consultant 42 yields host + "/webapp/consultants/42".
        return UrlUtils.getHost() + String.format("/webapp/consultants/%d", consultant_id);
    }

    public static String getServiceUrl(int sku_id) {
        return UrlUtils.getHost() + String.format("/webapp/service_skus/%d", sku_id);
    }

    public static void shareUrl(final BaseCompatActivity activity, final String title, final
    String text, String imageUrl, final String url) {
        UMImage image = new UMImage(activity, imageUrl);
        // Uses the image as its own thumbnail before the platform-level share.
        image.setThumb(image);
        shareUrl(activity, title, text, image, url);
    }

    public static void shareUrl(final BaseCompatActivity activity, final String title, final
    String text, int drawableRes, final String url) {
        UMImage image = new UMImage(activity, drawableRes);
        image.setThumb(image);
        shareUrl(activity, title, text, image, url);
    }

    public static void shareUrl(final BaseCompatActivity activity, final String title, final
    String text, final UMImage thumb, final String url) {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setCancelButtonVisibility(true);
        config.setIndicatorVisibility(false);
        config.setTitleVisibility(false);
        new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // WeChat and WeChat Moments both depend on the WeChat package being
                        // installed. If it is not, only a toast is shown and nothing is shared.
                        if ((share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE)
                                && !AppUtils.isAppInstalled(activity, AppUtils.WECHAT_PACKAGE_NAME)) {
                            ToastUtils.showToast("请先安装微信");
                        } else if (share_media == SHARE_MEDIA.QQ && !AppUtils.isAppInstalled(activity, "com.tencent" +
                                ".mobileqq")) {
                            ToastUtils.showToast("请先安装QQ");
                        } else {
                            // Runs only after the install checks pass, and sends title, text,
                            // image and target URL to the one platform chosen on the board.
                            new ShareAction(activity).setPlatform(share_media)
                                    .setCallback(mUMShareListener)
                                    .withTitle(title)
                                    .withText(text)
                                    .withMedia(thumb)
                                    .withTargetUrl(url)
                                    .share();
                        }
                    }
                }).open(config);
    }
}
