// Stand-in for Google Mobile Ads (com.google.android.gms.ads, not served at a usable version): told when the
// user has earned a rewarded ad's reward.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
