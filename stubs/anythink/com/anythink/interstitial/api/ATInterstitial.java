// Stand-in for the AnyThink ad SDK's ATInterstitial (com.anythink.interstitial.api). It always
// fills: load() reports onInterstitialAdLoaded; show() reports onInterstitialAdShow after a second
// (time for the app's startPlayAd reply) and onInterstitialAdClose a second later. Callbacks run
// on the main thread.
package com.anythink.interstitial.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;

public class ATInterstitial {
    private static final long SHOW_DELAY = 1000;
    private static final long CLOSE_DELAY = 2000;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final String mPlacementId;
    private ATInterstitialListener mListener;
    private boolean mReady;

    public ATInterstitial(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        mListener = listener;
    }

    public void load() {
        mMainHandler.post(() -> {
            mReady = true;
            if (mListener != null) {
                mListener.onInterstitialAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return mReady;
    }

    public void show() {
        if (!mReady) {
            return;
        }
        mReady = false;
        final ATAdInfo info = new ATAdInfo(mPlacementId);
        mMainHandler.postDelayed(() -> {
            if (mListener != null) {
                mListener.onInterstitialAdShow(info);
            }
        }, SHOW_DELAY);
        mMainHandler.postDelayed(() -> {
            if (mListener != null) {
                mListener.onInterstitialAdClose(info);
            }
        }, CLOSE_DELAY);
    }
}
