// Stand-in for Google Mobile Ads (play-services-ads): no usable version is served on Maven Central here:
// the load callback of AdManagerInterstitialAd.
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class AdManagerInterstitialAdLoadCallback extends AdLoadCallback<AdManagerInterstitialAd> {
}
