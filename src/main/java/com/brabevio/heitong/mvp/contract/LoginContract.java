/*
 * Pairs a view with a presenter for login by phone and password and for loading user info. Each
 * request has its own success and fail callbacks, so the view can tell a failed login from a
 * failed user-info load.
 */
package com.brabevio.heitong.mvp.contract;

import com.brabevio.heitong.mvp.presenter.BasePresenter;
import com.brabevio.heitong.mvp.view.BaseView;

public class LoginContract {
    public interface View extends BaseView<Present> {
        void loginSuccess();
        void loginFail(String msg);
        void getUserInfoSuccess();
        void getUserInfoFail(String msg);
    }

    public interface Present extends BasePresenter {
        void login(String phone,String pwd);
        void getUserInfo();
    }

}
