/*
 * Pairs a withdrawal-log view with a presenter that fetches one page of the log per call. The
 * whole page arrives in onSuccess as a CashDetailList.
 */
package com.brabevio.heitong.mvp.contract;

import com.brabevio.heitong.entity.CashDetailList;
import com.brabevio.heitong.mvp.presenter.BasePresenter;
import com.brabevio.heitong.mvp.view.BaseView;

public class CashDetailContract {
    public interface View extends BaseView<Present> {
        void onFail(String msg);
        void onSuccess(CashDetailList list);
    }

    /**
     * CashListFragment calls getCashLog with its type constant (1, 2 or 3), a page starting at 1,
     * and a page size of 20.
     */
    public interface Present extends BasePresenter {
        /**
         * 获取提现列表
         * @param type 查询类型
         *             1 - 等待审核
         *             2 - 提现成功
         *             3 - 提现失败
         *
         */
        void getCashLog(int type,int page,int pageSize);
    }
}
