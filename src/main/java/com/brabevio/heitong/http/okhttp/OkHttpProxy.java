/*
 * Keeps one OkHttpClient for the whole process, either created on first use or supplied through
 * setInstance. It gives each GET, form POST or multipart upload builder the client that is current
 * at the moment get, post or upload is called.
 */
package com.brabevio.heitong.http.okhttp;

import com.brabevio.heitong.http.okhttp.builder.GetRequestBuilder;
import com.brabevio.heitong.http.okhttp.builder.PostRequestBuilder;
import com.brabevio.heitong.http.okhttp.builder.UploadRequestBuilder;

import okhttp3.OkHttpClient;

/**
 * Holds the shared OkHttpClient and hands out request builders that use it.
 */
public class OkHttpProxy {

    private static volatile OkHttpClient mHttpClient;

    /**
     * A default client until setInstance replaces it.
     */
    public static OkHttpClient getInstance() {
        // Double-checked locking: the volatile field lets this unlocked first read see a fully
        // built client, and the second check inside the lock stops two racing threads from each
        // creating one.
        if (mHttpClient == null) {
            synchronized (OkHttpProxy.class) {
                if (mHttpClient == null) {
                    mHttpClient = new OkHttpClient();
                }
            }
        }
        return mHttpClient;
    }

    public static void setInstance(OkHttpClient okHttpClient) {
        mHttpClient = okHttpClient;
    }

    public static GetRequestBuilder get() {
        return new GetRequestBuilder(getInstance());
    }

    public static PostRequestBuilder post() {
        return new PostRequestBuilder(getInstance());
    }

    public static UploadRequestBuilder upload() {
        return new UploadRequestBuilder(getInstance());
    }
}
