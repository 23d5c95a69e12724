package com.pelvinex.happynewyear.newyear2020.Gif2020.dialogs

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.pelvinex.happynewyear.newyear2020.Gif2020.R
import com.pelvinex.happynewyear.newyear2020.Gif2020.ads.RewardedAdManager

/**
 * Registered as its own ad callback, so load results from the preload and from a tap both land in
 * the overrides below. Those overrides use the loading section's visibility to tell whether the
 * user is still waiting.
 */
class AdUnlockDialog(
    private val activity: Activity,
    private val featureType: String,
    private val onAdWatched: () -> Unit
) : Dialog(activity), RewardedAdManager.RewardedAdCallback {
    
    private lateinit var titleText: TextView
    private lateinit var descriptionText: TextView
    private lateinit var featureIcon: ImageView
    private lateinit var watchAdButton: Button
    private lateinit var noThanksButton: Button
    private lateinit var closeButton: ImageButton
    private lateinit var loadingSection: LinearLayout
    private lateinit var buttonSection: LinearLayout
    private lateinit var loadingProgressBar: ProgressBar
    private lateinit var loadingText: TextView
    private lateinit var retryButton: Button
    
    private val rewardedAdManager = RewardedAdManager.getInstance()
    
    private val loadingHandler = Handler(Looper.getMainLooper())
    
    override fun dismiss() {
        loadingHandler.removeCallbacksAndMessages(null)
        super.dismiss()
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature must come before setContentView, because Android rejects feature
        // requests once content is set.
        super.onCreate(savedInstanceState)
        
        // Request no title
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        
        // Set dialog content
        setContentView(R.layout.dialog_ad_unlock)
        
        // Configure window properties
        setCancelable(false)
        // With setCancelable(false) above, back press does not dismiss either. Only the buttons
        // and ad callbacks close the dialog.
        setCanceledOnTouchOutside(false) // Prevent dismissal by touching outside
        
        // Configure window
        window?.apply {
            // A transparent window background lets the layout's own shape show. The 0.8 dim only
            // takes effect with FLAG_DIM_BEHIND set.
            setBackgroundDrawableResource(android.R.color.transparent)
            val layoutParams = attributes
            layoutParams.dimAmount = 0.8f
            attributes = layoutParams
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        
        // Views must be bound after setContentView and before content or listeners touch them, or
        // the lateinit fields throw.
        initializeViews()
        setupFeatureContent()
        setupClickListeners()
        
        // Pre-load ad immediately for faster response
        preloadAd()
    }
    
    private fun initializeViews() {
        titleText = findViewById(R.id.titleText)
        descriptionText = findViewById(R.id.descriptionText)
        featureIcon = findViewById(R.id.featureIcon)
        watchAdButton = findViewById(R.id.yesButton)
        noThanksButton = findViewById(R.id.noButton)
        closeButton = findViewById(R.id.closeButton)
        loadingSection = findViewById(R.id.loadingSection)
        buttonSection = findViewById(R.id.buttonSection)
        loadingProgressBar = findViewById(R.id.loadingProgressBar)
        loadingText = findViewById(R.id.loadingText)
        retryButton = findViewById(R.id.retryButton)
    }
    
    /**
     * Pre-load ad immediately when dialog is created for faster response
     */
    private fun preloadAd() {
        // Skips loading if an ad is already cached. The 3 s check only logs and does not cancel
        // the load.
        if (!rewardedAdManager.isAdReady()) {
            Log.d("AdUnlockDialog", "🚀 Preloading ad aggressively...")
            rewardedAdManager.loadRewardedAd(activity, this)

            // Log after 3 seconds if the preload has not finished yet
            Handler(Looper.getMainLooper()).postDelayed({
                if (!rewardedAdManager.isAdReady()) {
                    Log.d("AdUnlockDialog", "⏰ Preload timeout, will load on demand")
                }
            }, 3000)
        }
    }
    
    private fun setupFeatureContent() {
        // Matching is case-insensitive, so "Edit" and "SHARE" both match. Any other value,
        // including an empty string, gets the generic premium text.
        when (featureType.lowercase()) {
            "edit" -> {
                titleText.text = activity.getString(R.string.ad_unlock_video_editor_title)
                descriptionText.text = activity.getString(R.string.ad_unlock_video_editor_description)
                featureIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.ic_edit
                    )
                )
            }
            "share" -> {
                titleText.text = activity.getString(R.string.ad_unlock_video_sharing_title)
                descriptionText.text = activity.getString(R.string.ad_unlock_video_sharing_description)
                featureIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_share))
            }
            else -> {
                titleText.text = activity.getString(R.string.ad_unlock_premium_feature_title)
                descriptionText.text = activity.getString(R.string.ad_unlock_premium_feature_description)
                featureIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_ad_lock))
            }
        }
    }
    
    private fun setupClickListeners() {
        watchAdButton.setOnClickListener {
            startAdLoading()
        }
        
        noThanksButton.setOnClickListener {
            dismiss()
        }
        
        closeButton.setOnClickListener {
            // Allow closing during loading - clean up ad state
            if (loadingSection.visibility == View.VISIBLE) {
                rewardedAdManager.forceResetAdState()
            }
            dismiss()
        }
        
        retryButton.setOnClickListener {
            Log.d("AdUnlockDialog", "🔄 Retry button clicked, restarting ad loading...")
            // Reset ad state and restart loading
            rewardedAdManager.forceResetAdState()
            startAdLoading()
        }
    }
    
    private fun startAdLoading() {
        // Show loading state
        showLoadingState()
        
        // Update loading text
        loadingText.text = activity.getString(R.string.ad_unlock_loading_ad)
        
        // Set timeout for ad loading (5 seconds)
        loadingHandler.postDelayed({
            // The timeout acts only while loading is still visible. A successful load, failure or
            // dismissal before 5 s leaves it as a no-op.
            if (loadingSection.visibility == View.VISIBLE) {
                Log.e("AdUnlockDialog", "⏰ Ad loading timeout reached (5s)")
                showTimeoutState()
            }
        }, 5000)

        // Set up periodic check for stuck states
        val stuckStateHandler = loadingHandler
        // Reschedules itself every 2 s only while loading is visible, so it stops on its own once
        // the loading section is hidden.
        val stuckStateRunnable = object : Runnable {
            override fun run() {
                if (loadingSection.visibility == View.VISIBLE) {
                    rewardedAdManager.checkAndResetIfStuck()
                    stuckStateHandler.postDelayed(this, 2000) // Check every 2 seconds
                }
            }
        }
        stuckStateHandler.postDelayed(stuckStateRunnable, 2000)

        // Start loading ad if not pre-loaded
        if (!rewardedAdManager.isAdReady()) {
            rewardedAdManager.loadRewardedAd(activity, this)
        } else {
            // Ad is already loaded, show it immediately
            showAd()
        }
    }
    
    private fun showLoadingState() {
        buttonSection.visibility = View.GONE
        loadingSection.visibility = View.VISIBLE
        closeButton.isEnabled = true // Allow early exit even during loading
        closeButton.visibility = View.VISIBLE
        retryButton.visibility = View.GONE // Hide retry button initially
    }
    
    private fun hideLoadingState() {
        loadingSection.visibility = View.GONE
        buttonSection.visibility = View.VISIBLE
        closeButton.isEnabled = true
        closeButton.visibility = View.VISIBLE
    }

    /**
     * The loading section stays visible here, so the periodic stuck check keeps running and retry
     * is offered in the same panel.
     */
    private fun showTimeoutState() {
        // Show timeout message and handle gracefully
        loadingText.text = activity.getString(R.string.ad_unlock_timeout_message)

        // Show retry button during timeout
        retryButton.visibility = View.VISIBLE

        // Reset ad state
        rewardedAdManager.forceResetAdState()
    }
    
    private fun showAd() {
        loadingHandler.removeCallbacksAndMessages(null)
        // Update loading text for ad playing phase
        loadingText.text = activity.getString(R.string.ad_unlock_starting_ad)
        
        rewardedAdManager.showRewardedAd(activity, this) {
            // Dismiss dialog first
            dismiss()

            // Execute callback immediately
            this.onAdWatched()
        }
    }
    
    private fun showError(message: String) {
        hideLoadingState()
        loadingText.text = message
        
        // Return to buttons after 2 seconds
        Handler(Looper.getMainLooper()).postDelayed({
            hideLoadingState()
        }, 2000)
        
        // Reset ad state
        rewardedAdManager.forceResetAdState()
    }
    
    // RewardedAdCallback implementation
    override fun onAdLoaded() {
        // Ad loaded successfully, show it immediately only if we're still waiting
        if (loadingSection.visibility == View.VISIBLE) {
            showAd()
        }
    }
    
    override fun onAdFailedToLoad(error: String) {
        // For better UX: Always unlock the feature immediately, never show errors to user
        if (loadingSection.visibility == View.VISIBLE) {
            Log.d("AdUnlockDialog", "🎯 Ad failed to load, unlocking feature immediately for better UX")
            hideLoadingState()
            dismiss()
            onAdWatched() // Unlock feature immediately without showing error
        }
    }
    
    override fun onAdShown() {
        // Ad is playing, but don't dismiss dialog yet - keep it open behind the ad

        // Change loading text to be more informative
        loadingText.text = activity.getString(R.string.ad_unlock_ad_playing)
    }
    
    /**
     * Dismisses before posting onAdWatched, so the callback runs on a later main-loop pass after
     * the dialog is gone. A throwing callback is caught and reported with a toast.
     */
    override fun onUserEarnedReward() {
        // User earned reward, dismiss dialog immediately and execute callback
        Log.d("AdUnlockDialog", "🎁 User earned reward, dismissing dialog immediately...")

        // Dismiss dialog immediately
        dismiss()

        // Execute callback after dialog is dismissed
        Handler(Looper.getMainLooper()).post {
            try {
                Log.d("AdUnlockDialog", "🚀 Executing ad completion callback...")
                onAdWatched()
                Log.d("AdUnlockDialog", "✅ Ad completion callback executed successfully")
            } catch (e: Exception) {
                Log.e("AdUnlockDialog", "💥 Error executing ad callback: " + e.message, e)
                Toast.makeText(
                    activity,
                    activity.getString(R.string.ad_unlock_error_unlocking, e.message ?: "Unknown error"),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
    
    override fun onAdDismissed() {
        // Ad was dismissed, dismiss dialog without rewarding user
        dismiss()
    }
    
    /**
     * Unlike onAdFailedToLoad, this does not check loading visibility.
     */
    override fun onAdFailedToShow(error: String) {
        // For better UX: Always unlock the feature immediately, never show errors to user
        Log.d("AdUnlockDialog", "🎯 Ad failed to show, unlocking feature immediately for better UX")
        hideLoadingState()
        dismiss()
        onAdWatched() // Unlock feature immediately without showing error
    }

    // The click and delayed actions above by name, for DialogClickListener and DialogRunnable
    companion object {
        @JvmStatic fun onWatchAdClicked(dialog: AdUnlockDialog, view: View?) { dialog.watchAdButton.callOnClick() }
        @JvmStatic fun onCloseClicked(dialog: AdUnlockDialog, view: View?) { dialog.closeButton.callOnClick() }
        @JvmStatic fun onDismissClicked(dialog: AdUnlockDialog, view: View?) { dialog.noThanksButton.callOnClick() }
        @JvmStatic fun onRetryClicked(dialog: AdUnlockDialog, view: View?) { dialog.retryButton.callOnClick() }
        @JvmStatic fun onErrorTimeout(dialog: AdUnlockDialog) = dialog.hideLoadingState()
        @JvmStatic fun onPreloadTimeout(dialog: AdUnlockDialog) {
            if (!dialog.rewardedAdManager.isAdReady()) Log.d("AdUnlockDialog", "⏰ Preload timeout, will load on demand")
        }
        @JvmStatic fun onLoadTimeout(dialog: AdUnlockDialog) {
            if (dialog.loadingSection.visibility == View.VISIBLE) dialog.showTimeoutState()
        }
        @JvmStatic fun invokeCompletionCallback(dialog: AdUnlockDialog) = dialog.onAdWatched()
    }
}
