package com.brabevio.heitong.http.okhttp.listener;

import com.brabevio.heitong.http.okhttp.handler.ProgressHandler;
import com.brabevio.heitong.http.okhttp.handler.UIHandler;
import com.brabevio.heitong.http.okhttp.model.Progress;

import okhttp3.Response;

/**
 * Upload callbacks, all on the main thread. Progress counted on the sending thread (onProgress)
 * is handed to UIHandler, which calls onUIProgress on the main thread.
 */
public abstract class UploadListener implements ProgressListener, UIProgressListener {

    private final UIHandler mHandler = new UIHandler(this);

    /**
     * The body is already buffered, so it can be read here.
     */
    public abstract void onSuccess(Response response);

    public abstract void onFailure(Exception e);

    @Override
    public void onProgress(Progress progress) {
        mHandler.obtainMessage(ProgressHandler.UPDATE, progress).sendToTarget();
    }

    @Override
    public void onUIStart() {
    }

    @Override
    public void onUIFinish() {
    }
}
