/*
 * Shows the user's earnings page. onCreate binds the views, attaches a ProfitPresenter, sets the
 * title and asks the presenter for profit data while a progress spinner is visible. The presenter
 * answers through onSuccess or onFail, and both hide the spinner. onSuccess fills in the balance,
 * the gold counts and last month's payout. A row of tab layouts switches to the other main screens
 * and finishes this one, while two buttons open detail screens on top of it. initData must run
 * last because it needs both the bound spinner and the presenter.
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
import com.brabevio.heitong.entity.ProfitInfo;
import com.brabevio.heitong.mvp.contract.ProfitContract;
import com.brabevio.heitong.mvp.presenter.ProfitPresenter;
import com.brabevio.heitong.mvp.view.BaseTitleView;
import com.brabevio.heitong.utils.FormatUtils;

public class ProfitActivity extends BaseActivity implements ProfitContract.View{

    /**
     * Assigned only through setPresenter, and initData calls it, so setPresenter has to run before
     * initData.
     */
    private ProfitContract.Present mPresenter;
    private BaseTitleView mTitleView;

    private LinearLayout mHomeLayout;
    private LinearLayout mGameLayout;
    private LinearLayout mTaskLayout;
    private LinearLayout mProfitLayout;
    private LinearLayout mMineLayout;

    private ProgressBar mProgress;
    private TextView mCurrent;
    private TextView mGetDiamond;
    private TextView mGetProfit;
    private TextView mToday;
    private TextView mMonth;
    private TextView mMonthTotal;
    private TextView mLastMonth;
    private TextView mLastMonthTotal;
    private TextView mLastMonthProfit;
    private Button mDiamondDetail;
    private Button mProfitDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit);
        initView();
        setPresenter(new ProfitPresenter(this));
        initTitle();
        initData();
    }

    /**
     * The spinner is shown before the request so it stays up until onSuccess or onFail hides it.
     */
    private void initData() {
        mProgress.setVisibility(View.VISIBLE);
        mPresenter.getProfit();
    }

    private void initTitle() {
        mTitleView.setLeftShow(false);
        mTitleView.setRightImageShow(false);
        mTitleView.setTitle("收益");
    }

    private void initView() {
        mTitleView = findViewById(R.id.title);
        mHomeLayout = findViewById(R.id.home_layout);
        mGameLayout = findViewById(R.id.game_layout);
        mTaskLayout = findViewById(R.id.task_layout);
        mProfitLayout = findViewById(R.id.profit_layout);
        mMineLayout = findViewById(R.id.mine_layout);

        mProgress = findViewById(R.id.progress);
        mCurrent = findViewById(R.id.current_balance);
        mGetDiamond = findViewById(R.id.get_month);
        mGetProfit = findViewById(R.id.get_total);
        mToday = findViewById(R.id.diamond_today);
        mMonth = findViewById(R.id.diamond_month);
        mMonthTotal = findViewById(R.id.diamond_month_total);
        mLastMonth = findViewById(R.id.diamond_last_month);
        mLastMonthTotal = findViewById(R.id.diamond_last_month_total);
        mLastMonthProfit = findViewById(R.id.profit_last_month);
        mDiamondDetail = findViewById(R.id.btn_diamond);
        mProfitDetail = findViewById(R.id.btn_profit);

        // This activity is the listener for all seven views, and onClick tells them apart by
        // comparing view ids.
        mDiamondDetail.setOnClickListener(this);
        mProfitDetail.setOnClickListener(this);
        mHomeLayout.setOnClickListener(this);
        mGameLayout.setOnClickListener(this);
        mTaskLayout.setOnClickListener(this);
        mProfitLayout.setOnClickListener(this);
        mMineLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tab layouts start their screen and finish this one, so tabs do not pile up on the back
        // stack. The two detail buttons start their screen without finishing, so pressing back
        // returns here.
        if(mHomeLayout.getId() == v.getId()) {
            startActivity(new Intent(this,HomeActivity.class));
            finish();
        }else if(mGameLayout.getId() == v.getId()) {
            startActivity(new Intent(this,GameActivity.class));
            finish();
        }else if(mTaskLayout.getId() == v.getId()) {
            startActivity(new Intent(this,TaskActivity.class));
            finish();
        }else if(mProfitLayout.getId() == v.getId()) {
            // already on the profit page
        }else if(mMineLayout.getId() == v.getId()) {
            startActivity(new Intent(this,MineActivity.class));
            finish();
        }else if(mDiamondDetail.getId() == v.getId()) {
            startActivity(new Intent(this, GoldDetailActivity.class));
        }else if(mProfitDetail.getId() == v.getId()) {
            startActivity(new Intent(this, ProfitDetailActivity.class));
        }
    }

    @Override
    public void onSuccess(ProfitInfo info) {
        mProgress.setVisibility(View.GONE);
        // Money fields are divided by 100.0 before formatting, so a balance of 12345 becomes
        // 123.45 and is shown after the currency sign.
        mCurrent.setText("￥" + FormatUtils.NoumberFromat2(info.getBalance()/100.0));
        // This view and mMonth both show month_gold; the month total comes from the separate
        // month_count_gold field.
        mGetDiamond.setText(info.getMonth_gold()+"");
        mGetProfit.setText("￥"+ FormatUtils.NoumberFromat2(info.getMoney()/100.0));
        mToday.setText(info.getDay_gold()+"");
        mMonth.setText(info.getMonth_gold()+"");
        mMonthTotal.setText(info.getMonth_count_gold() + "");
        mLastMonth.setText(info.getPre_month_gold() + "");
        mLastMonthTotal.setText(info.getPre_month_count_gold() + "");
        // A value of -1 marks last month's payout as not yet settled, so a status text is shown
        // instead of an amount. Any other value, including 0, is formatted as money the same way
        // as the balance.
        if(info.getPre_send_money() == -1){
            mLastMonthProfit.setText("未结算");
        }else {
            mLastMonthProfit.setText("￥" + FormatUtils.NoumberFromat2(info.getPre_send_money() / 100.0));
        }
    }

    @Override
    public void onFail(String msg) {
        // Only the spinner is hidden; no message is shown and the fields keep the text the layout
        // gave them.
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(ProfitContract.Present presenter) {
        mPresenter = presenter;
    }
}
