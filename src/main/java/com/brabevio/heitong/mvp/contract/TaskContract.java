/*
 * Pairs a view with a presenter that loads the user's task info in one call, answering with a
 * UserTaskInfo or a failure message.
 */
package com.brabevio.heitong.mvp.contract;

import com.brabevio.heitong.entity.UserTaskInfo;
import com.brabevio.heitong.mvp.presenter.BasePresenter;
import com.brabevio.heitong.mvp.view.BaseView;

public class TaskContract {
    public interface View extends BaseView<Present>{
        void onSuccess(UserTaskInfo userTaskInfo);
        void onFail(String msg);
    }

    public interface Present extends BasePresenter {
        void getUserTaskInfo();
    }
}
