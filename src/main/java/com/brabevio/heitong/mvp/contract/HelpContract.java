/*
 * Pairs a view with a presenter for a help list and for one item's content by id. The list and the
 * item come back through separate callbacks that share one onFail.
 */
package com.brabevio.heitong.mvp.contract;

import com.brabevio.heitong.entity.HelpInfo;
import com.brabevio.heitong.entity.HelpListInfo;
import com.brabevio.heitong.mvp.presenter.BasePresenter;
import com.brabevio.heitong.mvp.view.BaseView;

public class HelpContract {
    public interface View extends BaseView<Present> {
        void getList(HelpListInfo info);

        void getItem(HelpInfo info);

        void onFail(String msg);
    }

    public interface Present extends BasePresenter {
        void getHelpList();

        void getContent(int id);
    }
}
