/*
 * Lets a signed-in user replace their password. The submit button checks the three fields on the
 * device, then passes the old and new password to the presenter, which reports back through
 * onSuccess or onFail. On success the screen closes, the stored login info is cleared and the
 * login screen opens, so the user must sign in again with the new password. The presenter is
 * created after the views are bound and before any click can reach onClick.
 */
package com.brabevio.heitong.mvp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brabevio.heitong.R;
import com.brabevio.heitong.manager.UserManager;
import com.brabevio.heitong.mvp.contract.ChangePwdContract;
import com.brabevio.heitong.mvp.presenter.ChangePwdPresenter;
import com.brabevio.heitong.mvp.view.BaseTitleView;
import com.brabevio.heitong.utils.FormatUtils;
import com.brabevio.heitong.utils.ToastUtils;

public class ChangePwdActivity extends Activity implements ChangePwdContract.View, View.OnClickListener {
    private BaseTitleView mTitleView;
    private ChangePwdContract.Present mPresenter;
    private Button mSubmit;
    private EditText mOriginal,mNew,mConfirm;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        initView();
        // mPresenter is only set here, and onClick relies on it. The presenter receives this
        // activity as the view it reports back to.
        setPresenter(new ChangePwdPresenter(this));
        initTitle();
    }

    private void initView() {
        mTitleView=findViewById(R.id.title);
        mOriginal=findViewById(R.id.original_pwd);
        mNew=findViewById(R.id.new_pwd);
        mConfirm=findViewById(R.id.confirm_pwd);
        mSubmit=findViewById(R.id.btn_submit);
        mSubmit.setOnClickListener(this);
    }
    private void initTitle() {
        mTitleView.setTitle("修改密码");
        mTitleView.setLeftShow(true);
        mTitleView.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onSuccess() {
        ToastUtils.showNormolToast(this,"修改成功");
        // finish only marks this screen for closing, so the lines after it still run: saving null
        // wipes the stored login info, and then the login screen is started.
        finish();
        //清除本地存储的信息
        UserManager.getInstance().saveLoginInfo(null);
        startActivity(new Intent(this,LoginActivity.class));

    }

    @Override
    public void onFail(String error) {
        ToastUtils.showNormolToast(this,error);
    }

    @Override
    public void setPresenter(ChangePwdContract.Present present) {
        mPresenter=present;
    }

    @Override
    public void onClick(View view) {
        // The checks run in order and stop at the first failure, each with its own toast: original
        // empty, new empty, new and confirm differ, then the format rule. Only input that passes
        // all four reaches the presenter.
        if (view.getId()==R.id.btn_submit){
            if (TextUtils.isEmpty(mOriginal.getText().toString())){
                ToastUtils.showNormolToast(this,"原密码不能空");
                return;
            }
            if (TextUtils.isEmpty(mNew.getText().toString())){
                ToastUtils.showNormolToast(this,"新密码不能空");
                return;
            }
            if (!mNew.getText().toString().equals(mConfirm.getText().toString())){
                ToastUtils.showNormolToast(this,"新密码与确认密码不一致");
                return;
            }
            if (!FormatUtils.checkPasswordRule(mNew.getText().toString())||!FormatUtils.checkPasswordRule(mConfirm.getText().toString())){
                ToastUtils.showNormolToast(this,"密码由6-20位英文字母、数字或特殊符号组成");
                return;
            }
            mPresenter.changePwd(mOriginal.getText().toString(),mNew.getText().toString());


        }
    }
}
