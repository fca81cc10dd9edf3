/*
 * Delivers progress events to a UIProgressListener on the main thread. Messages whose what is
 * UPDATE, START or FINISH go to the matching abstract hook. The listener is held weakly, so events
 * are dropped once it has been garbage-collected.
 */
package com.brabevio.heitong.http.okhttp.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brabevio.heitong.http.okhttp.listener.UIProgressListener;
import com.brabevio.heitong.http.okhttp.model.Progress;

import java.lang.ref.WeakReference;

public abstract class ProgressHandler extends Handler {
    public static final int UPDATE = 1;
    public static final int START = 2;
    public static final int FINISH = 3;
    private final WeakReference<UIProgressListener> mListenerWeakRef;

    /**
     * 构造函数中，没有使用Activity为参数，传递一个弱引用，解除持有与Activity的关系
     */
    public ProgressHandler(UIProgressListener l) {
        // Binding to the main looper makes handleMessage run on the UI thread, whichever thread
        // sends the message.
        super(Looper.getMainLooper());
        mListenerWeakRef = new WeakReference<>(l);
    }

    /**
     * 处理消息会在主线程中执行
     */
    @Override
    public void handleMessage(Message msg) {
        // Read once per message; each case calls its hook only while the listener is still
        // reachable.
        UIProgressListener l = mListenerWeakRef.get();
        switch (msg.what) {
            case UPDATE:
                // UPDATE messages must carry a Progress in obj.
                if (l != null)
                progress(l, (Progress) msg.obj);
                break;
            case START:
                if (mListenerWeakRef.get() != null)
                start(l);
                break;
            case FINISH:
                if (mListenerWeakRef.get() != null)
                finish(l);
                break;
            default:
                super.handleMessage(msg);
        }
    }
    public abstract void start(UIProgressListener l);

    public abstract void progress(UIProgressListener l, Progress progress);

    public abstract void finish(UIProgressListener l);
}
