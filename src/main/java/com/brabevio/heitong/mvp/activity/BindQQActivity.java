/*
 * Shows the QQ account bound to the user, or a form to bind one. onCreate shows the progress bar
 * and asks the presenter for the current account. onSuccess picks the info panel for a non-empty
 * account and the form for an empty one, and onFail falls back to the form with a toast.
 * Submitting calls bindQq, and QQBindState reports the outcome.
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

public class BindQQActivity extends Activity implements View.OnClickListener, BindContract.View {

    private BaseTitleView mTitleView;
    private LinearLayout mBindLayout;
    private LinearLayout mInfoLayout;
    private EditText mInput;
    private TextView mQQ;
    private Button mSubmit;
    private ProgressBar mProgressBar;

    private BindContract.Present mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qq);
        initView();
        initTitle();
        // The presenter must exist before getQQ is called below. The progress bar stays visible
        // until onSuccess or onFail hides it.
        setPresenter(new BindPresenter(this));
        mProgressBar.setVisibility(View.VISIBLE);
        mPresenter.getQQ();
    }

    private void initView() {
        mTitleView = findViewById(R.id.title);
        mSubmit = findViewById(R.id.btn_submit);
        mBindLayout = findViewById(R.id.bind_layout);
        mInfoLayout = findViewById(R.id.info_layout);
        mInput = findViewById(R.id.et_input);
        mQQ = findViewById(R.id.info_qq);
        mProgressBar = findViewById(R.id.progress);
        mSubmit.setOnClickListener(this);
    }

    private void initTitle() {
        mTitleView.setTitle("绑定QQ");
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
                mPresenter.bindQq(mInput.getText().toString());
            } else {
                ToastUtils.showNormolToast(this, "账号不能为空");
            }
        }
    }

    @Override
    public void QQBindState(boolean b) {
        if (b) {
            mBindLayout.setVisibility(View.GONE);
            mInfoLayout.setVisibility(View.VISIBLE);
            mQQ.setText("QQ号 :" + mInput.getText().toString());
            ToastUtils.showNormolToast(this, "绑定成功，+60黑钻");
        }

    }

    @Override
    public void WechatBindState(boolean b) {
    }

    @Override
    public void onSuccess(String s) {
        mProgressBar.setVisibility(View.GONE);
        if (TextUtils.isEmpty(s)) {
            mBindLayout.setVisibility(View.VISIBLE);
            mInfoLayout.setVisibility(View.GONE);
        } else {
            mBindLayout.setVisibility(View.GONE);
            mInfoLayout.setVisibility(View.VISIBLE);
            mQQ.setText("QQ号 :" + s);
        }
    }

    @Override
    public void onFail(String s) {
        mProgressBar.setVisibility(View.GONE);
        mBindLayout.setVisibility(View.VISIBLE);
        mInfoLayout.setVisibility(View.GONE);
        ToastUtils.showNormolToast(this, s);
    }

    @Override
    public void setPresenter(BindContract.Present p) {
        mPresenter = p;
    }
}
