/*
 * Screen showing the registration agreement from a bundled HTML asset in a web view, under a title
 * bar whose left button closes the screen.
 */
package com.brabevio.heitong.mvp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.brabevio.heitong.R;
import com.brabevio.heitong.mvp.view.BaseTitleView;
import com.brabevio.heitong.mvp.view.webwrapper.SDKWebView;
import com.brabevio.heitong.mvp.view.webwrapper.SDKWebViewClient;
import com.brabevio.heitong.utils.LogUtils;

public class AgreementActivity extends Activity{
    private SDKWebView mWebView;

    private BaseTitleView mTitleView;

    private String mAgreementUrl="file:///android_asset/Registration_Agreement.html";

    /**
     * Client that keeps navigation inside this web view; the page start and finish hooks only
     * defer to the base client.
     */
    private SDKWebViewClient mWebViewClient=new SDKWebViewClient(this){
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.d("网页加载："+url);
            // Every link is loaded into this same web view and true is returned, so the link is
            // never handed to another app.
            mWebView.loadUrl(url);
            return true;
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        // Views must be bound before the title is set up and the asset is loaded, since both steps
        // use fields assigned in initView.
        initView();
        initTitle();
        mWebView.loadUrl(mAgreementUrl);
    }

    private void initTitle() {
         mTitleView.setLeftShow(true);
         mTitleView.setLogoShow(false);
         mTitleView.setTitle("用户注册协议及隐私政策");
         mTitleView.setLeftButtonListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 finish();
             }
         });


    }
    private void initView(){
        mTitleView= findViewById(R.id.title);
        mWebView= findViewById(R.id.webView);
        settingWebView();
    }

    @SuppressLint("AddJavascriptInterface")
    private void  settingWebView(){
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDomStorageEnabled(true);
        // The client is attached here, before onCreate loads the agreement, so that first page and
        // all its links go through it.
        mWebView.setWebViewClient(mWebViewClient);
        //设置webview的缓存相关
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        // The app cache is limited to 8 MiB (1024 * 1024 * 8 = 8,388,608 bytes) and stored in the
        // app's cache directory.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        // Text is drawn at 300 percent of normal size, and content is reflowed into a single
        // column to fit the screen width.
        webSettings.setTextZoom(300);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.setBackgroundColor(getResources().getColor(R.color.colorWhite));
    }
}
