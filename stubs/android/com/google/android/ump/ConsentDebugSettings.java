// Stand-in for Google UMP (com.google.android.ump:user-messaging-platform), which is not served on Maven Central here:
// debug settings of a consent request (none are used).
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {
    ConsentDebugSettings() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
