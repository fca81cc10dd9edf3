// Stand-in for the AnyThink ad SDK's ATAdInfo (com.anythink.core.api): describes the ad shown.
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + ", network=stand-in}";
    }
}
