package com.brabevio.heitong.mvp.contract;

import com.brabevio.heitong.entity.GameSessionInfo;
import com.brabevio.heitong.mvp.presenter.BasePresenter;
import com.brabevio.heitong.mvp.view.BaseView;

/**
 * Pairs the view callbacks and the presenter calls for the ad video screen; the view is handed its
 * presenter through BaseView.
 */
public class AdVideoContract {

    public interface View extends BaseView<Present> {
        void onSuccess(GameSessionInfo info);
        void onStart(String key);
        void onEnd(boolean rewardState);
        void onFail(String msg);
    }

    public interface Present extends BasePresenter {
        void startPlayAd();
        /**
         * The key passed in is the one the view got in onStart, so a play has to start before it
         * can end.
         */
        void endPlayAd(String key, int time, boolean isOver);
        void getGameInfo(int gameId);
    }

}
