/*
 * Loads and shows a single AdMob interstitial ad, holding at most one loaded ad at a time. Callers
 * set the unit ID with setAdId and optionally a listener (both return this for chaining), then
 * call loadInterstitialAd, whose callback stores the ad and reports to the listener.
 * showInterstitial then displays the stored ad and tells its onDismiss lambda whether the ad was
 * actually dismissed after showing. It works with AppOpenManager's shared flags: no interstitial
 * is shown while an app-open ad is on screen, and app-open ads are held back while the
 * interstitial shows.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.ads

import android.app.Activity
import android.content.Context

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.isInternetConnected

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AdmobIntLoader(private val context: Context) {
    private var interstitialAd: InterstitialAd? = null
    private var adId: String? = null
    /**
     * True from the moment a load request is sent until either load callback runs, which blocks
     * overlapping requests.
     */
    private var isAdInRequest = false
    private var isAdFailed = false
    private var listener: OnAdListener? = null

    private fun isAdLoaded(): Boolean {
        return interstitialAd != null
    }

    fun isAdLoading(): Boolean {
        return isAdInRequest
    }

    fun loadInterstitialAd(activity: Activity, shouldLoad: Boolean = true, tag: String) {
        if (shouldLoad) {
            if (!isInternetConnected(context) ) {
                return
            } // No internet connection, do nothing.
            // If no ID has been set through setAdId, no request is made and the listener hears
            // nothing.
            if (isAdInRequest || adId == null) return // If the ad is already loading or no ID, do nothing.
            if (!isAdLoaded() && interstitialAd == null) {
                isAdInRequest = true
                val adRequest: AdRequest = AdRequest.Builder().build()
                InterstitialAd.load(
                    context,
                    adId.toString(),
                    adRequest,
                    object : InterstitialAdLoadCallback() {
                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            // Handle failure by clearing references and notifying the listener.
                            isAdInRequest = false
                            interstitialAd = null
                            listener?.onAdFailed(loadAdError.message.toString())
                            if (isInternetConnected(context)) {
                                isAdFailed = false
                            }
                        }

                        override fun onAdLoaded(ad: InterstitialAd) {
                            // Ad is loaded, store reference and notify the listener.
                            isAdInRequest = false
                            interstitialAd = ad
                            listener?.onAdLoaded(interstitialAd!!)
                        }
                    })
            } else {
                // Reached when an ad is already stored, so the listener is told about it again
                // instead of a second request being sent.
                try {
                    // If the ad is already loaded, notify the listener.
                    listener?.onAdLoaded(interstitialAd!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun removeAdListener() {
        listener = null
    }

    fun setAdId(id: String): AdmobIntLoader {
        adId = id
        return this
    }

    fun setAdListener(listener: OnAdListener?): AdmobIntLoader {
        this.listener = listener
        return this
    }

    fun showInterstitial(
        activity: Activity,
        isLoadOnDismiss: Boolean,
        tag: String,
        onDismiss: (Boolean) -> Unit
    ) {

        if (interstitialAd != null) {
         // The callback is attached before show so that every outcome clears the stored ad,
         // re-enables app-open ads after the show ends, and calls onDismiss once per show attempt.
         interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    AppOpenManager.isOpenAdAllowedToShow = true
                    interstitialAd = null
                    onDismiss.invoke(false)
                }

                override fun onAdDismissedFullScreenContent() {
                    AppOpenManager.isOpenAdAllowedToShow = true
                    interstitialAd = null
                    onDismiss.invoke(true)
                    // Reloading happens only after a real dismissal, not after a failed show.
                    if (isLoadOnDismiss) {
                        // Load the next ad if needed
                        loadInterstitialAd(activity, true, tag)
                    }
                }

                override fun onAdShowedFullScreenContent() {
                    // Because the reference is cleared here, a second showInterstitial call during
                    // display falls through to onDismiss(false).
                    interstitialAd = null // Ensure reference is cleared when showing ad.
                    // This stops AppOpenManager.showAdIfAvailable from showing while this
                    // interstitial covers the screen.
                    AppOpenManager.isOpenAdAllowedToShow = false
                }
            }
            // An app-open ad already on screen takes precedence, so the caller gets false at once
            // and the stored ad is kept for later.
            if (interstitialAd  != null && !AppOpenManager.isOpenAppShowing ) {
                // Show the loaded ad to the user.
                GlobalScope.launch(Dispatchers.Main) {
                    // The show is posted to the main thread, so it runs after this method returns.
                    interstitialAd?.show(activity)
                }
            } else {
                onDismiss.invoke(false)
            }
        } else {

            onDismiss.invoke(false)
        }
    }

    interface OnAdListener {
        fun onDisplayed()
        fun onAdLoaded(interstitialAd: InterstitialAd)
        fun onAdFailed(error: String)
        fun onAdDismissed()
    }

}
