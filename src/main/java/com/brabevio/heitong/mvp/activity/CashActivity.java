/*
 * Withdrawal screen. It fetches the balance, six amount options, the withdrawal allowance and the
 * saved bank card through CashContract.Present, then lets the user pick an amount and submit it.
 * Amounts from the server are in hundredths and are divided by 100 for display. Data is reloaded
 * in every onResume, so returning from the bank card screen or the detail list refreshes
 * everything. The bank card button opens BankSettingActivity for a result, and a successful
 * submission opens CashDetailActivity.
 */
package com.brabevio.heitong.mvp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brabevio.heitong.R;
import com.brabevio.heitong.entity.BankInfo;
import com.brabevio.heitong.entity.CashInfo;
import com.brabevio.heitong.mvp.contract.CashContract;
import com.brabevio.heitong.mvp.presenter.CashPresenter;
import com.brabevio.heitong.mvp.view.BaseTitleView;
import com.brabevio.heitong.utils.FormatUtils;
import com.brabevio.heitong.utils.ToastUtils;

import java.util.ArrayList;

public class CashActivity extends Activity implements CashContract.View, View.OnClickListener {

    private BaseTitleView mTitleView;
    private TextView mAmount20;
    private TextView mAmount30;
    private TextView mAmount40;
    private TextView mAmount50;
    private TextView mAmount100;
    private TextView mAmount200;
    private TextView mSetting;
    private Button mConfirm;
    private TextView mCurrent;

    private CashContract.Present mPresent;

    /**
     * Whether the server currently allows a withdrawal; set from is_can in onSuccess.
     */
    private boolean canCash = false;

    /**
     * Withdrawals already used (count) and the allowed maximum (max), both taken from the last
     * onSuccess.
     */
    private int count;
    private int max;

    /**
     * Amount to submit, in the server's units. It is the first option until an amount button is
     * tapped, and keeps the tapped amount across reloads while the server still offers it.
     */
    private int mMoney = 0;

    /**
     * Option amounts in hundredths. Positions 0 to 5 match the six buttons in layout order,
     * whatever their labels say.
     */
    private ArrayList<Integer> moneys = new ArrayList<>();

