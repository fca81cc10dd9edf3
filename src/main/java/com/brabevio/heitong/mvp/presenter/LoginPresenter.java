/*
 * Handles sign-in and the follow-up load of the user's task flags. login posts the account and
 * password and reads uid and the verify token from the response. It stores them with the
 * credentials through UserManager, and only then tells the view it succeeded. getUserInfo reads
 * the task endpoint and copies its flags onto the LoginData that UserManager already holds, so
 * login must have saved that data first. Failures reach the view as a message from the server or
 * from the exception.
 */
package com.brabevio.heitong.mvp.presenter;

import com.google.gson.Gson;
import com.brabevio.heitong.entity.LoginData;
import com.brabevio.heitong.entity.UserTaskInfo;
import com.brabevio.heitong.http.ApiService;
import com.brabevio.heitong.http.ApiUrl;
import com.brabevio.heitong.http.callback.ApiCallback;
import com.brabevio.heitong.http.entity.ResponseDate;
import com.brabevio.heitong.manager.UserManager;
import com.brabevio.heitong.mvp.contract.LoginContract;
import com.brabevio.heitong.utils.LogUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter implements LoginContract.Present {

    private LoginContract.View mView;

    public LoginPresenter(LoginContract.View view){
        mView = view;
    }

    @Override
    public void login(final String account, final String pwd) {
        HashMap<String, String> params = new HashMap<>();
        params.put("act", account);
        params.put("pwd", pwd);
        // Login goes through postRequest rather than postRequestWithCommmon. Its callback also
        // overrides onFailureFilter, so that error path reaches loginFail too.
        ApiService.getInstance().postRequest(ApiUrl.API_DOLOGIN, params, new ApiCallback() {
            @Override
            public void onSuccess(int code, ResponseDate responseDate) {
                //登陆成功
                if(responseDate.getRet() == 1){
                    String uid = "";
                    String verify = "";
                    try {
                        JSONObject object = new JSONObject(responseDate.getDate());
                        uid = object.optString("uid");
                        // optString gives an empty string for a missing key instead of throwing,
                        // so a reply without uid or "verfiy" still leads to loginSuccess with
                        // empty values stored.
                        verify = object.optString("verfiy");

                        LoginData data = new LoginData();
                        data.setAccount(account);
                        data.setPwd(pwd);
                        data.setUid(uid);
                        data.setVerify(verify);

                        LogUtils.d("data -->" + responseDate.toString());

                        // The login data is saved before loginSuccess is called, so the view can
                        // read it as soon as it is notified. A JSONException above skips both the
                        // saving and the view call.
                        UserManager.getInstance().saveLoginInfo(data);
                        UserManager.getInstance().saveAccount(account, pwd);
                        mView.loginSuccess();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }else{
                    //登录失败
                    mView.loginFail(responseDate.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                mView.loginFail(e.getMessage());
            }

            @Override
            public void onFailureFilter(Throwable e) {
                mView.loginFail(e.getMessage());
            }
        });
    }

    @Override
    public void getUserInfo() {
        ApiService.getInstance().postRequestWithCommmon(ApiUrl.API_GET_TASK_INFO, new HashMap<String, String>(), new ApiCallback() {
            @Override
            public void onSuccess(int code, ResponseDate responseDate) {
                if(responseDate.getRet() == 1){
                    UserTaskInfo taskInfo = new Gson().fromJson(responseDate.getDate(), UserTaskInfo.class);
                    LoginData data = UserManager.getInstance().getLoginDate();
                    // The auth value is copied as it comes. The three flags below are only ever
                    // set to true, so a value of 0 leaves whatever the stored LoginData already
                    // held.
                    data.setAuth(taskInfo.getIs_check());
                    if(taskInfo.getBind_qq() == 1){
                        data.setBindQQ(true);
                    }

                    if(taskInfo.getBind_wechat() == 1){
                        data.setBindWechat(true);
                    }

                    if(taskInfo.getIs_sign() == 1){
                        data.setSign(true);
                    }
                    mView.getUserInfoSuccess();
                }else{
                    mView.getUserInfoFail(responseDate.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                mView.getUserInfoFail(e.getMessage());
            }
        });
    }
}
