/*
 * Home screen that shows account figures, a banner carousel, a list of games and a rotating line
 * of notices, with bottom tabs and shortcut icons to other screens. onCreate wires the views and
 * click handlers, installs a HomePresenter, shows the progress bar and requests the home info.
 * getSuccess stores the banners and games, fills the figures, then builds the carousel, the game
 * rows and the notices; getFail swaps in the error layout. Two background threads loop every 3
 * seconds, one advancing the carousel and one cycling the notice text and asking the presenter for
 * new tips once the last one has been shown; new tips arrive in getNewSuccess. onDestroy clears
 * both loop flags.
 */
package com.brabevio.heitong.mvp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brabevio.heitong.R;
import com.brabevio.heitong.adapter.HomeAdapter;
import com.brabevio.heitong.adapter.ViewPageAdapter;
import com.brabevio.heitong.base.BaseActivity;
import com.brabevio.heitong.common.StateContants;
import com.brabevio.heitong.entity.BannerInfo;
import com.brabevio.heitong.entity.GameData;
import com.brabevio.heitong.entity.GameInfo;
import com.brabevio.heitong.entity.HomeInfo;
import com.brabevio.heitong.entity.NoticeData;
import com.brabevio.heitong.http.ApiUrl;
import com.brabevio.heitong.mvp.contract.HomeContract;
import com.brabevio.heitong.mvp.presenter.HomePresenter;
import com.brabevio.heitong.mvp.view.BaseTitleView;
import com.brabevio.heitong.mvp.view.CustomRecyclerView;
import com.brabevio.heitong.utils.FormatUtils;
import com.brabevio.heitong.utils.LogUtils;
import com.brabevio.heitong.utils.ToastUtils;

import java.util.ArrayList;

