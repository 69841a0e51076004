// Stand-in for the Yandex Mobile Ads SDK: told whether an interstitial ad loaded.
package com.yandex.mobile.ads.interstitial;

import com.yandex.mobile.ads.common.AdRequestError;

public interface InterstitialAdLoadListener {
    void onAdLoaded(InterstitialAd interstitialAd);

    void onAdFailedToLoad(AdRequestError error);
}
