// Stand-in for the AnyThink ad SDK's ATSDK (com.anythink.core.api). It contacts no ad network:
// it keeps the settings it is given and logs them.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public final class ATSDK {
    private static final String TAG = "ATSDK";

    private static boolean sNetworkLogDebug;
    private static Context sContext;
    private static String sAppId;
    private static String sAppKey;

    private ATSDK() {
    }

    public static void setNetworkLogDebug(boolean debug) {
        sNetworkLogDebug = debug;
        Log.d(TAG, "setNetworkLogDebug " + debug);
    }

    public static void integrationChecking(Context context) {
        sContext = context;
        Log.d(TAG, "integrationChecking " + context);
    }

    public static void init(Context context, String appId, String appKey) {
        sContext = context;
        sAppId = appId;
        sAppKey = appKey;
        Log.d(TAG, "init appId=" + appId + ", appKey=" + appKey);
    }
}