public class HomeActivity extends BaseActivity implements HomeContract.View {
	private BaseTitleView mTitleView;
	private LinearLayout mHomeLayout, mGameLayout, mTaskLayout, mProfitLayout, mMineLayout, mSingleAd;
	private ProgressBar mProgress;
	private CustomRecyclerView mRecyclerView;
	private ArrayList<GameData> mGameDataList = new ArrayList<>();
	private HomeAdapter mRecyclerAdapter;
	private ViewPager mViewPager;//顶部广告
	private LinearLayout mContent;//广告指示点
	private TextView mNotice;//滚动消息
	/**
	 * Index of the indicator dot currently at full alpha; onPageSelected dims it before lighting
	 * the new one.
	 */
	private int previousSelectedPosition = 0;
	private Intent intent = null;
	/**
	 * Ids given to the carousel's ImageViews by position, which pagerOnClickListener maps back to
	 * banner indices 0 to 4.
	 */
	private int[] mImg_id = {R.id.pager_img1, R.id.pager_img2, R.id.pager_img3, R.id.pager_img4, R.id.pager_img5};
	/**
	 * Link for each banner index, read by jumpActivity when a banner has a non-empty URL.
	 */
	private String[] mBannerUrl = {};//对应的banner
	private RelativeLayout mErrorLayout, mContentLayout;
	private ArrayList<NoticeData> mNoticeList = new ArrayList<>();
	boolean isRunning_AD = false;//广告循环滚动线程播放标记
	boolean isRunning = false;//消息循环滚动线程播放标记
	/**
	 * Index of the next notice to show; it equals mNoticeList.size() right after the last one is
	 * shown, which triggers a tip refresh and a wrap back to 0.
	 */
	private int mCurrent = 0;//滚动的位置
	private ImageView mInvite, mGame, mTask, mProfit, mProblem;
	private TextView mTime, mGold, mMoney;
	private ArrayList<BannerInfo> mBannerList = new ArrayList<>();
	private ArrayList<GameInfo> mGameList = new ArrayList<>();
	/**
	 * Number of notices already cycled through when new tips were requested; addTip compares
	 * incoming tips only against these first entries.
	 */
	private int count = 0;
	private HomeContract.Present mPresent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		initView();
		setPresenter(new HomePresenter(this));
		initTitle();
		initData();
		initRecycler();
	}

	/**
	 * Only while StateContants.IS_FIRST is true, this clears Glide's memory cache on the calling
	 * thread and its disk cache on a new thread, because Glide's disk-cache clear must run off the
	 * main thread. Resetting the flag makes every later call do nothing.
	 */
	private void clearGlide() {
		LogUtils.d("is_first :" + StateContants.IS_FIRST);
		if (StateContants.IS_FIRST) {
			Glide.get(this).clearMemory();
			new Thread(new Runnable() {
				@Override
				public void run() {
					Glide.get(HomeActivity.this).clearDiskCache();
				}
			}).start();
			StateContants.IS_FIRST = false;
		}
	}

	private void initRecycler() {
		// Vertical scrolling is turned off in the layout manager, so the game list does not scroll
		// on its own.
		LinearLayoutManager manager = new LinearLayoutManager(this) {
			@Override
			public boolean canScrollVertically() { //可滚动性
				return false;
			}
		};
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(manager);
		mRecyclerAdapter = new HomeAdapter(this, mGameDataList);
		mRecyclerAdapter.setItemClickListener(new HomeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(ArrayList<GameData> gameDataList, int position) {
				Intent intent = new Intent(HomeActivity.this, WebActivity.class);
				intent.putExtra("id", gameDataList.get(position).getId());
				intent.putExtra("url", gameDataList.get(position).getUrl());
				startActivity(intent);
				// Opening a game also finishes the home screen, as the bottom tabs do.
				finish();
			}
		});
		mRecyclerView.setAdapter(mRecyclerAdapter);
	}

	private void initData() {
		// The bar stays visible until getSuccess or getFail hides it.
		mProgress.setVisibility(View.VISIBLE);
		mPresent.getInfo();
	}

	/**
	 * One banner is shown as a static background on mSingleAd. Any other number fills the ViewPager
	 * with indicator dots, an empty list leaving it empty. The pager branch takes its view ids from
	 * mImg_id, so it expects at most five banners.
	 */
	private void updateViewPager() {
		LogUtils.d("mBannerList.size() -->" + mBannerList.size());
		if (mBannerList.size() == 1) {
			//单个广告
			mSingleAd.setVisibility(View.VISIBLE);
			mViewPager.setVisibility(View.GONE);
			// A one-entry array, so jumpActivity's index 0 resolves the link for the single
			// banner.
			mBannerUrl = new String[]{mBannerList.get(0).getUrl()};
			String url = ApiUrl.API_BASE_URL + "/upload/banner/" + mBannerList.get(0).getPic() + ".jpg";
			Glide.with(this)
					.load(url).into(new SimpleTarget<Drawable>() {
				@Override
				public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
					mSingleAd.setBackgroundDrawable(resource);
				}
			});
			mSingleAd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					jumpActivity(mSingleAd, HomeActivity.this, 0);
				}
			});
		} else {
			mSingleAd.setVisibility(View.GONE);
			mViewPager.setVisibility(View.VISIBLE);
			ArrayList<ImageView> mImageViewList = new ArrayList<>();
			mBannerUrl = new String[mBannerList.size()];
			for (int i = 0; i < mBannerList.size(); i++) {
				final ImageView imageView = new ImageView(this);
				imageView.setId(mImg_id[i]);
				mBannerUrl[i] = mBannerList.get(i).getUrl();
				// The listener works out the banner index from the id set just above, not from the
				// loop variable.
				imageView.setOnClickListener(new pagerOnClickListener(HomeActivity.this));
				String url = ApiUrl.API_BASE_URL + "/upload/banner/" + mBannerList.get(i).getPic() + ".jpg";
				Glide.with(this)
						.load(url).into(new SimpleTarget<Drawable>() {
					@Override
					public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
						imageView.setBackgroundDrawable(resource);
					}
				});
				mImageViewList.add(imageView);
				//添加广告指示点
				ImageView content = new ImageView(this);
				content.setImageResource(R.mipmap.icon_page);
				content.setAlpha(0.2f);
				// Each dot is 20x20 pixels, with a 10-pixel gap to its left except for the first;
				// all start dimmed at 0.2 alpha.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
				if (i != 0) {
					params.leftMargin = 10;
				}
				mContent.addView(content, params);
			}
			//默认初始页面
			if (mContent.getChildCount() > 0) {
				mContent.getChildAt(0).setAlpha(1.0f);
			}
			previousSelectedPosition = 0;
			ViewPageAdapter adapter = new ViewPageAdapter(mImageViewList);
			mViewPager.setAdapter(adapter);
			mViewPager.setCurrentItem(0);
			//页面变化时监听
			mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				@Override
				public void onPageSelected(int position) {
					if (mImageViewList.size() > 0) {
						// The page position is wrapped by the image count before indexing the
						// dots; with 3 images, position 4 gives dot 1.
						int newPosition = position % mImageViewList.size();
						if (mContent.getChildCount() > 0) {
							mContent.getChildAt(previousSelectedPosition).setAlpha(0.2f);
							mContent.getChildAt(newPosition).setAlpha(1.0f);
						}
						previousSelectedPosition = newPosition;
					}
				}

				@Override
				public void onPageScrollStateChanged(int state) {

				}
			});
			//启动广告滚动线程
			new Thread() {
				@Override
				public void run() {
					isRunning_AD = true;
					while (isRunning_AD) {
						try {
							Thread.sleep(3000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (mBannerList.size() > 1) {
									mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
								} else {
									mViewPager.setCurrentItem(mViewPager.getCurrentItem());
								}
							}
						});
					}
				}
			}.start();
		}
	}

	private void updateRecycler() {
		mGameDataList.clear();
		for (int i = 0; i < mGameList.size(); i++) {
			GameData data = new GameData();
			data.setId(mGameList.get(i).getId());
			data.setUrl(mGameList.get(i).getUrl());
			data.setName(mGameList.get(i).getName());
			data.setDescription(mGameList.get(i).getDesc());
			// A have_icon of "0" means no icon; any other value names the file, so "12" gives
			// API_BASE_URL + "/upload/game/icon/12.jpg".
			if (!mGameList.get(i).getHave_icon().equals("0")) {
				data.setIcon(ApiUrl.API_BASE_URL + "/upload/game/icon/" + mGameList.get(i).getHave_icon() + ".jpg");
				data.setHave_icon(true);
			} else {
				data.setHave_icon(false);
			}
			// The advert field follows the same rule as the icon: "0" selects a fixed fallback
			// picture, and any other value becomes a file under /upload/game/ad/.
			if (!mGameList.get(i).getAdvert().equals("0")) {
				data.setPicture(ApiUrl.API_BASE_URL + "/upload/game/ad/" + mGameList.get(i).getAdvert() + ".jpg");
			} else {
				data.setPicture("http://img0.imgtn.bdimg.com/it/u=417476109,1513624839&fm=11&gp=0.jpg");
			}
			mGameDataList.add(data);
		}
		mRecyclerAdapter.updateGameList(mGameDataList);
	}

	private void initTitle() {
		String title = "首页";
		mTitleView.setTitle(title);
		mTitleView.setLeftShow(false);
		// The sign-in request goes to the presenter, whose answer comes back through signState.
		mTitleView.setRightImageListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//签到后弹窗提示
				mPresent.sign();
			}
		});
	}

	private void initView() {
		mTitleView = findViewById(R.id.title);
		mHomeLayout = findViewById(R.id.home_layout);
		mGameLayout = findViewById(R.id.game_layout);
		mTaskLayout = findViewById(R.id.task_layout);
		mProfitLayout = findViewById(R.id.profit_layout);
		mMineLayout = findViewById(R.id.mine_layout);

		mProgress = findViewById(R.id.progress);
		mRecyclerView = findViewById(R.id.recyclerView);
		mViewPager = findViewById(R.id.home_viewpager);
		mContent = findViewById(R.id.home_content);
		mNotice = findViewById(R.id.home_notice);
		mErrorLayout = findViewById(R.id.error_layout);
		mContentLayout = findViewById(R.id.content_layout);
		mSingleAd = findViewById(R.id.single_ad);
		mInvite = findViewById(R.id.img_invite);
		mGame = findViewById(R.id.img_game);
		mTask = findViewById(R.id.img_task);
		mProfit = findViewById(R.id.img_profit);
		mProblem = findViewById(R.id.img_problem);
		mTime = findViewById(R.id.over_time);
		mGold = findViewById(R.id.month_gold);
		mMoney = findViewById(R.id.send_money);

		mHomeLayout.setOnClickListener(this);
		mGameLayout.setOnClickListener(this);
		mTaskLayout.setOnClickListener(this);
		mProfitLayout.setOnClickListener(this);
		mMineLayout.setOnClickListener(this);
		mInvite.setOnClickListener(this);
		mGame.setOnClickListener(this);
		mTask.setOnClickListener(this);
		mProfit.setOnClickListener(this);
		mProblem.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Bottom tabs finish the home screen after starting their target, while the shortcut icons
		// leave it on the back stack; the home tab does nothing because this screen is already
		// shown.
		switch (v.getId()) {
			case R.id.home_layout:
				break;
			case R.id.game_layout:
				startActivity(new Intent(HomeActivity.this, GameActivity.class));
				finish();
				break;
			case R.id.task_layout:
				startActivity(new Intent(HomeActivity.this, TaskActivity.class));
				finish();
				break;
			case R.id.profit_layout:
				startActivity(new Intent(HomeActivity.this, ProfitActivity.class));
				finish();
				break;
			case R.id.mine_layout:
				startActivity(new Intent(HomeActivity.this, MineActivity.class));
				finish();
				break;
			case R.id.img_game:
				startActivity(new Intent(HomeActivity.this, GameActivity.class));
				break;
			case R.id.img_task:
				startActivity(new Intent(HomeActivity.this, TaskActivity.class));
				break;
			case R.id.img_invite:
				startActivity(new Intent(HomeActivity.this, InviteActivity.class));
				break;
			case R.id.img_problem:
				startActivity(new Intent(HomeActivity.this, HelpListActivity.class));
				break;
			case R.id.img_profit:
				startActivity(new Intent(HomeActivity.this, CashActivity.class));
				break;
		}
	}

	@Override
	protected void setTitle(String title) {
		mTitleView.setTitle(title);
	}

	@Override
	protected void showBackBtn(boolean isShoBtn) {
		mTitleView.setLeftShow(isShoBtn);
	}

	@Override
	protected void showProgressBar(boolean show) {
		if (show) {
			mProgress.setVisibility(View.VISIBLE);
		} else {
			mProgress.setVisibility(View.GONE);
		}
	}

	@Override
	public void signState(boolean state) {
		// On success the sign-in icon is hidden so it cannot be tapped again; on failure it is
		// shown again for a retry.
		if (state) {
			ToastUtils.showNormolToast(HomeActivity.this, "签到成功，+5黑钻");
			mTitleView.setRightImageShow(false);
		} else {
			ToastUtils.showNormolToast(HomeActivity.this, "签到失败");
			mTitleView.setRightImageShow(true);
		}
	}

	@Override
	public void getSuccess(HomeInfo data) {
		mProgress.setVisibility(View.GONE);
		mContentLayout.setVisibility(View.VISIBLE);
		mErrorLayout.setVisibility(View.GONE);
		// The banner and game lists must be stored before updateViewPager and updateRecycler run,
		// since both read these fields.
		mBannerList = data.getBanner();
		mGameList = data.getGame();
		// Appending an empty string turns the numbers into text for setText.
		mTime.setText(data.getNext_over() + "");
		mGold.setText(data.getMonth_gold() + "");
		// send_money is in cents and is divided by 100.0 before formatting, so 1550 shows as 15.50.
		mMoney.setText("￥" + FormatUtils.NoumberFromat2(data.getSend_money() / 100.0));
		if (data.getIs_sign() == 1) {//是否签到
			mTitleView.setRightImageShow(false);
		} else {
			mTitleView.setRightImageShow(true);
		}
		// Tips are passed straight to initTip rather than kept in a field.
		ArrayList<String> tips = data.getTips();
		updateViewPager();
		updateRecycler();
		initTip(tips);
		if (data.getIs_sign() == 1) {//是否签到
			mTitleView.setRightImageShow(false);
		} else {
			mTitleView.setRightImageShow(true);
		}
	}

	/**
	 * Rebuilds the notice list from the tips and starts a new RunThread on every call.
	 */
	private void initTip(ArrayList<String> tips) {
		mNoticeList.clear();
		if (tips.size() > 0) {
			for (String tip : tips) {
				// Each tip holds three fields split on a literal pipe, escaped because split takes
				// a regular expression: "a|b|c" gives name "a", type "b" and number "c".
				String[] tips_info = tip.split("\\|");
				NoticeData data = new NoticeData();
				data.setName(tips_info[0]);
				data.setType(tips_info[1]);
				data.setNumber(tips_info[2]);
				mNoticeList.add(data);
			}
		}
		RunThread runThread = new RunThread();
		runThread.start();
	}

	/**
	 * Each new tip is added unless its name, type and number all match one of the first count
	 * notices; entries after that point and tips within the same batch are not compared.
	 */
	private void addTip(ArrayList<String> tips) {
		for (int j = 0; j < tips.size(); j++) {  //提示信息
			String[] tip_info = tips.get(j).split("\\|");
			NoticeData noticeData = new NoticeData();

			noticeData.setName(tip_info[0]);
			noticeData.setType(tip_info[1]);
			noticeData.setNumber(tip_info[2]);
			boolean add = true;
			for (int i = 0; i < count; i++) {
				if (mNoticeList.get(i).getName().equals(noticeData.getName())) {
					if (mNoticeList.get(i).getType().equals(noticeData.getType())) {
						if (mNoticeList.get(i).getNumber().equals(noticeData.getNumber())) {
							add = false;
						}
					}
				}
			}
			if (add) {
				LogUtils.d("添加tip:" + mNoticeList.size());
				mNoticeList.add(noticeData);
			}
		}

	}

	@Override
	public void getFail(String msg) {
		// The message is not shown; the error layout replaces the content.
		mProgress.setVisibility(View.GONE);
		mErrorLayout.setVisibility(View.VISIBLE);
		mContentLayout.setVisibility(View.GONE);
	}

	@Override
	public void getNewSuccess(ArrayList<String> list) {
		//添加新的滚动消息
		addTip(list);
	}

	@Override
	protected void onDestroy() {
		// Clearing the flags ends both loops at their next check, after the sleep in progress.
		isRunning = false;
		isRunning_AD = false;
		super.onDestroy();
	}

	@Override
	public void setPresenter(HomeContract.Present presenter) {
		mPresent = presenter;
	}

	/**
	 * Maps a carousel image's view id to its banner index and passes it to jumpActivity.
	 */
	public class pagerOnClickListener implements View.OnClickListener {
		Activity activity;

		public pagerOnClickListener(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.pager_img1:
					jumpActivity(v, activity, 0);
					break;
				case R.id.pager_img2:
					jumpActivity(v, activity, 1);
					break;
				case R.id.pager_img3:
					jumpActivity(v, activity, 2);
					break;
				case R.id.pager_img4:
					jumpActivity(v, activity, 3);
					break;
				case R.id.pager_img5:
					jumpActivity(v, activity, 4);
					break;
			}

		}
	}

	private void jumpActivity(View v, Activity activity, int position) {
		// With no URL, a help_id of 0 disables the view so later taps do nothing, and any other
		// help_id opens that help page; a non-empty URL is opened with ACTION_VIEW.
		if (TextUtils.isEmpty(mBannerList.get(position).getUrl())) {
			if (mBannerList.get(position).getHelp_id() == 0) {
				v.setEnabled(false);
			} else {
				intent = new Intent(HomeActivity.this, HelpActivity.class);
				intent.putExtra("id", mBannerList.get(position).getHelp_id());
				activity.startActivity(intent);
			}
		} else {
			intent = new Intent();
			// The link comes from mBannerUrl, which both branches of updateViewPager fill.
			intent.setData(Uri.parse(mBannerUrl[position]));
			intent.setAction(Intent.ACTION_VIEW);
			activity.startActivity(intent);
		}
	}

	/**
	 * 滚动消息的线程
	 */
	public class RunThread extends Thread {
		@Override
		public void run() {
			super.run();
			isRunning = true;
			// Each pass posts one notice to the UI thread, sleeps 3 seconds, then checks the
			// cursor. With three notices it shows indices 0, 1 and 2, leaving mCurrent at 3; that
			// equals the size, so count becomes 3 and new tips are requested. If addTip has
			// appended one by the next pass, index 3 is shown; otherwise the cursor wraps to 0.
			while (isRunning) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mNoticeList.size() != 0) {
							if (mCurrent == mNoticeList.size()) {
								mCurrent = 0;
								mNotice.setText(mNoticeList.get(mCurrent).toString());
								mCurrent++;
							} else {
								mNotice.setText(mNoticeList.get(mCurrent).toString());
								mCurrent++;
							}
						}
					}
				});
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
					// An interrupt also ends the loop.
					isRunning = false;
				}
				if (mCurrent == mNoticeList.size()) {
					count = mCurrent;
					mPresent.getNewTip();
				}
			}
		}
	}
}
