/*
 * Pairs a view with a presenter that sends a code to a phone and resets the password with the
 * phone, the new password and the code. Each request has its own success callback.
 */
package com.brabevio.heitong.mvp.contract;

import com.brabevio.heitong.mvp.presenter.BasePresenter;
import com.brabevio.heitong.mvp.view.BaseView;

public class FindPwdContract {
    public interface View extends BaseView<Present> {
        void sendSuccess();
        void resetSuccess();
        void onFail(String msg);
    }

    public interface Present extends BasePresenter {
        void sendCode(String phone,int type);
        void resetPwd(String phone,String newPwd,String code);
    }
}
