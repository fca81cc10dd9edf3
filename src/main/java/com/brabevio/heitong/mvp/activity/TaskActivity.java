/*
 * Task-center screen that shows the user's daily and one-time task progress and routes taps to the
 * screens where each task is done. onCreate binds the views, sets the presenter and asks it for
 * task info while a progress bar spins. The presenter answers through onSuccess or onFail, which
 * hide the bar. onSuccess fills capped counters and done/not-done labels. onClick sends bottom-tab
 * taps to other top-level screens and closes this one, while most task rows open their screen on
 * top of this one.
 */
package com.brabevio.heitong.mvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brabevio.heitong.R;
import com.brabevio.heitong.base.BaseActivity;
import com.brabevio.heitong.entity.UserTaskInfo;
import com.brabevio.heitong.mvp.contract.TaskContract;
import com.brabevio.heitong.mvp.presenter.TaskPresenter;
import com.brabevio.heitong.mvp.view.BaseTitleView;
import com.brabevio.heitong.utils.ToastUtils;

/**
 * 任务中心页面
 */

public class TaskActivity extends BaseActivity implements TaskContract.View {

    private BaseTitleView mTitleView;

    /**
     * Bottom navigation tabs; every tab except the task tab leaves this screen and finishes it.
     */
    private LinearLayout mHomeLayout, mGameLayout, mTaskLayout, mProfitLayout, mMineLayout;
    /**
     * Clickable task rows; each row's counter or status view below is filled in onSuccess.
     */
    private LinearLayout mSignLayout, mVideoLayout, mInviteOneLayout, mInviteTwoLayout;
    private LinearLayout mAuthLayout, mWechatLayout, mQQLayout, mInvite100Layout;
    private TextView mSignNum, mVideoNum, mInviteOneNum, mInviteTwoNum;
    private TextView mAuthState, mWechatState, mQQState, mInvite100Num;
    private ProgressBar mProgress;

    /**
     * Set only through setPresenter; it must be assigned before initData runs, or getUserTaskInfo
     * is called on null.
     */
    private TaskContract.Present mPresenter;

    /**
     * Order matters: initView must run before initData because initData uses mProgress, and
     * setPresenter must run before initData so the request has a presenter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        initView();
        setPresenter(new TaskPresenter(this));
        initTitle();
        initData();
    }

    /**
     * Shows the progress bar before the request; both onSuccess and onFail hide it again.
     */
    private void initData(){
        mProgress.setVisibility(View.VISIBLE);
        mPresenter.getUserTaskInfo();
    }

    private void initTitle() {
        mTitleView.setLeftShow(false);
        mTitleView.setRightImageShow(false);
        mTitleView.setTitle("任务");
    }

    /**
     * Looks up every view and registers this activity as the click listener for every tab and task
     * row; onClick then tells them apart by view id.
     */
    private void initView() {
        mTitleView = findViewById(R.id.title);
        mHomeLayout = findViewById(R.id.home_layout);
        mGameLayout = findViewById(R.id.game_layout);
        mTaskLayout = findViewById(R.id.task_layout);
        mProfitLayout = findViewById(R.id.profit_layout);
        mMineLayout = findViewById(R.id.mine_layout);

        mProgress = findViewById(R.id.progress);

        mSignLayout = findViewById(R.id.item_sign);
        mSignNum = findViewById(R.id.sign_num);
        mVideoLayout = findViewById(R.id.item_video);
        mVideoNum = findViewById(R.id.video_num);
        mInviteOneLayout = findViewById(R.id.item_level_one);
        mInviteOneNum = findViewById(R.id.level_one_num);
        mInviteTwoLayout = findViewById(R.id.item_level_two);
        mInviteTwoNum = findViewById(R.id.level_two_num);

        mAuthLayout = findViewById(R.id.item_auth);
        mAuthState = findViewById(R.id.auth_state);
        mWechatLayout = findViewById(R.id.item_wechat);
        mWechatState = findViewById(R.id.wechat_state);
        mQQLayout = findViewById(R.id.item_qq);
        mQQState = findViewById(R.id.qq_state);
        mInvite100Layout = findViewById(R.id.item_level_100);
        mInvite100Num = findViewById(R.id.invite_num);

        mHomeLayout.setOnClickListener(this);
        mGameLayout.setOnClickListener(this);
        mTaskLayout.setOnClickListener(this);
        mProfitLayout.setOnClickListener(this);
        mMineLayout.setOnClickListener(this);

        mSignLayout.setOnClickListener(this);
        mVideoLayout.setOnClickListener(this);
        mInviteOneLayout.setOnClickListener(this);
        mInviteTwoLayout.setOnClickListener(this);
        mAuthLayout.setOnClickListener(this);
        mWechatLayout.setOnClickListener(this);
        mQQLayout.setOnClickListener(this);
        mInvite100Layout.setOnClickListener(this);
    }

