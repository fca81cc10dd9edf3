/*
 * Fetches the invite details for the current user and passes them to the view. One request with no
 * parameters goes through the ApiService singleton. On ret 1 the response data is parsed with Gson
 * into InviteInfo and sent to onSuccess; otherwise the server message or the exception message
 * goes to onFail.
 */
package com.brabevio.heitong.mvp.presenter;

import com.google.gson.Gson;
import com.brabevio.heitong.entity.InviteInfo;
import com.brabevio.heitong.http.ApiService;
import com.brabevio.heitong.http.ApiUrl;
import com.brabevio.heitong.http.callback.ApiCallback;
import com.brabevio.heitong.http.entity.ResponseDate;
import com.brabevio.heitong.mvp.contract.InviteContract;

import java.util.HashMap;

public class InvitePresenter implements InviteContract.Present {

    private InviteContract.View mView;

    public InvitePresenter(InviteContract.View view) {
        mView = view;
    }

    @Override
    public void getInviteInfo() {
        ApiService.getInstance().postRequestWithCommmon(ApiUrl.API_GET_INVITE_INFO, new HashMap<String, String>(),
                new ApiCallback() {
                    @Override
                    public void onSuccess(int code, ResponseDate responseDate) {
                        if (responseDate.getRet() == 1) {
                            // getDate() holds the payload as a JSON string, so Gson parses it
                            // straight into InviteInfo.
                            InviteInfo inviteInfo = new Gson().fromJson(responseDate.getDate(), InviteInfo.class);
                            mView.onSuccess(inviteInfo);
                        } else {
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
