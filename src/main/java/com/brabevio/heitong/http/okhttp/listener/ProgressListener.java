/*
 * A callback that receives a Progress value for each progress report.
 */
package com.brabevio.heitong.http.okhttp.listener;

import com.brabevio.heitong.http.okhttp.model.Progress;

public interface ProgressListener {
    void onProgress(Progress progress);
}
