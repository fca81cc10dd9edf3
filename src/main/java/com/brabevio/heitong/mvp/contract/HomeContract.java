/*
 * Pairs a home view with a presenter that loads home info, fetches a list of tip strings and calls
 * sign. Results come back as a HomeInfo, an ArrayList of strings and a boolean sign state, with
 * getFail reporting a failure message.
 */
package com.brabevio.heitong.mvp.contract;

import com.brabevio.heitong.entity.HomeInfo;
import com.brabevio.heitong.mvp.presenter.BasePresenter;
import com.brabevio.heitong.mvp.view.BaseView;

import java.util.ArrayList;

public class HomeContract {

    public interface View extends BaseView<Present> {

        void getSuccess(HomeInfo homeInfo);

        void getFail(String msg);

        void getNewSuccess(ArrayList<String> list);

        void signState(boolean signState);
    }

    public interface Present extends BasePresenter {

        void getInfo();

        void getNewTip();

        void sign();
    }

}
