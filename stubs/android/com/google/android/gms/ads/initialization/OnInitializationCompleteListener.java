// Stand-in for Google Mobile Ads (play-services-ads): no usable version is served on Maven Central here:
// called once MobileAds.initialize completes.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