    /**
     * Card passed to BankSettingActivity; null when the server reports a card with an empty name.
     */
    private BankInfo mBankInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash);
        initView();
        setPresenter(new CashPresenter(this));
        initTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initDate();
    }

    private void initDate() {
        mPresent.getCashInfo();
    }

    private void initTitle() {
        mTitleView.setTitle("收益提现");
        mTitleView.setLeftShow(true);
        mTitleView.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTitleView.setRightShow("明细", true);
        mTitleView.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CashActivity.this, CashDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        mTitleView = findViewById(R.id.title);
        mAmount20 = findViewById(R.id.amount_20);
        mAmount30 = findViewById(R.id.amount_30);
        mAmount40 = findViewById(R.id.amount_40);
        mAmount50 = findViewById(R.id.amount_50);
        mAmount100 = findViewById(R.id.amount_100);
        mAmount200 = findViewById(R.id.amount_200);
        mSetting = findViewById(R.id.bank_set);
        mConfirm = findViewById(R.id.confirm);
        mCurrent = findViewById(R.id.current_balance);

        mAmount20.setOnClickListener(this);
        mAmount30.setOnClickListener(this);
        mAmount40.setOnClickListener(this);
        mAmount50.setOnClickListener(this);
        mAmount100.setOnClickListener(this);
        mAmount200.setOnClickListener(this);
        mSetting.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The amount is taken from moneys by position, not parsed from the button label; a button
        // does nothing while the server has sent no amount for its position.
        if (view.getId() == mAmount20.getId() && moneys.size() > 0) {
            selectBtn(mAmount20);
            mMoney = moneys.get(0);
        } else if (view.getId() == mAmount30.getId() && moneys.size() > 1) {
            selectBtn(mAmount30);
            mMoney = moneys.get(1);
        } else if (view.getId() == mAmount40.getId() && moneys.size() > 2) {
            selectBtn(mAmount40);
            mMoney = moneys.get(2);
        } else if (view.getId() == mAmount50.getId() && moneys.size() > 3) {
            selectBtn(mAmount50);
            mMoney = moneys.get(3);
        } else if (view.getId() == mAmount100.getId() && moneys.size() > 4) {
            selectBtn(mAmount100);
            mMoney = moneys.get(4);
        } else if (view.getId() == mAmount200.getId() && moneys.size() > 5) {
            selectBtn(mAmount200);
            mMoney = moneys.get(5);
        } else if (view.getId() == mSetting.getId()) {
            Intent intent = new Intent(this, BankSettingActivity.class);
            intent.putExtra("info", mBankInfo);
            // Request code 1000 is matched in onActivityResult. A null mBankInfo makes
            // BankSettingActivity open its entry form.
            startActivityForResult(intent, 1000);
        } else if (view.getId() == mConfirm.getId()) {
            if (!canCash) {
                ToastUtils.showNormolToast(this, "现在不是可提现时间");
                return;
            }
            // Blocks once count has reached max. For example, count 3 with max 3 is blocked, while
            // count 2 with max 3 still goes through.
            if (count >= max) {
                ToastUtils.showNormolToast(this, "提现次数超出限制");
                return;
            }
            mPresent.doCashIn(mMoney);
        }
    }

    /**
     * Resets all six buttons to the unselected colour and background, then highlights the tapped
     * one, so exactly one looks selected.
     */
    private void selectBtn(TextView view) {
        mAmount20.setTextColor(getResources().getColor(R.color.colorPurple2));
        mAmount20.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_btn_04));
        mAmount30.setTextColor(getResources().getColor(R.color.colorPurple2));
        mAmount30.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_btn_04));
        mAmount40.setTextColor(getResources().getColor(R.color.colorPurple2));
        mAmount40.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_btn_04));
        mAmount50.setTextColor(getResources().getColor(R.color.colorPurple2));
        mAmount50.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_btn_04));
        mAmount100.setTextColor(getResources().getColor(R.color.colorPurple2));
        mAmount100.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_btn_04));
        mAmount200.setTextColor(getResources().getColor(R.color.colorPurple2));
        mAmount200.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_btn_04));

        view.setTextColor(getResources().getColor(R.color.colorWhite));
        view.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_btn_03));
    }

    @Override
    public void onSuccess(CashInfo data) {
        // The balance is divided as a double so fractions survive: 12345 becomes 123.45 before
        // NoumberFromat2 formats it. The option labels below use integer division, so 2550 shows
        // as 25元.
        mCurrent.setText(FormatUtils.NoumberFromat2(data.getBalance() / 100d));
        moneys = data.getMoneys();
        // Labels are updated only when exactly six amounts arrive; otherwise the buttons keep
        // their old text.
        if (moneys.size() == 6) {
            mAmount20.setText(moneys.get(0) / 100 + "元");
            mAmount30.setText(moneys.get(1) / 100 + "元");
            mAmount40.setText(moneys.get(2) / 100 + "元");
            mAmount50.setText(moneys.get(3) / 100 + "元");
            mAmount100.setText(moneys.get(4) / 100 + "元");
            mAmount200.setText(moneys.get(5) / 100 + "元");
        }
        // A picked amount stays across reloads; the first option is taken until one is picked.
        if (!moneys.contains(mMoney) && !moneys.isEmpty()) {
            mMoney = moneys.get(0);
        }

        // Any value other than 1 disables withdrawal.
        if (data.getIs_can() != 1) {
            canCash = false;
        } else {
            canCash = true;
        }
        count = data.getUse_num();
        max = data.getMax_num();

        mBankInfo = data.getCards();
        // The server sends a card object even when none is set, and an empty name marks that case.
        if (TextUtils.isEmpty(mBankInfo.getName())) {
            mSetting.setText("未设置");
            mSetting.setTextColor(getResources().getColor(R.color.colorGray2));
            mBankInfo = null;
        } else {
            mSetting.setText("已设置");
            mSetting.setTextColor(getResources().getColor(R.color.colorGreen));
        }
    }

    @Override
    public void onFail(String s) {
        ToastUtils.showNormolToast(this, s);
    }

    @Override
    public void doCashSuccess() {
        ToastUtils.showNormolToast(this, "申请提现成功，等待官方审核！");
        // Opening the detail list means the onResume reload refreshes the balance when the user
        // comes back.
        Intent intent = new Intent(this, CashDetailActivity.class);
        startActivity(intent);
    }

    @Override
    public void setPresenter(CashContract.Present p) {
        mPresent = p;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onActivityResult runs before onResume, so the card taken here is replaced by the
        // server's card once the reload started in onResume completes.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                // data is non-null on RESULT_OK because BankSettingActivity's title button always
                // supplies an Intent. A missing info extra keeps the current card.
                BankInfo info = (BankInfo) data.getSerializableExtra("info");
                if (info != null) {
                    mBankInfo = info;
                }
            }
        }
    }
}
