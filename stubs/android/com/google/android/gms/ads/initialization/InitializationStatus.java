// Stand-in for Google Mobile Ads (play-services-ads): no usable version is served on Maven Central here:
// the status handed to OnInitializationCompleteListener.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
