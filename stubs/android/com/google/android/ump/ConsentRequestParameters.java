// Stand-in for Google UMP (com.google.android.ump:user-messaging-platform), which is not served on Maven Central here:
// the parameters of a consent info update (nothing in them matters when no consent is required).
package com.google.android.ump;

public class ConsentRequestParameters {
    ConsentRequestParameters() {
    }

    public static class Builder {
        public Builder setConsentDebugSettings(ConsentDebugSettings consentDebugSettings) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
