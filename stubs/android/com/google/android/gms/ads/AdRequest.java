// Stand-in for Google Mobile Ads (play-services-ads): no usable version is served on Maven Central here:
// a request carries nothing, since no ad server is asked.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    protected AdRequest() {
    }

    public static class Builder {
        /** Mediation extras (such as a collapsible banner) have no effect without an ad server. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
