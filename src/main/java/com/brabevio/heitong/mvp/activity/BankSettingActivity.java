/*
 * Lets the user enter a bank card (holder name, bank, card number and a verification code) or view
 * the card already on file. The caller passes an existing BankInfo as the "info" extra, and
 * whether it is present decides if the entry form or the info panel shows. Submitting the form and
 * sending a code both go through BankSettingContract.Present, which reports back through
 * onSuccess, onFail and getCode. The title back button returns the current info to the caller with
 * RESULT_OK, so a card saved here reaches the screen that opened this one.
 */
package com.brabevio.heitong.mvp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevio.heitong.R;
import com.brabevio.heitong.entity.BankInfo;
import com.brabevio.heitong.mvp.contract.BankSettingContract;
import com.brabevio.heitong.mvp.presenter.BankSettingPresenter;
import com.brabevio.heitong.mvp.view.BaseTitleView;
import com.brabevio.heitong.utils.FormatUtils;
import com.brabevio.heitong.utils.ToastUtils;

public class BankSettingActivity extends Activity implements BankSettingContract.View, View.OnClickListener {

    private BaseTitleView mTitleView;
    private LinearLayout mSettingLayout;
    private LinearLayout mInfoLayout;
    private EditText mSetName;
    private EditText mSetBank;
    private EditText mSetNum;
    private Button mSubmit;
    private TextView mInfoName;
    private TextView mInfoBank;
    private TextView mInfoNum;
    private Button mChange;
    private EditText mCode;
    private TextView mSend;

    /**
     * Card shown in the info panel. It is set from the intent extra or rebuilt in onSuccess, and
     * it is handed back as the result when the user leaves through the title button.
     */
    private BankInfo info;

    private boolean isBind = false;

    private BankSettingContract.Present mPresenter;

    /**
     * Seconds left in the resend cooldown shown on mSend. Only the label uses this value; the
     * timer length was fixed at construction from its initial 120.
     */
    private int time = 120;
    /**
     * True while the cooldown runs; onClick refuses a new code request while it is set.
     */
    private boolean isCount = false;

    /**
     * Built once with 120000 ms and 1000 ms ticks. Each tick decrements time and shows it, so
     * after one tick the label reads 119秒. onFinish restores 120 and the 发送 label so the same
     * timer can be started again.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(time * 1000, 1000) {
        @Override
        public void onTick(long l) {
            isCount = true;
            time--;
            mSend.setText(time + "秒");
        }

        @Override
        public void onFinish() {
            time = 120;
            isCount = false;
            mSend.setText("发送");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank);
        initView();
        setPresenter(new BankSettingPresenter(this));
        initTitle();
        // Runs last because it writes to the views that initView looks up.
        initDate();
    }

    private void initDate() {
        // Null means no card is on file yet, so the entry form is shown instead of the info panel.
        info = (BankInfo) getIntent().getSerializableExtra("info");
        if (info == null) {
            mSettingLayout.setVisibility(View.VISIBLE);
            mInfoLayout.setVisibility(View.GONE);
        } else {
            isBind = true;
            mSettingLayout.setVisibility(View.GONE);
            mInfoLayout.setVisibility(View.VISIBLE);
            // The name goes through FormatUtils.hideText with (1, 0) and the card number with (4,
            // 4). onSuccess uses the same arguments, so the panel looks the same both ways.
            mInfoName.setText("开户名 :" + FormatUtils.hideText(info.getName(), 1, 0));
            mInfoBank.setText("开户银行 :" + info.getBank());
            mInfoNum.setText("银行卡号 :" + FormatUtils.hideText(info.getBank_id(), 4, 4));
        }
    }

    private void initView() {
        mTitleView = findViewById(R.id.title);
        mSettingLayout = findViewById(R.id.setting_layout);
        mInfoLayout = findViewById(R.id.info_layout);
        mSetName = findViewById(R.id.set_name);
        mSetBank = findViewById(R.id.set_bank);
        mSetNum = findViewById(R.id.set_number);
        mInfoName = findViewById(R.id.info_name);
        mInfoBank = findViewById(R.id.info_bank);
        mInfoNum = findViewById(R.id.info_number);
        mSubmit = findViewById(R.id.set_submit);
        mChange = findViewById(R.id.info_change);
        mCode = findViewById(R.id.set_code);
        mSend = findViewById(R.id.tv_verify);
        mSend.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        mChange.setOnClickListener(this);
    }

    private void initTitle() {
        mTitleView.setTitle("银行卡设置");
        mTitleView.setLeftShow(true);
        mTitleView.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intet = new Intent();
                if (info != null) {
                    intet.putExtra("info", info);
                }
                // Sent even when info is null, so the caller always gets RESULT_OK with an Intent,
                // though its info extra may be absent.
                setResult(RESULT_OK, intet);
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == mSubmit.getId()) {
            // All four fields, including the code, must be non-empty before anything goes to the
            // presenter; otherwise only a toast appears.
            if (!TextUtils.isEmpty(mSetName.getText().toString())
                    && !TextUtils.isEmpty(mSetBank.getText().toString())
                    && !TextUtils.isEmpty(mSetNum.getText().toString())
                    && !TextUtils.isEmpty(mCode.getText().toString())) {
                mPresenter.setBankInfo(mSetName.getText().toString(), mSetBank.getText().toString(), mSetNum.getText().toString(), mCode.getText().toString());
            } else {
                ToastUtils.showNormolToast(this, "请填写完整信息");
            }
        } else if (view.getId() == mChange.getId()) {
            // Switches back to the entry form without clearing info, so leaving now still returns
            // the previous card.
            mInfoLayout.setVisibility(View.GONE);
            mSettingLayout.setVisibility(View.VISIBLE);
        } else if (view.getId() == mSend.getId()) {
            // The timer starts before sendCode is called, so the cooldown runs even if sending
            // then fails.
            if (!isCount) {
                countDownTimer.start();
                mPresenter.sendCode();
            } else {
                ToastUtils.showToast(this, "请稍后再试");
            }
        }
    }

    @Override
    public void onSuccess() {
        // Rebuilt from the form fields rather than from a server response; the verification code
        // is not stored.
        info = new BankInfo();
        info.setName(mSetName.getText().toString());
        info.setBank(mSetBank.getText().toString());
        info.setBank_id(mSetNum.getText().toString());

        mInfoName.setText("开户名 :" + FormatUtils.hideText(mSetName.getText().toString(), 1, 0));
        mInfoBank.setText("开户银行 :" + mSetBank.getText().toString());
        mInfoNum.setText("银行卡号 :" + FormatUtils.hideText(mSetNum.getText().toString(), 4, 4));
        mSettingLayout.setVisibility(View.GONE);
        mInfoLayout.setVisibility(View.VISIBLE);
        isBind = true;
    }

    @Override
    public void onFail(String s) {
        ToastUtils.showNormolToast(this, s);
    }

    @Override
    public void getCode() {
        ToastUtils.showNormolToast(this, "发送成功");
    }

    @Override
    public void setPresenter(BankSettingContract.Present p) {
        mPresenter = p;
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            // Cancelled so no tick writes to mSend after the activity is gone. Setting it to null
            // also makes a repeat call skip this block.
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
