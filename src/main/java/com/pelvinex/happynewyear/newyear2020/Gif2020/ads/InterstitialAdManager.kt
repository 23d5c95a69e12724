/*
 * Keeps at most one loaded full-screen interstitial ad in a single shared instance and hands it
 * out once. loadInterstitialAd runs one request at a time. Callers who arrive during that request
 * are queued, and all of them are released when it succeeds or fails. showInterstitialAd shows the
 * cached ad, or else loads one and calls itself again on success. A dismissal or a show failure
 * empties the cache, and a dismissal also schedules the next load. The fields have no locking, so
 * the state stays consistent only while calls and SDK callbacks run on one thread.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.ads

import android.app.Activity
import android.content.Context
import android.util.Log

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Singleton manager for handling interstitial ads
 * Manages loading, caching, and showing of full-screen ads
 */
class InterstitialAdManager private constructor() {

    /**
     * The cached ad, where non-null means ready. It is set on load success and cleared after
     * dismissal, show failure, an exception from show, or cleanup, so each loaded ad is shown at
     * most once.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * True from the start of a request until either load callback runs; it stops a second request
     * from overlapping the first.
     */
    private var isLoading = false
    /**
     * Callbacks from calls made while a request was in flight. Whichever load outcome arrives
     * drains them exactly once.
     */
    private val pendingLoadCallbacks = mutableListOf<InterstitialAdCallback>()

