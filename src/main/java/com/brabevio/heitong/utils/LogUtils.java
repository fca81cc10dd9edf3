package com.brabevio.heitong.utils;

import android.util.Log;

/**
 * Logging over android.util.Log. A LogUtils.Builder sets the switch and the global tag; when a
 * global tag is set, every line is logged under it, with the caller's tag in front of the text.
 */
public final class LogUtils {

    private static final String DEFAULT_TAG = "LogUtils";

    private static boolean sLogSwitch = true;
    private static String sGlobalTag = "";

    private LogUtils() {
    }

    public static void d(String msg) {
        if (sLogSwitch) {
            Log.d(tag(), msg);
        }
    }

    public static void d(String tag, String msg) {
        if (sLogSwitch) {
            Log.d(tag(), text(tag, msg));
        }
    }

    public static void i(String tag, String msg) {
        if (sLogSwitch) {
            Log.i(tag(), text(tag, msg));
        }
    }

    private static String tag() {
        return sGlobalTag.isEmpty() ? DEFAULT_TAG : sGlobalTag;
    }

    private static String text(String tag, String msg) {
        return sGlobalTag.isEmpty() ? msg : tag + ": " + msg;
    }

    /**
     * Each setter changes the settings at once. Log-to-file, head and border are only recorded
     * (and shown by toString).
     */
    public static class Builder {
        private boolean log2FileSwitch;
        private boolean logHeadSwitch;
        private boolean borderSwitch;

        public Builder setLogSwitch(boolean logSwitch) {
            sLogSwitch = logSwitch;
            return this;
        }

        public Builder setGlobalTag(String globalTag) {
            sGlobalTag = globalTag == null ? "" : globalTag;
            return this;
        }

        public Builder setLog2FileSwitch(boolean log2FileSwitch) {
            this.log2FileSwitch = log2FileSwitch;
            return this;
        }

        public Builder setLogHeadSwitch(boolean logHeadSwitch) {
            this.logHeadSwitch = logHeadSwitch;
            return this;
        }

        public Builder setBorderSwitch(boolean borderSwitch) {
            this.borderSwitch = borderSwitch;
            return this;
        }

        @Override
        public String toString() {
            return "LogUtils{logSwitch=" + sLogSwitch + ", globalTag=" + tag()
                    + ", log2FileSwitch=" + log2FileSwitch + ", logHeadSwitch=" + logHeadSwitch
                    + ", borderSwitch=" + borderSwitch + "}";
        }
    }
}
