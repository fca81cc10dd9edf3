/*
 * Pairs a view with a presenter that saves a holder name, bank name, bank id and telCode, and
 * sends a code. The view answers with onSuccess, onFail or getCode.
 */
package com.brabevio.heitong.mvp.contract;

import com.brabevio.heitong.mvp.presenter.BasePresenter;
import com.brabevio.heitong.mvp.view.BaseView;

public class BankSettingContract {
    public interface View extends BaseView<Present> {
        void onSuccess();
        void onFail(String msg);
        void getCode();
    }

    public interface Present extends BasePresenter {
        void setBankInfo(String name,String bankName,String bankId,String telCode);
        void sendCode();
    }
}
