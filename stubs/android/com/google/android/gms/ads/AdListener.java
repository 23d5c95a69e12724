// Stand-in for Google Mobile Ads (play-services-ads): no usable version is served on Maven Central here:
// listener of banner and native ad loads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
