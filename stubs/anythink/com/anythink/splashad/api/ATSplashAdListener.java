// Stand-in for the AnyThink ad SDK's ATSplashAdListener (com.anythink.splashad.api), in the shape
// the app was written against.
package com.anythink.splashad.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATSplashAdListener {
    void onAdLoaded();

    void onNoAdError(AdError adError);

    void onAdShow(ATAdInfo entity);

    void onAdClick(ATAdInfo entity);

    void onAdDismiss(ATAdInfo entity);

    void onAdTick(long millisUtilFinished);
}
