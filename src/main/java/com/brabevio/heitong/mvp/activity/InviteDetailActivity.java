/*
 * Lists the user's first-level invited friends in a RecyclerView inside a pull-to-refresh layout.
 * onCreate binds the views, creates the presenter, sets up the title and the list, and then asks
 * the presenter for the list. Each pull on the refresh layout repeats the same request through
 * onRefresh. Results come back through onSuccess, which hands the new list to the adapter, or
 * through onFail, which shows a toast; both stop the refresh spinner.
 */
package com.brabevio.heitong.mvp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brabevio.heitong.R;
import com.brabevio.heitong.adapter.InviteAdapter;
import com.brabevio.heitong.entity.FriendInfo;
import com.brabevio.heitong.entity.FriendListInfo;
import com.brabevio.heitong.mvp.contract.FriendContract;
import com.brabevio.heitong.mvp.presenter.FriendPresenter;
import com.brabevio.heitong.mvp.view.BaseTitleView;
import com.brabevio.heitong.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 好友明细
 */
public class InviteDetailActivity extends Activity implements
    SwipeRefreshLayout.OnRefreshListener,FriendContract.View {
    private String TAG = InviteDetailActivity.class.getSimpleName();
    private BaseTitleView mTitleView;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;

    private InviteAdapter mAdapter;
    /**
     * Starts empty so the adapter built in initRecycler has a list to show before the first
     * response arrives; onSuccess later replaces this reference.
     */
    private ArrayList<FriendInfo> mDataList = new ArrayList<FriendInfo>();
    private int lastVisibleItem;//最后Item显示索引

    private FriendContract.Present mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        initView();
        setPresenter(new FriendPresenter(this));
        // initRecycler must run before getInviteList, because onSuccess calls mAdapter.update and
        // needs the adapter to exist by then.
        initTitle();
        initRecycler();
        mPresenter.getInviteList();
    }

    private void initTitle(){
        mTitleView.setTitle("一级好友明细");
        mTitleView.setLeftShow(true);
        mTitleView.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void initView() {
        mTitleView=findViewById(R.id.title);
        mRecyclerView=findViewById(R.id.recyclerView);
        mSwipeRefreshLayout=findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPurple2);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }


    private void initRecycler() {
        // Declared final so the anonymous scroll listener below can read it.
        final LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new InviteAdapter(this,mDataList);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //当RecyclerView处于空闲非滑动状态且索引是最后一个
                if((newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount())){
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Runs on every scroll step to refresh lastVisibleItem;
                // findLastVisibleItemPosition gives -1 when no item is visible.
                super.onScrolled(recyclerView, dx, dy);
                //获取最后Item显示索引
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads the whole list through the same request as onCreate; it does
        // not append to the current list.
        mPresenter.getInviteList();
    }

    @Override
    public void onSuccess(FriendListInfo listInfo) {
        //刷新成功
        mSwipeRefreshLayout.setRefreshing(false);
        // The field now points at the list from the response, and update receives that same list,
        // so the old items are dropped rather than merged.
        mDataList=listInfo.getInvite_list();
        mAdapter.update(mDataList);
    }

    @Override
    public void onFail(String msg) {
        mSwipeRefreshLayout.setRefreshing(false);
        ToastUtils.showNormolToast(this, msg);
    }

    @Override
    public void setPresenter(FriendContract.Present presenter) {
        mPresenter = presenter;
    }

}
