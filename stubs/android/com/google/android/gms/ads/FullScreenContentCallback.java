// Stand-in for Google Mobile Ads (play-services-ads): no usable version is served on Maven Central here:
// events of a shown full-screen ad (none is ever shown here).
package com.google.android.gms.ads;

public class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
