/*
 * A ProgressHandler whose start, progress and finish hooks forward straight to onUIStart,
 * onUIProgress and onUIFinish on the main thread.
 */
package com.brabevio.heitong.http.okhttp.handler;

import com.brabevio.heitong.http.okhttp.listener.UIProgressListener;
import com.brabevio.heitong.http.okhttp.model.Progress;

public class UIHandler extends ProgressHandler {

    public UIHandler(UIProgressListener l) {
        super(l);
    }

    @Override
    public void start(UIProgressListener l) {
        l.onUIStart();
    }

    @Override
    public void progress(UIProgressListener l, Progress progress) {
        l.onUIProgress(progress);
    }

    @Override
    public void finish(UIProgressListener l) {
        l.onUIFinish();
    }
}
