/*
 * Builds a form-encoded POST from a url and a params map. As with the GET builder, execute blocks,
 * while enqueue runs asynchronously and delivers its callback on OkHttp's thread.
 */
package com.brabevio.heitong.http.okhttp.builder;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Form-encoded POST request.
 */
public class PostRequestBuilder extends RequestBuilder {

    public PostRequestBuilder(OkHttpClient okHttpClient) {
        super(okHttpClient);
    }

    public PostRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostRequestBuilder setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    private Request buildRequest() {
        // The params are written into the form body rather than the URL, and the body is rebuilt
        // each time a request is made.
        FormBody.Builder form = new FormBody.Builder();
        appendParams(form, params);
        return new Request.Builder().url(url).post(form.build()).build();
    }

    @Override
    Response execute() throws IOException {
        return mOkHttpClient.newCall(buildRequest()).execute();
    }

    @Override
    public Call enqueue(Callback callback) {
        Call call = mOkHttpClient.newCall(buildRequest());
        call.enqueue(callback);
        return call;
    }
}
