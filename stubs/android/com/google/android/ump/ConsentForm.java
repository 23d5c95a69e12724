// Stand-in for Google UMP (com.google.android.ump:user-messaging-platform), which is not served on Maven Central here:
// the consent form, here only its dismissal listener.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
