// Stand-in for Google Mobile Ads (play-services-ads): no usable version is served on Maven Central here:
// the media of a native ad.
package com.google.android.gms.ads;

public interface MediaContent {
}
