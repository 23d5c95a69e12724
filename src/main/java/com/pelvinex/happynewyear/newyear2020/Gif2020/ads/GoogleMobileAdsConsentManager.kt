package com.pelvinex.happynewyear.newyear2020.Gif2020.ads

import android.app.Activity
import android.content.Context

import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/**
 * Helper class to manage GDPR consent for ads.
 */
class GoogleMobileAdsConsentManager private constructor(context: Context) {
    /**
     * Built once from the context passed to the first getInstance call; later contexts are
     * ignored.
     */
    private val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)

    interface OnConsentGatheringCompleteListener {
        fun consentGatheringComplete(error: FormError?)
    }

    /** Returns true if consent has been obtained and ads can be initialized. */
    val canRequestAds: Boolean
        get() = consentInformation.canRequestAds()

    /** Returns true if a privacy options entry point is required. */
    val isPrivacyOptionsRequired: Boolean
        get() = consentInformation.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    companion object {
        @Volatile
        private var instance: GoogleMobileAdsConsentManager? = null

        fun getInstance(context: Context): GoogleMobileAdsConsentManager {
            // Double-checked locking: @Volatile lets other threads see a fully built instance, and
            // the lock stops two threads each building one.
            return instance ?: synchronized(this) {
                instance ?: GoogleMobileAdsConsentManager(context).also {
                    instance = it
                }
            }
        }
    }

    /**
     * Across both paths below, the listener is called once per call: with the form result or with
     * the request error.
     */
    fun gatherConsent(
        activity: Activity,
        onConsentGatheringCompleteListener: OnConsentGatheringCompleteListener
    ) {
        // For testing purposes, you can force a DebugGeography of EEA or NOT_EEA.
        val debugSettings = ConsentDebugSettings.Builder(activity)

            .build()

        // Create a ConsentRequestParameters object using a Builder.
        val params = ConsentRequestParameters.Builder()
            .setConsentDebugSettings(debugSettings)
            .build()

        // Once the consent information is updated, let the consent SDK handle the form
        // and report its result to the listener.
        val consentForm = ConsentInformation.OnConsentInfoUpdateSuccessListener {
            // On this path the listener only ever receives the form result, never a request error.
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                onConsentGatheringCompleteListener.consentGatheringComplete(formError)
            }
        }

        // When the update request fails, no form is shown and the request error goes straight to
        // the listener.
        val onConsentInfoUpdateFailureListener = ConsentInformation.OnConsentInfoUpdateFailureListener { requestConsentError ->
            onConsentGatheringCompleteListener.consentGatheringComplete(requestConsentError)
        }
        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            consentForm,
            onConsentInfoUpdateFailureListener
        )
    }

    fun showPrivacyOptionsForm(
        activity: Activity,
        onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener
    ) {
        // Shows the privacy options form through the consent SDK.
        UserMessagingPlatform.showPrivacyOptionsForm(activity, onConsentFormDismissedListener)
    }
}
