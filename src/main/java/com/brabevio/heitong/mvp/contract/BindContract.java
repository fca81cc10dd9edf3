/*
 * Pairs a view with a presenter that reads and binds QQ and WeChat accounts. The view has one
 * boolean state callback per account type, and bind results come back as success or failure
 * messages.
 */
package com.brabevio.heitong.mvp.contract;

import com.brabevio.heitong.mvp.presenter.BasePresenter;
import com.brabevio.heitong.mvp.view.BaseView;

public class BindContract {
    public interface View extends BaseView<Present>{
        void QQBindState(boolean state);
        void WechatBindState(boolean state);
        void onSuccess(String msg);
        void onFail(String msg);
    }

    public interface Present extends BasePresenter {
        void getQQ();
        void getWechat();
        void bindQq(String qq);
        void bindWechat(String wechat);
    }
}
