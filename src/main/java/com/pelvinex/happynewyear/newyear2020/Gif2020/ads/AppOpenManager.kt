/*
 * Keeps one app-open ad in the companion's appOpenAd and shows it when the app comes back to the
 * foreground. The constructor registers for every activity's lifecycle callbacks, which track
 * currentActivity, and for the process lifecycle, whose ON_START runs showAdIfAvailable on the
 * main thread; starting NewMainActivity also triggers it. showAdIfAvailable requests an ad through
 * loadAd when none is fresh and shows one under four hours old, except over the splash activity or
 * while AdmobIntLoader has cleared isOpenAdAllowedToShow. The companion flags are shared with
 * AdmobIntLoader, and isOpenAppAdRequest is false only while a load is in flight.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.pelvinex.happynewyear.newyear2020.Gif2020.NewMainActivity
import com.pelvinex.happynewyear.newyear2020.Gif2020.R
import com.pelvinex.happynewyear.newyear2020.Gif2020.stickerdeutschSplashActivity
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.isInternetConnected

import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlin.jvm.JvmField

class AppOpenManager(private val myApplication: Application) : Application.ActivityLifecycleCallbacks  ,
    LifecycleObserver {
val LOG_TAG: String = "CheckAppOpen"
    private var loadCallback: AppOpenAd.AppOpenAdLoadCallback? = null
    /**
     * Set on every start and resume, so it holds the most recently started or resumed activity,
     * which is the one the ad is shown over.
     */
    var currentActivity: Activity? = null
    private var isShowingAd = false
    private var isLoading = false
    private var loadTime: Long = 0

    // Shows the open-app ad whenever the whole process comes to the foreground
    private val lifecycleEventObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_START) {
            Log.d("CheckAppOpen", "observer called")
            // If no activity is tracked yet, the foreground event is ignored.
            if (currentActivity != null) {
                onStartFunction()
            }
        }
    }

    init {
        myApplication.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleEventObserver)
    }

    private val adRequest: AdRequest
        get() {
            val request = AdRequest.Builder().build()
            return request
        }

    private fun isAdAvailable(): Boolean {
        // Example: for an ad loaded five hours ago, 18,000,000 ms have passed, which is not under
        // 4 × 3,600,000 = 14,400,000, so the ad counts as unavailable and a new load is started.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
    }

    private fun showAdIfAvailable() {
        if(! isOpenAdAllowedToShow){
            return
        }
        Log.d(LOG_TAG, "showAdIfAvailable")
        Log.d(LOG_TAG, "$isLoading -- ${isAdAvailable()}")
        // A load started here finishes later through its callback, so in this call the check below
        // fails and the else branch calls loadAd, which returns early because isLoading is set.
        if (!isAdAvailable() && !isLoading) {
            Log.d(LOG_TAG, "isAdAvailable")
            try{
                loadAd()
            }catch (e:Exception){
                e.printStackTrace()
            }

        }
        // No ad is shown over the splash activity; the else branch then calls loadAd, which
        // returns at once if a fresh ad is already held.
        if (!isShowingAd && isAdAvailable() && currentActivity !is stickerdeutschSplashActivity) {
            Log.d(LOG_TAG, "Will show ad.")
            val fullScreenContentCallback: FullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // The ad is single-use, so it is dropped and a new one is requested right
                    // after dismissal.
                    appOpenAd = null
                    isShowingAd = false
                    try{
                        loadAd()
                    }catch (e:Exception){
                        e.printStackTrace()
                    }

                    isOpenAppShowing = false
                    isOpenAppAdRequest = true
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    isShowingAd = false
                    isOpenAppShowing = false
                    isOpenAppAdRequest = true
                }

                override fun onAdShowedFullScreenContent() {
                    isShowingAd = true
                    isOpenAppShowing = true
                    isOpenAppAdRequest = true
                }
            }
            appOpenAd!!.setFullScreenContentCallback(fullScreenContentCallback)
            if (currentActivity != null) {
                // Set before show so that a second trigger arriving before
                // onAdShowedFullScreenContent takes the else branch instead of showing the same ad
                // twice.
                isShowingAd = true
                appOpenAd!!.show(currentActivity!!)
            }
        }else{
            isOpenAppAdRequest = true
            try{
                loadAd()
            }catch (e:Exception){
                e.printStackTrace()
            }

        }
    }

    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        val dateDifference: Long = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    fun loadAd() {
        try {
            // Early return conditions
            if (isAdAvailable() || !isInternetConnected(myApplication)) {
                return
            }

            // Check if already loading
            if (isLoading) {
                Log.d(LOG_TAG, "loadAd: Already loading, skipping request")
                return
            }

            // Update state before making request
            isOpenAppAdRequest = false
            // Either load callback or any of the catch blocks below resets isLoading, so a thrown
            // exception cannot leave it stuck at true.
            isLoading = true

            // Initialize callback
            loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {

                override fun onAdLoaded(ad: AppOpenAd) {
                    try {
                        appOpenAd = ad
                        isLoading = false
                        loadTime = Date().time
                        isOpenAppAdRequest = true
                        Log.d(LOG_TAG, "App Open Ad loaded successfully")
                    } catch (e: Exception) {
                        Log.e(LOG_TAG, "Error in onAdLoaded: ${e.message}", e)
                        isLoading = false
                        isOpenAppAdRequest = true
                    }
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    try {
                        isOpenAppAdRequest = true
                        isLoading = false
                        appOpenAd = null
                        Log.e(LOG_TAG, "App Open Ad failed to load: ${loadAdError.message}")
                    } catch (e: Exception) {
                        Log.e(LOG_TAG, "Error in onAdFailedToLoad: ${e.message}", e)
                        isLoading = false
                        isOpenAppAdRequest = true
                    }
                }
            }

            // Make ad request with null checks
            val adRequest = adRequest
            if (loadCallback != null) {
                try {
                    // The unit ID comes from the open_app_ad_key string resource, and the ad is
                    // requested in portrait orientation.
                    AppOpenAd.load(
                        myApplication,
                        myApplication.getString(R.string.open_app_ad_key),
                        adRequest,
                        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                        loadCallback!! // Safe because we checked for null
                    )
                    Log.d(LOG_TAG, "App Open Ad request initiated")
                } catch (e: Exception) {
                    Log.e(LOG_TAG, "Error initiating ad request: ${e.message}", e)
                    isLoading = false
                    isOpenAppAdRequest = true
                }
            }
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Critical error in loadAd: ${e.message}", e)
            // Reset state to prevent getting stuck
            isLoading = false
            isOpenAppAdRequest = true
            appOpenAd = null
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // This tests the tracked activity, not the one being destroyed, so any destruction clears
        // currentActivity unless the tracked activity is the ad's own AdActivity.
        if(currentActivity !is AdActivity){
            currentActivity = null
        }

    }
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity

    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity

        // When NewMainActivity starts on a return to the foreground, both this call and the
        // ON_START observer can run, and isShowingAd keeps the second call from showing the ad
        // again.
        if(activity is NewMainActivity){
            showAdIfAvailable()
        }
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStopped(activity: Activity) {}

    fun onStartFunction() {
        // Launching on the main dispatcher defers the show until the lifecycle dispatch has
        // returned.
        CoroutineScope(Dispatchers.Main).launch {
            showAdIfAvailable()
        }
    }

    companion object{
        @JvmField
        var isAppOpenFromNotification = false
        @JvmField
        var isOpenAppShowing = false
        @JvmField
        var isOpenAdAllowedToShow = true
        @JvmField
        val OnOpenAdDismissed = "onopenaddismissed"
        @JvmField
        var isOpenAppAdRequest = true
        /**
         * It is kept in the companion, so the loaded ad outlives any one manager instance and
         * other code can read it.
         */
        @JvmField
        var appOpenAd: AppOpenAd? = null
    }
}
