/*
 * Pairs a view with a presenter that changes the password from the old to the new value, answering
 * through onSuccess or onFail with a message.
 */
package com.brabevio.heitong.mvp.contract;

import com.brabevio.heitong.mvp.presenter.BasePresenter;
import com.brabevio.heitong.mvp.view.BaseView;

public class ChangePwdContract {
    public interface View extends BaseView<Present> {
        void onSuccess();
        void onFail(String msg);
    }

    public interface Present extends BasePresenter {
        void changePwd(String oldPwd,String newPwd);
    }
}
