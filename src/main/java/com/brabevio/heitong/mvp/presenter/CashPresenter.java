/*
 * Reads the cash account summary and submits a cash request, each as one asynchronous call that
 * reports to the view held since construction. Only a reply with ret 1 reaches onSuccess or
 * doCashSuccess. Other replies and transport errors go to onFail.
 */
package com.brabevio.heitong.mvp.presenter;

import com.google.gson.Gson;
import com.brabevio.heitong.entity.CashInfo;
import com.brabevio.heitong.http.ApiService;
import com.brabevio.heitong.http.ApiUrl;
import com.brabevio.heitong.http.callback.ApiCallback;
import com.brabevio.heitong.http.entity.ResponseDate;
import com.brabevio.heitong.mvp.contract.CashContract;

import java.util.HashMap;

public class CashPresenter implements CashContract.Present {

    private CashContract.View mView;
    public CashPresenter(CashContract.View view) {
        mView =view;
    }

    @Override
    public void getCashInfo() {
        ApiService.getInstance().postRequestWithCommmon(ApiUrl.API_GET_CASH_INFO, new HashMap<String, String>(), new ApiCallback() {
            @Override
            public void onSuccess(int code, ResponseDate date) {
                if(date.getRet()==1){
                    Gson gson =  new Gson();
                    // Gson maps the data field's JSON onto CashInfo by field name.
                    CashInfo cashInfo = gson.fromJson(date.getDate(), CashInfo.class);
                    mView.onSuccess(cashInfo);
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
    public void doCashIn(int num) {
        HashMap<String ,String> params = new HashMap<>();
        // The amount is sent as the int's decimal string, so 100 becomes "100". It is not
        // range-checked here, so zero or negative values go to the server as they are.
        params.put("num",num+"");
        ApiService.getInstance().postRequestWithCommmon(ApiUrl.API_DO_CASH, params, new ApiCallback() {
            @Override
            public void onSuccess(int code, ResponseDate date) {
                if(date.getRet()==1){
                    // Success carries no data; the view learns only that the request was accepted.
                    mView.doCashSuccess();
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
