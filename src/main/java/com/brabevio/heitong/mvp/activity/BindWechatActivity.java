/*
 * Shows the WeChat account bound to the user, or a form to bind one. onCreate shows the progress
 * bar and asks the presenter for the current account. onSuccess picks the info panel for a
 * non-empty account and the form for an empty one, and onFail falls back to the form with a toast.
 * Submitting calls bindWechat, and WechatBindState reports the outcome.
 */
package com.brabevio.heitong.mvp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brabevio.heitong.R;
import com.brabevio.heitong.mvp.contract.BindContract;
import com.brabevio.heitong.mvp.presenter.BindPresenter;
import com.brabevio.heitong.mvp.view.BaseTitleView;
import com.brabevio.heitong.utils.ToastUtils;

public class BindWechatActivity extends Activity implements View.OnClickListener, BindContract.View {

    private BaseTitleView mTitleView;
    private LinearLayout mBindLayout;
    private LinearLayout mInfoLayout;
    private EditText mInput;
    private TextView mWechat;
    private Button mSubmit;
    private ProgressBar mProgress;

    private BindContract.Present mPresent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat);
        initView();
        initTitle();
        // The presenter must exist before getWechat is called below. The progress bar stays
        // visible until onSuccess or onFail hides it.
        setPresenter(new BindPresenter(this));

        mProgress.setVisibility(View.VISIBLE);
        mPresent.getWechat();
    }

    private void initView() {
        mTitleView = findViewById(R.id.title);
        mSubmit = findViewById(R.id.btn_submit);
        mBindLayout = findViewById(R.id.bind_layout);
        mInfoLayout = findViewById(R.id.info_layout);
        mInput = findViewById(R.id.et_input);
        mWechat = findViewById(R.id.info_wechat);
        mProgress = findViewById(R.id.progress);

        mSubmit.setOnClickListener(this);
    }

    private void initTitle() {
        mTitleView.setTitle("绑定微信");
        mTitleView.setLeftShow(true);
        mTitleView.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == mSubmit.getId()) {
            // Only an empty entry is rejected here; any other checking is left to the presenter.
            if (!TextUtils.isEmpty(mInput.getText().toString())) {
                mPresent.bindWechat(mInput.getText().toString());
            } else {
                ToastUtils.showNormolToast(this, "账号不能为空");
            }
        }
    }

    @Override
    public void QQBindState(boolean b) {
    }

    @Override
    public void WechatBindState(boolean b) {
        if (b) {
            mBindLayout.setVisibility(View.GONE);
            mInfoLayout.setVisibility(View.VISIBLE);
            mWechat.setText("微信号 :" + mInput.getText().toString());
            ToastUtils.showNormolToast(this, "绑定成功，+60黑钻");
        }
    }

    @Override
    public void onSuccess(String s) {
        mProgress.setVisibility(View.GONE);
        if (TextUtils.isEmpty(s)) {
            mBindLayout.setVisibility(View.VISIBLE);
            mInfoLayout.setVisibility(View.GONE);
        } else {
            mBindLayout.setVisibility(View.GONE);
            mInfoLayout.setVisibility(View.VISIBLE);
            mWechat.setText("微信号 :" + s);
        }
    }

    @Override
    public void onFail(String s) {
        mProgress.setVisibility(View.GONE);
        mBindLayout.setVisibility(View.VISIBLE);
        mInfoLayout.setVisibility(View.GONE);
        ToastUtils.showNormolToast(this, s);
    }

    @Override
    public void setPresenter(BindContract.Present p) {
        mPresent = p;
    }
}
