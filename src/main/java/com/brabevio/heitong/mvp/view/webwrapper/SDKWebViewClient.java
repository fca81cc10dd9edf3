package com.brabevio.heitong.mvp.view.webwrapper;

import android.app.Activity;
import android.webkit.WebViewClient;

/**
 * The client of the app's WebViews. Once a WebView has a client, links a page opens load in that
 * WebView instead of an outside browser, because WebViewClient's shouldOverrideUrlLoading returns
 * false. Subclasses may override the page callbacks.
 */
public class SDKWebViewClient extends WebViewClient {

    /**
     * The screen that shows the WebView.
     */
    protected Activity mActivity;

    public SDKWebViewClient(Activity activity) {
        mActivity = activity;
    }
}
