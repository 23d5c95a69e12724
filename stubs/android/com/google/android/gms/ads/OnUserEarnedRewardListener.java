// Stand-in for Google Mobile Ads (play-services-ads): no usable version is served on Maven Central here:
// called when a rewarded ad grants its reward.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
