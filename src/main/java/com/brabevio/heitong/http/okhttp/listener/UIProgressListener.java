/*
 * The start, progress and finish callbacks that UIHandler calls on the main thread.
 */
package com.brabevio.heitong.http.okhttp.listener;

import com.brabevio.heitong.http.okhttp.model.Progress;

public interface UIProgressListener {
    void onUIStart();
    void onUIProgress(Progress progress);
    void onUIFinish();
}
