// Stand-in for Google Mobile Ads (play-services-ads): no usable version is served on Maven Central here:
// the reward a rewarded ad grants.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
