package com.brabevio.heitong.http.okhttp.parser;

import java.io.IOException;

import okhttp3.Response;

/**
 * Turns a response into a T. Runs on OkHttp's thread, so it may read the body.
 */
public abstract class OkBaseParser<T> {

    protected abstract T parse(Response response) throws IOException;

    /**
     * Entry point for callers outside this package (parse is protected).
     */
    public T parseResponse(Response response) throws IOException {
        return parse(response);
    }
}
