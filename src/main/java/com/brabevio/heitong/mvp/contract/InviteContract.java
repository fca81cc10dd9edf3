/*
 * Pairs a view with a presenter that loads invite info in one call, answering with an InviteInfo
 * or a failure message.
 */
package com.brabevio.heitong.mvp.contract;

import com.brabevio.heitong.entity.InviteInfo;
import com.brabevio.heitong.mvp.presenter.BasePresenter;
import com.brabevio.heitong.mvp.view.BaseView;

public class InviteContract {
    public interface View extends BaseView<Present>{
        void onSuccess(InviteInfo info);
        void onFail(String msg);
    }

    public interface Present extends BasePresenter {
        void getInviteInfo();
    }
}
