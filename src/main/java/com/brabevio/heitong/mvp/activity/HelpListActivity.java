/*
 * Shows the help-center list and opens a help page for the tapped entry. onCreate binds the views,
 * installs a HelpPresenter, sets up the title bar and the list, and only then asks the presenter
 * for the list. The presenter answers through getList, which hands the entries to the adapter, or
 * through onFail, whose message is shown as a toast. Tapping a row starts HelpActivity with the
 * row's id and title as extras.
 */
package com.brabevio.heitong.mvp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brabevio.heitong.R;
import com.brabevio.heitong.adapter.HelpAdapter;
import com.brabevio.heitong.entity.HelpInfo;
import com.brabevio.heitong.entity.HelpItem;
import com.brabevio.heitong.entity.HelpListInfo;
import com.brabevio.heitong.mvp.contract.HelpContract;
import com.brabevio.heitong.mvp.presenter.HelpPresenter;
import com.brabevio.heitong.mvp.view.BaseTitleView;
import com.brabevio.heitong.utils.ToastUtils;

import java.util.ArrayList;

public class HelpListActivity extends Activity implements HelpContract.View {
	private BaseTitleView mTitleView;
	private RecyclerView mRecyclerView;
	private ArrayList<HelpItem> mItemList = new ArrayList<>();
	private HelpAdapter mAdapter;
	private HelpContract.Present mPresenter;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		initView();
		// mPresenter is assigned only through setPresenter, so this must run before getHelpList is
		// called below.
		setPresenter(new HelpPresenter(this));
		initTitle();
		initRecycler();
		// Requested last because getList calls mAdapter.update, and mAdapter exists only after
		// initRecycler.
		mPresenter.getHelpList();
	}

	private void initRecycler() {
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(manager);
		// The adapter starts with the empty mItemList; rows appear once getList supplies data.
		mAdapter = new HelpAdapter(this, mItemList);
		mAdapter.setListener(new HelpAdapter.OnClickListener() {
			@Override
			public void OnClick(int id, String title) {
				Intent intent = new Intent(HelpListActivity.this, HelpActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("title", title);
				startActivity(intent);
			}
		});
		mRecyclerView.setAdapter(mAdapter);
	}

	private void initView() {
		mTitleView = findViewById(R.id.title);
		mRecyclerView = findViewById(R.id.recyclerView);
	}

	private void initTitle() {
		String title = "帮助中心";
		mTitleView.setTitle(title);
		mTitleView.setLeftShow(true);
		mTitleView.setLeftButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void setPresenter(HelpContract.Present presenter) {
		mPresenter = presenter;
	}

	@Override
	public void getList(HelpListInfo data) {
		// The field now points at the response's list rather than filling the old one, and the
		// adapter is handed that same list through update.
		mItemList = data.getHelp();
		mAdapter.update(mItemList);
	}

	@Override
	public void getItem(HelpInfo data) {

	}

	@Override
	public void onFail(String msg) {
		ToastUtils.showNormolToast(this, msg);
	}
}
