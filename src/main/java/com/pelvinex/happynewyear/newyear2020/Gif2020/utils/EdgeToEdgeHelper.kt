/*
 * Sets up edge-to-edge layout for activities and views: the app draws behind transparent status
 * and navigation bars, and each view adds system bar insets to its own padding. enableEdgeToEdge
 * turns off decor fitting and configures the bars first. The apply* methods then install per-view
 * inset listeners, so window insets reach views only through those listeners. Every public method
 * catches exceptions and logs a warning instead of throwing, and getSystemBarInsets returns zeros
 * when insets cannot be read.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.utils

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Helper class to manage edge-to-edge display across the app
 */
object EdgeToEdgeHelper {
    
    private const val TAG = "EdgeToEdgeHelper"
    
    /**
     * Applies edge-to-edge settings to an activity
     */
    fun enableEdgeToEdge(activity: Activity) {
        // All steps share one try, so if turning off decor fitting throws, the bar setup is
        // skipped and the failure is only logged.
        try {
            Log.d(TAG, "🔧 Enabling edge-to-edge for ${activity.javaClass.simpleName}")
            
            // Enable edge-to-edge
            WindowCompat.setDecorFitsSystemWindows(activity.window, false)
            
            // Configure status bar and navigation bar
            setupSystemBars(activity)
            
            // This is a no-op, so after this call nothing pads content yet; callers must still use
            // applyEdgeToEdgeToView or the other apply* methods on their views.
            setupWindowInsets(activity)
            
            Log.d(TAG, "✅ Edge-to-edge enabled successfully for ${activity.javaClass.simpleName}")
        } catch (e: Exception) {
            Log.w(TAG, "⚠️ Error enabling edge-to-edge: ${e.message}")
        }
    }
    
    /**
     * Applies edge-to-edge settings to a View
     */
    fun applyEdgeToEdgeToView(view: View, applyPadding: Boolean = true) {
        try {
            // The padding is captured once, before any dispatch, so each inset pass adds insets to
            // this original value instead of stacking. With a top padding of 16 and a status bar
            // of 24, every pass gives 40, never 64.
            val initialPadding = Rect(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)
            ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                
                // When false, the listener still runs and reads the insets but leaves the padding
                // alone.
                if (applyPadding) {
                    // Apply padding to prevent content from being hidden behind system bars
                    v.setPadding(
                        initialPadding.left + systemBars.left,
                        initialPadding.top + systemBars.top,
                        initialPadding.right + systemBars.right,
                        initialPadding.bottom + systemBars.bottom
                    )
                }
                
                // The same insets are returned without being consumed.
                insets
            }
        } catch (e: Exception) {
            Log.w(TAG, "⚠️ Error applying edge-to-edge to view: ${e.message}")
        }
    }
    
    private fun setupWindowInsets(activity: Activity) {
        // No-op: individual views handle their own insets
    }
    
    /**
     * API 30 and up only gets the swipe-to-show bar behaviour, while older versions get the legacy
     * layout flags. Both paths then make the two bars transparent.
     */
    private fun setupSystemBars(activity: Activity) {
        try {
            val window = activity.window
            
            // Check if we're on Android 11+ (API 30+)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Use WindowInsetsControllerCompat for Android 11+
                WindowInsetsControllerCompat(window, window.decorView).systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            } else {
                // Use legacy flags for older versions
                @Suppress("DEPRECATION")
                window.decorView.systemUiVisibility = (
                    android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                )
            }
            
            // Make status bar and navigation bar transparent
            window.statusBarColor = android.graphics.Color.TRANSPARENT
            window.navigationBarColor = android.graphics.Color.TRANSPARENT
            
        } catch (e: Exception) {
            Log.w(TAG, "⚠️ Error setting up system bars: ${e.message}")
        }
    }
    
    /**
     * Applies navigation bar insets to a bottom container by ID
     */
    fun applyInsetsToBottomContainer(activity: Activity, containerId: Int) {
        try {
            // findViewById gives null for an unknown ID, and the null check below then skips the
            // view without any log.
            activity.findViewById<View>(containerId).let { container ->
                container?.let {
                    ViewCompat.setOnApplyWindowInsetsListener(container) { v, insets ->
                        val navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                        
                        // Only the bottom padding changes: it is replaced by the navigation bar
                        // height rather than added to it, so a bottom padding set in XML is lost.
                        // The other sides reuse the current values, so repeated passes stay
                        // stable.
                        v.setPadding(
                            v.paddingLeft,
                            v.paddingTop,
                            v.paddingRight,
                            navigationBarInsets.bottom
                        )
                        
                        insets
                    }
                }
            }
        } catch (e: Exception) {
            Log.w(TAG, "⚠️ Error applying insets to bottom container: ${e.message}")
        }
    }
    
    /**
     * Applies status bar insets to a toolbar by ID
     */
    fun applyInsetsToToolbar(activity: Activity, toolbarId: Int) {
        try {
            activity.findViewById<View>(toolbarId).let { toolbar ->
                toolbar?.let {
                    ViewCompat.setOnApplyWindowInsetsListener(toolbar) { v, insets ->
                        val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
                        
                        // The top padding is replaced by the status bar height, so any top padding
                        // set earlier is overwritten, not added to.
                        v.setPadding(
                            v.paddingLeft,
                            statusBarInsets.top,
                            v.paddingRight,
                            v.paddingBottom
                        )
                        
                        insets
                    }
                }
            }
        } catch (e: Exception) {
            Log.w(TAG, "⚠️ Error applying insets to toolbar: ${e.message}")
        }
    }
    
    /**
     * Checks if edge-to-edge is supported on current API level
     */
    fun isEdgeToEdgeSupported(): Boolean {
        // Nothing in this object calls this check; enableEdgeToEdge runs on every API level.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    }
    
    /**
     * Gets current system bar insets
     */
    fun getSystemBarInsets(activity: Activity): Rect {
        return try {
            // Get system bar insets using ViewCompat
            val decorView = activity.findViewById<View>(android.R.id.content)
            // The content view is used here. The root insets are null when the view is not
            // attached yet, and each side then falls back to 0 below.
            val insets = ViewCompat.getRootWindowInsets(decorView)
            val systemBars = insets?.getInsets(WindowInsetsCompat.Type.systemBars())
            Rect(
                systemBars?.left ?: 0,
                systemBars?.top ?: 0,  
                systemBars?.right ?: 0,
                systemBars?.bottom ?: 0
            )
        } catch (e: Exception) {
            Log.w(TAG, "⚠️ Error getting system bar insets: ${e.message}")
            // The zero rect on error looks the same as the result when insets are unavailable, so
            // callers cannot tell the two cases apart.
            Rect(0, 0, 0, 0)
        }
    }
}
