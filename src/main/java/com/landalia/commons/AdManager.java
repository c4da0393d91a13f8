package com.landalia.commons;

import com.qq.e.ads.interstitial.InterstitialAD;

/**
 * Holds the interstitial ad that the screens show when it is ready.
 */
public class AdManager {
    private static AdManager instance;
    /**
     * Stays null until AppHelper.setupAds runs with ads turned on.
     */
    public InterstitialAD ad;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }
}
