/*
 * Sends the old and new passwords in one request. The view set at construction then gets onSuccess
 * when the server returns ret 1, or onFail with the server or exception message.
 */
package com.brabevio.heitong.mvp.presenter;

import com.brabevio.heitong.http.ApiService;
import com.brabevio.heitong.http.ApiUrl;
import com.brabevio.heitong.http.callback.ApiCallback;
import com.brabevio.heitong.http.entity.ResponseDate;
import com.brabevio.heitong.mvp.contract.ChangePwdContract;

import java.util.HashMap;

public class ChangePwdPresenter implements ChangePwdContract.Present {

    private ChangePwdContract.View mView;
    public ChangePwdPresenter(ChangePwdContract.View view) {
        this.mView = view;
    }

    @Override
    public void changePwd(String old_pwd, String new_pwd) {
        HashMap<String, String> params = new HashMap<>();
        params.put("old_pwd", old_pwd);
        // Both values are sent as given; nothing here checks that they differ or are non-empty.
        params.put("new_pwd", new_pwd);
        ApiService.getInstance().postRequestWithCommmon(ApiUrl.API_CHANGE_PWD, params, new ApiCallback() {
            @Override
            public void onSuccess(int code, ResponseDate date) {
                if (date.getRet() == 1) {
                    // The reply's data field is not read on success.
                    mView.onSuccess();
                } else {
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
