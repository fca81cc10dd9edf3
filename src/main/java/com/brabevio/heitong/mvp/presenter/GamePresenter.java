/*
 * Fetches the game list with an empty parameter map and gives the parsed GameListInfo to the view
 * set at construction. A ret other than 1, or a transport failure, goes to onFail.
 */
package com.brabevio.heitong.mvp.presenter;

import com.google.gson.Gson;
import com.brabevio.heitong.entity.GameListInfo;
import com.brabevio.heitong.http.ApiService;
import com.brabevio.heitong.http.ApiUrl;
import com.brabevio.heitong.http.callback.ApiCallback;
import com.brabevio.heitong.http.entity.ResponseDate;
import com.brabevio.heitong.mvp.contract.GameContract;

import java.util.HashMap;

public class GamePresenter implements GameContract.Present {
    private GameContract.View mView;

    public GamePresenter(GameContract.View view) {
        this.mView=view;
    }

    @Override
    public void getGameList() {
        ApiService.getInstance().postRequestWithCommmon(ApiUrl.API_GET_GAME_LIST, new HashMap<String, String>(), new ApiCallback() {
            @Override
            public void onSuccess(int code, ResponseDate date) {
                if(date.getRet()==1){
                    Gson gson =  new Gson();
                    // Gson maps the data field's JSON onto GameListInfo, and the result is passed
                    // on unfiltered.
                    GameListInfo gameListInfo = gson.fromJson(date.getDate(), GameListInfo.class);
                    mView.onSuccess(gameListInfo);

                }else{
                    mView.onFail(date.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // getMessage can return null, so onFail may receive null.
                mView.onFail(e.getMessage());
            }
        });
    }
}
