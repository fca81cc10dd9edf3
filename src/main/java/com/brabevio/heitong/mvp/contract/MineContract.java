/*
 * Pairs a view with a presenter that loads the user's info as a UserInfo and logs out. Logging out
 * is reported through the view's own loginOut callback.
 */
package com.brabevio.heitong.mvp.contract;

import com.brabevio.heitong.entity.UserInfo;
import com.brabevio.heitong.mvp.presenter.BasePresenter;
import com.brabevio.heitong.mvp.view.BaseView;

public class MineContract {
    public interface View extends BaseView<Present>{
        void getUserInfoSuccess(UserInfo info);

        void getUserInfoFail(String msg);

        void loginOut();
    }

    public interface Present extends BasePresenter {
        void getUserInfo();
        void loginOut();
    }
}
