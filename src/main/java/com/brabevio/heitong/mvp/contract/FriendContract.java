/*
 * Pairs a view with a presenter that loads the invite list in one call, delivered whole as a
 * FriendListInfo or as an error message.
 */
package com.brabevio.heitong.mvp.contract;

import com.brabevio.heitong.entity.FriendListInfo;
import com.brabevio.heitong.mvp.presenter.BasePresenter;
import com.brabevio.heitong.mvp.view.BaseView;

public class FriendContract {
    public interface Present extends BasePresenter {
        void getInviteList();
    }

    public interface View extends BaseView<Present> {
        void onSuccess(FriendListInfo info);
        void onFail(String msg);
    }
}