    companion object {
        private const val INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"
        private const val TAG = "InterstitialAdManager"

        @Volatile
        private var INSTANCE: InterstitialAdManager? = null

        // Double-checked locking: the volatile field lets other threads see the instance once it
        // is built, and the lock stops two instances being created.
        fun getInstance(): InterstitialAdManager {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: InterstitialAdManager().also { INSTANCE = it }
            }
        }
    }

    /**
     * The load path calls only onAdLoaded and onAdFailedToLoad; the show path calls onAdShown,
     * onAdDismissed and onAdFailedToShow.
     */
    interface InterstitialAdCallback {
        fun onAdLoaded()
        fun onAdFailedToLoad(error: String)
        fun onAdShown()
        fun onAdDismissed()
        fun onAdFailedToShow(error: String)
    }

    /**
     * Load an interstitial ad
     */
    fun loadInterstitialAd(context: Context, callback: InterstitialAdCallback? = null) {
        // A call made during a pending load is queued, and its callback runs when that load
        // finishes.
        if (isLoading) {
            Log.d(TAG, "\ud83d\udd04 Interstitial ad is already loading, skipping...")
            callback?.let { pendingLoadCallbacks.add(it) }
            return
        }

        // An already cached ad is reported to the callback synchronously, with no new request.
        if (interstitialAd != null) {
            Log.d(TAG, "\u2705 Interstitial ad is already loaded and ready!")
            callback?.onAdLoaded()
            return
        }

        // Set before the asynchronous load so that any call arriving before a result is queued
        // rather than starting another request.
        isLoading = true
        val adRequest = AdRequest.Builder().build()

        Log.d(TAG, "\ud83d\udcf1 Loading interstitial ad...")

        InterstitialAd.load(
            context,
            INTERSTITIAL_AD_UNIT_ID,
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    Log.d(TAG, "\ud83c\udf89 Interstitial ad loaded successfully!")
                    // The flag is cleared and the ad stored before any callback runs, so a
                    // callback that calls showInterstitialAd finds the ad ready.
                    isLoading = false
                    interstitialAd = ad
                    callback?.onAdLoaded()
                    // Snapshot and clear first, so a waiting callback that touches the queue
                    // cannot disturb this iteration.
                    val waiting = pendingLoadCallbacks.toList()
                    pendingLoadCallbacks.clear()
                    waiting.forEach { it.onAdLoaded() }
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.e(TAG, "\u274c Interstitial ad failed to load: ${adError.message}")
                    isLoading = false
                    // Callers get a fixed message; the SDK's error text goes only to the log.
                    interstitialAd = null
                    callback?.onAdFailedToLoad("Interstitial ad failed to load. Please try again.")
                    val waiting = pendingLoadCallbacks.toList()
                    pendingLoadCallbacks.clear()
                    waiting.forEach { it.onAdFailedToLoad("Interstitial ad failed to load. Please try again.") }
                }
            }
        )
    }

    /**
     * Show an interstitial ad with callback
     */
    fun showInterstitialAd(
        activity: Activity,
        callback: InterstitialAdCallback,
        onAdDismissed: () -> Unit
    ) {
        // The caller hears onAdFailedToShow only if the retry load fails; otherwise the ad is
        // shown and onAdShown and onAdDismissed follow for this call.
        if (interstitialAd == null) {
            Log.e(TAG, "\u26a0\ufe0f Interstitial ad not ready, attempting to load...")

            // Try to load an ad and show it once it is ready
            loadInterstitialAd(activity, object : InterstitialAdCallback {
                override fun onAdLoaded() {
                    // Try to show the newly loaded ad
                    showInterstitialAd(activity, callback, onAdDismissed)
                }
                override fun onAdFailedToLoad(error: String) {
                    callback.onAdFailedToShow("Failed to load interstitial ad: $error")
                }
                override fun onAdShown() {}
                override fun onAdDismissed() {}
                override fun onAdFailedToShow(error: String) {}
            })
            return
        }

        // The content callback is replaced on every show, so events from this display reach only
        // this call's callback.
        interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdClicked() {
                Log.d(TAG, "\ud83d\udc46 Interstitial ad was clicked")
            }

            override fun onAdDismissedFullScreenContent() {
                Log.d(TAG, "\u2705 Interstitial ad dismissed")
                // Cleared before notifying, so isAdReady is false inside the callbacks and the
                // delayed preload is not skipped.
                interstitialAd = null
                callback.onAdDismissed()
                onAdDismissed()

                // Preload next ad for better performance
                android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
                    loadInterstitialAd(activity)
                }, 1000)
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                Log.e(TAG, "\ud83d\udca5 Failed to show interstitial ad: ${error.message}")
                interstitialAd = null
                callback.onAdFailedToShow("Interstitial ad failed to show: ${error.message}")
            }

            override fun onAdImpression() {
                Log.d(TAG, "\ud83d\udcca Interstitial ad recorded an impression")
            }

            override fun onAdShowedFullScreenContent() {
                Log.d(TAG, "\ud83c\udfac Interstitial ad showed fullscreen content")
                callback.onAdShown()
            }
        }

        // show can throw synchronously. The catch reports the failure and drops the ad, so the
        // next show call starts a fresh load.
        try {
            Log.d(TAG, "\ud83c\udfad Showing interstitial ad...")
            interstitialAd?.show(activity)
        } catch (e: Exception) {
            Log.e(TAG, "\ud83d\udca5 Exception showing interstitial ad: ${e.message}")
            callback.onAdFailedToShow("Error showing interstitial ad: ${e.message}")
            interstitialAd = null
        }
    }

    /**
     * Check if interstitial ad is ready to show
     */
    fun isAdReady(): Boolean = interstitialAd != null

    /**
     * Check if ad is currently loading
     */
    fun isAdLoading(): Boolean = isLoading

    /**
     * Get ad loading status for debugging
     */
    fun getAdStatus(): String {
        // A cached ad takes precedence; otherwise the loading flag decides between the other two
        // states.
        return when {
            interstitialAd != null -> "Ready"
            isLoading -> "Loading"
            else -> "Not Ready"
        }
    }

    /**
     * Preload ad for better performance
     */
    fun preloadAd(context: Context) {
        // These checks match what loadInterstitialAd does itself; here they only choose which log
        // line is written.
        if (interstitialAd == null && !isLoading) {
            Log.d(TAG, "\ud83d\ude80 Preloading interstitial ad for better performance...")
            loadInterstitialAd(context)
        } else {
            Log.d(TAG, "\u23ed\ufe0f Skipping preload - interstitial ad is ${getAdStatus()}")
        }
    }

    /**
     * Cleanup resources
     */
    fun cleanup() {
        Log.d(TAG, "\ud83e\uddf9 Cleaning up interstitial ad manager...")
        // A request already in flight is not cancelled. Its callback will still store the ad and
        // drain the queue when it arrives.
        interstitialAd = null
        isLoading = false
    }
}
