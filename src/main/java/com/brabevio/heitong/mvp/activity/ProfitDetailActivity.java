/*
 * Lists the user's profit detail records in a paged RecyclerView backed by DetailPresenter, 20
 * items per page. The first page loads in onCreate, and pull-to-refresh reloads page 1. Scrolling
 * to the last row while idle requests the next page, but only if the previous response was a full
 * page. Every response lands in onSuccess, where isFresh decides whether the page replaces the
 * list or is appended to it before the adapter is updated.
 */
package com.brabevio.heitong.mvp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brabevio.heitong.R;
import com.brabevio.heitong.adapter.ProfitDetailAdapter;
import com.brabevio.heitong.entity.DetailInfo;
import com.brabevio.heitong.entity.DetailListInfo;
import com.brabevio.heitong.mvp.contract.DetailContract;
import com.brabevio.heitong.mvp.presenter.DetailPresenter;
import com.brabevio.heitong.mvp.view.BaseTitleView;
import com.brabevio.heitong.utils.LogUtils;
import com.brabevio.heitong.utils.ToastUtils;

import java.util.ArrayList;

public class ProfitDetailActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener,DetailContract.View{

    private BaseTitleView mTitleView;
    private String TAG = ProfitDetailActivity.class.getSimpleName();
    private RecyclerView mRecyclerView;
    /**
     * Handed to the adapter at construction and passed again through update after every load.
     */
    private ArrayList<DetailInfo> mDataList = new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ProfitDetailAdapter mAdapter;
    /**
     * True only when the latest response carried at least 20 items, a full page, which is what
     * allows a scroll to load more; false while the next page is on its way.
     */
    private boolean hasMore = false;
    private int mPage = 1;
    /**
     * Set true by onRefresh and false before each next-page request. The first load in onCreate
     * leaves it false, so that page is appended to the empty list.
     */
    private boolean isFresh = false;
    /**
     * Index of the last visible row, kept current by onScrolled and read when scrolling stops.
     */
    private int lastVisibleItem;

    private DetailContract.Present mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        setPresenter(new DetailPresenter(this));
        initView();
        initTitle();
        initRecycler();
        // Requests page 1 with a page size of 20. The 20 must match the size checks in onSuccess
        // that decide hasMore.
        mPresenter.getProfitDetail(1,20);
    }

    private void initTitle() {
        mTitleView.setTitle("收益明细");
        mTitleView.setLeftShow(true);
        mTitleView.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        mTitleView = findViewById(R.id.title);
        mRecyclerView = findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPurple2);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    private void initRecycler() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new ProfitDetailAdapter(this,mDataList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This triggers only when scrolling has stopped with the final row in view; with
                // 40 items loaded, that means lastVisibleItem is 39.
                if(newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == mAdapter.getItemCount()){
                    LogUtils.d(hashCode() + TAG + "onScrollStateChanged hasMore -->" + hasMore);
                    if(hasMore){
                        // The page number advances before the request, and setting isFresh to
                        // false makes onSuccess append the result. No next page is asked for
                        // again until this one has come back.
                        hasMore = false;
                        mPage ++;
                        isFresh = false;
                        mPresenter.getProfitDetail(mPage,20);
                    }else {
                        ToastUtils.showNormolToast(ProfitDetailActivity.this, "已经没有更多了");
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    public void onRefresh() {
        isFresh = true;
        mPresenter.getProfitDetail(1,20);
    }

    @Override
    public void onSuccess(DetailListInfo info) {
        ArrayList<DetailInfo> data = info.getInfos();
        if(isFresh){
            mSwipeRefreshLayout.setRefreshing(false);
            // A refresh restarts paging at page 1, so the next bottom scroll asks for page 2.
            mPage = 1;
            mDataList.clear();
            mDataList = data;
            // A full page suggests more may exist. A response of 20 rows sets hasMore true; 7 rows
            // sets it false, so the next bottom scroll only shows a toast.
            if(data.size() >= 20){
                hasMore = true;
            }else {
                hasMore = false;
            }
        }else {
            for(DetailInfo dataInfo : data){
                mDataList.add(dataInfo);
            }
            if(data.size() < 20){
                hasMore = false;
            }else {
                hasMore = true;
            }
        }
        mAdapter.update(mDataList);
    }

    @Override
    public void onFail(String msg) {
        mSwipeRefreshLayout.setRefreshing(false);
        // A failed next page is asked for again on the next scroll to the end.
        if (!isFresh && mPage > 1) {
            mPage--;
            hasMore = true;
        }
        ToastUtils.showNormolToast(this, msg);
    }

    @Override
    public void setPresenter(DetailContract.Present presenter) {
        mPresenter = presenter;
    }
}
