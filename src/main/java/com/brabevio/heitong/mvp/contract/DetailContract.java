/*
 * Pairs a view with a presenter offering two paged queries, gold and profit detail. Both report
 * into the same onSuccess, so the callback alone doesn't tell which was asked for.
 */
package com.brabevio.heitong.mvp.contract;

import com.brabevio.heitong.entity.DetailListInfo;
import com.brabevio.heitong.mvp.presenter.BasePresenter;
import com.brabevio.heitong.mvp.view.BaseView;

public class DetailContract {
    public interface View extends BaseView<Present> {
        void onSuccess(DetailListInfo info);
        void onFail(String msg);
    }

    public interface Present extends BasePresenter {
        void getGoldDetail(int page, int pageSize);
        void getProfitDetail(int page, int pageSize);
    }
}
