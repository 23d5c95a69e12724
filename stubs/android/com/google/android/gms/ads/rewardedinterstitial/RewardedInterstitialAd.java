// Stand-in for Google Mobile Ads (play-services-ads): no usable version is served on Maven Central here:
// only held as a type by the app; never made.
package com.google.android.gms.ads.rewardedinterstitial;

public abstract class RewardedInterstitialAd {
}
