/*
 * Reads the whole response body into one String, decoded with the charset from its content type.
 */
package com.brabevio.heitong.http.okhttp.parser;

import java.io.IOException;

import okhttp3.Response;

/**
 * The response body as a String.
 */
public class OkTextParser extends OkBaseParser<String> {

    @Override
    protected String parse(Response response) throws IOException {
        return response.body().string();
    }
}
