package com.brabevio.heitong.utils;

import android.content.Context;

/**
 * Holds the application context for code that has no context of its own (ToastUtils, SPHelper).
 */
public class Utils {

    private static Context sContext;

    /**
     * Keeps the application context, never the Activity passed in, as it is held statically.
     */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * Null until init has run.
     */
    public static Context getContext() {
        return sContext;
    }
}
