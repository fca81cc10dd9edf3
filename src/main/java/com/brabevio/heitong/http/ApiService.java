/*
 * Keeps one lazily created instance whose constructor gives the shared OkHttpProxy client
 * 10-second connect and 15-second read and write timeouts. Each request method logs its URL and
 * parameters through ApiWrapper.printDebugMsg, sends the request, and routes the outcome to the
 * caller's ApiCallback. GET parameters are sent as given. Plain POST parameters are trimmed
 * copies. The common POST and the upload also carry the logged-in user's u, verfiy and sign
 * values.
 */
package com.brabevio.heitong.http;

import android.util.Pair;

import com.brabevio.heitong.http.callback.ApiCallback;
import com.brabevio.heitong.http.entity.ResponseDate;
import com.brabevio.heitong.http.okhttp.OkHttpProxy;
import com.brabevio.heitong.http.okhttp.listener.UploadListener;
import com.brabevio.heitong.http.okhttp.model.Progress;
import com.brabevio.heitong.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiService {

    /**
     * ApiWrapper.printDebugMsg puts this prefix before both of its request log lines.
     */
    public static final String REQ_TAG = "api_request : ";
    public static final String REP_TAG = "api_response : ";
    public static final String SIGN_TAG = "api_sign : ";

    private static ApiService mApiService = null;

    //请求超时时间
    private static final int API_CONNECT_TIMEOUT = 10;
    //读数据超时时间
    private static final int API_READ_TIMEOUT = 15;
    //传数据超时时间
    private static final int API_WRITE_TIMEOUT = 15;


    private ApiService() {
        // Replaces the client held by OkHttpProxy with a rebuilt copy that has these timeouts in
        // seconds. This runs once, when the single instance is built.
        OkHttpProxy.setInstance(OkHttpProxy.getInstance().newBuilder()
                .connectTimeout(API_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(API_READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(API_WRITE_TIMEOUT, TimeUnit.SECONDS)
                .build());
    }

    private static ApiService init() {
        // The lock makes concurrent first callers build only one instance. The null test is
        // repeated inside it because another thread may have created the instance while this one
        // waited.
        synchronized (ApiService.class) {
            if (mApiService == null) {
                mApiService = new ApiService();
            }
        }
        return mApiService;
    }

    public static ApiService getInstance() {
        // Once the instance exists, this skips the lock, so only the first callers reach init.
        return mApiService == null ? init() : mApiService;
    }

    public void getRequest(String url, HashMap<String, String> params, ApiCallback request) {
        // These parameters are logged and sent unchanged, without trimming or signing.
        ApiWrapper.printDebugMsg(url, null, params);
        OkHttpProxy.get().url(url)
                .setParams(params)
                .enqueue(ApiWrapper.wrapJsonOkCallBack(request));
    }

    public void postRequest(String url, HashMap<String, String> params, ApiCallback request) {
        // This is a trimmed copy in which null values become the text null. No user fields or sign
        // are added.
        HashMap<String, String> signApi = ApiWrapper.wrapApiParams(params);
        ApiWrapper.printDebugMsg(url, null, signApi);
        OkHttpProxy.post().url(url)
                .setParams(signApi)
                .enqueue(ApiWrapper.wrapJsonOkCallBack(request));
    }

    public void postRequestWithCommmon(String url, HashMap<String, String> params, ApiCallback request) {
        // Adds u and verfiy and a sign computed over the trimmed parameters together with those
        // two fields.
        HashMap<String, String> signApi = ApiWrapper.wrapApiParamsWithCommon(params);
        ApiWrapper.printDebugMsg(url, null, signApi);
        OkHttpProxy.post().url(url)
                .setParams(signApi)
                .enqueue(ApiWrapper.wrapJsonOkCallBack(request));
    }


    public void uploadFile(String url, HashMap<String, String> params, File file, final ApiCallback request) {
        HashMap<String, String> signApi = ApiWrapper.wrapApiParamsWithCommon(params);
        // The file is attached under the name file, next to the signed parameters.
        Pair<String, File> filePair = new Pair<>("file", file);

        ApiWrapper.printDebugMsg(url, null, signApi);
        OkHttpProxy.upload().url(url)
                .setParams(signApi)
                .file(filePair)
                .start(new UploadListener() {
                    @Override
                    public void onSuccess(Response response) {
                        LogUtils.d("onSuccess -->" + response);
                        // If reading the body fails, filter stays empty, so JSONObject throws on
                        // the empty text and onFailure runs instead of onSuccess.
                        String filter = "";
                        try {
                            filter = response.body().string();
                            LogUtils.d("onSuccessFilter  code--->" + response.code() + ",json--->" + filter);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(filter);
                            // A missing or non-object data field is passed on as an empty string.
                            // State defaults to 0 and msg to an empty string when they are absent.
                            JSONObject data = jsonObject.optJSONObject("data");
                            String dataStr = data == null ? "" : data.toString();
                            LogUtils.d("data : -->" + dataStr);
                            request.onSuccess(response.code(), new ResponseDate(jsonObject.optInt("state"),
                                    dataStr, jsonObject.optString("msg")));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            request.onFailure(e);
                        }


                    }

                    @Override
                    public void onFailure(Exception e) {
                        request.onFailure(e);
                    }

                    @Override
                    public void onUIProgress(Progress progress) {
                        // Gives a truncated whole percent, for example 512 of 2048 bytes gives
                        // 0.25 * 100 = 25.
                        request.onUIProgress((int) (((float) progress.getCurrentBytes() / progress.getTotalBytes()) * 100));
                    }
                });
    }

}
