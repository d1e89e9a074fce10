// Stand-in for Umeng's ShareAction: opens the share board, or shares title/text/link to one platform by handing
// a plain-text ACTION_SEND to that platform's app. The outcome reaches the UMShareListener: onError when the app
// is not there, otherwise through UMShareAPI.onActivityResult.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoard;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.Arrays;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private List<SHARE_MEDIA> displayList = Arrays.asList(SHARE_MEDIA.values());
    private ShareBoardlistener boardListener;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private String title;
    private String text;
    private String targetUrl;
    private UMImage media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = Arrays.asList(list);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        targetUrl = url;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public void open() {
        open(null);
    }

    /** Shows the board; without a board callback, picking a platform shares this action to it. */
    public void open(ShareBoardConfig config) {
        ShareBoardlistener l = boardListener != null ? boardListener : new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                setPlatform(share_media).share();
            }
        };
        new ShareBoard(activity, displayList, config, l).show();
    }

    public void share() {
        if (platform == null) {
            if (callback != null) callback.onError(null, new IllegalStateException("no platform set"));
            return;
        }
        // The text, then the link (or, without one, the image's URL).
        String link = targetUrl != null ? targetUrl : media == null ? null : media.asUrlImage();
        String body = text == null ? "" : text;
        if (link != null && !link.isEmpty()) body = body.isEmpty() ? link : body + "\n" + link;
        // Only plain text goes out here: a resource image is dropped and a URL image becomes a
        // link in the text, whereas Umeng shares the image itself through the platform's SDK.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(platform.getAppPackage())
                .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TITLE, title)
                .putExtra(Intent.EXTRA_TEXT, body);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            if (callback != null) {
                callback.onError(platform, new ActivityNotFoundException(platform.getAppPackage() + " cannot share"));
            }
            return;
        }
        UMShareAPI.get(activity).expectResult(platform, callback);
        activity.startActivityForResult(intent, UMShareAPI.REQUEST_CODE_SHARE);
    }
}
