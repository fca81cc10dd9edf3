/*
 * Loads help content for a help screen: one request fetches the list of entries and another
 * fetches one entry by its id. Both go through the ApiService singleton. Each callback either
 * parses the response data with Gson and hands it to the view, or sends a message to the view's
 * onFail. A ret of 1 marks success; any other ret passes on the server's msg, and a transport
 * error passes on the exception's message.
 */
package com.brabevio.heitong.mvp.presenter;

import com.google.gson.Gson;
import com.brabevio.heitong.entity.HelpInfo;
import com.brabevio.heitong.entity.HelpListInfo;
import com.brabevio.heitong.http.ApiService;
import com.brabevio.heitong.http.ApiUrl;
import com.brabevio.heitong.http.callback.ApiCallback;
import com.brabevio.heitong.http.entity.ResponseDate;
import com.brabevio.heitong.mvp.contract.HelpContract;

import java.util.HashMap;

public class HelpPresenter implements HelpContract.Present {

    /**
     * The view gets every result; it is set once in the constructor and only called from the
     * request callbacks.
     */
    private HelpContract.View mView;

    public HelpPresenter(HelpContract.View view){
        mView = view;
    }

    @Override
    public void getHelpList() {
        ApiService.getInstance().postRequestWithCommmon(ApiUrl.API_GET_HELP_LIST, new HashMap<String, String>(), new ApiCallback() {
            @Override
            public void onSuccess(int code, ResponseDate responseDate) {
                if(responseDate.getRet() == 1){
                    HelpListInfo listInfo = new Gson().fromJson(responseDate.getDate(), HelpListInfo.class);
                    mView.getList(listInfo);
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
    public void getContent(int id) {
        HashMap<String, String> params = new HashMap<>();
        // The int id is sent as a decimal string, so 7 becomes "7", because the params map holds
        // only strings.
        params.put("id", "" + id);
        ApiService.getInstance().postRequestWithCommmon(ApiUrl.API_GET_HELP_INFO, params, new ApiCallback() {
            @Override
            public void onSuccess(int code, ResponseDate responseDate) {
                if(responseDate.getRet() == 1){
                    HelpInfo helpInfo = new Gson().fromJson(responseDate.getDate(), HelpInfo.class);
                    mView.getItem(helpInfo);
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
