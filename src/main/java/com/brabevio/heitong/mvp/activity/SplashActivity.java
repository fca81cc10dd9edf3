/*
 * Startup screen. It prepares shared utilities and the AnyThink ad SDK, decides whether a stored
 * user can be logged in automatically, and then shows a splash ad. initData either flags that
 * login is needed or starts LoginPresenter.login with the saved account, and loginFail sets
 * needLogin to true. The ad is requested from the main-thread handler after onCreate. When no ad
 * is available or the shown ad is dismissed, needLogin chooses between LoginActivity and
 * HomeActivity before this screen finishes. While an ad plays, its listener hides the splash
 * layout and writes the remaining seconds into the skip view.
 */
package com.brabevio.heitong.mvp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.brabevio.heitong.R;
import com.brabevio.heitong.common.StateContants;
import com.brabevio.heitong.entity.UserData;
import com.brabevio.heitong.manager.UserManager;
import com.brabevio.heitong.mvp.contract.LoginContract;
import com.brabevio.heitong.mvp.presenter.LoginPresenter;
import com.brabevio.heitong.utils.LogUtils;
import com.brabevio.heitong.utils.Utils;

public class SplashActivity extends AppCompatActivity implements LoginContract.View{

    private LoginContract.Present mPresent;
    private TextView skipView;
    /**
     * Read only when the ad flow ends, where false means going to HomeActivity. It is set true
     * when there is no saved user or when the automatic login fails.
     */
    private boolean needLogin = false;

    private String appid = "YOUR_ANYTHINK_APP_ID";
    private String appKey = "YOUR_ANYTHINK_APP_KEY";
    private FrameLayout container;
    private LinearLayout layoutSplash;

    public static final String GLOBAL_TAG = "turing";
    private String TAG = "anythink";
    private String placementId = "YOUR_ANYTHINK_PLACEMENT_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds the content, so this call
        // comes first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        // Utils.init runs before initData, which logs through LogUtils.
        utilsInit(this);
        layoutSplash = findViewById(R.id.splash_layout);
        container = findViewById(R.id.ad_container);
        skipView = findViewById(R.id.skip_btn);
        initData();
        // A failure while initialising the SDK is printed and ignored, and the ad request below
        // still goes out.
        try {
            ATSDK.init(getApplicationContext(),appid,appKey);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Posting message 1 to the handler defers ad creation until after onCreate returns, once
        // container, skipView and layoutSplash are assigned. With a saved user it is posted once
        // the automatic login has answered, so the ad flow ends with needLogin settled.
        if (needLogin) {
            handler.sendEmptyMessage(1);
        }
    }

    private void utilsInit(Activity activity) {
        //===================== utils =====================
        Utils.init(activity);
        LogUtils.d(
                new LogUtils.Builder()
                        .setLogSwitch(true)// 设置 log 总开关
                        .setGlobalTag(GLOBAL_TAG)// 设置 log 全局标签
                        .setLog2FileSwitch(false)// 打印 log 时是否存到文件的开关
                        .setLogHeadSwitch(true)// 打印 log 时是否考虑 log 标头样式
                        .setBorderSwitch(true)// 输出日志是否带边框开关
                        .toString());
    }

    private void initData() {
        // The application context is stored in a static before the presenter and UserManager are
        // used.
        StateContants.CONTEXT = getApplicationContext();
        setPresenter(new LoginPresenter(this));

        String latestUser = UserManager.getInstance().getLastUser();
        // With no last user there is nothing to log in with, so the flow will end at
        // LoginActivity.
        if(TextUtils.isEmpty(latestUser)){
            needLogin = true;
        }else {
            needLogin = false;
            // Looks up the stored account for that user and logs in with its saved account and
            // password. The outcome comes back through the LoginContract callbacks below, which
            // start the ad.
            UserData user = UserManager.getInstance().getCurrentAccount(latestUser);
            LogUtils.d("user -->" + user.getAccount());
            mPresent.login(user.getAccount(),user.getPwd());
        }
    }

    private void initAnima(LinearLayout layoutSplash) {

        AlphaAnimation alphaAnimation=new AlphaAnimation(0.1f,1.0f);
        alphaAnimation.setDuration(1000);
        layoutSplash.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener(){

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }



    /**
     * needLogin is already false on this path, so the splash flow that starts now ends at
     * HomeActivity.
     */
    @Override
    public void loginSuccess() {
        handler.sendEmptyMessage(1);
    }

    @Override
    public void loginFail(String msg) {
        // The redirect happens later in the ad callbacks, which read the flag.
        needLogin = true;
        handler.sendEmptyMessage(1);
    }

    @Override
    public void getUserInfoSuccess() {

    }

    @Override
    public void getUserInfoFail(String msg) {

    }

    @Override
    public void setPresenter(LoginContract.Present presenter) {
        mPresent = presenter;
    }

    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only message 1, sent from onCreate or the login callbacks, is handled.
            switch (msg.what){
                case 1:
                    // Creating ATSplashAd with the container and skip view hands the display to
                    // the SDK, and the final 3000 is passed to it as given.
                    new ATSplashAd(SplashActivity.this, container, skipView, placementId, new ATSplashAdListener() {

                        @Override
                        public void onAdLoaded() {
                            LogUtils.d(TAG,"onAdLoaded");
                            // Hiding the splash layout leaves the ad container visible for the ad.
                            layoutSplash.setVisibility(View.GONE);

                        }

                        @Override
                        public void onNoAdError(AdError adError) {
                            LogUtils.d(TAG,"onAdLoaded -->"+ "error code:" + adError.getCode() + " ,desc:" + adError.getDesc());
                            // With no ad to show, routing happens at once using the current value
                            // of needLogin. Each branch finishes this activity, so back does not
                            // return to the splash screen.
                            if(needLogin){
                                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }else {
                                Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }

                        @Override
                        public void onAdShow(ATAdInfo entity) {
                            LogUtils.d(TAG,"onAdShow -->" + entity.toString());
                        }

                        @Override
                        public void onAdClick(ATAdInfo entity) {
                            LogUtils.d(TAG,"onAdClick -->"+ entity.toString() );
                        }

                        @Override
                        public void onAdDismiss(ATAdInfo entity) {
                            LogUtils.d(TAG,"onAdDismiss -->" + entity.toString());

                            // Uses the same routing as the no-ad case, run once the ad has been
                            // dismissed.
                            if(needLogin){
                                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }else {
                                    Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                                    startActivity(intent);
                                    finish();
                            }
                        }

                        @Override
                        public void onAdTick(long millisUtilFinished) {
                            LogUtils.d(TAG, "onAdTick -->" + "millisUtilFinished : " + millisUtilFinished);
                            // Shows whole seconds left using integer division: 2999 ms shows 2,
                            // and 999 ms shows 0.
                            skipView.setText(String.valueOf(millisUtilFinished / 1000));
                        }
                    }, 3000);
                    break;
            }
        }
    };
}
