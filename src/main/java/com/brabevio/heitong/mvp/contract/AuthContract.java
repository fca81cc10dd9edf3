/*
 * Pairs a view with a presenter that fetches check info, saves a name and ID number, and uploads
 * an image file with an Activity and a type. Through BaseView's type parameter, each View is bound
 * to this Present.
 */
package com.brabevio.heitong.mvp.contract;

import android.app.Activity;

import com.brabevio.heitong.entity.CheckInfo;
import com.brabevio.heitong.mvp.presenter.BasePresenter;
import com.brabevio.heitong.mvp.view.BaseView;

import java.io.File;

public class AuthContract {

    public interface View extends BaseView<Present> {
        void getInfoFail(String msg);
        void onFail(String msg);
        void onSuccess(CheckInfo info);
        void onProgress(int value);
        void upLoad(int type);
        void saveInfo();
    }

    public interface Present extends BasePresenter {
        void getCheckInfo();
        void saveCheckInfo(String name, String idNumber);
        void upLoadImg(Activity activity, int type, File file);
    }
}
