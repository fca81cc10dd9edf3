/*
 * Handles sign-in by phone number and password and opens the home page once login finishes. Clicks
 * validate the input and call the presenter's login, and the progress bar stays visible until
 * loginSuccess, loginFail or getUserInfoFail hides it again. Saved accounts can be picked from a
 * drop-down list to fill both fields. A finished registration returns its credentials through
 * onActivityResult, which logs in right away. The back key needs two presses to close the page.
 */
package com.brabevio.heitong.mvp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brabevio.heitong.R;
import com.brabevio.heitong.entity.UserData;
import com.brabevio.heitong.manager.UserManager;
import com.brabevio.heitong.mvp.contract.LoginContract;
import com.brabevio.heitong.mvp.presenter.LoginPresenter;
import com.brabevio.heitong.mvp.view.popwindow.UserPopWindow;
import com.brabevio.heitong.utils.DipPxUtils;
import com.brabevio.heitong.utils.FormatUtils;
import com.brabevio.heitong.utils.LogUtils;
import com.brabevio.heitong.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 登录页面
 */
public class LoginActivity extends Activity implements
    View.OnClickListener,LoginContract.View{

    private EditText mAccount;
    private EditText mPwd;
    private ImageView mPull;
    private TextView mRetrieve;
    private TextView mRegister;
    private Button mLogin;
    private ProgressBar mProgress;
    private LoginContract.Present mPresent;
    private LinearLayout mAccountLayout;//输入框总布局，获取宽度

    /**
     * Set by the first back press; once it is true, the next back press finishes the activity.
     */
    private boolean isExit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        setPresenter(new LoginPresenter(this));
    }

    /**
     * Left empty here; moving on to the home page is handled in loginSuccess.
     */
    @Override
    public void getUserInfoSuccess() {

    }

    private void initView(){
        mAccount = findViewById(R.id.et_account);
        mPwd = findViewById(R.id.et_pwd);
        mPull = findViewById(R.id.iv_pull);
        mRetrieve = findViewById(R.id.tv_retrieve);
        mRegister = findViewById(R.id.tv_register);
        mLogin = findViewById(R.id.btn_login);
        mProgress = findViewById(R.id.progress);
        mAccountLayout = findViewById(R.id.account_layout);
        mPull.setOnClickListener(this);
        mRegister.setOnClickListener(this);
        mRetrieve.setOnClickListener(this);
        mLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == mPull.getId()){
            final ArrayList<UserData> userList = UserManager.getInstance().getUserList();
            // The popup width is taken from the measured account row, so the list matches the
            // width of the input area on screen.
            final UserPopWindow popWindow =
                    new UserPopWindow(this,R.layout.popwindow_user_list, mAccountLayout.getWidth(),260,userList);
            popWindow.setItemOnClickListener(new UserPopWindow.OnClickListener() {
                @Override
                public void onItemClick(String account, String pwd) {
                    mAccount.setText(account);
                    mPwd.setText(pwd);
                    popWindow.dismiss();
                }
            });
            // The offsets are read as pixel sizes, passed through dip2px and negated, so
            // showAsDropDown moves the popup left and up from its default position below mAccount.
            int popXOff = getResources().getDimensionPixelSize(R.dimen.pop_x);
            int popYOff = getResources().getDimensionPixelSize(R.dimen.pop_y);
            popWindow.showAsDropDown(mAccount,
                    -DipPxUtils.dip2px(this, popXOff),-DipPxUtils.dip2px(this, popYOff));
        }else if (view.getId() == mRetrieve.getId()){
            startActivity(new Intent(this, FindPwdActivity.class));
        }else if (view.getId() == mLogin.getId()){
            // The phone format is checked first. With a non-mobile account such as "abc" the user
            // sees the phone prompt and the password is never looked at. Only input that passes
            // both checks shows the progress bar and starts login.
            if (FormatUtils.isMobile(mAccount.getText().toString())){
                if (TextUtils.isEmpty(mPwd.getText().toString())){
                    ToastUtils.showToast(this, "请输入密码");
                    return;
                }
                mProgress.setVisibility(View.VISIBLE);
                mPresent.login(mAccount.getText().toString(),mPwd.getText().toString());
            }else {
                ToastUtils.showToast(this, "请输入手机号码");
            }
        }else if (view.getId() == mRegister.getId()){
            // Request code 1 marks this as the registration result that onActivityResult checks
            // for.
            startActivityForResult(new Intent(this, RegisterActivity.class),1);
        }
    }

    @Override
    public void loginSuccess() {
        mProgress.setVisibility(View.GONE);
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void loginFail(String msg) {
        mProgress.setVisibility(View.GONE);
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void getUserInfoFail(String msg) {
        //拉取用户信息失败也进入首页
        mProgress.setVisibility(View.GONE);
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login starts only when all three hold: the result belongs to request 1, it carries code
        // 3, and the Intent is non-null. A cancelled registration comes back here without changing
        // the fields. The returned account and pwd go straight to the presenter and skip the
        // format checks used in onClick.
        if (requestCode == 1 && resultCode == 3 && data != null){
            String account = data.getStringExtra("account");
            String pwd = data.getStringExtra("pwd");
            mProgress.setVisibility(View.VISIBLE);
            mPresent.login(account,pwd);
        }
    }

    @Override
    public void setPresenter(LoginContract.Present presenter) {
        mPresent = presenter;
    }

    /**
     * 监听返回按键，第一次提示再点击一次退出，之后再按则退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils.d("onKeyDown keyCode ->" + keyCode + "event ->" + event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isExit) {
                //退出APP
                finish();
            } else {
                isExit = true;
                showShortToast("再点击一次退出");
            }
        }
        // Returns false for every key, including the back key handled above.
        return false;
    }

    protected void showShortToast(CharSequence text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
