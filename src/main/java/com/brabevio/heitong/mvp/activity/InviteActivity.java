/*
 * Shows the user's invite code and first- and second-level invite statistics, loading them once
 * through the presenter when the page opens. onCreate binds the views, creates the presenter, sets
 * up the title bar and then requests the data. The presenter reports back through onSuccess, which
 * fills the text views, or through onFail, which shows its message as a toast. onClick either
 * copies the displayed code to the clipboard or opens the friend detail list.
 */
package com.brabevio.heitong.mvp.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevio.heitong.R;
import com.brabevio.heitong.entity.InviteInfo;
import com.brabevio.heitong.mvp.contract.InviteContract;
import com.brabevio.heitong.mvp.presenter.InvitePresenter;
import com.brabevio.heitong.mvp.view.BaseTitleView;
import com.brabevio.heitong.utils.ToastUtils;

/**
 * 邀请页面
 */
public class InviteActivity extends Activity implements
        InviteContract.View, View.OnClickListener{

    private BaseTitleView mTitleView;
    private TextView mCode;         //邀请码
    private TextView mCopy;         //复制
    private ImageView mDetail;      //查看明细
    private Button mLink;           //邀请链接
    private Button mPaper;          //实体纸条
    private TextView mToday1;       //一级今日好友
    private TextView mToday2;       //二级
    private TextView mMonth1;
    private TextView mMonth2;
    private TextView mTotal1;       //累计贡献黑卡
    private TextView mTotal2;

    private InviteContract.Present mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: initView must run before initTitle, which uses mTitleView, and
        // setPresenter must run before getInviteInfo, or mPresenter would still be null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invit);
        initView();
        setPresenter(new InvitePresenter(this));
        initTitle();
        mPresenter.getInviteInfo();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == mDetail.getId()){
            startActivity(new Intent(this, InviteDetailActivity.class));
        }else if (view.getId() == mCopy.getId()){
            // Copies whatever the code view shows at click time, so before onSuccess has run this
            // is the layout's initial text rather than a fetched code.
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            String code = mCode.getText().toString();
            ClipData clip = ClipData.newPlainText("code",code);
            clipboard.setPrimaryClip(clip);
            ToastUtils.showNormolToast(this, "复制成功");
        }
    }

    /**
     * Every field is bound by layout id. The month and total views use ids that don't match their
     * field names (two_total, two_contribute).
     */
    private void initView() {
        mTitleView = findViewById(R.id.title);
        mCode = findViewById(R.id.invite_code);
        mCopy = findViewById(R.id.invite_copy);
        mDetail = findViewById(R.id.detail);
        mLink = findViewById(R.id.invite_link);
        mPaper = findViewById(R.id.invite_paper);
        mToday1 = findViewById(R.id.diamond_today);
        mToday2 = findViewById(R.id.two_today);
        mMonth1 = findViewById(R.id.diamond_month);
        mMonth2 = findViewById(R.id.two_total);
        mTotal1 = findViewById(R.id.diamond_month_total);
        mTotal2 = findViewById(R.id.two_contribute);

        mCopy.setOnClickListener(this);
        mDetail.setOnClickListener(this);
        mLink.setOnClickListener(this);
        mPaper.setOnClickListener(this);
    }

    /**
     * The left button of the title bar only finishes this activity, which returns to whichever
     * page started it.
     */
    private void initTitle(){
        mTitleView.setTitle("邀请好友");
        mTitleView.setLeftShow(true);
        mTitleView.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void onSuccess(InviteInfo data) {
        // The views ending in 1 get the first-level counts and the views ending in 2 get the
        // *_next_* counts. Head counts get the 人 suffix and gold totals are shown as bare numbers;
        // the +"" concatenation turns each value into a String before setText.
        mCode.setText(data.getInvite_code());
        mToday1.setText(data.getDay_invite_num()+"人");
        mMonth1.setText(data.getInvite_num()+"人");
        mTotal1.setText(data.getInvite_get_gold()+"");
        mToday2.setText(data.getDay_invite_next_num()+"人");
        mMonth2.setText(data.getInvite_next_num()+"人");
        mTotal2.setText(data.getInvite_next_get_gold()+"");
    }

    @Override
    public void onFail(String msg) {
        // Only shows the message, so the views keep whatever they held before.
        ToastUtils.showNormolToast(this, msg);
    }

    @Override
    public void setPresenter(InviteContract.Present presenter) {
        mPresenter = presenter;
    }
}
