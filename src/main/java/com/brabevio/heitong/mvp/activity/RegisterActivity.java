/*
 * Handles sign-up with a phone number. The user requests a verification code, fills in the
 * password, its confirmation, the code and an invite code, ticks the agreement box and submits.
 * canRegister checks the input locally before RegisterPresenter.register is called, and the
 * presenter answers through registerSuccess, verifySuccess or onFail. A 120-second CountDownTimer
 * limits how often codes can be requested and shows the remaining seconds on the send label. On
 * success the account and password are returned to the calling activity as a result, and this
 * screen closes.
 */
package com.brabevio.heitong.mvp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevio.heitong.R;
import com.brabevio.heitong.mvp.contract.RegisterContract;
import com.brabevio.heitong.mvp.presenter.RegisterPresenter;
import com.brabevio.heitong.mvp.view.BaseTitleView;
import com.brabevio.heitong.utils.FormatUtils;
import com.brabevio.heitong.utils.ToastUtils;

public class RegisterActivity extends Activity implements View.OnClickListener,RegisterContract.View{

    private TextView mLogin;
    private BaseTitleView mTitleView;
    private TextView mAgreement;
    private EditText mAccount;
    private EditText mPwd;
    private EditText mConfirmPwd;
    private EditText mVerify;
    private EditText mInvite;
    private TextView mSend;
    private Button mRegister;
    private ImageView mCheck;
    /**
     * Agreement checkbox state. It starts false in initView and is kept in step with the icon by
     * the mCheck branch of onClick.
     */
    private boolean isCheck;

    private RegisterContract.Present mPresent;
    /**
     * Seconds shown on the send label. It counts down once per tick and is reset to 120 when the
     * timer finishes.
     */
    private int time = 120;
    /**
     * True while the countdown runs; onClick refuses new code requests while it is set.
     */
    private boolean isCount = false;

    /**
     * Runs for 120000 ms with a tick every 1000 ms, which matches the starting value of 120 for
     * time.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(120000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            isCount = true;
            // time is decremented on each tick rather than derived from millisUntilFinished, so
            // the label reflects how many ticks have fired.
            -- time;
            mSend.setText(time + "秒");
        }

        @Override
        public void onFinish() {
            // Resets the counter and the flag so the next tap on send can start the timer again.
            time = 120;
            isCount = false;
            mSend.setText("发送");
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
        initTitle();
        setPresenter(new RegisterPresenter(this));
    }

    private void initTitle() {
        mTitleView.setTitle("注册");
        mTitleView.setLeftShow(false);
    }

    private void initView() {
        mTitleView = findViewById(R.id.title);
        mAgreement = findViewById(R.id.tv_agreement);
        mAccount = findViewById(R.id.et_account);
        mPwd = findViewById(R.id.et_pwd);
        mConfirmPwd = findViewById(R.id.et_confirm_pwd);
        mVerify = findViewById(R.id.et_verify);
        mInvite = findViewById(R.id.et_invite_code);
        mSend = findViewById(R.id.tv_verify);
        mRegister = findViewById(R.id.btn_register);
        mCheck = findViewById(R.id.iv_check);
        mLogin = findViewById(R.id.tv_login);

        mSend.setOnClickListener(this);
        mAgreement.setOnClickListener(this);
        mRegister.setOnClickListener(this);
        mCheck.setOnClickListener(this);
        mLogin.setOnClickListener(this);

        // The box starts unticked, so registering requires an explicit tap to agree.
        isCheck = false;
        mCheck.setImageResource(R.mipmap.icon_uncheck);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == mSend.getId()){
            // The number must pass isMobile before anything else happens. The timer starts before
            // the request is sent, so a second tap during the wait is refused whatever the
            // request's outcome.
            if(FormatUtils.isMobile(mAccount.getText().toString())){
                if(isCount){
                    ToastUtils.showToast(this, "请稍后再试");
                }else {
                    countDownTimer.start();
                    mPresent.verify(mAccount.getText().toString(),1);
                }
            }else {
                ToastUtils.showToast(this, "请输入有效手机号码");
            }
        }else if(v.getId() == mAgreement.getId()){
            startActivity(new Intent(this,AgreementActivity.class));
        }else if (v.getId() == mRegister.getId()){
            if(canRegister()){
                // The confirmation field is not sent, because canRegister has already required it
                // to equal the password.
                mPresent.register(mAccount.getText().toString(),mPwd.getText().toString(),mVerify.getText().toString(),mInvite.getText().toString());
            }
        }else if(v.getId() == mCheck.getId()){
            if(!isCheck){
                mCheck.setImageResource(R.mipmap.icon_check);
                isCheck = true;
            }else {
                mCheck.setImageResource(R.mipmap.icon_uncheck);
                isCheck = false;
            }
        }else if(v.getId() == mLogin.getId()){
            finish();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing a single toast: phone
     * format, then the password rule on both fields, then equality of the two passwords, then
     * agreement.
     */
    private boolean canRegister() {
        if(!FormatUtils.isMobile(mAccount.getText().toString())){
            ToastUtils.showToast(this,"请输入有效手机号码");
            return false;
        }
        if(!FormatUtils.checkPasswordRule(mPwd.getText().toString()) || !FormatUtils.checkPasswordRule(mConfirmPwd.getText().toString())){
            ToastUtils.showNormolToast(this,"密码由6-20位英文字母、数字或特殊符号组成");
            return false;
        }
        if(!mPwd.getText().toString().equals(mConfirmPwd.getText().toString())){
            ToastUtils.showToast(this,"两个密码不一致");
            return false;
        }
        if(!isCheck){
            ToastUtils.showToast(this,"请同意协议和隐私政策");
            return false;
        }
        return true;
    }

    @Override
    public void registerSuccess(String account, String pwd) {
        ToastUtils.showToast(this,"注册成功");
        Intent intent = new Intent();
        intent.putExtra("account",account);
        intent.putExtra("pwd",pwd);
        // Result code 3, together with the account and pwd extras, lets the opening activity read
        // back the new credentials.
        setResult(3,intent);
        finish();
    }

    @Override
    public void verifySuccess() {
        ToastUtils.showToast(this,"发送成功");
    }

    @Override
    public void onFail(String msg) {
        ToastUtils.showToast(this,msg);
    }

    @Override
    public void setPresenter(RegisterContract.Present presenter) {
        mPresent = presenter;
    }


    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching mSend after the activity is gone, and the
        // null check keeps a second call from failing.
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
