// Stand-in for the ad SDK's splash ad (an ad service, not served here). No ad network is
// reachable, so every load reports to its listener that there is no ad.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    public SplashAD(Activity activity, ViewGroup container, View skipContainer, String appId, String posId,
                    SplashADListener listener, int fetchDelay) {
        // This stub calls onNoAD at once inside the constructor, where the SDK first fetches an
        // ad.
        listener.onNoAD(new AdError());
    }
}
