/*
 * Passes a consent-form dismissal, with its FormError, to one of two receivers chosen by mode.
 * With mode 0 the target must be a Gdpr and its dismissal handler runs. Any other mode treats the
 * target as a consent-gathering-complete listener and reports the error to it.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.pelvinex.happynewyear.newyear2020.Gif2020.ads.GoogleMobileAdsConsentManager;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final int mode;
    /**
     * Typed as Object so that one class serves both receivers. If the mode and the target's
     * runtime type do not match, the cast in onConsentFormDismissed throws ClassCastException.
     */
    public final Object target;

    public ConsentDismissListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // com.google.android.ump.ConsentForm.OnConsentFormDismissedListener
    public final void onConsentFormDismissed(FormError it) {
        switch (this.mode) {
            case 0:
                Gdpr.runHandleFormDismissed((Gdpr) this.target, it);
                return;
            default:
                ((GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener) this.target).consentGatheringComplete(it);
                return;
        }
    }
}
