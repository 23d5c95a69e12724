// Stand-in for Google Mobile Ads (play-services-ads): no usable version is served on Maven Central here:
// the state of one mediation adapter.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    State getInitializationState();

    String getDescription();

    enum State {
        NOT_READY,
        READY
    }
}
