/*
 * Hosts three tabs of withdrawal records, one CashListFragment per status. onCreateView finds the
 * tab bar and pager, adds the titles, builds the three list fragments in the same order as the
 * titles, then hands both lists to a PagerAdapter on the child fragment manager. initView must run
 * first, because the other steps use the views it finds. initFragment must fill mFragmentList
 * before initViewPager builds the adapter.
 */
package com.brabevio.heitong.mvp.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brabevio.heitong.R;
import com.brabevio.heitong.adapter.PagerAdapter;
import com.brabevio.heitong.base.BaseFragment;
import com.brabevio.heitong.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CashFragment extends BaseFragment {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private PagerAdapter mAdapter;
    /**
     * Titles in status order 1, 2, 3; index i here must match the fragment at index i in
     * mFragmentList.
     */
    private String[] titles = {"等待审核","提现成功","提现失败"};
    /**
     * Filled from titles by initTab and passed, with mFragmentList, to the PagerAdapter.
     */
    private ArrayList<String> mTitle = new ArrayList<>();
    private List<CashListFragment> mFragmentList = new ArrayList<>();

    /**
     * Arguments are attached only when bundle is non-null; a null bundle leaves the fragment
     * without arguments.
     */
    public static CashFragment newInstance(Bundle bundle){
        CashFragment cashFragment = new CashFragment();
        if (bundle != null){
            cashFragment.setArguments(bundle);
        }
        return cashFragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cash_detail, container, false);
        initView(view);
        initTab();
        initFragment();
        initViewPager();

        return view;
    }

    /**
     * Each list fragment gets its status through the "type" argument, which CashListFragment reads
     * in initData. Clearing first keeps the list at three if the view is built again.
     */
    private void initFragment() {
        mFragmentList.clear();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type",CashListFragment.TYPE_GOING);
        CashListFragment cashListFragment = CashListFragment.newInstance(bundle1);
        mFragmentList.add(cashListFragment);

        Bundle bundle2 = new Bundle();
        bundle2.putInt("type",CashListFragment.TYPE_SUCCESS);
        CashListFragment cashListFragment2 = CashListFragment.newInstance(bundle2);
        mFragmentList.add(cashListFragment2);

        Bundle bundle3 = new Bundle();
        bundle3.putInt("type",CashListFragment.TYPE_CANCEL);
        CashListFragment cashListFragment3 = CashListFragment.newInstance(bundle3);
        mFragmentList.add(cashListFragment3);

        LogUtils.d(",mFragmentList -->" + mFragmentList.size());
    }

    private void initTab() {
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < titles.length; i++) {
            mTitle.add(titles[i]);
            mTabLayout.addTab(mTabLayout.newTab().setText(titles[i]));
        }
        mTabLayout.setupWithViewPager(mViewPager);
    }


    private void initViewPager() {
        mAdapter = new PagerAdapter(getChildFragmentManager(),mFragmentList,mTitle);
        mViewPager.setAdapter(mAdapter);
        // A limit of 3 keeps the other pages alive while one shows, so switching tabs doesn't
        // rebuild a list, whose onCreateView would fetch page 1 again.
        mViewPager.setOffscreenPageLimit(3);
        // Keeps the selected tab in step with swipes between pages.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
    }

    private void initView(View view) {
        setTitle("提现明细");
        showBackBtn(true);
        mTabLayout = view.findViewById(R.id.tab_layout);
        mViewPager = view.findViewById(R.id.detail_vp);
    }
}
