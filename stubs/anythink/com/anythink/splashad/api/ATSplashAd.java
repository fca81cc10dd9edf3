// Stand-in for the AnyThink ad SDK's ATSplashAd (com.anythink.splashad.api). It always fills: it
// puts a placeholder view in the container, reports onAdLoaded and onAdShow, then onAdTick once a
// second with the time left, and onAdDismiss once after SHOW_TIME. Callbacks run on the main
// thread.
package com.anythink.splashad.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;

public class ATSplashAd {
    private static final long SHOW_TIME = 3000;

    public ATSplashAd(final Activity activity, final ViewGroup container, View skipView,
                      String placementId, final ATSplashAdListener listener, long fetchDelay) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final ATAdInfo info = new ATAdInfo(placementId);
        handler.post(() -> {
            TextView adView = new TextView(activity);
            adView.setText("AD");
            adView.setGravity(Gravity.CENTER);
            adView.setBackgroundColor(Color.LTGRAY);
            container.addView(adView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdLoaded();
            listener.onAdShow(info);
        });
        for (long t = 0; t < SHOW_TIME; t += 1000) {
            final long left = SHOW_TIME - t;
            handler.postDelayed(() -> listener.onAdTick(left), t);
        }
        handler.postDelayed(() -> listener.onAdDismiss(info), SHOW_TIME);
    }
}
