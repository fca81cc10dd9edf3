/*
 * Fetches the invite list with no request parameters. It passes the Gson-parsed FriendListInfo to
 * the view set at construction, or a message to onFail.
 */
package com.brabevio.heitong.mvp.presenter;

import com.google.gson.Gson;
import com.brabevio.heitong.entity.FriendListInfo;
import com.brabevio.heitong.http.ApiService;
import com.brabevio.heitong.http.ApiUrl;
import com.brabevio.heitong.http.callback.ApiCallback;
import com.brabevio.heitong.http.entity.ResponseDate;
import com.brabevio.heitong.mvp.contract.FriendContract;

import java.util.HashMap;

public class FriendPresenter implements FriendContract.Present {

    private FriendContract.View mView;
    public FriendPresenter(FriendContract.View view) {
        mView =view;
    }

    @Override
    public void getInviteList() {
        ApiService.getInstance().postRequestWithCommmon(ApiUrl.API_GET_INVITE_LIST, new HashMap<String, String>(), new ApiCallback() {
            @Override
            public void onSuccess(int code, ResponseDate date) {
                if(date.getRet()==1){
                    Gson gson =  new Gson();
                    // Gson fills FriendListInfo from the data field's JSON by field name; only a
                    // reply with ret 1 reaches this line.
                    FriendListInfo friendList = gson.fromJson(date.getDate(), FriendListInfo.class);
                    mView.onSuccess(friendList);

                }else{
                    mView.onFail(date.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // Throwable.getMessage can return null, so onFail may receive null here.
                mView.onFail(e.getMessage());
            }
        });
    }
}
