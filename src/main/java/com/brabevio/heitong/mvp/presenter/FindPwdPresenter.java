/*
 * Handles password recovery in two calls. sendCode asks the server for a tel code for the account
 * given in act. resetPwd then sends that account, the code and the new password. Unlike the other
 * presenters, both calls use postRequest instead of postRequestWithCommmon.
 */
package com.brabevio.heitong.mvp.presenter;

import com.brabevio.heitong.http.ApiService;
import com.brabevio.heitong.http.ApiUrl;
import com.brabevio.heitong.http.callback.ApiCallback;
import com.brabevio.heitong.http.entity.ResponseDate;
import com.brabevio.heitong.mvp.contract.FindPwdContract;

import java.util.HashMap;

public class FindPwdPresenter implements FindPwdContract.Present {

    private FindPwdContract.View mView;

    public FindPwdPresenter(FindPwdContract.View view) {
        mView=view;
    }

    @Override
    public void sendCode(String phoneNum,int type) {
        HashMap<String ,String> params = new HashMap<>();
        // The phoneNum argument is sent under the key act, and type as a decimal string.
        params.put("act",phoneNum);
        params.put("type",type+"");
        ApiService.getInstance().postRequest(ApiUrl.API_GET_TEL_CODE, params, new ApiCallback() {
            @Override
            public void onSuccess(int code, ResponseDate date) {
                if(date.getRet()==1){
                    mView.sendSuccess();
                }else{
                    mView.onFail(date.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                mView.onFail(e.getMessage());
            }
        });
    }

    @Override
    public void resetPwd(String phoneNum, String pwd, String checkCode) {
        HashMap<String ,String> params = new HashMap<>();
        params.put("act",phoneNum);
        // checkCode is sent as tel_code, and the new password is sent as given under pwd.
        params.put("tel_code",checkCode);
        params.put("pwd",pwd);
        ApiService.getInstance().postRequest(ApiUrl.API_RESET_PWD, params, new ApiCallback() {
            @Override
            public void onSuccess(int code, ResponseDate date) {

                if(date.getRet()==1){
                    mView.resetSuccess();
                }else{
                    mView.onFail(date.getMsg());
                }

            }

            @Override
            public void onFailure(Throwable e) {
                    mView.onFail(e.getMessage());
            }
        });
    }
}
