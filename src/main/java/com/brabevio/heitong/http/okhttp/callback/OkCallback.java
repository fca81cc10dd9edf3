/*
 * Bridges OkHttp's background callback to results on the main thread. onResponse runs the parser
 * on OkHttp's thread, then posts onSuccess with the HTTP code and the parsed value, or onFailure
 * with the parser's exception. Network failures are posted to onFailure as well.
 */
package com.brabevio.heitong.http.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import com.brabevio.heitong.http.okhttp.parser.OkBaseParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Parses the response on OkHttp's thread, then calls onSuccess or onFailure on the main thread.
 * Any status code is parsed like a normal reply; a parse error goes to onFailure.
 */
public abstract class OkCallback<T> implements Callback {

    private final OkBaseParser<T> mParser;
    /**
     * Bound to the main looper no matter which thread creates the callback.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public OkCallback(OkBaseParser<T> parser) {
        this.mParser = parser;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                onFailure(e);
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) {
        final int code = response.code();
        try {
            // Parsing happens here, off the main thread, because reading the body is blocking I/O.
            final T result = mParser.parseResponse(response);
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onSuccess(code, result);
                }
            });
        } catch (final Exception e) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onFailure(e);
                }
            });
        } finally {
            // The finally block releases the connection on both paths. The parser must therefore
            // have read everything it needs, because the posted runnables run only after the
            // response is closed.
            response.close();
        }
    }

    public abstract void onSuccess(int code, T result);

    public abstract void onFailure(Throwable t);
}
