/*
 * Builds a multipart form POST that holds the params as text parts and at most one file part, then
 * sends it on the shared client. start wraps the body so that every chunk written reports the
 * bytes sent to the UploadListener. It then buffers the response on OkHttp's thread and posts
 * onSuccess or onFailure to the main thread. execute and enqueue send the same body without
 * progress reporting.
 */
package com.brabevio.heitong.http.okhttp.builder;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.brabevio.heitong.http.okhttp.listener.ProgressListener;
import com.brabevio.heitong.http.okhttp.listener.UploadListener;
import com.brabevio.heitong.http.okhttp.model.Progress;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Multipart POST: the params as form fields and the file as the part named by the pair's first
 * value. start() reports upload progress and the result to an UploadListener.
 */
public class UploadRequestBuilder extends RequestBuilder {

    /**
     * Part name first, file second; when this is null, only the text parts are sent.
     */
    private Pair<String, File> file;

    public UploadRequestBuilder(OkHttpClient okHttpClient) {
        super(okHttpClient);
    }

    public UploadRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public UploadRequestBuilder setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public UploadRequestBuilder file(Pair<String, File> file) {
        this.file = file;
        return this;
    }

    private Request buildRequest(ProgressListener progressListener) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // A null params map adds no text parts; otherwise each entry becomes one form field.
        if (params != null) {
            for (String key : params.keySet()) {
                builder.addFormDataPart(key, params.get(key));
            }
        }
        if (file != null) {
            // The part's filename is the file's own name and its type is generic binary, so the
            // file's bytes are sent as they are.
            builder.addFormDataPart(file.first, file.second.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file.second));
        }
        RequestBody body = builder.build();
        // Only start passes a listener; execute and enqueue pass null and send the bare multipart
        // body.
        if (progressListener != null) {
            body = new ProgressRequestBody(body, progressListener);
        }
        return new Request.Builder().url(url).post(body).build();
    }

    @Override
    Response execute() throws IOException {
        return mOkHttpClient.newCall(buildRequest(null)).execute();
    }

    @Override
    public Call enqueue(Callback callback) {
        return enqueue(buildRequest(null), callback);
    }

    /**
     * Sends the upload. The listener's onSuccess and onFailure run on the main thread; the
     * response body is read into memory first, so onSuccess can still read it there.
     */
    public Call start(final UploadListener listener) {
        // Bound to the main looper, so listener callbacks reach the UI thread even though OkHttp
        // calls back on its own thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        return enqueue(buildRequest(listener), new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final Response buffered;
                // The whole body is read here, and try-with-resources then closes the original,
                // leaving an in-memory copy that the main thread can still read after the
                // connection is released.
                try (ResponseBody body = response.body()) {
                    buffered = response.newBuilder()
                            .body(ResponseBody.create(body.contentType(), body.bytes()))
                            .build();
                } catch (final IOException e) {
                    // A body read error takes the same main-thread onFailure path as a network
                    // error; the return keeps onSuccess from also running.
                    onFailure(call, e);
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(buffered);
                    }
                });
            }
        });
    }

    private Call enqueue(Request request, Callback callback) {
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(callback);
        return call;
    }

    /**
     * Counts the bytes of the wrapped body as they are written and reports them.
     */
    private static class ProgressRequestBody extends RequestBody {
        private final RequestBody mBody;
        private final ProgressListener mListener;

        ProgressRequestBody(RequestBody body, ProgressListener listener) {
            this.mBody = body;
            this.mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return mBody.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The total is read once, before writing starts. For example, after two 1,024-byte
            // writes of a 4,096-byte body, the listener has seen 2048 of 4096.
            final long total = contentLength();
            // Counting happens in the forwarding layer below this buffer, so the reports follow
            // the data as it reaches the real sink rather than each write made by the wrapped
            // body.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written = 0;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // The bytes are forwarded before they are counted, so the count never runs
                    // ahead of what the real sink has received.
                    super.write(source, byteCount);
                    written += byteCount;
                    // This runs on the uploading thread; UploadListener moves the update to the
                    // main thread itself.
                    mListener.onProgress(new Progress(written, total));
                }
            });
            mBody.writeTo(counting);
            // The flush pushes the last buffered bytes down to the real sink; without it, the end
            // of the body would stay in the counting buffer and never be sent or counted.
            counting.flush();
        }
    }
}
