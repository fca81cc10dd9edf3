/*
 * Drives the home screen through three independent requests: daily sign-in, the home data and a
 * list of new tips. Each sends an empty parameter map through the ApiService singleton and reports
 * back to the view passed to the constructor. Sign-in reduces every outcome to a boolean. The home
 * data is parsed into HomeInfo with Gson, and the tips are read by hand from a JSON array into a
 * list of strings. The calls share no state beyond the view, so they can run in any order.
 */
package com.brabevio.heitong.mvp.presenter;

import com.google.gson.Gson;
import com.brabevio.heitong.entity.HomeInfo;
import com.brabevio.heitong.http.ApiService;
import com.brabevio.heitong.http.ApiUrl;
import com.brabevio.heitong.http.callback.ApiCallback;
import com.brabevio.heitong.http.entity.ResponseDate;
import com.brabevio.heitong.mvp.contract.HomeContract;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePresenter implements HomeContract.Present {

    private HomeContract.View mView;

    public HomePresenter(HomeContract.View view){
        mView = view;
    }

    @Override
    public void sign() {
        ApiService.getInstance().postRequestWithCommmon(ApiUrl.API_SIGN, new HashMap<String, String>(), new ApiCallback() {
            @Override
            public void onSuccess(int code, ResponseDate responseDate) {
                // Only ret 1 counts as signed in; the server message is dropped, so the view
                // learns nothing but true or false.
                if(responseDate.getRet() == 1){
                    mView.signState(true);
                }else{
                    //签到失败
                    mView.signState(false);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                //签到失败
                mView.signState(false);
            }
        });
    }

    @Override
    public void getInfo() {
        ApiService.getInstance().postRequestWithCommmon(ApiUrl.API_GET_HOME_INFO, new HashMap<String, String>(), new ApiCallback() {
            @Override
            public void onSuccess(int code, ResponseDate responseDate) {
                if(responseDate.getRet() == 1){
                    HomeInfo homeInfo = new Gson().fromJson(responseDate.getDate(), HomeInfo.class);
                    mView.getSuccess(homeInfo);
                }else{
                    mView.getFail(responseDate.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                mView.getFail(e.getMessage());
            }
        });
    }

    @Override
    public void getNewTip() {
        ApiService.getInstance().postRequestWithCommmon(ApiUrl.API_GET_NEW_TIP, new HashMap<String, String>(), new ApiCallback() {
            @Override
            public void onSuccess(int code, ResponseDate responseDate) {
                if(responseDate.getRet() == 1){
                    try {
                        // The data string must be a JSON object with a "tips" array, so
                        // {"tips":["a","b"]} becomes the list [a, b]. A missing key or data that
                        // is not an object throws JSONException, which is only printed, and then
                        // the view is not called.
                        JSONObject object = new JSONObject(responseDate.getDate());
                        JSONArray jsonArray = object.getJSONArray("tips");
                        ArrayList<String> tips = new ArrayList<>();
                        for(int i = 0; i < jsonArray.length(); i++){
                            tips.add(jsonArray.getString(i));
                        }

                        mView.getNewSuccess(tips);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }
}
