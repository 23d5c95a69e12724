/*
 * Loads, retries, caches and shows one rewarded ad through the Google Mobile Ads SDK, and all
 * callers share it through the getInstance singleton. loadRewardedAd starts a load. loadAdInternal
 * runs each attempt with its own 8-second timer and allows up to three tries, reporting to
 * whatever callback loadCallback holds when the attempt ends. showRewardedAd shows the cached ad,
 * or loads one first, and in every failure path it still grants the reward. Its dismiss, reward
 * and show-failure handlers clear the cached ad and queue a preload. The window leaves immersive
 * mode just before the show and is restored afterwards.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.ads

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.core.view.WindowCompat
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * The private constructor means the only instance comes from getInstance, so every screen shares
 * the cached ad, the load flag and the watched-video set.
 */
class RewardedAdManager private constructor() {
    /**
     * Holds the ad ready to show; null means none is cached. Every show outcome sets it back to
     * null.
     */
    private var rewardedAd: RewardedAd? = null
    /**
     * Stays true from the start of a load until success, final failure or timeout, including the
     * waits between retries. A pending retry checks this flag to decide whether to go on.
     */
    private var isLoading = false
    /**
     * Counts the failed attempts in the current load. It is reset to 0 when a new load starts and
     * on success.
     */
    private var retryCount = 0
    /**
     * Receives the outcome of the current load. A loadRewardedAd call made during a running load
     * with a non-null callback replaces it, so only the latest caller hears the result.
     */
    private var loadCallback: RewardedAdCallback? = null
    private val maxRetries = 3
    /**
     * Holds the video ids marked as watched, in memory only, so it empties when the process ends.
     * Marking the same id twice counts once.
     */
    private val watchedVideos = mutableSetOf<String>()
    
    interface RewardedAdCallback {
        fun onAdLoaded()
        fun onAdFailedToLoad(error: String)
        fun onAdShown()
        fun onAdDismissed()
        fun onUserEarnedReward()
        fun onAdFailedToShow(error: String)
    }
    
    /**
     * Handles three cases. If a load is running, it only swaps in a non-null callback. If an ad is
     * cached, it answers onAdLoaded at once. Otherwise it starts a fresh load with the retry count
     * reset.
     */
    fun loadRewardedAd(context: Context, callback: RewardedAdCallback? = null) {
        if (isLoading) {
            Log.d(TAG, "🔄 Ad is already loading, skipping...")
            if (callback != null) loadCallback = callback
            return
        }
        
        if (rewardedAd != null) {
            Log.d(TAG, "✅ Ad is already loaded and ready!")
            callback?.onAdLoaded()
            return
        }
        
        isLoading = true
        retryCount = 0
        loadCallback = callback
        Log.d(TAG, "🚀 Starting ad load attempt...")
        loadAdInternal(context, callback)
    }
    
