/*
 * Binds QQ and WeChat accounts and reads the ones already on file, reporting to the view supplied
 * at construction. Both bind methods tell the view a true or false state through QQBindState or
 * WechatBindState. When the server rejects a bind, they also call onFail with its message. The two
 * getters parse the reply with org.json and pass the one extracted string to the shared onSuccess,
 * so the view must keep track of which getter it called.
 */
package com.brabevio.heitong.mvp.presenter;

import com.brabevio.heitong.http.ApiService;
import com.brabevio.heitong.http.ApiUrl;
import com.brabevio.heitong.http.callback.ApiCallback;
import com.brabevio.heitong.http.entity.ResponseDate;
import com.brabevio.heitong.mvp.contract.BindContract;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPresenter implements BindContract.Present {

    /**
     * Every callback in this presenter goes through this field.
     */
    private BindContract.View view;

    public BindPresenter(BindContract.View view) {
        this.view = view;
    }

    @Override
    public void bindQq(String qq) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("qq", qq);

        ApiService.getInstance().postRequestWithCommmon(ApiUrl.API_QQ_BIND, params, new ApiCallback() {
            @Override
            public void onSuccess(int code, ResponseDate date) {
                if (date.getRet() == 1) {
                    // ret 1 means the bind succeeded; no message comes with success.
                    view.QQBindState(true);
                } else {
                    // On a rejected bind the state callback runs first and onFail second.
                    view.QQBindState(false);
                    view.onFail(date.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // A transport failure reports only the unbound state, with no onFail message.
                view.QQBindState(false);
            }
        });
    }

    @Override
    public void bindWechat(String wechat) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("wechat", wechat);

        ApiService.getInstance().postRequestWithCommmon(ApiUrl.API_WECHAT_BIND, params, new ApiCallback() {
            @Override
            public void onSuccess(int code, ResponseDate date) {
                if (date.getRet() == 1) {
                    view.WechatBindState(true);
                } else {
                    view.WechatBindState(false);
                    view.onFail(date.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                view.WechatBindState(false);
            }
        });
    }

    @Override
    public void getQQ() {
        ApiService.getInstance().postRequestWithCommmon(ApiUrl.API_GET_QQ, new HashMap<String, String>(), new ApiCallback() {
            @Override
            public void onSuccess(int code, ResponseDate date) {
                if (date.getRet() == 1) {
                    // The data field must hold JSON object text, such as {"qq":"12345"}, for the
                    // parse below to succeed.
                    String QQStr = date.getDate();
                    try {
                        JSONObject jsonObject = new JSONObject(QQStr);
                        // optString returns an empty string when qq is absent, so onSuccess may
                        // receive "".
                        String qq = jsonObject.optString("qq");
                        view.onSuccess(qq);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    view.onFail(date.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    @Override
    public void getWechat() {
        ApiService.getInstance().postRequestWithCommmon(ApiUrl.API_GET_WECHAT, new HashMap<String, String>(), new ApiCallback() {
            @Override
            public void onSuccess(int code, ResponseDate date) {
                if (date.getRet() == 1) {
                    String wechatStr = date.getDate();
                    try {
                        JSONObject jsonObject = new JSONObject(wechatStr);
                        // As with qq, a missing wechat key gives "", not an exception.
                        String wechat = jsonObject.optString("wechat");
                        view.onSuccess(wechat);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    view.onFail(date.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }
}
