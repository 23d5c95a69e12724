// Stand-in for Google Mobile Ads (play-services-ads): no usable version is served on Maven Central here:
// the error every load reports here.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
