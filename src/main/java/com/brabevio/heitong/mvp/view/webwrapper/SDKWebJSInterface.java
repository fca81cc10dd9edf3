package com.brabevio.heitong.mvp.view.webwrapper;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Base of the objects a page reaches through addJavascriptInterface. Subclasses add the
 * {@code @JavascriptInterface} methods and use the screen and WebView kept here.
 */
public class SDKWebJSInterface {

    protected Activity mActivity;
    protected WebView mWebView;

    public SDKWebJSInterface(Activity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
    }
}
