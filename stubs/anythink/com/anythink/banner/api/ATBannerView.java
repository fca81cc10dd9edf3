// Stand-in for the AnyThink ad SDK's ATBannerView (com.anythink.banner.api). It shows a
// placeholder and always fills: loadAd() posts onBannerLoaded to the main thread, so a listener
// set right after loadAd() still hears it.
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ATBannerView extends FrameLayout {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private String mUnitId;
    private ATBannerListener mListener;

    public ATBannerView(Context context) {
        this(context, null);
    }

    public ATBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ATBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TextView adView = new TextView(context);
        adView.setText("AD");
        adView.setGravity(Gravity.CENTER);
        adView.setBackgroundColor(Color.LTGRAY);
        addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUnitId(String unitId) {
        mUnitId = unitId;
    }

    public void loadAd() {
        mMainHandler.post(() -> {
            if (mListener != null) {
                mListener.onBannerLoaded();
            }
        });
    }

    public void setBannerAdListener(ATBannerListener listener) {
        mListener = listener;
    }
}
