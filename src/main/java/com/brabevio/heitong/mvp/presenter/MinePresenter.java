/*
 * Serves the profile screen: logging out and loading the user's profile. Both send an empty
 * parameter map through the ApiService singleton and report to the view given to the constructor.
 * The profile reply is parsed with Gson into UserInfo when ret is 1.
 */
package com.brabevio.heitong.mvp.presenter;

import com.google.gson.Gson;
import com.brabevio.heitong.entity.UserInfo;
import com.brabevio.heitong.http.ApiService;
import com.brabevio.heitong.http.ApiUrl;
import com.brabevio.heitong.http.callback.ApiCallback;
import com.brabevio.heitong.http.entity.ResponseDate;
import com.brabevio.heitong.mvp.contract.MineContract;

import java.util.HashMap;

public class MinePresenter implements MineContract.Present {

    private MineContract.View mView;

    public MinePresenter(MineContract.View view){
        mView = view;
    }

    @Override
    public void loginOut() {
        ApiService.getInstance().postRequestWithCommmon(ApiUrl.API_LOGOUT, new HashMap<String, String>(), new ApiCallback() {
            @Override
            public void onSuccess(int code, ResponseDate responseDate) {
                // The view's loginOut runs on every outcome, whether success with any ret value or
                // a transport error, so the screen always logs out locally whatever the server
                // answers.
                mView.loginOut();
            }

            @Override
            public void onFailure(Throwable e) {
                mView.loginOut();
            }
        });
    }

    @Override
    public void getUserInfo() {
        ApiService.getInstance().postRequestWithCommmon(ApiUrl.API_GET_USER_INFO, new HashMap<String, String>(), new ApiCallback() {
            @Override
            public void onSuccess(int code, ResponseDate responseDate) {
                if(responseDate.getRet() == 1){
                    // Unlike logout, the profile load checks ret; any value other than 1 sends the
                    // server message to getUserInfoFail.
                    UserInfo userInfo = new Gson().fromJson(responseDate.getDate(), UserInfo.class);
                    mView.getUserInfoSuccess(userInfo);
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
