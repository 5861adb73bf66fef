// Stand-in for Google Mobile Ads (com.google.android.gms.ads, not served at a usable version): events of a
// full-screen (interstitial or rewarded) ad being shown.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdClicked() {}

    public void onAdDismissedFullScreenContent() {}

    public void onAdFailedToShowFullScreenContent(AdError adError) {}

    public void onAdImpression() {}

    public void onAdShowedFullScreenContent() {}
}
