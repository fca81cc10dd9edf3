/*
 * Pairs a view with a presenter that sends a code to a phone with a type, and registers with
 * phone, password, code and invite code. registerSuccess hands back the phone and password.
 */
package com.brabevio.heitong.mvp.contract;

import com.brabevio.heitong.mvp.presenter.BasePresenter;
import com.brabevio.heitong.mvp.view.BaseView;

public class RegisterContract {
    public interface View extends BaseView<Present> {
        void verifySuccess();
        void registerSuccess(String phone, String pwd);
        void onFail(String msg);
    }

    public interface Present extends BasePresenter {
        void verify(String phone, int type);
        void register(String phone, String pwd, String code, String inviteCode);
    }
}
