/*
 * Fetches and saves identity-check details and uploads check images, sending results to the view
 * held since construction. getCheckInfo reports its failures through getInfoFail, while upLoadImg
 * and saveCheckInfo share onFail, so the view can tell a failed lookup from a failed upload or
 * save. Each of the three treats ret == 1 as success.
 */
package com.brabevio.heitong.mvp.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.brabevio.heitong.entity.CheckInfo;
import com.brabevio.heitong.http.ApiService;
import com.brabevio.heitong.http.ApiUrl;
import com.brabevio.heitong.http.callback.ApiCallback;
import com.brabevio.heitong.http.entity.ResponseDate;
import com.brabevio.heitong.mvp.contract.AuthContract;

import java.io.File;
import java.util.HashMap;

public class AuthPresenter implements AuthContract.Present {

    private AuthContract.View mView;

    public AuthPresenter(AuthContract.View view) {
        mView = view;
    }

    @Override
    public void getCheckInfo() {
        ApiService.getInstance().postRequestWithCommmon(ApiUrl.API_GET_AUTH_INFO, new HashMap<String, String>(), new ApiCallback() {
            @Override
            public void onSuccess(int code, ResponseDate date) {
                if (date.getRet() == 1) {
                    Gson gson = new Gson();
                    // Gson fills CheckInfo from the data field's JSON by matching field names.
                    CheckInfo info = gson.fromJson(date.getDate(), CheckInfo.class);
                    mView.onSuccess(info);
                } else {
                    mView.getInfoFail(date.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                mView.getInfoFail(e.getMessage());
            }
        });
    }

    @Override
    public void upLoadImg(Activity context, final int type, File file) {
        HashMap<String ,String> params = new HashMap<>();
        // The image type is sent as a decimal string, so 2 becomes "2".
        params.put("type",type+"");
        // uploadFile sends the file together with the string parameters in the map.
        ApiService.getInstance().uploadFile(ApiUrl.API_UPLOAD_IMG, params, file, new ApiCallback() {
            @Override
            public void onSuccess(int code, ResponseDate date) {
                if(date.getRet()==1){
                    mView.upLoad(type);
                }else{
                    mView.onFail(date.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                mView.onFail(e.getMessage());
            }

            // Each progress value goes to the view only after the base callback's own onUIProgress
            // has run through super.
            @Override
            public void onUIProgress(int progress) {
                super.onUIProgress(progress);
                mView.onProgress(progress);
            }
        });
    }

    @Override
    public void saveCheckInfo(String name, String checkNum) {
        HashMap<String ,String> params = new HashMap<>();
        params.put("name",name);
        // checkNum is sent under the key check_num, next to name.
        params.put("check_num",checkNum);
        ApiService.getInstance().postRequestWithCommmon(ApiUrl.API_SAVE_AUTH_INFO, params, new ApiCallback() {
            @Override
            public void onSuccess(int code, ResponseDate date) {
                if(date.getRet()==1){
                    mView.saveInfo();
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
