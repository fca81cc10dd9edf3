/*
 * Pairs a view with a presenter that loads the game list in one call, delivered whole as a
 * GameListInfo or as a failure message.
 */
package com.brabevio.heitong.mvp.contract;

import com.brabevio.heitong.entity.GameListInfo;
import com.brabevio.heitong.mvp.presenter.BasePresenter;
import com.brabevio.heitong.mvp.view.BaseView;

public class GameContract {
    public interface View extends BaseView<Present>{
        void onSuccess(GameListInfo gameLists);
        void onFail(String msg);
    }

    public interface Present extends BasePresenter {
        void getGameList();
    }
}
