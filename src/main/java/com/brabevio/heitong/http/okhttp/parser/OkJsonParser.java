/*
 * Reads the whole response body as one string and deserializes it with Gson into the type captured
 * by the base class.
 */
package com.brabevio.heitong.http.okhttp.parser;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.lang.reflect.Modifier;

import okhttp3.Response;

/**
 * 普通的 Json 解析数据
 */
public class OkJsonParser<T> extends OkBaseJsonParser<T> {
    protected Gson mGson;
    public OkJsonParser(){
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // From Android API 23 on, final fields are skipped too, besides the transient and static
        // fields that default Gson already skips.
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            mGson = new GsonBuilder()
                    .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                    .create();
        } else {
            mGson = new Gson();
        }
    }

    @Override
    public T parse(Response response) throws IOException {
        String json = response.body().string();
        return mGson.fromJson(json, mType);
    }
}
