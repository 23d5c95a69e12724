// Stand-in for Google Mobile Ads (play-services-ads): no usable version is served on Maven Central here:
// base of the full-screen ads' load callbacks.
package com.google.android.gms.ads;


public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
