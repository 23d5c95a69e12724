/*
 * Keeps the app's full-screen ads in process-wide state and places banner ads in a given layout.
 * preloadAllAds fills the interstitial and rewarded slots. The two show methods take the ad from
 * its slot and empty the slot before showing it. While the ad is on screen they switch
 * AppOpenManager.isOpenAdAllowedToShow off, and they switch it back on when the ad is dismissed or
 * fails to show. One loading flag per ad type keeps a second request of that type from starting
 * while one is pending. loadCollapsibleBannerAd swaps out any earlier banner held in bannerView,
 * and cleanup destroys that banner.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.utils

import android.app.Activity
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.widget.LinearLayout
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.pelvinex.happynewyear.newyear2020.Gif2020.R
import com.pelvinex.happynewyear.newyear2020.Gif2020.ads.AppOpenManager

/**
 * Banner, interstitial and rewarded ads for the frame screens. One interstitial and one rewarded
 * ad are cached at a time; each is single-use and dropped once shown.
 */
object AdManager {
    private const val TAG = "AdManager"

    /**
     * Null means no ad is ready. The load callbacks set these slots, and the show methods clear
     * them as soon as they take an ad, so one ad object is shown at most once.
     */
    private var interstitialAd: InterstitialAd? = null
    private var rewardedAd: RewardedAd? = null
    private var bannerView: AdView? = null
    /**
     * Both the success and the failure callback reset these flags, so a failed load does not block
     * later attempts.
     */
    private var isInterstitialLoading = false
    private var isRewardedLoading = false

    fun preloadAllAds(activity: Activity) {
        loadInterstitialAd(activity)
        // No callback is passed here, so the loaded rewarded ad is only put in its slot.
        loadRewardedAd(activity, null)
    }

    private fun loadInterstitialAd(activity: Activity) {
        // Repeated calls, such as each showInterstitialAd made while no ad is ready, start at most
        // one request.
        if (interstitialAd != null || isInterstitialLoading) return
        isInterstitialLoading = true
        InterstitialAd.load(activity, activity.getString(R.string.inter_ad_unit_id), AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                    isInterstitialLoading = false
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(TAG, "Interstitial failed to load: ${adError.message}")
                    interstitialAd = null
                    isInterstitialLoading = false
                }
            })
    }

    /**
     * Loads a rewarded ad; onLoaded gets the ad, or null when the load failed or another load is
     * already running.
     */
    private fun loadRewardedAd(activity: Activity, onLoaded: ((RewardedAd?) -> Unit)?) {
        // A cached ad is handed over at once without a network request. Clearing the slot is left
        // to the callback, which showRewardedAd does before it shows the ad.
        rewardedAd?.let { onLoaded?.invoke(it); return }
        if (isRewardedLoading) {
            // The caller gets null at once instead of waiting for the pending load. When that load
            // ends, its ad is only cached for a later call.
            onLoaded?.invoke(null)
            return
        }
        isRewardedLoading = true
        RewardedAd.load(activity, activity.getString(R.string.rewarded_ad_key), AdRequest.Builder().build(),
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    rewardedAd = ad
                    isRewardedLoading = false
                    // The ad goes both into the slot and to the callback.
                    onLoaded?.invoke(ad)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(TAG, "Rewarded ad failed to load: ${adError.message}")
                    rewardedAd = null
                    isRewardedLoading = false
                    onLoaded?.invoke(null)
                }
            })
    }

    /**
     * Shows the interstitial if one is ready and records it per action type once dismissed;
     * otherwise only starts a load, so the caller's action goes on without an ad.
     */
    fun showInterstitialAd(activity: Activity, actionType: String) {
        val ad = interstitialAd
        if (ad == null) {
            loadInterstitialAd(activity)
            return
        }
        // The slot is emptied before show, so a second call while this ad is on screen starts a
        // new load instead of reusing this object.
        interstitialAd = null
        // The callback is set before show() so that the show and dismiss events reach it.
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                AppOpenManager.isOpenAdAllowedToShow = false
            }

            override fun onAdDismissedFullScreenContent() {
                AppOpenManager.isOpenAdAllowedToShow = true
                // The shown ad is recorded under actionType only after the user dismisses it. A
                // failed show, below, records nothing.
                PreferenceUtils.markInterstitialShown(activity, actionType)
                loadInterstitialAd(activity)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                AppOpenManager.isOpenAdAllowedToShow = true
                loadInterstitialAd(activity)
            }
        }
        ad.show(activity)
    }

    /**
     * onReward runs when the user earns the reward (the viewing is recorded first); onFail runs
     * when no ad could be loaded or shown.
     */
    fun showRewardedAd(activity: Activity, onReward: () -> Unit, onFail: () -> Unit) {
        // A cached ad is used immediately; otherwise the code waits for a fresh load, whose
        // callback can arrive after the activity has started finishing.
        loadRewardedAd(activity) { ad ->
            if (ad == null || activity.isFinishing) {
                // The slot is left untouched here, so an ad that loads while the activity is
                // finishing stays cached for the next call.
                onFail()
                return@loadRewardedAd
            }
            rewardedAd = null
            ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdShowedFullScreenContent() {
                    AppOpenManager.isOpenAdAllowedToShow = false
                }

                override fun onAdDismissedFullScreenContent() {
                    // Unlike the interstitial path, dismissing a rewarded ad starts no reload. The
                    // next showRewardedAd or preloadAllAds loads one.
                    AppOpenManager.isOpenAdAllowedToShow = true
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    AppOpenManager.isOpenAdAllowedToShow = true
                    // When the show fails, onReward does not run, and the ad has already been
                    // removed from its slot.
                    onFail()
                }
            }
            ad.show(activity, OnUserEarnedRewardListener {
                PreferenceUtils.markRewardedAdViewed(activity)
                onReward()
            })
        }
    }

    /**
     * An anchored adaptive banner across the container, asked for as a collapsible banner
     * anchored at the given edge ("top" or "bottom").
     */
    fun loadCollapsibleBannerAd(activity: Activity, container: LinearLayout, adUnitId: String, position: String) {
        val outMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(outMetrics)
        // The container's width is 0 until it has been laid out, so the screen width in pixels is
        // used instead.
        var adWidthPixels = container.width.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        val adView = AdView(activity)
        adView.adUnitId = adUnitId
        // Pixels are converted to dp and truncated. For example, a width of 1080 px at density
        // 2.625 gives 411.4, which becomes 411 dp.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (adWidthPixels / outMetrics.density).toInt()))
        val extras = Bundle()
        // The position string is sent unchanged as the value of the "collapsible" network extra.
        extras.putString("collapsible", position)
        val adRequest = AdRequest.Builder()
            .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            .build()
        // The previous banner is destroyed and the container emptied before the new view is added,
        // so at most one banner from this object is live. bannerView keeps that banner for
        // cleanup.
        bannerView?.destroy()
        container.removeAllViews()
        container.addView(adView)
        adView.loadAd(adRequest)
        bannerView = adView
    }

    @JvmStatic
    fun deliverNativeAd(callback: (NativeAd) -> Unit, nativeAd: NativeAd) {
        callback(nativeAd)
    }

    fun cleanup() {
        // Only the banner is released; any cached interstitial and rewarded ads stay in their
        // slots.
        bannerView?.destroy()
        bannerView = null
    }
}
