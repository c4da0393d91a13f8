package com.landalia.commons;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

import com.qq.e.ads.interstitial.InterstitialAD;

/**
 * Reads the app's ads setting and sets up the interstitial ad when ads are on.
 */
public class AppHelper {
    public static final String ADS_KEY = "ads";

    /**
     * Whether ads are on; defaultEnabled applies while the setting is unset.
     */
    public static boolean isAdEnabled(Context context, boolean defaultEnabled) {
        // The setting lives in the default shared preferences under ADS_KEY.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(ADS_KEY, defaultEnabled);
    }

    /**
     * Sets up the interstitial in AdManager when ads are on; defaultEnabled applies while the setting
     * is unset.
     */
    public static void setupAds(Activity activity, boolean defaultEnabled) {
        if (isAdEnabled(activity, defaultEnabled)) {
            // Each call replaces the held interstitial. With ads off, any interstitial made
            // earlier stays in place.
            AdManager.getInstance().ad = new InterstitialAD(activity, "YOUR_GDT_APP_ID", "YOUR_INTERSTITIAL_POS_ID");
        }
    }
}
