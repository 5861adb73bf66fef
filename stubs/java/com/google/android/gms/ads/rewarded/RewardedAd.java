// Stand-in for Google Mobile Ads (com.google.android.gms.ads.rewarded, not served at a usable version): a
// full-screen ad that grants a reward. Every load fills with a blank ad on the main looper. show() reports it
// shown, counts an impression, grants the reward (as a test ad does) and reports it dismissed, on the main
// looper; an ad shows only once.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd {
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    private RewardedAd() {}

    public static void load(Context context, String adUnitId, AdRequest adRequest,
            RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new RewardedAd()));
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (shown) {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(
                            new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
                }
                return;
            }
            shown = true;
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            rewardListener.onUserEarnedReward(new RewardItem("reward", 1));
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }
}
