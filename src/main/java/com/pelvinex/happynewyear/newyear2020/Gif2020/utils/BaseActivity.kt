package com.pelvinex.happynewyear.newyear2020.Gif2020.utils

import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.ViewConfiguration
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

abstract class BaseActivity : AppCompatActivity() {
    
    companion object {
        private const val TAG = "BaseActivity"
        /**
         * Both limits are compared with getBundleSize's estimate, not with the real parcel size.
         */
        private const val MAX_BUNDLE_SIZE = 500 * 1024 // 500KB limit
        private const val EMERGENCY_CLEAR_SIZE = 800 * 1024 // 800KB emergency limit
    }
    
    /**
     * Estimate bundle size in bytes
     */
    private fun getBundleSize(bundle: Bundle): Int {
        // Strings count 2 bytes per char, byte arrays their length, nested bundles recursively,
        // and anything else 100. A 1000-char string plus an Int gives 2100. On an exception, the
        // sum reached so far is returned.
        var size = 0
        try {
            for (key in bundle.keySet()) {
                val value = bundle.get(key)
                when (value) {
                    is String -> size += value.length * 2
                    is ByteArray -> size += value.size
                    is Bundle -> size += getBundleSize(value)
                    else -> size += 100 // Estimate for other types
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error calculating bundle size: ${e.message}")
        }
        return size
    }
    
    protected open fun onSaveInstanceStateSafe(outState: Bundle) {
        // Override this method instead of onSaveInstanceState for safe implementations
    }
    
    override fun onSaveInstanceState(outState: Bundle) {
        // Clear an oversized outState before saving to prevent transaction too large exceptions
        try {
            // Subclass state goes in first, so its entries count towards the size check.
            onSaveInstanceStateSafe(outState)
            
            val bundleSize = getBundleSize(outState)
            
            // Both limits clear the whole bundle, subclass entries included, so restoring after
            // the clear finds none of them. Above 800 KB, only a GC hint is added.
            if (bundleSize > EMERGENCY_CLEAR_SIZE) {
                Log.e(TAG, "Bundle size ($bundleSize bytes) exceeds emergency limit! Force clearing everything.")
                outState.clear()
                System.gc() // Suggest garbage collection
            } else if (bundleSize > MAX_BUNDLE_SIZE) {
                Log.w(TAG, "Bundle size ($bundleSize bytes) exceeds limit. Clearing to prevent TransactionTooLargeException")
                outState.clear()
            } else {
                Log.d(TAG, "Bundle size ($bundleSize bytes) is within safe limits")
            }
            
            // Call super after clearing
            super.onSaveInstanceState(outState)
        } catch (e: Exception) {
            // Here super writes into outState, alongside whatever was put in before the
            // exception.
            Log.e(TAG, "Error in onSaveInstanceState: ${e.message}")
            // If all else fails, at least try to save minimal state
            super.onSaveInstanceState(outState)
        }
    }
    
    override fun onDestroy() {
        // The framework's onDestroy runs first, and subclass cleanup runs after it. Exceptions
        // from the hook are only logged.
        super.onDestroy()
        // Clean up resources in subclasses by overriding this method
        try {
            cleanupResources()
        } catch (e: Exception) {
            Log.e(TAG, "Error cleaning up in onDestroy: ${e.message}")
        }
    }
    
    override fun onPause() {
        super.onPause()
        // Let subclasses clean up drawing caches when the activity is paused
        try {
            // Exceptions from the subclass hook are logged, so onPause always completes.
            cleanupDrawingCaches()
        } catch (e: Exception) {
            Log.e(TAG, "Error cleaning up in onPause: ${e.message}")
        }
    }
    
    /**
     * Override this method in subclasses to clean up resources
     * This is called from onDestroy
     */
    protected open fun cleanupResources() {}
    
    /**
     * Override this method in subclasses to clean up drawing caches
     * This is called from onPause
     */
    protected open fun cleanupDrawingCaches() {}
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        preventSystemLevelANRs()
    }
    
    /**
     * Sets the status bar colour and soft input mode, then registers an idle handler.
     */
    private fun preventSystemLevelANRs() {
        try {
            val window = window
            if (window != null) {

                window.statusBarColor = ContextCompat.getColor(this, android.R.color.black)
                
                // The window pans to keep the focused field visible instead of resizing its
                // layout.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            }

            preventInputDispatchingTimeouts()

        } catch (e: Exception) {
            Log.e(TAG, "Error in preventSystemLevelANRs: ${e.message}", e)
        }
    }
    
    /**
     * Queries the touch slop and registers an idle handler that suggests a garbage collection.
     */
    private fun preventInputDispatchingTimeouts() {
        try {

            ViewConfiguration.get(this).scaledTouchSlop

            // Returning false removes the handler after it has run once
            Looper.myQueue().addIdleHandler {
                try {
                    System.gc()
                } catch (e: Exception) {
                    Log.e(TAG, "Error in idle handler: ${e.message}")
                }
                false
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error preventing input dispatching timeouts: ${e.message}", e)
        }
    }
    

}
