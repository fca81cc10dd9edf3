/*
 * Pairs a view with a presenter that loads profit info in one call, answering with a ProfitInfo or
 * a failure message.
 */
package com.brabevio.heitong.mvp.contract;

import com.brabevio.heitong.entity.ProfitInfo;
import com.brabevio.heitong.mvp.presenter.BasePresenter;
import com.brabevio.heitong.mvp.view.BaseView;

public class ProfitContract {
    public interface View extends BaseView<Present>{
        void onSuccess(ProfitInfo info);
        void onFail(String msg);
    }

    public interface Present extends BasePresenter {
        void getProfit();
    }
}
