/*
 * Runs the two steps of sign-up: requesting a phone verification code, then submitting the
 * registration. Both post their form fields through postRequest on the ApiService singleton and
 * report to the view given to the constructor. A ret of 1 is success; any other ret, or a
 * transport error, goes to onFail with a message.
 */
package com.brabevio.heitong.mvp.presenter;

import com.brabevio.heitong.http.ApiService;
import com.brabevio.heitong.http.ApiUrl;
import com.brabevio.heitong.http.callback.ApiCallback;
import com.brabevio.heitong.http.entity.ResponseDate;
import com.brabevio.heitong.mvp.contract.RegisterContract;

import java.util.HashMap;

public class RegisterPresenter implements RegisterContract.Present {

    private RegisterContract.View mView;

    public RegisterPresenter(RegisterContract.View view){
        mView = view;
    }

    @Override
    public void verify(String account, int type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("act", account);
        // The int type is sent as its decimal string, so 2 becomes "2", because the params map
        // holds only strings.
        params.put("type", "" + type);
        ApiService.getInstance().postRequest(ApiUrl.API_GET_TEL_CODE, params, new ApiCallback() {
            @Override
            public void onSuccess(int code, ResponseDate responseDate) {
                if(responseDate.getRet() == 1){
                    mView.verifySuccess();
                }else{
                    mView.onFail(responseDate.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                mView.onFail(e.getMessage());
            }
        });
    }

    @Override
    public void register(final String account, final String pwd, final String telCode, final String inviteCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("act", account);
        params.put("tel_code", telCode);
        params.put("pwd", pwd);
        params.put("invite_code", inviteCode);
        ApiService.getInstance().postRequest(ApiUrl.API_REGISTER, params, new ApiCallback() {
            @Override
            public void onSuccess(int code, ResponseDate responseDate) {
                if(responseDate.getRet() == 1){
                    // The account and password go back to registerSuccess from the method's final
                    // parameters, which the anonymous callback captures; the server reply adds
                    // nothing to them.
                    mView.registerSuccess(account, pwd);
                }else{
                    mView.onFail(responseDate.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                mView.onFail(e.getMessage());
            }
        });
    }
}
