// Stand-in for Google Mobile Ads (play-services-ads): no usable version is served on Maven Central here:
// the AdMob adapter class, used only as the key of network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
