/*
 * Shows the list of games fetched by the presenter and serves as one tab of the bottom navigation
 * bar. onCreate binds the views, creates the presenter, and builds the recycler around mGameList
 * before it requests data. The adapter therefore already exists when onSuccess turns each GameInfo
 * into a GameData, appends it and notifies the adapter. Tapping a game opens WebActivity with its
 * id and url, and tapping another tab opens that screen; both close this one. The progress bar
 * shows while the request runs and is hidden on success or failure.
 */
package com.brabevio.heitong.mvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.brabevio.heitong.R;
import com.brabevio.heitong.adapter.GameAdapter;
import com.brabevio.heitong.base.BaseActivity;
import com.brabevio.heitong.entity.GameData;
import com.brabevio.heitong.entity.GameInfo;
import com.brabevio.heitong.entity.GameListInfo;
import com.brabevio.heitong.http.ApiUrl;
import com.brabevio.heitong.mvp.contract.GameContract;
import com.brabevio.heitong.mvp.presenter.GamePresenter;
import com.brabevio.heitong.mvp.view.BaseTitleView;

import java.util.ArrayList;

public class GameActivity extends BaseActivity implements GameContract.View {
    private BaseTitleView mTitleView;
    private LinearLayout mHomeLayout, mTaskLayout, mGameLayout, mProfitLayout, mMineLayout;
    private ProgressBar mProgress;
    private RecyclerView mRecyclerView;
    /**
     * Handed to the adapter in initRecycler; onSuccess appends to this same list and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<GameData> mGameList = new ArrayList<>();
    private GameAdapter mAdapter;
    private GameContract.Present mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        initView();
        setPresenter(new GamePresenter(this));
        initTitle();
        initRecycler();
        // Must come after setPresenter, since it calls mPresenter, and after initRecycler, since
        // the response fills mAdapter.
        initDate();

    }

    private void initDate() {
        mProgress.setVisibility(View.VISIBLE);
        mPresenter.getGameList();
    }

    private void initRecycler() {
        // Clearing here leaves the list empty before the first load. onSuccess only appends, and
        // nothing else in this class removes items.
        mGameList.clear();
        LinearLayoutManager layoutManager = new LinearLayoutManager(GameActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new GameAdapter(GameActivity.this, mGameList);
        mAdapter.setListener(new GameAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ArrayList<GameData> list, int position) {
                Intent intent = new Intent(GameActivity.this, WebActivity.class);
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("url", list.get(position).getUrl());
                startActivity(intent);
                // This screen is finished, so it is not left behind WebActivity.
                finish();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initTitle() {
        mTitleView.setLeftShow(false);
        mTitleView.setRightImageShow(false);
        mTitleView.setTitle("游戏");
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

        // Each tab uses this activity as its click listener, and onClick tells them apart by view
        // id.
        mHomeLayout.setOnClickListener(this);
        mGameLayout.setOnClickListener(this);
        mTaskLayout.setOnClickListener(this);
        mProfitLayout.setOnClickListener(this);
        mMineLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        if (mHomeLayout.getId() == view.getId()) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
        } else if (mGameLayout.getId() == view.getId()) {
            // 当前页面，无需跳转
        } else if (mTaskLayout.getId() == view.getId()) {
            Intent intent = new Intent(this, TaskActivity.class);
            startActivity(intent);
            finish();

        } else if (mProfitLayout.getId() == view.getId()) {
            Intent intent = new Intent(this, ProfitActivity.class);
            startActivity(intent);
            finish();

        } else if (mMineLayout.getId() == view.getId()) {
            Intent intent = new Intent(this, MineActivity.class);
            startActivity(intent);
            finish();

        }
    }


    @Override
    public void onSuccess(GameListInfo gameListInfo) {
        mProgress.setVisibility(View.GONE);
        ArrayList<GameInfo> gameList = gameListInfo.getGame();
        for (int i = 0; i < gameList.size(); i++) {
            GameData g = new GameData();
            g.setId(gameList.get(i).getId());
            g.setUrl(gameList.get(i).getUrl());
            g.setName(gameList.get(i).getName());
            g.setDescription(gameList.get(i).getDesc());
            // have_icon is compared as a string. "0" means no icon; any other value is used as the
            // image file name. For example, "12" gives API_BASE_URL + "/upload/game/icon/12.jpg".
            if (!gameList.get(i).getHave_icon().equals("0")) {
                g.setIcon(ApiUrl.API_BASE_URL + "/upload/game/icon/" + gameList.get(i).getHave_icon() + ".jpg");
                g.setHave_icon(true);
            } else {
                g.setHave_icon(false);
            }
            mGameList.add(g);

        }
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onFail(String error) {
        // On failure only the progress bar is hidden; the list stays as it was and no message is
        // shown.
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(GameContract.Present present) {
        mPresenter = present;
    }
}
