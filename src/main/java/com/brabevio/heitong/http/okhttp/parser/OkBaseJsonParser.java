/*
 * Captures, at construction, the type argument a subclass gives its generic superclass,
 * canonicalized by Gson, so subclasses can deserialize response bodies into it; parsing itself is
 * left to subclasses.
 */
package com.brabevio.heitong.http.okhttp.parser;

import android.util.Log;

import com.google.gson.internal.$Gson$Types;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 解析的父类
 * 根据当前类的子类泛型T的Class自动选择解析的方法
 */

public abstract class OkBaseJsonParser<T> extends OkBaseParser<T> {
    public Type mType;

    @Override
    protected abstract T parse(Response response) throws IOException;

    public OkBaseJsonParser() {
        mType = getSuperclassTypeParameter(getClass());
    }

    private static Type getSuperclassTypeParameter(Class<?> clazz) {
        Type superclass = clazz.getGenericSuperclass();
        // When the runtime class extends this type raw, its superclass is a plain Class with no
        // type argument to read, so construction fails here.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        Log.d("okHttp-plus","parse type -> "+$Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]));
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }
}
