package com.brabevio.heitong.mvp.contract;

import com.brabevio.heitong.entity.CashInfo;
import com.brabevio.heitong.mvp.presenter.BasePresenter;
import com.brabevio.heitong.mvp.view.BaseView;

/**
 * Contract for the cash-out screen: loading the balance info and sending a withdrawal.
 */
public class CashContract {
    public interface View extends BaseView<Present> {
        void onSuccess(CashInfo cashInfo);
        void onFail(String msg);
        void doCashSuccess();
    }

    public interface Present extends BasePresenter {
        void getCashInfo();
        /**
         * The amount is one of the moneys the view gets back in CashInfo, in fen.
         */
        void doCashIn(int num);
    }
}
