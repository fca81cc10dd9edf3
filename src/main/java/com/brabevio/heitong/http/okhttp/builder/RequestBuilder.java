/*
 * Base for OkHttp request builders that hold a client, URL, tag and parameter map. Subclasses
 * implement a blocking execute and a callback-based enqueue. The helpers turn a parameter map into
 * request headers, form fields or a query string appended to the URL.
 */
package com.brabevio.heitong.http.okhttp.builder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求基类
 */
public abstract class RequestBuilder {
    protected OkHttpClient mOkHttpClient;
    protected String url;
    protected Object tag;
    protected Map<String, String> params;

    public RequestBuilder(OkHttpClient okHttpClient) {
        this.mOkHttpClient = okHttpClient;
    }

    /**
     * 主要负责同步操作
     */
    abstract Response execute() throws IOException;

    /**
     * 主要负责异步操作
     */
    abstract Call enqueue(Callback callback);

    /**
     * Replaces the builder's headers only when the map has entries; a null or empty map leaves
     * existing headers untouched.
     */
    protected void appendHeaders(Request.Builder requestBuilder, Map<String, String> headersParams) {
        Headers.Builder builder = new Headers.Builder();
        if (headersParams == null || headersParams.isEmpty()) {
            return;
        }
        for (String key : headersParams.keySet()) {
            builder.add(key, headersParams.get(key));
        }
        requestBuilder.headers(builder.build());
    }

    protected void appendParams(FormBody.Builder builderForm, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return;
        }
        for (String key : params.keySet()) {
            builderForm.add(key, params.get(key));
        }
    }

    /**
     * Builds url?k1=v1&k2=v2 in the map's key order and percent-encodes only the values as UTF-8.
     * For example, "/list" with {q: "a b"} gives "/list?q=a+b".
     */
    protected String appendParams(String url, Map<String, String> params) {
        try {
            StringBuilder builder = new StringBuilder();
            builder.append(url + "?");
            if (params == null || params.isEmpty()) {
                // Drops the trailing '?', so an empty map returns the URL unchanged.
                return builder.deleteCharAt(builder.length() - 1).toString();
            }
            for (String key : params.keySet()) {
                String value = URLEncoder.encode(params.get(key), "UTF-8");
                builder.append(key);
                builder.append("=");
                builder.append(value);
                builder.append("&");
            }
            // Removes the final '&' that the loop leaves behind.
            return builder.deleteCharAt(builder.length() - 1).toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when UTF-8 encoding fails, in which case the bare URL is returned without
        // any parameters.
        return url;
    }
}
