/*
 * Extends the SDK banner view with a settable BannerAdListener; the SDK listener setter is
 * overridden but passes its argument to the parent unchanged.
 */
package com.brabevio.heitong.mvp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;

public class CustomBannerView extends ATBannerView {

    private  BannerAdListener listener;

    public CustomBannerView(Context context) {
        super(context);
    }

    public CustomBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BannerAdListener getListener() {
        return listener;
    }

    public void setListener(BannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void setBannerAdListener(ATBannerListener atBannerListener) {
        super.setBannerAdListener(atBannerListener);
    }

    /**
     * Receives a CustomBannerListener, so a host can be handed the id-tagged banner listener.
     */
    interface BannerAdListener{
        void onBannerAdListener(CustomBannerListener mListener);
    }
}
