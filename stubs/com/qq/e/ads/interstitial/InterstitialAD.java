// Stand-in for the ad SDK's interstitial ad (an ad service, not served here). No ad network is
// reachable, so it is never ready and has nothing to show.
package com.qq.e.ads.interstitial;

import android.app.Activity;

public class InterstitialAD {
    public InterstitialAD(Activity activity, String appId, String posId) {
    }

    public boolean isReady() {
        return false;
    }

    /**
     * This stub shows nothing, unlike the SDK, which displays a loaded interstitial.
     */
    public void show() {
    }
}
