/*
 * Shows the user's account id, balance and earnings, and serves as the hub for account settings
 * and the bottom tab bar. onCreate binds the views, registers the clickable ones, creates the
 * presenter and then asks it for user info, which arrives through getUserInfoSuccess. onClick
 * routes each view by its id. Tab entries open their page and close this one, settings rows open
 * their page on top of this one, and the logout button hands off to the presenter. loginOut is the
 * view callback that then returns the user to the login page.
 */
package com.brabevio.heitong.mvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brabevio.heitong.R;
import com.brabevio.heitong.base.BaseActivity;
import com.brabevio.heitong.entity.UserInfo;
import com.brabevio.heitong.manager.UserManager;
import com.brabevio.heitong.mvp.contract.MineContract;
import com.brabevio.heitong.mvp.presenter.MinePresenter;
import com.brabevio.heitong.utils.FormatUtils;

/**
 * 资产和设置页
 */
public class MineActivity extends BaseActivity implements MineContract.View{
    private LinearLayout mHomeLayout;   //底部导航栏
    private LinearLayout mGameLayout;
    private LinearLayout mTaskLayout;
    private LinearLayout mProfitLayout;
    private LinearLayout mMineLayout;
    private ProgressBar mProgress;
    private LinearLayout mCash;         //提现
    private LinearLayout mInvite;       //邀请
    private LinearLayout mAuth;         //实名认证
    private LinearLayout mWechat;       //微信绑定
    private LinearLayout mQQ;           //QQ绑定
    private LinearLayout mPwd;          //修改密码
    private LinearLayout mHelp;         //帮助中心
    private Button mLogout;             //登出
    private TextView mUid;                //（顶部）uid
    private TextView mCurrent;          //当前余额
    private TextView mMonth;            //本月收益
    private TextView mProfit;           //累计收益


    /**
     * Reused by every settings-row click, so it only holds the most recently started Intent.
     */
    private Intent intent;
    private MineContract.Present mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        initView();
        // setPresenter must come before initData, which calls getUserInfo on mPresenter.
        setPresenter(new MinePresenter(this));
        initData();
    }

    private void initData(){
        mPresenter.getUserInfo();
    }

    private void initView(){
        mHomeLayout = this.findViewById(R.id.home_layout);
        mGameLayout = this.findViewById(R.id.game_layout);
        mTaskLayout = this.findViewById(R.id.task_layout);
        mProfitLayout = this.findViewById(R.id.profit_layout);
        mMineLayout = this.findViewById(R.id.mine_layout);
        mProgress = findViewById(R.id.progress);
        mCash = findViewById(R.id.mine_cash);
        mInvite = findViewById(R.id.mine_invite);
        mAuth = findViewById(R.id.mine_auth);
        mWechat = findViewById(R.id.mine_wechat);
        mQQ = findViewById(R.id.mine_qq);
        mPwd = findViewById(R.id.mine_pwd);
        mHelp = findViewById(R.id.mine_help);
        mLogout = findViewById(R.id.btn_logout);
        mUid = findViewById(R.id.mine_uid);
        mCurrent = findViewById(R.id.current_balance);
        mMonth = findViewById(R.id.diamond_month);
        mProfit = findViewById(R.id.profit_total);
        // Clicks on every view go to onClick; each branch compares view ids.
        mHomeLayout.setOnClickListener(this);
        mGameLayout.setOnClickListener(this);
        mTaskLayout.setOnClickListener(this);
        mProfitLayout.setOnClickListener(this);
        mMineLayout.setOnClickListener(this);
        mCash.setOnClickListener(this);
        mInvite.setOnClickListener(this);
        mAuth.setOnClickListener(this);
        mWechat.setOnClickListener(this);
        mQQ.setOnClickListener(this);
        mPwd.setOnClickListener(this);
        mHelp.setOnClickListener(this);
        mLogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each tab switch finishes this activity after starting its target, so this page is not
        // left on the back stack behind the new tab.
        if (mHomeLayout.getId() == view.getId()){
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }else if (mGameLayout.getId() == view.getId()){
            startActivity(new Intent(this, GameActivity.class));
            finish();
        }else if (mTaskLayout.getId() == view.getId()){
            startActivity(new Intent(this, TaskActivity.class));
            finish();
        }else if (mProfitLayout.getId() == view.getId()){
            startActivity(new Intent(this, ProfitActivity.class));
            finish();
        }else if (mMineLayout.getId() == view.getId()){
            //当前页，不处理
        }else if (mCash.getId() == view.getId()){
            // Settings rows do not call finish, so pressing back on the opened page returns here.
            intent = new Intent(this, CashActivity.class);
            startActivity(intent);
        }else if (mInvite.getId()==view.getId()){
            intent = new Intent(this, InviteActivity.class);
            startActivity(intent);
        }else if (mAuth.getId() == view.getId()){
            intent = new Intent(this, AuthActivity.class);
            startActivity(intent);
        }else if (mWechat.getId() == view.getId()){
            intent = new Intent(this, BindWechatActivity.class);
            startActivity(intent);
        }else if (mQQ.getId() == view.getId()){
            intent = new Intent(this, BindQQActivity.class);
            startActivity(intent);
        }else if (mPwd.getId() == view.getId()){
            intent = new Intent(this, ChangePwdActivity.class);
            startActivity(intent);
        }else if (mHelp.getId() == view.getId()){
            intent = new Intent(this, HelpListActivity.class);
            startActivity(intent);
        }else if (mLogout.getId() == view.getId()){
            // The click only notifies the presenter; clearing the login and leaving the page both
            // happen in loginOut.
            mPresenter.loginOut();
        }
    }

    @Override
    public void loginOut() {
        // Clears the stored login before returning to the login page.
        UserManager.getInstance().saveLoginInfo(null);
        // finish follows the start of the login page so that pressing back there does not return
        // to this signed-out page.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void getUserInfoSuccess(UserInfo userInfo) {
        // act and month_gold are shown as plain values; the +"" concatenation turns them into
        // Strings before setText.
        mUid.setText(userInfo.getAct()+"");
        // Dividing by 100.0 makes the division floating-point: 12345 becomes 123.45 before
        // formatting, where integer division would give 123 and drop the remainder. The formatted
        // text is then prefixed with ￥.
        mCurrent.setText("￥"+ FormatUtils.NoumberFromat2(userInfo.getBalance()/100.0));
        mMonth.setText(userInfo.getMonth_gold()+"");
        // money is handled the same way, with 100D also forcing floating-point division, so 5050
        // reaches the formatter as 50.5.
        mProfit.setText("￥"+ FormatUtils.NoumberFromat2(userInfo.getMoney()/100D));
    }

    /**
     * Left empty, so a failed fetch leaves these fields with their layout text and shows no
     * message.
     */
    @Override
    public void getUserInfoFail(String msg) {

    }

    @Override
    public void setPresenter(MineContract.Present presenter) {
        mPresenter = presenter;
    }
}
