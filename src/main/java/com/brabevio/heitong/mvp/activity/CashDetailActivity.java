/*
 * Hosts CashFragment in the base_fragment container, under a title bar whose back button closes
 * the screen. The fragment is created by passing null to newInstance and is added through
 * BaseActivity's setContainerId and addFragmentToStack, in that order.
 */
package com.brabevio.heitong.mvp.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.brabevio.heitong.R;
import com.brabevio.heitong.base.BaseActivity;
import com.brabevio.heitong.mvp.fragment.CashFragment;
import com.brabevio.heitong.mvp.view.BaseTitleView;

public class CashDetailActivity extends BaseActivity {

    private BaseTitleView mTitleView;
    private CashFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_detail);
        initView();
        initTitle();
        initFragment();
    }

    private void initFragment() {
        setContainerId(R.id.base_fragment);
        fragment = CashFragment.newInstance(null);
        addFragmentToStack(fragment);
    }

    private void initTitle() {
        mTitleView.setTitle("提现明细");
        mTitleView.setLeftShow(true);
        mTitleView.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        mTitleView = findViewById(R.id.title);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