    /**
     * Bottom tabs and the sign and video rows start the target screen and finish this one, so back
     * does not return here. The invite, auth, WeChat and QQ rows keep this activity in the stack.
     */
    @Override
    public void onClick(View view) {
        if (mHomeLayout.getId() == view.getId()) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        } else if (mGameLayout.getId() == view.getId()) {
            startActivity(new Intent(this, GameActivity.class));
            finish();
        } else if (mTaskLayout.getId() == view.getId()) {
            // already on the task page
        } else if (mProfitLayout.getId() == view.getId()) {
            startActivity(new Intent(this, ProfitActivity.class));
            finish();
        } else if (mMineLayout.getId() == view.getId()) {
            startActivity(new Intent(this, MineActivity.class));
            finish();
        } else if (mSignLayout.getId() == view.getId()) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        } else if (mVideoLayout.getId() == view.getId()) {
            startActivity(new Intent(this, GameActivity.class));
            finish();
        } else if (mInviteOneLayout.getId() == view.getId()) {
            startActivity(new Intent(this, InviteActivity.class));
        } else if (mInviteTwoLayout.getId() == view.getId()) {
            startActivity(new Intent(this, InviteActivity.class));
        } else if (mAuthLayout.getId() == view.getId()) {
            startActivity(new Intent(this, AuthActivity.class));
        } else if (mWechatLayout.getId() == view.getId()) {
            startActivity(new Intent(this, BindWechatActivity.class));
        } else if (mQQLayout.getId() == view.getId()) {
            startActivity(new Intent(this, BindQQActivity.class));
        } else if (mInvite100Layout.getId() == view.getId()) {
            startActivity(new Intent(this, InviteActivity.class));
        }
    }

    /**
     * Each counter is drawn as "done/target" with the done part in green and the target in gray.
     */
    @Override
    public void onSuccess(UserTaskInfo userTaskInfo) {
        mProgress.setVisibility(View.GONE);

        // Only the value 1 counts as signed; any other value shows 0/1.
        if (userTaskInfo.getIs_sign() == 1){
            mSignNum.setText(Html.fromHtml("<font color='#08c152'>1</font>/<font color='#999999'>1</font>"));
        }else {
            mSignNum.setText(Html.fromHtml("<font color='#08c152'>0</font>/<font color='#999999'>1</font>"));
        }

        // Counts above the target are clamped so the done part never exceeds it. For example,
        // play_ad 13 shows 10/10, and play_ad 7 shows 7/10. A value of exactly 10 goes through the
        // else branch and shows 10/10 as well.
        if (userTaskInfo.getPlay_ad() > 10){
            mVideoNum.setText(Html.fromHtml("<font color='#08c152'>10</font>/<font color='#999999'>10</font>"));
        }else {
            mVideoNum.setText(Html.fromHtml("<font color='#08c152'>"+userTaskInfo.getPlay_ad()+"</font>/<font color='#999999'>10</font>"));
        }

        if (userTaskInfo.getDay_invite_num() > 10){
            mInviteOneNum.setText(Html.fromHtml("<font color='#08c152'>10</font>/<font color='#999999'>10</font>"));
        }else {
            mInviteOneNum.setText(Html.fromHtml("<font color='#08c152'>"+userTaskInfo.getDay_invite_num()+"</font>/<font color='#999999'>10</font>"));
        }

        // The second-level invite target is 20, not 10. A count of 25 shows 20/20.
        if (userTaskInfo.getDay_invite_next_num() > 20){
            mInviteTwoNum.setText(Html.fromHtml("<font color='#08c152'>20</font>/<font color='#999999'>20</font>"));
        }else {
            mInviteTwoNum.setText(Html.fromHtml("<font color='#08c152'>"+userTaskInfo.getDay_invite_next_num()+"</font>/<font color='#999999'>20</font>"));
        }

        // The invite-100 counter has a target of 100, so 120 is shown as 100/100.
        if (userTaskInfo.getInvite_100() > 100){
            mInvite100Num.setText(Html.fromHtml("<font color='#08c152'>100</font>/<font color='#999999'>100</font>"));
        }else {
            mInvite100Num.setText(Html.fromHtml("<font color='#08c152'>"+userTaskInfo.getInvite_100()+"</font>/<font color='#999999'>100</font>"));
        }

        // The one-time tasks use a text label instead of a counter: 1 means done, in green, and
        // any other value means not done, in gray.
        if (userTaskInfo.getIs_check() == 1){
            mAuthState.setText("已完成");
            mAuthState.setTextColor(getResources().getColor(R.color.colorGreen));
        }else {
            mAuthState.setText("未完成");
            mAuthState.setTextColor(getResources().getColor(R.color.colorGray));
        }

        if (userTaskInfo.getBind_wechat() == 1){
            mWechatState.setText("已完成");
            mWechatState.setTextColor(getResources().getColor(R.color.colorGreen));
        }else {
            mWechatState.setText("未完成");
            mWechatState.setTextColor(getResources().getColor(R.color.colorGray));
        }

        if (userTaskInfo.getBind_qq() == 1){
            mQQState.setText("已完成");
            mQQState.setTextColor(getResources().getColor(R.color.colorGreen));
        }else {
            mQQState.setText("未完成");
            mQQState.setTextColor(getResources().getColor(R.color.colorGray));
        }
    }

    /**
     * Only the progress bar and a toast with the message change, so the rows keep whatever text
     * the layout gave them.
     */
    @Override
    public void onFail(String error) {
        mProgress.setVisibility(View.GONE);
        ToastUtils.showNormolToast(this, error);
    }

    /**
     * Called from onCreate with a new TaskPresenter built around this view.
     */
    @Override
    public void setPresenter(TaskContract.Present present) {
        mPresenter = present;
    }
}
