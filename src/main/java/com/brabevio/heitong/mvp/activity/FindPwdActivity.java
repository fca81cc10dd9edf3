/*
 * Resets a forgotten password by phone. The send link asks for a verification code for the number
 * typed in the account field and starts a two-minute countdown. The submit button checks the
 * number, the code and the passwords before asking the presenter to reset. The presenter answers
 * through sendSuccess, resetSuccess or onFail, and only a successful reset closes the screen. The
 * countdown shares time and isCount with onClick, so no second code can be requested while it
 * runs, and onDestroy cancels it when the screen goes away.
 */
package com.brabevio.heitong.mvp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brabevio.heitong.R;
import com.brabevio.heitong.mvp.contract.FindPwdContract;
import com.brabevio.heitong.mvp.presenter.FindPwdPresenter;
import com.brabevio.heitong.mvp.view.BaseTitleView;
import com.brabevio.heitong.utils.FormatUtils;
import com.brabevio.heitong.utils.ToastUtils;

public class FindPwdActivity extends Activity implements View.OnClickListener, FindPwdContract.View {
    private BaseTitleView mTitleView;
    private EditText mAccount,mVerify,mPwd,mConfirmPwd;
    private TextView mSend;
    private Button mSubmit;
    private FindPwdContract.Present mPresent;
    /**
     * Seconds left, shown on the send link; it counts down from 120 and is set back to 120 when
     * the timer finishes.
     */
    private int time=120;
    /**
     * True from the first tick until onFinish; while it is true, a tap on the send link only shows
     * a try-again-later toast.
     */
    private boolean isCount=false;
    private String mPhone,mCode;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);
        initView();
        setPresenter(new FindPwdPresenter(this));
    }

    private void initView() {
        mAccount=findViewById(R.id.et_account);
        mVerify=findViewById(R.id.et_verify);
        mPwd=findViewById(R.id.et_pwd);
        mConfirmPwd=findViewById(R.id.et_confirm_pwd);
        mSend=findViewById(R.id.tv_verify);
        mSubmit=findViewById(R.id.btn_submit);
        mTitleView=findViewById(R.id.title);
        mTitleView.setLeftShow(true);
        mTitleView.setLogoShow(false);
        mTitleView.setTitle("找回密码");
        mTitleView.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mSend.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==mSend.getId()){
            if (!FormatUtils.isMobile(mAccount.getText().toString())) {
                ToastUtils.showToast(this, "请输入有效手机号码");
                return;
            }else {
                if (!isCount){
                    // The countdown starts as soon as the request is made, whatever the presenter
                    // later reports, so even a failed send blocks resending until the timer ends.
                    countDownTimer.start();
                    mPresent.sendCode(mAccount.getText().toString(),2);
                }else {
                    ToastUtils.showToast(this,"请稍后再试");
                }

            }
        }else if (view.getId()==mSubmit.getId()){
            // mPhone holds the text of the account field, which must pass the mobile check below,
            // and mCode holds the typed verification code; both are passed to resetPwd.
            mPhone=mAccount.getText().toString();
            mCode=mVerify.getText().toString();
            if (!FormatUtils.isMobile(mAccount.getText().toString())) {
                ToastUtils.showToast(this, "请输入有效手机号码");
                return;
            }else if (TextUtils.isEmpty(mVerify.getText().toString())) {
                ToastUtils.showToast(this, "验证码不能为空");
                return;
            }else if (!FormatUtils.checkPasswordRule(mPwd.getText().toString())||
                    !FormatUtils.checkPasswordRule(mConfirmPwd.getText().toString())){
                ToastUtils.showNormolToast(this,"密码由6-20位英文字母、数字或特殊符号组成");
                return;
            }else if (!mPwd.getText().toString().equals(mConfirmPwd.getText().toString())){
                ToastUtils.showToast(this,"两个密码不一致");
                return;
            }
            mPresent.resetPwd(mPhone,mPwd.getText().toString(),mCode);
        }
    }


    /**
     * 倒计时获取验证码
     */
    private CountDownTimer countDownTimer=new CountDownTimer(120000,1000) {
        @Override
        public void onTick(long l) {
            isCount=true;
            time--;
            mSend.setText(time+"秒");
        }

        @Override
        public void onFinish() {
            time=120;
            isCount=false;
            mSend.setText("发送");

        }
    };
    @Override
    public void sendSuccess() {
        ToastUtils.showToast(this,"发送成功");
    }

    @Override
    public void resetSuccess() {
        ToastUtils.showNormolToast(this,"修改成功");
        finish();
    }

    @Override
    public void onFail(String error) {
        ToastUtils.showToast(this,error);
    }

    @Override
    public void setPresenter(FindPwdContract.Present present) {
        mPresent=present;
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer!=null){
            // Cancelling stops any pending onTick or onFinish callback from touching the views of
            // a destroyed screen.
            countDownTimer.cancel();
            countDownTimer=null;
        }
        super.onDestroy();
    }
}
