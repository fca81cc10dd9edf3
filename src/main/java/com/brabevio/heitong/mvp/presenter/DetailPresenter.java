/*
 * Loads paged gold logs and profit logs from two endpoints. Both are parsed into DetailListInfo
 * and arrive at the same onSuccess of the view set at construction. The callback does not say
 * which log it holds, so the view must track which method it called. On failure the view gets the
 * server message when ret is not 1, or the exception text on a transport failure.
 */
package com.brabevio.heitong.mvp.presenter;

import com.google.gson.Gson;
import com.brabevio.heitong.entity.DetailListInfo;
import com.brabevio.heitong.http.ApiService;
import com.brabevio.heitong.http.ApiUrl;
import com.brabevio.heitong.http.callback.ApiCallback;
import com.brabevio.heitong.http.entity.ResponseDate;
import com.brabevio.heitong.mvp.contract.DetailContract;

import java.util.HashMap;

public class DetailPresenter implements DetailContract.Present {

    private DetailContract.View mView;
    public DetailPresenter(DetailContract.View view) {
        mView=view;
    }

    @Override
    public void getGoldDetail(int page, int page_num) {
        HashMap<String ,String> params = new HashMap<>();
        // page and page_num are sent as decimal strings, so 1 and 20 become "1" and "20".
        params.put("page",page+"");
        params.put("page_num",page_num+"");
        ApiService.getInstance().postRequestWithCommmon(ApiUrl.API_GET_GOLD_LOG, params, new ApiCallback() {
            @Override
            public void onSuccess(int code, ResponseDate date) {
                if(date.getRet()==1){
                    Gson gson = new Gson();
                    DetailListInfo detail = gson.fromJson(date.getDate(), DetailListInfo.class);
                    mView.onSuccess(detail);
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
    public void getProfitDetail(int page, int page_num) {
        HashMap<String ,String> params = new HashMap<>();
        params.put("page",page+"");
        params.put("page_num",page_num+"");
        // Same parameters as getGoldDetail; only the endpoint, API_GET_MONEY_LOG, differs.
        ApiService.getInstance().postRequestWithCommmon(ApiUrl.API_GET_MONEY_LOG, params, new ApiCallback() {
            @Override
            public void onSuccess(int code, ResponseDate date) {
                if(date.getRet()==1){
                    Gson gson = new Gson();
                    // Both methods parse into the same type, so both logs must share
                    // DetailListInfo's JSON shape.
                    DetailListInfo detail = gson.fromJson(date.getDate(), DetailListInfo.class);
                    mView.onSuccess(detail);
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
