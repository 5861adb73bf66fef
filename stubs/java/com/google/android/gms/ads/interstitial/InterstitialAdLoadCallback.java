// Stand-in for Google Mobile Ads (com.google.android.gms.ads.interstitial, not served at a usable version): the
// outcome of an interstitial ad load.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {}

    public void onAdFailedToLoad(LoadAdError loadAdError) {}
}
