/*
 * Turns raw HTTP response text into a ResponseDate for subclasses. The two success filters parse
 * the body as JSON and pass the result to onSuccess, while JSON parse errors and transport
 * failures both end in onFailure. Subclasses implement only onSuccess and onFailure, and may
 * override onUIProgress.
 */
package com.brabevio.heitong.http.callback;

import com.brabevio.heitong.http.entity.ResponseDate;
import com.brabevio.heitong.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * https、http回调封装类
 */

public abstract class ApiCallback {

    /**
     * Does nothing by default; subclasses override it to receive progress values.
     */
    public void onUIProgress(int progress) {

    }

    private static String TAG = "ApiCallback";

    /**
     * 请求成功过滤错误码
     * @param code  响应码
     * @param json   响应内容
     */
    public void onSuccessFilter(int code, String json) {
        LogUtils.d(TAG, "onSuccessFilter  code--->" + code + ",json--->" + json);
        try {
            // A body that is not a JSON object throws here and goes to onFailure below, so
            // onSuccess never receives unparsable text.
            JSONObject jsonObject = new JSONObject(json);
            JSONObject dataObject = jsonObject.optJSONObject("data");
            // A missing or non-object data field becomes an empty string. A missing state gives 0
            // and a missing msg gives an empty string, so a body with state 1, msg ok and data
            // {"id":2} yields ResponseDate(1, "{\"id\":2}", "ok").
            String data = dataObject == null ? "" : dataObject.toString();
            LogUtils.d("data : -->" + data);
            onSuccess(code, new ResponseDate(jsonObject.optInt("state"), data, jsonObject.optString("msg")));

        } catch (JSONException e) {
            e.printStackTrace();
            //和服务器通讯错误统一按请求错误处理
            onFailure(e);
        }
    }

    /**
     * Follows the same path as onSuccessFilter but reads data as a JSON array, so an object-valued
     * data field gives an empty string.
     */
    public void onSuccessArrayFilter(int code, String json) {
        LogUtils.d(TAG, "onSuccessFilter  code--->" + code + ",json--->" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray dataArray = jsonObject.optJSONArray("data");
            String data = dataArray == null ? "" : dataArray.toString();
            LogUtils.d("data : -->" + data);
            onSuccess(code, new ResponseDate(jsonObject.optInt("state"), data, jsonObject.optString("msg")));
        } catch (JSONException e) {
            e.printStackTrace();
            //和服务器通讯错误统一按请求错误处理
            onFailure(e);
        }
    }




    /**
     * 通讯失败过滤
     *
     * @param e  错误异常
     */
    public void onFailureFilter(Throwable e) {
        LogUtils.d(TAG, "onFailureFilter  exception--->" + e.toString());
        onFailure(e);
    }




    /**
     * 请求成功处理
     *
     * @param code 响应码
     * @param data      成功数据
     */
    public abstract void onSuccess(int code,  ResponseDate data);

    /**
     * 请求失败处理
     *   @param exception  错误异常
     */
    public abstract void onFailure( Throwable exception);


}
