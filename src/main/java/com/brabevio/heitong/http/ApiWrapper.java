/*
 * Supports ApiService with request logging, adapters that pass an OkCallback result to ApiCallback
 * filter methods, and parameter preparation. Parameter maps are copied into fresh maps, null
 * values become the text null, and every value is trimmed. The common variant then adds the stored
 * user's uid and verify values as u and verfiy. It also adds an MD5 sign over the sorted
 * parameters, which include u and verfiy but not the sign entry itself.
 */
package com.brabevio.heitong.http;

import android.text.TextUtils;

import com.brabevio.heitong.entity.LoginData;
import com.brabevio.heitong.http.callback.ApiCallback;
import com.brabevio.heitong.http.okhttp.callback.OkCallback;
import com.brabevio.heitong.http.okhttp.parser.OkTextParser;
import com.brabevio.heitong.manager.UserManager;
import com.brabevio.heitong.utils.EncryptUtils;
import com.brabevio.heitong.utils.LogUtils;
import com.brabevio.heitong.utils.SortUtils;

import java.util.HashMap;
import java.util.Map;

public class ApiWrapper {

    /**
     * 打印请求日志
     */
    public static void printDebugMsg(String url, HashMap<String, String> header, HashMap<String, String> params, String... debugMsg) {
        // hm collects a multi-line readable dump. result collects one line in the form url&k=v&;
        // for example, url U and params {a=1} give U&a=1&.
        StringBuilder hm = new StringBuilder();
        StringBuilder result = new StringBuilder();
        if (!TextUtils.isEmpty(url)) {
            hm.append("url -> " + url + "\n");
            result.append(url + "&");
        }
        // Headers appear only in the readable dump, never in the one-line form.
        if (header != null && header.size() > 0) {
            hm.append("header ==>> \n");
            for (Map.Entry<String, String> entry : header.entrySet()) {
                hm.append(entry.getKey() + "=" + entry.getValue() + "\n");
            }
        }
        if (params != null && params.size() > 0) {
            hm.append("param ==>> \n");
            // HashMap order is unspecified, so parameters may print in any order.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                hm.append(entry.getKey() + "=" + entry.getValue() + "\n");
                result.append(entry.getKey() + "=" + entry.getValue() + "&");
            }
        }
        if (debugMsg != null && debugMsg.length > 0) {
            // Messages are joined with newlines, with none after the last one.
            for (int i = 0; i < debugMsg.length - 1; i++) {
                hm.append(debugMsg[i] + "\n");
            }
            hm.append(debugMsg[debugMsg.length - 1]);
        }

        LogUtils.d(ApiService.REQ_TAG + hm.toString());
        LogUtils.d(ApiService.REQ_TAG + result.toString());

    }


    /**
     * OkCallBack回调
     * 返回json类型的数据
     */
    public static OkCallback wrapJsonOkCallBack(final ApiCallback request) {
        // Uses a text parser, so the body reaches onSuccessFilter as a raw string along with its
        // code. Errors go to onFailureFilter.
        return new OkCallback<String>(new OkTextParser()) {
            @Override
            public void onSuccess(int code, String s) {
                request.onSuccessFilter(code, s);
            }

            @Override
            public void onFailure(Throwable throwable) {
                request.onFailureFilter(throwable);
            }
        };
    }
    /**
     * OkCallBack回调
     * 返回jsonarray类型的数据
     */
    public static OkCallback wrapArrayOkCallBack(final ApiCallback request) {
        return new OkCallback<String>(new OkTextParser()) {
            @Override
            public void onSuccess(int code, String s) {
                // Same as the JSON adapter, except that success goes to onSuccessArrayFilter.
                request.onSuccessArrayFilter(code, s);
            }

            @Override
            public void onFailure(Throwable throwable) {
                request.onFailureFilter(throwable);
            }
        };
    }


    public static HashMap<String, String> wrapApiParams(HashMap<String, String> params) {
        // The caller's map is read, never modified.
        HashMap<String, String> apiParams = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() == null) {
                    apiParams.put(entry.getKey(), "null");
                    continue;
                }
                apiParams.put(entry.getKey(), entry.getValue());
            }
        }
        //去两边空
        for (Map.Entry<String, String> entry : apiParams.entrySet()) {
            // Trims every value, including the substituted null text, but no keys. For example,
            // {a=' 1 ', b=null} becomes {a='1', b='null'}.
            entry.setValue(entry.getValue().trim());
        }
        return apiParams;
    }


    public static HashMap<String, String> wrapApiParamsWithCommon(HashMap<String, String> params) {
        HashMap<String, String> apiParams = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() == null) {
                    apiParams.put(entry.getKey(), "null");
                    continue;
                }
                apiParams.put(entry.getKey(), entry.getValue());
            }
        }

        //去两边空
        for (Map.Entry<String, String> entry : apiParams.entrySet()) {
            entry.setValue(entry.getValue().trim());
        }
        // 签名按去空后实际发出的参数计算
        addCommonParam(apiParams, apiParams);
        // A caller key named u, verfiy or sign is overwritten by the values added here.
        return apiParams;
    }


    /**
     * 设置用户参数，并把sign放入apiParams
     */
    private static void addCommonParam(HashMap<String, String> apiParams, HashMap<String, String> params) {

        // u and verfiy are inserted after the trimming pass, so they are sent and signed exactly
        // as stored.
        LoginData userDate = UserManager.getInstance().getLoginDate();
        String userId = userDate.getUid();
        String verify = userDate.getVerify();
        LogUtils.d("uid :" + userId);
        params.put("u", userId);
        params.put("verfiy", verify);
        // SortUtils orders the parameters before hashing, so the sign does not depend on HashMap
        // iteration order.
        String sign = EncryptUtils.encrypt32BitMD5(new SortUtils().sortParams(params));
        apiParams.put("sign", sign);
    }
}
