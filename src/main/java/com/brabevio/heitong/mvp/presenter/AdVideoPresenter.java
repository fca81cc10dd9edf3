/*
 * Runs a rewarded ad-video flow and a game-session lookup against the server, and reports each
 * outcome to the view passed in at construction. startPlayAd gets an ad_key, which the view
 * receives through onStart. endPlayAd sends that key back with the watched time and a completion
 * flag, and onEnd tells the view whether gold was granted. A reply whose ret is not 1, a JSON
 * parse error or a transport failure ends in mView.onFail.
 */
package com.brabevio.heitong.mvp.presenter;

import com.google.gson.Gson;
import com.brabevio.heitong.entity.GameSessionInfo;
import com.brabevio.heitong.http.ApiService;
import com.brabevio.heitong.http.ApiUrl;
import com.brabevio.heitong.http.callback.ApiCallback;
import com.brabevio.heitong.http.entity.ResponseDate;
import com.brabevio.heitong.mvp.contract.AdVideoContract;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AdVideoPresenter implements AdVideoContract.Present {

    private AdVideoContract.View mView;

    public AdVideoPresenter(AdVideoContract.View view) {
        mView = view;
    }

    @Override
    public void startPlayAd() {
        ApiService.getInstance().postRequestWithCommmon(ApiUrl.API_START_PLAY_AD, new HashMap<String, String>(), new ApiCallback() {
            @Override
            public void onSuccess(int code, ResponseDate date) {
                // Only ret == 1 counts as success; for any other value the server's message goes
                // to onFail.
                if (date.getRet() == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(date.getDate());
                        // optString returns an empty string instead of throwing when ad_key is
                        // absent, so onStart can receive "".
                        String key = jsonObject.optString("ad_key");
                        mView.onStart(key);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mView.onFail(e.getMessage());
                    }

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

    @Override
    public void endPlayAd(String key, int time, boolean is_over) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ad_key", key);
        // The int is sent as its decimal string, so a time of 30 becomes "30".
        params.put("ad_time", time + "");
        // The flag is sent as "1" or "0" because every parameter value is a string.
        if (is_over) {
            params.put("is_over", "1");
        } else {
            params.put("is_over", "0");
        }
        ApiService.getInstance().postRequestWithCommmon(ApiUrl.API_END_PLAY_AD, params, new ApiCallback() {
            @Override
            public void onSuccess(int code, ResponseDate date) {
                if (date.getRet() == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(date.getDate());
                        // optInt returns 0 when get_gold is absent or not numeric, so only an
                        // explicit 1 counts as granted; {"get_gold":2} gives onEnd(false).
                        boolean gotGold = jsonObject.optInt("get_gold") == 1;
                        if (gotGold) {
                            mView.onEnd(true);
                        } else {
                            mView.onEnd(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mView.onFail(e.getMessage());
                    }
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

    @Override
    public void getGameInfo(final int game_id) {
        HashMap<String, String> params = new HashMap<>();
        // game_id is sent under the key id, so 7 becomes "7".
        params.put("id", game_id + "");
        ApiService.getInstance().postRequestWithCommmon(ApiUrl.API_GET_GAME_SESSION, params, new ApiCallback() {
            @Override
            public void onSuccess(int code, ResponseDate date) {
                if (date.getRet() == 1) {
                    Gson gson = new Gson();
                    // Gson maps the data field's JSON straight onto GameSessionInfo, with no
                    // key-by-key extraction as in the two methods above.
                    GameSessionInfo game = gson.fromJson(date.getDate(), GameSessionInfo.class);
                    mView.onSuccess(game);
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