    /**
     * Runs one attempt. The callback parameter is only passed on to the retry; outcomes go to the
     * loadCallback field, which is read when the SDK answers.
     */
    private fun loadAdInternal(context: Context, callback: RewardedAdCallback? = null) {
        val adRequest = AdRequest.Builder().build()
        
        Log.d(TAG, "📱 Loading rewarded ad (attempt ${retryCount + 1}/$maxRetries)...")
        
        // Overall timeout for ad loading
        val handler = Handler(Looper.getMainLooper())
        // Each attempt posts its own 8-second timer, so the limit applies per attempt, not to the
        // whole retry sequence. The isLoading check makes it do nothing once the load has ended or
        // been reset. loadCallback is cleared before the call, so a handler that starts a new load
        // from inside onAdFailedToLoad keeps its newly installed callback.
        val timeoutRunnable = Runnable {
            if (isLoading) {
                Log.e(TAG, "⏰ Overall ad loading timeout reached (8s)")
                isLoading = false
                rewardedAd = null
                val timedOutCallback = loadCallback
                loadCallback = null
                timedOutCallback?.onAdFailedToLoad("Ad not available. Please try again.")
            }
        }
        handler.postDelayed(timeoutRunnable, 8000) // 8 seconds overall timeout
        
        RewardedAd.load(context, PRODUCTION_AD_UNIT_ID, adRequest, object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                // Cancel the timeout
                handler.removeCallbacks(timeoutRunnable)
                
                Log.d(TAG, "🎉 Rewarded ad loaded successfully!")
                // If this attempt's timer already fired, this late success still caches the ad,
                // but loadCallback is null by then. Nobody is told, and the next load or show call
                // finds the ad ready.
                isLoading = false
                retryCount = 0
                rewardedAd = ad
                loadCallback?.onAdLoaded()
            }
            
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // Cancel the timeout
                handler.removeCallbacks(timeoutRunnable)
                
                retryCount++
                Log.e(TAG, "❌ Ad load failed (attempt $retryCount): ${loadAdError.message}")
                
                // After the first failure retryCount is 1, so the wait is 2000 ms; after the
                // second it is 2, so the wait is 3000 ms. The third failure makes it 3, equal to
                // maxRetries, which ends the load, so at most three attempts run.
                if (retryCount < maxRetries) {
                    // Backoff delay chosen by the attempt count
                    val delay = when(retryCount) {
                        0 -> 1000L
                        1 -> 2000L
                        else -> 3000L
                    }
                    
                    Log.d(TAG, "🔄 Retrying in ${retryCount + 1}/$maxRetries in ${delay}ms...")
                    
                    val retryHandler = Handler(Looper.getMainLooper())
                    retryHandler.postDelayed({
                        // Retry only while this load is still in progress (not reset meanwhile)
                        if (rewardedAd == null && isLoading) {
                            loadAdInternal(context, callback)
                        }
                    }, delay)
                } else {
                    Log.e(TAG, "💥 Max retries reached. Failing fast for better UX.")
                    // Clearing the flag on final failure lets a later call start a completely new
                    // load.
                    isLoading = false
                    rewardedAd = null
                    loadCallback?.onAdFailedToLoad("Ad not available. Please try again.")
                }
            }
        })
    }
    
    /**
     * Grants the reward by calling both callback.onUserEarnedReward and onRewardEarned. This
     * happens on a completed view, and also when the ad cannot be loaded or shown, or when show
     * throws.
     */
    fun showRewardedAd(activity: Activity, callback: RewardedAdCallback, onRewardEarned: () -> Unit) {
        if (rewardedAd == null) {
            Log.e(TAG, "⚠️ Ad not ready, attempting to load...")
            // With no ad cached, this waits for a load and then calls itself again, which now
            // takes the show branch. The wrapper becomes loadCallback, replacing the earlier
            // caller's callback if a load was already running. The caller's own onAdLoaded is
            // never called on this path.
            loadRewardedAd(activity, object : RewardedAdCallback {
                override fun onAdLoaded() {
                    showRewardedAd(activity, callback, onRewardEarned)
                }
                override fun onAdFailedToLoad(error: String) {
                    // FAIL GRACEFULLY - Unlock feature anyway
                    Log.d(TAG, "🎯 Ad failed to load, unlocking feature immediately for better UX")
                    callback.onUserEarnedReward()
                    onRewardEarned()
                }
                override fun onAdShown() {}
                override fun onAdDismissed() {}
                override fun onUserEarnedReward() {}
                override fun onAdFailedToShow(error: String) {}
            })
            return
        }
        
        // Set before show so the SDK reports display, dismissal and show failures to these
        // handlers.
        rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdClicked() {
                Log.d(TAG, "👆 Rewarded ad was clicked")
            }
            
            override fun onAdShowedFullScreenContent() {
                Log.d(TAG, "🎬 Rewarded ad showed fullscreen content")
                callback.onAdShown()
            }
            
            override fun onAdDismissedFullScreenContent() {
                // Dismissal does not grant anything by itself; the reward comes only from the
                // listener passed to show.
                Log.d(TAG, "❌ Rewarded ad dismissed without reward")
                rewardedAd = null
                callback.onAdDismissed()
                
                // Preload next ad
                val preloadHandler = Handler(Looper.getMainLooper())
                // A new ad starts loading 500 ms later with no callback. If the reward listener
                // already started one, loadRewardedAd finds it loading or ready and stops.
                preloadHandler.postDelayed({
                    loadRewardedAd(activity, null)
                }, 500)
                
                // RESTORE IMMERSIVE MODE when ad is dismissed
                restoreImmersiveMode(activity.window)
            }
            
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                Log.e(TAG, "💥 Failed to show rewarded ad: ${adError.message}")
                // A failed show counts like a failed load: the reward is granted so the user is
                // not blocked, and the next ad is preloaded after 1000 ms.
                rewardedAd = null
                
                // FAIL GRACEFULLY - Unlock feature anyway
                Log.d(TAG, "🎯 Ad failed to show, unlocking feature immediately for better UX")
                callback.onUserEarnedReward()
                onRewardEarned()
                
                // Try to preload next ad
                val preloadHandler = Handler(Looper.getMainLooper())
                preloadHandler.postDelayed({
                    loadRewardedAd(activity, null)
                }, 1000)
                
                // RESTORE IMMERSIVE MODE when ad fails to show
                restoreImmersiveMode(activity.window)
            }
            
            override fun onAdImpression() {
                Log.d(TAG, "📊 Rewarded ad recorded an impression")
            }
        }
        
        try {
            Log.d(TAG, "🎭 Showing rewarded ad...")
            
            // EXIT IMMERSIVE MODE before showing ad
            val window = activity.window
            // The system bars are shown again before the full-screen ad, and each completion path
            // below hides them again.
            exitImmersiveMode(window)
            
            // This listener is separate from dismissal, and both clear the ad and queue a preload.
            // The later preload request finds a load running or an ad ready and does nothing more,
            // unless the first load has already failed.
            rewardedAd?.show(activity, OnUserEarnedRewardListener { rewardItem ->
                Log.d(TAG, "🎁 User earned reward: ${rewardItem.amount} ${rewardItem.type}")
                callback.onUserEarnedReward()
                onRewardEarned()
                
                // Clear the current ad immediately and preload next one
                rewardedAd = null
                
                // Preload next ad after a short delay
                val preloadHandler = Handler(Looper.getMainLooper())
                preloadHandler.postDelayed({
                    loadRewardedAd(activity, null)
                }, 200)
                
                // RESTORE IMMERSIVE MODE after ad completes
                restoreImmersiveMode(activity.window)
            })
        } catch (e: Exception) {
            // An exception from the window calls or from show is treated like a show failure: the
            // reward is granted and the window restored, but no preload is queued here.
            Log.e(TAG, "💥 Exception showing ad: ${e.message}")
            rewardedAd = null
            
            // FAIL GRACEFULLY - Unlock feature anyway
            Log.d(TAG, "🎯 Exception showing ad, unlocking feature immediately for better UX")
            callback.onUserEarnedReward()
            onRewardEarned()
            
            // RESTORE IMMERSIVE MODE even if exception occurs
            restoreImmersiveMode(activity.window)
        }
    }
    
    fun markVideoAsWatched(videoId: String) {
        // Only records the id; nothing here checks that an ad was actually watched.
        watchedVideos.add(videoId)
        Log.d(TAG, "✅ Video $videoId marked as watched. Total watched: ${watchedVideos.size}")
    }
    
    fun hasWatchedAdForVideo(videoId: String): Boolean {
        return watchedVideos.contains(videoId)
    }
    
    fun clearWatchedVideos() {
        watchedVideos.clear()
        Log.d(TAG, "🧹 Cleared watched videos history")
    }
    
    fun isAdReady(): Boolean {
        return rewardedAd != null
    }
    
    fun isAdLoading(): Boolean {
        return isLoading
    }
    
    fun getAdStatus(): String {
        return when {
            // A cached ad reports Ready even if the loading flag is also set.
            rewardedAd != null -> "Ready"
            isLoading -> "Loading"
            else -> "Not Ready"
        }
    }
    
    // Clears the ad state
    fun cleanup() {
        // loadCallback and watchedVideos are left as they are. A pending retry sees isLoading
        // false and stops, and a pending timer does nothing.
        Log.d(TAG, "🧹 Cleaning up ad manager...")
        rewardedAd = null
        isLoading = false
        retryCount = 0
    }
    
    // Resets the state if loading is still flagged after all retries
    fun checkAndResetIfStuck() {
        // True only while a load is flagged and the failure count has reached maxRetries, for
        // example isLoading true with retryCount 3.
        if (isLoading && retryCount >= maxRetries) {
            Log.w(TAG, "⚠️ Ad loading appears stuck, resetting state...")
            forceResetAdState()
        }
    }
    
    // Method to force re-loading if needed
    fun forceReloadAd(context: Context, callback: RewardedAdCallback? = null) {
        Log.d(TAG, "🔄 Force reloading ad...")
        // Dropping the cached ad first makes loadRewardedAd start a new load instead of reporting
        // the old ad as ready.
        rewardedAd = null
        isLoading = false
        retryCount = 0
        loadRewardedAd(context, callback)
    }
    
    // EMERGENCY RESET - Call this if ads are completely stuck
    fun forceResetAdState() {
        Log.w(TAG, "🔄 Force resetting ad state...")
        isLoading = false
        retryCount = 0
        rewardedAd = null
    }
    
    // Preload ad for better performance
    fun preloadAd(context: Context) {
        // Uses the same checks as loadRewardedAd, so skipping here only adds the status to the
        // log. Starting a load from here sets loadCallback to null.
        if (rewardedAd == null && !isLoading) {
            Log.d(TAG, "🚀 Preloading ad for better performance...")
            loadRewardedAd(context, null)
        } else {
            Log.d(TAG, "⏭️ Skipping preload - ad is ${getAdStatus()}")
        }
    }
    
    /**
     * Set window to immersive mode (fullscreen)
     * This is called after ads close or fail to maintain the fullscreen experience
     */
    private fun restoreImmersiveMode(window: Window) {
        // On API 30 and above, content draws behind the bars, both bars are hidden, and a swipe
        // shows them briefly. Older versions use the sticky immersive flags. Errors are swallowed
        // so window code never blocks an ad outcome.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowCompat.setDecorFitsSystemWindows(window, false)
                val windowInsetsController = window.insetsController
                windowInsetsController?.let { controller: WindowInsetsController ->
                    controller.hide(
                        WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars()
                    )
                    controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            } else {
                @Suppress("DEPRECATION")
                window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
            }
        } catch (e: Exception) {
            // Window API failures are ignored
        }
    }
    
    /**
     * Exit immersive mode (fullscreen)
     * This is called before showing ads to ensure system UI is visible
     */
    private fun exitImmersiveMode(window: Window) {
        // Does the opposite of restoreImmersiveMode: content fits inside the bars and both bars
        // show. FLAG_LAYOUT_NO_LIMITS is cleared on every version.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowCompat.setDecorFitsSystemWindows(window, true)
                val windowInsetsController = window.insetsController
                windowInsetsController?.let { controller: WindowInsetsController ->
                    controller.show(
                        WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars()
                    )
                }
            } else {
                @Suppress("DEPRECATION")
                window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_VISIBLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            }
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        } catch (e: Exception) {
            // Window API failures are ignored
        }
    }
    
    companion object {
        private const val TAG = "RewardedAdManager"
        private const val PRODUCTION_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"
        
        @Volatile
        private var instance: RewardedAdManager? = null
        
        fun getInstance(): RewardedAdManager {
            // Double-checked locking: the @Volatile read skips the lock once the instance exists.
            // The second check inside synchronized stops two threads from creating two instances.
            return instance ?: synchronized(this) {
                instance ?: RewardedAdManager().also { instance = it }
            }
        }
    }
}
