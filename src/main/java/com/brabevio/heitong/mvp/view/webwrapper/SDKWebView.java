package com.brabevio.heitong.mvp.view.webwrapper;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView that the web screens declare in their layouts.
 */
public class SDKWebView extends WebView {

    public SDKWebView(Context context) {
        super(context);
    }

    public SDKWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
