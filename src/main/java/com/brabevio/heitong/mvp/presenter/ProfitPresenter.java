/*
 * Loads the user's profit figures and hands them to the view. A single request with no parameters
 * goes through the ApiService singleton. On ret 1 the response data is parsed with Gson into
 * ProfitInfo for onSuccess; any other ret, or a transport error, sends a message to onFail.
 */
package com.brabevio.heitong.mvp.presenter;

import com.google.gson.Gson;
import com.brabevio.heitong.entity.ProfitInfo;
import com.brabevio.heitong.http.ApiService;
import com.brabevio.heitong.http.ApiUrl;
import com.brabevio.heitong.http.callback.ApiCallback;
import com.brabevio.heitong.http.entity.ResponseDate;
import com.brabevio.heitong.mvp.contract.ProfitContract;

import java.util.HashMap;

public class ProfitPresenter implements ProfitContract.Present {

    private ProfitContract.View mView;

    public ProfitPresenter(ProfitContract.View view){
        mView = view;
    }

    @Override
    public void getProfit() {
        ApiService.getInstance().postRequestWithCommmon(ApiUrl.API_GET_PROFIT_INFO, new HashMap<String, String>(),
                new ApiCallback() {
                    @Override
                    public void onSuccess(int code, ResponseDate responseDate) {
                        if(responseDate.getRet() == 1){
                            // The data field is a JSON string, and Gson maps its fields onto
                            // ProfitInfo by name.
                            ProfitInfo profitInfo = new Gson().fromJson(responseDate.getDate(), ProfitInfo.class);
                            mView.onSuccess(profitInfo);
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
