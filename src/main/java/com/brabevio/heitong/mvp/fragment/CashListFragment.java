/*
 * Shows one status of the withdrawal log as a paged list, with pull-to-refresh and load-on-scroll.
 * initData asks for page 1 when the view is built. Scrolling idle onto the last item asks for the
 * next page if hasMore is set, and pulling down asks for page 1 with isFresh set. onSuccess then
 * either replaces the list (refresh) or appends to it (paging), and sets hasMore from whether a
 * full page of 20 came back. mPage, hasMore and isFresh are the state these paths share.
 */
package com.brabevio.heitong.mvp.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brabevio.heitong.R;
import com.brabevio.heitong.adapter.CashAdapter;
import com.brabevio.heitong.base.BaseFragment;
import com.brabevio.heitong.entity.CashDetail;
import com.brabevio.heitong.entity.CashDetailList;
import com.brabevio.heitong.mvp.contract.CashDetailContract;
import com.brabevio.heitong.mvp.presenter.CashDetailPresenter;
import com.brabevio.heitong.utils.LogUtils;
import com.brabevio.heitong.utils.ToastUtils;

import java.util.ArrayList;

public class CashListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, CashDetailContract.View {
    private String TAG = CashListFragment.class.getSimpleName();
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Adapter position of the last visible row, updated on each scroll; compared with the item
     * count to detect reaching the end.
     */
    private int lastVisibleItem;
    private CashAdapter mAdapter;
    private ArrayList<CashDetail> mDataList = new ArrayList<>();
    /**
     * Status code sent to getCashLog, one of 1, 2 or 3, taken from the "type" argument in
     * initData.
     */
    private int mType = TYPE_GOING;
    /**
     * Page last asked for: raised before each next-page request and lowered again by onFail.
     */
    private int mPage = 1;
    private CashDetailContract.Present mPresenter;
    /**
     * Set when the last page came back with 20 or more items. It is cleared while a next-page
     * request is out.
     */
    private boolean hasMore = false;
    /**
     * Tells onSuccess and onFail whether the answer belongs to a pull-to-refresh (replace) or a
     * next page (append).
     */
    private boolean isFresh = false;

    /**
     * Status codes matching getCashLog's type values; CashFragment passes them in the "type"
     * argument.
     */
    public static int TYPE_GOING = 1;
    public static int TYPE_SUCCESS = 2;
    public static int TYPE_CANCEL = 3;

    public static CashListFragment newInstance(Bundle bundle) {
        CashListFragment listFragment = new CashListFragment();
        if (bundle != null) {
            listFragment.setArguments(bundle);
        }
        return listFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before onCreateView runs initData; setPresenter stores it in
        // mPresenter.
        if (mPresenter == null) {
            setPresenter(new CashDetailPresenter(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cash_list, container, false);
        initView(view);
        initData();
        initRecycler();
        return view;
    }

    private void initData() {
        mDataList.clear();
        mPage = 1;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when "type" is absent, which is none of the three codes.
            int type = bundle.getInt("type");
            LogUtils.d(TAG, hashCode() + "fragment,onCreateView : type =" + type);
            mType = type;
        } else {
            mType = TYPE_GOING;
        }
        // isFresh is still false here, so onSuccess appends this first page onto the just-cleared
        // list.
        mPresenter.getCashLog(mType, mPage,20);
    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPurple2);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    private void initRecycler() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new CashAdapter(getActivity(), mDataList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With 20 items, positions run 0 to 19, so lastVisibleItem 19 plus 1 equals the
                // count of 20 and the end is reached.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == mAdapter
                        .getItemCount()) {
                    LogUtils.d(hashCode() + TAG + "onScrollStateChanged hasMore -->" + hasMore);
                    if (hasMore) {
                        // No next page is asked for again until this one has come back.
                        hasMore = false;
                        mPage++;
                        isFresh =false;
                        mPresenter.getCashLog(mType, mPage,20);
                    } else {
                        ToastUtils.showNormolToast(getActivity(), "已经没有更多了");
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Taken on every scroll, so it is current when the scroll state turns idle.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    public void onRefresh() {

        LogUtils.d(hashCode() + TAG + "onRefresh == " + (mPresenter != null));
        if (mPresenter != null) {
            isFresh = true;
            // Refresh always asks for page 1, but mPage is reset only when that answer arrives in
            // onSuccess.
            mPresenter.getCashLog(mType,1,20);
        }
    }

    @Override
    public void onSuccess(CashDetailList list) {
        ArrayList<CashDetail> listInfos = list.getInfos();


        if (isFresh) {
            mSwipeRefreshLayout.setRefreshing(false);
            mPage = 1;
            mDataList.clear();
            // mDataList now refers to the response's own list. The clear above emptied only the
            // old list object the adapter was built with, so update below must pass the new one.
            mDataList = listInfos;
            // A full page means another may exist: 20 items sets hasMore, 7 clears it.
            if (listInfos.size() >= 20){
                hasMore = true;
            } else {
                hasMore = false;
            }
        } else {
            // Paging keeps the same list object and adds the new page after the rows already
            // shown.
            for (CashDetail cashDetail : listInfos) {
                mDataList.add(cashDetail);
            }
            if (listInfos.size() < 20) {
                hasMore = false;
            } else {
                hasMore = true;
            }
        }
        mAdapter.update(mDataList);
    }

    @Override
    public void onFail(String msg) {
        // Stops the refresh spinner for any failed request, refresh or paging.
        mSwipeRefreshLayout.setRefreshing(false);
        // A failed next page is asked for again on the next scroll to the end.
        if (!isFresh && mPage > 1) {
            // For example, a failed request for page 3 leaves mPage at 2. A failed refresh or
            // first load (page 1) leaves the paging state unchanged.
            mPage--;
            hasMore = true;
        }
        showShortToast(msg);
    }

    @Override
    public void setPresenter(CashDetailContract.Present mPresenter) {
        this.mPresenter = mPresenter;
    }
}
