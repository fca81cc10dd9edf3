// Stand-in for the AnyThink ad SDK's ATRewardVideoAd (com.anythink.rewardvideo.api). It always
// fills: load() reports onRewardedVideoAdLoaded and makes the ad ready; show() reports
// onRewardedVideoAdPlayStart, then after PLAY_TIME onRewardedVideoAdPlayEnd, onReward and
// onRewardedVideoAdClosed, and the ad is not ready again until the next load. Callbacks run on
// the main thread.
package com.anythink.rewardvideo.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;

public class ATRewardVideoAd {
    private static final long PLAY_TIME = 2000;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final String mPlacementId;
    private ATRewardVideoListener mListener;
    private boolean mReady;

    public ATRewardVideoAd(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        mListener = listener;
    }

    public void load() {
        mMainHandler.post(() -> {
            mReady = true;
            if (mListener != null) {
                mListener.onRewardedVideoAdLoaded();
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
        mMainHandler.post(() -> {
            if (mListener != null) {
                mListener.onRewardedVideoAdPlayStart(info);
            }
        });
        mMainHandler.postDelayed(() -> {
            if (mListener != null) {
                mListener.onRewardedVideoAdPlayEnd(info);
                mListener.onReward(info);
                mListener.onRewardedVideoAdClosed(info);
            }
        }, PLAY_TIME);
    }
}
