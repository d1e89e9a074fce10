/*
 * Shows a web page in a WebView laid out in code, with a thin progress bar on top. onCreate builds
 * the views, configures the WebView and then reads the intent. The url is either given directly or
 * built from the rank path parameter, and without one the screen closes. The WebView client passes
 * non-web links to the router or the system, and the chrome client drives the progress bar and
 * fills in the title. onDestroy detaches and destroys the WebView.
 */
package com.veldatia.niceplus.client.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import cn.sylenix.router.annotation.RouterMap;

import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.client.util.RouterUtils;
import com.veldatia.niceplus.client.util.UrlUtils;

/**
 * In-app web page. Opened by comeOnBaby(context, title, url), or by the route
 * nicex://food_rank/{rank}, which shows that food ranking page. An empty title is replaced by
 * the page's own title. Links of the app's schemes go through the router.
 */
@RouterMap("nicex://food_rank/:{rank}")
public class BrowserActivity extends BaseToolBarActivity {

    public static final String KEY_TITLE = "key_title";
    public static final String KEY_URL = "key_url";
    /** Path parameter of the food_rank route. */
    public static final String KEY_RANK = "rank";

    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Kept as a field so onReceivedTitle can tell whether the caller supplied a title.
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        webView = new WebView(this);
        content.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The horizontal style draws a bar instead of a spinner, and a max of 100 matches the 0 to
        // 100 values from onProgressChanged.
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // The height is 3 dp in pixels: at density 2.0, (int) (3 * 2.0) gives 6 px; at density 1.5
        // the result is 4 px after truncation.
        content.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (3 * getResources().getDisplayMetrics().density)));
        setContentView(content);
        // initWebView must run before handleIntent so the settings and clients are in place before
        // loadUrl starts the first load.
        initWebView();
        handleIntent(getIntent());
    }

    private void handleIntent(Intent intent) {
        title = intent.getStringExtra(KEY_TITLE);
        String url = intent.getStringExtra(KEY_URL);
        String rank = intent.getStringExtra(KEY_RANK);
        // A direct url wins, and the rank builds one only when no url was given. For example, rank
        // "a b" gives the host plus "/webapp/food_rank/a%20b".
        if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(rank)) {
            url = UrlUtils.getHost() + "/webapp/food_rank/" + Uri.encode(rank);
            if (TextUtils.isEmpty(title)) {
                title = "食物榜单";
            }
        }
        setToolbarTitle(TextUtils.isEmpty(title) ? "" : title);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.loadUrl(UrlUtils.handleUrl(url));
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // The app marker is appended to the default agent string, so the platform's own part stays
        // intact.
        settings.setUserAgentString(settings.getUserAgentString() + " App/nice");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return openSpecialUrl(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // Applies only when the caller gave no title and the page title is non-empty, so a
                // passed-in title is never overwritten.
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
                    setToolbarTitle(pageTitle);
                }
            }
        });
    }

    /**
     * http(s) pages stay in the WebView; app routes (nicex://, activity://) are opened by the
     * router; any other scheme is handed to the system. True when the WebView must not load it.
     */
    private boolean openSpecialUrl(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        if (url.startsWith(RouterUtils.NICE_SCHEMA + "://") || url.startsWith(RouterUtils.ACTIVITY_SCHEMA + "://")) {
            getActivityRoute(url).open();
            return true;
        }
        // Any other scheme, such as tel: or mailto:, goes to the system. If no app can handle it,
        // the exception is only logged and the link is still kept out of the WebView.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the screen only when there is none.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Does nothing for an empty url. A context that is not an Activity (e.g. the Application)
     * starts it in a new task.
     */
    public static void comeOnBaby(Context context, String title, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
