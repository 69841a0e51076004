// Stand-in for the Yandex Mobile Ads SDK: every request hands its listener a loaded ad.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequestConfiguration;

public class InterstitialAdLoader {

    private InterstitialAdLoadListener listener;

    public InterstitialAdLoader(Context context) {
    }

    public void setAdLoadListener(InterstitialAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfiguration configuration) {
        if (listener != null) {
            // Delivers synchronously and never fails, unlike the real network load.
            listener.onAdLoaded(new InterstitialAd(configuration.getAdUnitId()));
        }
    }
}
