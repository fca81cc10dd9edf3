/*
 * Hosts a web game in a WebView and connects the page's JavaScript to banner, interstitial and
 * rewarded-video ads. On create it asks the presenter for game session data. onSuccess builds one
 * ad object per advert entry, keyed by its ad id, and then loads the game URL with the user id and
 * session appended. The page's ad requests arrive on the WebView's bridge thread, so they only
 * store ids and post messages to mUIHandler, which shows or hides ads on the main thread. Ad
 * listener callbacks report play time to the presenter through startPlayAd/endPlayAd and answer
 * the page through javascript: URLs, while a background TimeRunnable counts seconds whenever
 * isPlay is true.
 */
package com.brabevio.heitong.mvp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.brabevio.heitong.R;
import com.brabevio.heitong.entity.AdvertInfo;
import com.brabevio.heitong.entity.GameSessionInfo;
import com.brabevio.heitong.manager.UserManager;
import com.brabevio.heitong.mvp.contract.AdVideoContract;
import com.brabevio.heitong.mvp.presenter.AdVideoPresenter;
import com.brabevio.heitong.mvp.view.webwrapper.SDKWebJSInterface;
import com.brabevio.heitong.mvp.view.webwrapper.SDKWebView;
import com.brabevio.heitong.mvp.view.webwrapper.SDKWebViewClient;
import com.brabevio.heitong.utils.LogUtils;
import com.brabevio.heitong.utils.ScreenUtils;
import com.brabevio.heitong.utils.ToastUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebActivity extends Activity implements View.OnClickListener, AdVideoContract.View, ATInterstitialListener, ATRewardVideoListener, ATBannerListener {
    private static String TAG = WebActivity.class.getSimpleName();
    private SDKWebView mWebView;
    private ProgressBar mProgress;
    private ImageView mMenu, mExit;
    /**
     * Holds every banner view. initBannerAd adds each one once, and handler case 2 toggles the
     * children so that only the requested banner is visible.
     */
    private LinearLayout frameLayout;
    /**
     * Starting size of each banner as it is added to frameLayout; handler case 2 replaces it with
     * the size and margins the page passes in.
     */
    private LinearLayout.LayoutParams paramsAuto;
    private AdVideoContract.Present mPresenter;
    /**
     * Key handed over by the presenter in onStart; it is passed back unchanged to each endPlayAd
     * call.
     */
    private String ad_key;
    /**
     * Ids of the ads the page last asked for. Ad callbacks carry no id, so the close and fail
     * handlers use these to find the ad to reload; while one is empty, those handlers do nothing.
     */
    private String rewardId = "";
    private String bannerId = "";
    private String interstitialId = "";
    /**
     * Banner geometry from the page's last OpenBannerAd call. It is written on the bridge thread
     * before the message is posted and read in handler case 2 as the margins and size.
     */
    private int mLeft ;
    private int mTop ;
    private int mWidth ;
    private int mHeight ;

    /**
     * Set false when a rewarded video starts and true when it plays to its end; on close it
     * decides whether the page gets closeRewardAd or playAdFail.
     */
    private boolean isOver = false;
    // Shared with the timer thread; mRunnable is the one timer that counts.
    private volatile boolean isPlay = false;
    /**
     * Whole seconds counted by the current TimeRunnable; each endPlayAd call reads it and then
     * resets it to 0.
     */
    private volatile int ad_time = 0;
    private volatile TimeRunnable mRunnable = new TimeRunnable();

    /**
     * Game id from the intent extra "id" (0 when absent), sent to the presenter's getGameInfo.
     */
    private int mGameId = 0;
    private String mURL = "";
    private static final String APP_CACAHE_DIRNAME = "/webcache";


    /**
     * Each flag is true only while a timed play (state 1 from the page) of that ad kind is
     * running, so only those plays call endPlayAd when they finish.
     */
    private boolean isBanner = false;
    private boolean isInterstitial = false;
    private boolean isReward = false;

    /**
     * Ad objects keyed by ad id, rebuilt on each onSuccess. If an id appears twice, the map keeps
     * the later object.
     */
    private HashMap<String, ATRewardVideoAd> mRewardAdMap = new HashMap<>();
    private HashMap<String, ATBannerView> mBannerAdMap = new HashMap<>();
    private HashMap<String, ATInterstitial> mInterstitialAdMap = new HashMap<>();

    private HashMap<String, Boolean> isLoadMap = new HashMap<>();

    /**
     * Order matters: initView must find the views and read the intent first, paramsAuto must exist
     * before any banner is built, and mPresenter must be set before getGameInfo uses it.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideBottomUIMenu();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_web);
        initView();
        //设置Banner广告宽高
        double ad_w = ScreenUtils.getScreenWidth(WebActivity.this) * 0.73;
        double ad_h = ScreenUtils.getScreenHeight(WebActivity.this) * 0.18;
        paramsAuto = new LinearLayout.LayoutParams((int) ad_w, (int) ad_h);
        setPresenter(new AdVideoPresenter(this));
        //设置WebView
        settingWebView();
        // The progress bar stays visible until onSuccess hides it after building the ads.
        mProgress.setVisibility(View.VISIBLE);
        mPresenter.getGameInfo(mGameId);

    }

    @Override
    protected void onRestart() {
        // Applies the hidden-navigation flags again each time the screen comes back into view.
        hideBottomUIMenu();
        super.onRestart();
    }

    @Override
    protected void onResume() {
        // WebView timers are process-wide, so they are paused in onPause and resumed here to stop
        // and restart the game's JavaScript timers.
        mWebView.resumeTimers();
        mWebView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mWebView.pauseTimers();
        super.onPause();
    }


    //初始化插屏广告
    private ATInterstitial initInterstitialAd(String ad_id) {
        ATInterstitial iAD = new ATInterstitial(this, ad_id);
        iAD.setAdListener(this);
        iAD.load();
        return iAD;
    }

    //初始化激励广告
    private ATRewardVideoAd initRewardAd(String ad_id) {
        ATRewardVideoAd reward_AD = new ATRewardVideoAd(this, ad_id);
        reward_AD.setAdListener(this);
        reward_AD.load();
        return reward_AD;
    }

    //初始化Banner
    private ATBannerView initBannerAd(String ad_id) {
        ATBannerView bannerView = new ATBannerView(this);
        bannerView.setUnitId(ad_id);
        frameLayout.addView(bannerView, paramsAuto);
        frameLayout.setVisibility(View.GONE);
        bannerView.loadAd();
        LogUtils.d("test BannerView.loadAd();"+ad_id);
        bannerView.setBannerAdListener(this);
        return bannerView;
    }

    private void initView() {
        mWebView = findViewById(R.id.webView);
        frameLayout = findViewById(R.id.frameLayout);
        mMenu = findViewById(R.id.btn_menu);
        mExit = findViewById(R.id.btn_exit);
        mProgress = findViewById(R.id.progress);
        mMenu.setOnClickListener(this);
        mExit.setOnClickListener(this);
        // Without an intent, mGameId stays 0 and mURL stays "".
        Intent intent = getIntent();
        if (intent != null) {
            mGameId = intent.getIntExtra("id", 0);
            mURL = intent.getStringExtra("url");
        }
    }

    @SuppressLint("AddJavascriptInterface")
    private void settingWebView() {
        WebSettings webSetting = mWebView.getSettings();
        mWebView.setWebViewClient(new SDKWebViewClient(this));
        webSetting.setDomStorageEnabled(true);
        webSetting.setSupportZoom(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.addJavascriptInterface(new JsObj(this, mWebView), "turing");
        mWebView.setBackgroundColor(Color.TRANSPARENT);

    }

    @Override
    public void onClick(View v) {
        // Only the exit button is handled. The menu button is registered as well, but it matches
        // no case.
        switch (v.getId()) {
            case R.id.btn_exit:
                startActivity(new Intent(this, HomeActivity.class));
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to HomeActivity and finishes this screen; every key is still passed on
        // to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    //播放广告接口回调
    @Override
    public void onStart(String key) {
        // Keeps the key for the current play so that a later endPlayAd can report against it.
        ad_key = key;
    }

    @Override
    public void onEnd(boolean success) {
        // A toast is shown only when the presenter reports the play as successful.
        if (success) {
            ToastUtils.showNormolToast(WebActivity.this, "完成播放广告任务，+10黑钻");
        }
    }

    @Override
    public void onFail(String info) {

        ToastUtils.showNormolToast(this, info);
    }


    //获取游戏数据成功回调
    @Override
    public void onSuccess(GameSessionInfo info) {
        // Clears the maps so a repeated result replaces the earlier ads instead of adding to them.
        mBannerAdMap.clear();
        mRewardAdMap.clear();
        mInterstitialAdMap.clear();
        List<AdvertInfo> list = info.getAd();

        //存储广告ID
        for (AdvertInfo ai : list) {
            if (ai.getType() == 1) {
                //初始化Banner广告
                ATBannerView ba = initBannerAd(ai.getAd());
                if (ba != null) {
                    mBannerAdMap.put(ai.getAd(), ba);
                }
            } else if (ai.getType() == 2) {
                //初始化插屏广告
                ATInterstitial ia = initInterstitialAd(ai.getAd());
                if (ia != null) {
                    mInterstitialAdMap.put(ai.getAd(), ia);
                }
            } else if (ai.getType() == 3) {
                //初始化激励广告
                ATRewardVideoAd ra = initRewardAd(ai.getAd());
                if (ra != null) {
                    mRewardAdMap.put(ai.getAd(), ra);
                }
            }
        }
        mProgress.setVisibility(View.GONE);
        //拼接Web请求URL
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", UserManager.getInstance().getLoginDate().getUid());
        map.put("session", info.getGame_session());
        String param = buildUrlParams(map);
        String url;
        // The joiner depends on whether mURL already has a query. For example, "game.html?a=1"
        // becomes "game.html?a=1&user_id=7&session=s", and "game.html" becomes
        // "game.html?user_id=7&session=s".
        if (mURL.contains("?")) {
            url = mURL + "&" + param;
        } else {
            url = mURL + "?" + param;
        }
        LogUtils.d("Web页面请求地址----->" + mURL);
        mWebView.loadUrl(url);
    }

    /**
     * 拼接URL参数
     */
    private String buildUrlParams(HashMap<String, String> map) {
        String result = null;
        if (map != null) {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                builder.append(key);
                builder.append("=");
                builder.append(value);
                builder.append("&");
            }
            String query = builder.toString();
            result = query.substring(0, query.lastIndexOf("&"));
        }
        return result;
    }

    @Override
    public void setPresenter(AdVideoContract.Present present) {
        this.mPresenter = present;
    }

    @Override
    protected void onDestroy() {
        LogUtils.d("onDestroy");
        // Nulling mRunnable makes any running timer's loop test fail, so its thread ends within
        // about a second.
        if (mRunnable != null) {
            mRunnable = null;
        }
        mWebView.destroy();
        // The rewarded-failure callback checks for this null, because the SDK can still call back
        // after the screen is gone.
        mWebView = null;
        super.onDestroy();
    }


    /**
     * 隐藏底部虚拟按键
     */
    protected void hideBottomUIMenu() {
        // API 12–18 only hides the navigation bar. API 19 and up also hides the status bar and
        // uses sticky immersive mode, so bars swiped into view hide again on their own. Below API
        // 12 nothing changes.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public void onBannerLoaded() {
      LogUtils.i(TAG,"onBannerLoaded");
    }

    @Override
    public void onBannerFailed(AdError adError) {
        LogUtils.i(TAG,"onBannerFailed---->Code:" + adError.getCode() + ",Desc:" + adError.getDesc());
        if (!TextUtils.isEmpty(bannerId)) {
            ATBannerView bannerAd = mBannerAdMap.get(bannerId);
            if (bannerAd != null) {
                bannerAd.loadAd();
            }
        }
    }

    @Override
    public void onBannerClicked(ATAdInfo atAdInfo) {
        LogUtils.i(TAG,"onBannerClicked");
    }

    @Override
    public void onBannerShow(ATAdInfo atAdInfo) {
        LogUtils.i(TAG,"onBannerShow"+atAdInfo.toString());
    }

    @Override
    public void onBannerClose() {
        LogUtils.i(TAG,"onBannerClose");
    }

    @Override
    public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
        LogUtils.i(TAG,"onBannerAutoRefreshed");
        hideBottomUIMenu();
    }

    @Override
    public void onBannerAutoRefreshFail(AdError adError) {
        LogUtils.i(TAG,"onBannerAutoRefreshFail---->Code:" + adError.getCode() + ",Desc:" + adError.getDesc());
        hideBottomUIMenu();
    }

    @Override
    public void onInterstitialAdLoaded() {
        LogUtils.i(TAG,"onInterstitialAdLoaded");
    }

    @Override
    public void onInterstitialAdLoadFail(AdError adError) {
        LogUtils.i(TAG,"onInterstitialAdLoadFail -->Code:" + adError.getCode() + ",Desc:" + adError.getDesc());
    }

    @Override
    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
        LogUtils.i(TAG,"onInterstitialAdClicked");
    }

    @Override
    public void onInterstitialAdShow(ATAdInfo atAdInfo) {
        LogUtils.i(TAG,"onInterstitialAdShow");
    }

    @Override
    public void onInterstitialAdClose(ATAdInfo atAdInfo) {
        LogUtils.i(TAG,"onInterstitialAdClose");
        if (!TextUtils.isEmpty(interstitialId)) {
            ATInterstitial ia = mInterstitialAdMap.get(interstitialId);
            if (ia != null) {
                if (isInterstitial) {
                    // ad_time has to be read by endPlayAd before it is reset on the following
                    // lines.
                    mPresenter.endPlayAd(ad_key, ad_time, true);
                    isPlay = false;
                    ad_time = 0;
                    mPresenter.startPlayAd();
                    isInterstitial = false;
                }
                ia.load();

                mWebView.loadUrl("javascript:closeInterstitialAd()");
            }
        }
    }

    @Override
    public void onInterstitialAdVideoStart() {
       LogUtils.i(TAG,"onInterstitialAdVideoStart");
    }

    @Override
    public void onInterstitialAdVideoEnd() {
        LogUtils.i(TAG,"onInterstitialAdVideoEnd");
    }

    @Override
    public void onInterstitialAdVideoError(AdError adError) {
        LogUtils.i(TAG,"onInterstitialAdVideoError -->Code:" + adError.getCode() + ",Desc:" + adError.getDesc());
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        LogUtils.i(TAG,"onRewardedVideoAdLoaded");
    }

    @Override
    public void onRewardedVideoAdFailed(AdError adError) {
        LogUtils.i(TAG,"onRewardedVideoAdFailed");
        // A reload after the last play can fail once the screen is gone.
        if (mWebView != null) {
            // JSONObject.quote turns the description into a quoted, escaped string literal, so any
            // quotes in it cannot break the JavaScript call.
            mWebView.loadUrl("javascript:playAdFail(" + JSONObject.quote(adError.getDesc()) + ")");
        }
    }

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
        LogUtils.i(TAG,"onRewardedVideoAdPlayStart");
        isOver = false;
        if (isReward) {
            isPlay = true;
            ad_time = 0;
            mPresenter.startPlayAd();
            new Thread(mRunnable = new TimeRunnable()).start();
        }
    }

    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
        LogUtils.i(TAG,"onRewardedVideoAdPlayEnd");
        isOver = true;
        if (isReward) {
            isPlay = false;
            mPresenter.endPlayAd(ad_key, ad_time, true);
            ad_time = 0;
        }
    }

    @Override
    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
        LogUtils.d("onRewardedVideoAdPlayFailed -->code:" + adError.getCode() + ",desc:" + adError.getDesc());
        mWebView.loadUrl("javascript:playAdFail(" + JSONObject.quote(adError.getDesc()) + ")");
    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
        LogUtils.i(TAG,"onRewardedVideoAdClosed");
        if (!TextUtils.isEmpty(rewardId)) {
            ATRewardVideoAd aRV = mRewardAdMap.get(rewardId);
            if (aRV != null) {
                aRV.load();
                //播放完成
                if (isOver) {
                    mWebView.loadUrl("javascript:closeRewardAd()");
                } else {
                    mWebView.loadUrl("javascript:playAdFail('播放没完成')");
                }
            }
        }
    }

    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
        LogUtils.i(TAG,"onRewardedVideoAdPlayClicked");
    }

    @Override
    public void onReward(ATAdInfo atAdInfo) {
        LogUtils.i(TAG,"onReward");
    }


    /**
     * Counts ad_time in seconds while isPlay holds; it stops once a newer timer has started or the
     * screen is destroyed.
     */
    private class TimeRunnable implements Runnable {
        @Override
        public void run() {
            LogUtils.d("播放广告时间");
            while (isPlay && mRunnable == this) {
                try {
                    // ad_time grows only in one-second steps, so a play ended 3.5 seconds after
                    // the timer started reads ad_time as 3.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // A timer replaced by a newer one while it slept adds nothing to the newer play.
                if (mRunnable == this) {
                    ad_time = ad_time + 1;
                }
            }
        }
    }

    /**
     * Methods called by the page's JavaScript. They run on a WebView background thread, so each ad
     * request posts a message to mUIHandler with what codes 1–4 and a Bundle holding "id" and,
     * where given, "state".
     */
    public class JsObj extends SDKWebJSInterface {

        public JsObj(Activity activity, WebView webView) {
            super(activity, webView);
        }

        /**
         * 打开激励广告
         *
         * @param id   广告ID
         */
        @JavascriptInterface
        public void OpenRewardAd(int type, String id) {
            LogUtils.d(TAG, "JS调用 OpenRewardAd -->" + type + ",adId :" + id);
            rewardId = id;
            Message msg = Message.obtain();
            msg.what = 1;
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putInt("state", type);
            msg.setData(bundle);
            mUIHandler.sendMessage(msg);
        }

        /**
         * 打开Banner广告
         */
        @JavascriptInterface
        public void OpenBannerAd(int type, String id, int left, int top, int width, int height) {
            // The geometry is stored in fields before the message is posted, so handler case 2
            // reads values that are already set.
            LogUtils.d(TAG, "JS调用 OpenBannerAd -->" + type + ",left:" + left + ",top:" + top + ",width :" + width + ",height :" + height + ",adID :" + id);
            mTop = top;
            mLeft = left;
            mWidth = width;
            mHeight = height;

            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = type;
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putInt("state", type);
            msg.setData(bundle);
            mUIHandler.sendMessage(msg);
        }

        /**
         * 关闭Banner广告
         */
        @JavascriptInterface
        public void CloseBannerAd(String id) {
            // No "state" is put in the Bundle, so the handler reads the default of 0.
            LogUtils.d(TAG, "JS调用CloseBannerAd() adID :" + id);
            Message msg = Message.obtain();
            msg.what = 3;
            msg.obj = 0;
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            msg.setData(bundle);
            mUIHandler.sendMessage(msg);
        }

        /**
         * 打开插屏广告
         */
        @JavascriptInterface
        public void OpenInterstitialAd(int state, String id) {
            // A state of 1 makes handler case 4 start timing the play before it shows the ad.
            LogUtils.d(TAG, "JS调用OpenInterstitialAd()-->" + state + " ,adID :" + id);
            interstitialId = id;
            Message msg = Message.obtain();
            msg.what = 4;
            msg.obj = state;
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putInt("state", state);
            msg.setData(bundle);
            mUIHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void CloseGame() {
            startActivity(new Intent(WebActivity.this, HomeActivity.class));
            finish();
        }
    }

    /**
     * Bound to the main looper, so the ad SDK and view calls posted from the bridge run on the UI
     * thread. A missing Bundle or key falls back to id "" and state 0.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int found;
            String sid = "";
            int state = 0;
            Bundle bundle = msg.getData();
            if (bundle != null) {
                state = bundle.getInt("state", 0);
                sid = bundle.getString("id", "");
            }
            switch (msg.what) {
                // Finds the rewarded ad whose key equals the page's id. A ready ad is shown with
                // isReward taken from state. An ad that is not ready is only reloaded, and the
                // page gets no reply until it asks again. An unknown id leaves found at 0 and
                // shows the toast.
                case 1:
                    found = 0;
                    for (Map.Entry<String, ATRewardVideoAd> entry : mRewardAdMap.entrySet()) {
                        if (entry.getKey().equals(sid)) {
                            found = 1;
                            LogUtils.d("播放激励广告id:" + sid);
                            ATRewardVideoAd rewardVideoAd = mRewardAdMap.get(entry.getKey());
                            rewardId=entry.getKey();
                            if (rewardVideoAd.isAdReady()){
                                isReward = state == 1;
                                rewardVideoAd.show();
                            }else {
                                rewardVideoAd.load();
                            }
                        }
                    }
                    if (found == 0) {
                        ToastUtils.showNormolToast(WebActivity.this, "后台没有添加这个广告，请联系客服");
                    }
                    break;
                // Shows the container, hides every child banner, then shows the one whose hashCode
                // matches the requested ad at the page's geometry. For example, left 10, top 20,
                // width 600 and height 100 give a 600×100 view with margins of 10 and 20. State 1
                // also starts timing.
                case 2:
                    found = 0;
                    for (Map.Entry<String, ATBannerView> entry : mBannerAdMap.entrySet()) {
                        if (entry.getKey().equals(sid)) {
                            found = 1;
                            LogUtils.d("lkj播放banner广告id:" + sid+",bannerId"+bannerId);
                            ATBannerView ba = mBannerAdMap.get(entry.getKey());
                            bannerId =entry.getKey();
                            frameLayout.setVisibility(View.VISIBLE);
                            View ad_view =null;
                            for (int i=0; i< frameLayout.getChildCount();i++){
                                frameLayout.getChildAt(i).setVisibility(View.GONE);
                                if (frameLayout.getChildAt(i).hashCode() == ba.hashCode()){
                                    ad_view = frameLayout.getChildAt(i);
                                }
                            }

                            if (ad_view != null) {
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        mWidth, mHeight);
                                params.setMargins(mLeft, mTop, 0, 0);
                                LogUtils.d("showView()"+entry.getKey());
                                ad_view.setLayoutParams(params);
                                ad_view.setVisibility(View.VISIBLE);
                            } else {
                                LogUtils.d("view == null");
                            }

                            if (state == 1) {
                                ad_time = 0;
                                isPlay = true;
                                isBanner = true;
                                mPresenter.startPlayAd();
                                //创建计时线程
                                new Thread(mRunnable = new TimeRunnable()).start();
                            }
                        }
                    }
                    if (found == 0) {
                        ToastUtils.showNormolToast(WebActivity.this, "后台没有添加这个广告，请联系客服");
                    }
                    break;

                // Hides the container and reloads the matching banner so it has fresh content next
                // time. A timed banner play is reported and reset here. An unknown id does
                // nothing, and no toast is shown.
                case 3:
                    hideBottomUIMenu();
                    for (Map.Entry<String, ATBannerView> entry : mBannerAdMap.entrySet()) {
                        if (entry.getKey().equals(sid)) {
                            ATBannerView ba = mBannerAdMap.get(entry.getKey());
                            bannerId =entry.getKey();
                            if (ba != null) {
                                frameLayout.setVisibility(View.GONE);
                                ba.loadAd();
                                LogUtils.d("test BannerView.loadAd();"+entry.getKey());

                                if (isBanner) {
                                    isPlay = false;
                                    mPresenter.endPlayAd(ad_key, ad_time, true);
                                    ad_time = 0;
                                    isBanner = false;
                                }

                            }

                            LogUtils.d("lkj关闭banner广告id:" + sid + "bannerId :"+bannerId);
                        }
                    }
                    break;

                // An interstitial that is ready is shown, with timing started first when state is
                // 1, so the close callback can report the seconds. One that is not ready only
                // reloads. An unknown id shows the toast.
                case 4:
                    found =0;
                    for (Map.Entry<String, ATInterstitial> entry : mInterstitialAdMap.entrySet()) {
                        if (entry.getKey().equals(sid)){
                            found =1;
                            LogUtils.d("播放插屏广告id:"+sid);
                            ATInterstitial iAD = mInterstitialAdMap.get(entry.getKey());
                            interstitialId=entry.getKey();
                            if (iAD.isAdReady()){
                                if (state == 1) {
                                    ad_time = 0;
                                    isPlay = true;
                                    isInterstitial = true;
                                    mPresenter.startPlayAd();
                                    //创建计时线程
                                    new Thread(mRunnable = new TimeRunnable()).start();
                                }
                                iAD.show();
                            }else {
                                iAD.load();
                            }
                        }
                    }
                    if (found == 0) {
                        ToastUtils.showNormolToast(WebActivity.this, "后台没有添加这个广告，请联系客服");
                    }
                    break;
                default:
                    break;
            }
        }
    };


}
