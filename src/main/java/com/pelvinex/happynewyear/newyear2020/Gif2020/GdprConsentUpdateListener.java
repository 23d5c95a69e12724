/*
 * One object serves as both outcome listeners of a consent-information update for a Gdpr instance.
 * On failure the form error goes to the instance's logging step, and on success its consent form
 * is presented.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class GdprConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener, ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final Gdpr gdpr;

    public GdprConsentUpdateListener(Gdpr gdpr) {
        this.gdpr = gdpr;
    }

    @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateFailureListener
    public void onConsentInfoUpdateFailure(FormError formError) {
        Gdpr.runLogFormError(this.gdpr, formError);
    }

    @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener
    public void onConsentInfoUpdateSuccess() {
        Gdpr.runPresentConsentForm(this.gdpr);
    }
}
