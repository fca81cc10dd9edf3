/*
 * Shows the detail records 20 at a time. onCreate asks the presenter for page 1, pulling down
 * reloads page 1, and letting the list come to rest on its last row asks for the next page. Every
 * request ends in onSuccess, which uses isFresh to decide whether to replace the list or append to
 * it, and sets hasMore from the page size. onFail stops the refresh spinner, steps a failed next
 * page back and shows the error.
 * onScrolled keeps lastVisibleItem up to date so onScrollStateChanged can tell when the last row
 * is on screen.
 */
package com.brabevio.heitong.mvp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brabevio.heitong.R;
import com.brabevio.heitong.adapter.GoldDetailAdapter;
import com.brabevio.heitong.entity.DetailInfo;
import com.brabevio.heitong.entity.DetailListInfo;
import com.brabevio.heitong.mvp.contract.DetailContract;
import com.brabevio.heitong.mvp.presenter.DetailPresenter;
import com.brabevio.heitong.mvp.view.BaseTitleView;
import com.brabevio.heitong.utils.LogUtils;
import com.brabevio.heitong.utils.ToastUtils;

import java.util.ArrayList;

public class GoldDetailActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener, DetailContract.View {
    private BaseTitleView mTitleView;
    private String TAG = GoldDetailActivity.class.getSimpleName();
    private ArrayList<DetailInfo> mDataList = new ArrayList<>();
    private GoldDetailAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private DetailContract.Present mPresenter;
    /**
     * Position of the last row on screen, updated on every scroll.
     */
    private int lastVisibleItem;
    /**
     * hasMore is true when the latest page came back full, with 20 rows, and false while the next
     * page is on its way. isFresh marks the pending request as a pull-to-refresh, so onSuccess
     * replaces the list instead of appending to it.
     */
    private boolean hasMore = false, isFresh = false;
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // The presenter is set before any request. The first load runs with isFresh still false,
        // so its rows are appended to the empty list.
        setPresenter(new DetailPresenter(this));
        initView();
        initTitle();
        initRecycler();
        mPresenter.getGoldDetail(1, 20);


    }

    private void initTitle() {
        mTitleView.setTitle("黑钻明细");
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
        mRecyclerView = findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPurple2);
        mSwipeRefreshLayout.setOnRefreshListener(this);


    }

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(GoldDetailActivity.this);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new GoldDetailAdapter(this, mDataList);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 20 rows loaded, lastVisibleItem 19 plus 1 equals the item count of
                // 20, so stopping there asks for page 2 when hasMore is true.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount()) {
                    LogUtils.d(hashCode() + TAG + "onScrollStateChanged hasMore -->" + hasMore);
                    if (hasMore) {
                        // mPage moves forward before the request, and isFresh is cleared so the
                        // response is appended. No next page is asked for again until this one has
                        // come back.
                        hasMore = false;
                        mPage++;
                        isFresh = false;
                        mPresenter.getGoldDetail(mPage, 20);
                    } else {
                        ToastUtils.showNormolToast(GoldDetailActivity.this, "已经没有更多了");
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
        mPresenter.getGoldDetail(1, 20);
    }

    @Override
    public void onSuccess(DetailListInfo detailListInfo) {
        ArrayList<DetailInfo> infoArrayList = detailListInfo.getInfos();
        if (isFresh) {
            mSwipeRefreshLayout.setRefreshing(false);
            // A refresh always reloads page 1, so paging starts over from there.
            mPage = 1;
            mDataList.clear();
            // After clearing, the field is pointed at the response list itself, and later pages
            // are appended to that list.
            mDataList = infoArrayList;
            // A full page of 20 means more may follow; 19 or fewer means the end has been reached.
            if (infoArrayList.size() >= 20) {
                hasMore = true;
            } else {
                hasMore = false;
            }
        } else {
            for (DetailInfo detailInfo : infoArrayList) {
                mDataList.add(detailInfo);
            }
            if (infoArrayList.size() < 20) {
                hasMore = false;
            } else {
                hasMore = true;
            }
        }
        mAdapter.update(mDataList);

    }

    @Override
    public void onFail(String error) {
        mSwipeRefreshLayout.setRefreshing(false);
        // A failed next page is asked for again on the next scroll to the end.
        if (!isFresh && mPage > 1) {
            mPage--;
            hasMore = true;
        }
        ToastUtils.showNormolToast(this,error);
    }

    @Override
    public void setPresenter(DetailContract.Present present) {
        mPresenter = present;
    }
}
