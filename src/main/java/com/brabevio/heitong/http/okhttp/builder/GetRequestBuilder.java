/*
 * Builds a GET request from a url and a params map and runs it on the shared client, either
 * blocking through execute or asynchronously through enqueue.
 */
package com.brabevio.heitong.http.okhttp.builder;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GET request: the params go into the query string.
 */
public class GetRequestBuilder extends RequestBuilder {

    public GetRequestBuilder(OkHttpClient okHttpClient) {
        super(okHttpClient);
    }

    public GetRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public GetRequestBuilder setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    private Request buildRequest() {
        // The request is rebuilt on every execute or enqueue, so changes to the params map after
        // setParams show up in the next call.
        return new Request.Builder().url(appendParams(url, params)).get().build();
    }

    @Override
    Response execute() throws IOException {
        return mOkHttpClient.newCall(buildRequest()).execute();
    }

    @Override
    public Call enqueue(Callback callback) {
        // The Call is returned so the caller can cancel it; OkHttp runs the callback on its own
        // thread, not the main thread.
        Call call = mOkHttpClient.newCall(buildRequest());
        call.enqueue(callback);
        return call;
    }
}
