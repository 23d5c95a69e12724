/*
 * Runs the consent flow of Google's User Messaging Platform and starts the Mobile Ads SDK once
 * consent allows ad requests. setGdpr must be called first, because it stores the consent
 * information that handleFormDismissed reads later. Listener objects and the static run* helpers
 * route platform callbacks into the private methods. An AtomicBoolean keeps the SDK from starting
 * more than once per instance, even when both the immediate check in setGdpr and a later form
 * dismissal allow it.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

public class Gdpr {
    ConsentInformation consentInformation;
    Activity activity;
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    String TAG = "GDPR Debug Check";

    public Gdpr(Activity activity) {
        this.activity = activity;
    }

    public static void runPresentConsentForm(Gdpr gdpr) {
        gdpr.presentConsentForm();
    }

    public static void runHandleFormDismissed(Gdpr gdpr, FormError formError) {
        gdpr.handleFormDismissed(formError);
    }

    public static void runLogFormError(Gdpr gdpr, FormError formError) {
        gdpr.logFormError(formError);
    }

    private void initializeMobileAdsSdk() {
        // getAndSet returns the previous value, so only the first caller, on any thread, reaches
        // initialize.
        if (this.isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }
        MobileAds.initialize(this.activity);
    }

    private void handleFormDismissed(FormError formError) {
        // A form error is only logged; ads still start if consent now permits them.
        if (formError != null) {
            Log.w(this.TAG, formError.getErrorCode() + ": " + formError.getMessage());
        }
        ConsentInformation consentInformation = this.consentInformation;
        if (!consentInformation.canRequestAds()) {
            return;
        }
        initializeMobileAdsSdk();
    }

    private void presentConsentForm() {
        // The platform shows the form only when it decides one is required.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this.activity, new ConsentDismissListener(this, 0));
    }

    private void logFormError(FormError formError) {
        Log.w(this.TAG, formError.getErrorCode() + ": " + formError.getMessage());
    }

    public void setGdpr() {
        ConsentRequestParameters.Builder builder = new ConsentRequestParameters.Builder();
        ConsentRequestParameters consentRequestParameters = builder.build();
        Activity activity = this.activity;
        this.consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        this.consentInformation.requestConsentInfoUpdate(this.activity, consentRequestParameters, new GdprConsentUpdateListener(this), new GdprConsentUpdateListener(this));
        // This checks consent stored from an earlier session, so ads can start without waiting for
        // the update request to finish.
        if (this.consentInformation.canRequestAds()) {
            initializeMobileAdsSdk();
        }
    }

}
