/*
 * Loads one page of cash-log entries of a given type and passes the parsed CashDetailList to the
 * view set at construction. On failure it passes the server message or the exception message to
 * onFail.
 */
package com.brabevio.heitong.mvp.presenter;

import com.google.gson.Gson;
import com.brabevio.heitong.entity.CashDetailList;
import com.brabevio.heitong.http.ApiService;
import com.brabevio.heitong.http.ApiUrl;
import com.brabevio.heitong.http.callback.ApiCallback;
import com.brabevio.heitong.http.entity.ResponseDate;
import com.brabevio.heitong.mvp.contract.CashDetailContract;

import java.util.HashMap;

public class CashDetailPresenter implements CashDetailContract.Present {

    private CashDetailContract.View mView;

    public CashDetailPresenter(CashDetailContract.View view) {
        mView=view;
    }

    @Override
    public void getCashLog(int type, int page, int page_num) {
        // All three ints are sent as decimal strings: type 1, page 2 and page_num 20 become "1",
        // "2" and "20". The paging values are not checked here.
        HashMap<String ,String> params = new HashMap<>();
        params.put("type",type+"");
        params.put("page",page+"");
        params.put("page_num",page_num+"");
        ApiService.getInstance().postRequestWithCommmon(ApiUrl.API_GET_CASH_LOG, params, new ApiCallback() {
            @Override
            public void onSuccess(int code, ResponseDate date) {
                if(date.getRet()==1){
                    Gson gson = new Gson();
                    // Gson builds the list object from the data field's JSON.
                    CashDetailList cashDetail = gson.fromJson(date.getDate(), CashDetailList.class);
                    mView.onSuccess(cashDetail);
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
