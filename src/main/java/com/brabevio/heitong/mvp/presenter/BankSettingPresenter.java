/*
 * Submits bank-card details and requests a bank code, each as one asynchronous server call whose
 * result goes to the view given at construction. A reply with ret 1 triggers the method's own
 * success callback. Any other reply goes to onFail with the server message, and a transport
 * failure goes there with the exception text.
 */
package com.brabevio.heitong.mvp.presenter;

import com.brabevio.heitong.http.ApiService;
import com.brabevio.heitong.http.ApiUrl;
import com.brabevio.heitong.http.callback.ApiCallback;
import com.brabevio.heitong.http.entity.ResponseDate;
import com.brabevio.heitong.mvp.contract.BankSettingContract;

import java.util.HashMap;

public class BankSettingPresenter implements BankSettingContract.Present {

    private BankSettingContract.View mView;
    public BankSettingPresenter(BankSettingContract.View view) {
        mView = view;
    }

    @Override
    public void setBankInfo(String name, String bankName, String bankId, String telCode) {
        HashMap<String ,String> params = new HashMap<>();
        params.put("name",name);
        params.put("bank_name",bankName);
        params.put("bank_id",bankId);
        // All four values are put in the map as given; HashMap accepts null, so a null argument is
        // stored unchanged.
        params.put("tel_code",telCode);
        ApiService.getInstance().postRequestWithCommmon(ApiUrl.API_SET_BANK, params, new ApiCallback() {
            @Override
            public void onSuccess(int code, ResponseDate date) {
                if(date.getRet()==1){
                    mView.onSuccess();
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
    public void sendCode() {
        // This request needs no fields, so an empty map is posted.
        ApiService.getInstance().postRequestWithCommmon(ApiUrl.API_GET_BANK_CODE, new HashMap<String, String>(), new ApiCallback() {
            @Override
            public void onSuccess(int code, ResponseDate date) {
                if(date.getRet()==1){
                    // getCode only signals that the server accepted the request; the reply's data
                    // is not read.
                    mView.getCode();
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
