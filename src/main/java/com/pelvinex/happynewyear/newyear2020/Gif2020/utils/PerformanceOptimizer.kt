package com.pelvinex.happynewyear.newyear2020.Gif2020.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Utility class for performance optimization and memory management
 */
object PerformanceOptimizer {
    
    private const val TAG = "PerformanceOptimizer"
    
    // Thread pool for background operations
    private val backgroundExecutor: ThreadPoolExecutor = Executors.newFixedThreadPool(4) as ThreadPoolExecutor
    
    // Handler for main thread operations
    private val mainHandler = Handler(Looper.getMainLooper())
    
    // Coroutine scope for performance operations
    private val performanceScope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    
    /**
     * Optimize image loading with Glide
     */
    fun optimizeImageLoading(context: Context): RequestOptions {
        // RESOURCE caches only the decoded, resized result, not the source data. Every load
        // through these options targets 800x600.
        return RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .skipMemoryCache(false)
            .dontAnimate()
            .override(800, 600) // Limit max size
            .encodeQuality(85)
    }
    
    /**
     * Safely execute UI updates with error handling
     */
    fun updateUISafely(action: () -> Unit) {
        // On the main thread the action runs synchronously before returning. From any other thread
        // it is posted and runs later. Exceptions are logged, never rethrown.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            try {
                action()
            } catch (e: Exception) {
                Log.e(TAG, "Error in UI update: ${e.message}")
            }
        } else {
            mainHandler.post {
                runUiUpdateSafely(action)
            }
        }
    }
    
    private fun runUiUpdateSafely(action: () -> Unit) {
        try {
            action()
        } catch (e: Exception) {
            Log.e(TAG, "Error in posted UI update: ${e.message}")
        }
    }
    
    /**
     * Safely load image with memory optimization
     */
    fun loadImageSafely(
        context: Context, 
        imageUrl: String, 
        imageView: ImageView,
        placeholderRes: Int = android.R.drawable.ic_menu_gallery,
        onLoaded: (() -> Unit)? = null
    ) {
        try {
            Glide.with(context)
                .load(imageUrl)
                .apply(optimizeImageLoading(context))
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .into(imageView)
            
            // This is invoked once Glide has queued the request.
            onLoaded?.invoke()
        } catch (e: Exception) {
            Log.e(TAG, "Error loading image safely: ${e.message}")
            onLoaded?.invoke()
        }
    }
    
    /**
     * Optimize RecyclerView performance
     */
    fun optimizeRecyclerView(recyclerView: RecyclerView) {
        // Enable hardware acceleration
        recyclerView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        
        // Disable drawing cache
        recyclerView.isDrawingCacheEnabled = false
        
        // Remove item animator
        recyclerView.itemAnimator = null
        
        // Clear recycler pool
        recyclerView.recycledViewPool.clear()
        
        // Disable nested scrolling
        recyclerView.isNestedScrollingEnabled = false
        
        // Optimize for fixed size
        recyclerView.setHasFixedSize(true)
    }
    
    /**
     * Process bitmap in the background and deliver the result on the main thread
     */
    fun processBitmapAsync(
        bitmap: Bitmap?,
        operation: (Bitmap) -> Bitmap,
        onResult: (Bitmap?) -> Unit
    ) {
        performanceScope.launch {
            val result = try {
                // A null bitmap skips the operation, and a thrown exception also yields null.
                // onResult always runs on Main and cannot tell these cases apart.
                bitmap?.let { operation(it) }
            } catch (e: Exception) {
                Log.e(TAG, "Error processing bitmap: ${e.message}")
                null
            }
            
            withContext(Dispatchers.Main) {
                onResult(result)
            }
        }
    }
    
    /**
     * Monitor view layout, removing the listener after too many layouts
     */
    fun monitorViewLayout(view: View, callback: () -> Unit) {
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            private var layoutCount = 0
            private val maxLayouts = 3
            
            override fun onGlobalLayout() {
                // The callback runs on the first three layouts only. The fourth removes the
                // listener without calling it. Each call gets its own anonymous object, so counts
                // are never shared.
                layoutCount++
                if (layoutCount <= maxLayouts) {
                    callback()
                } else {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    Log.w(TAG, "Excessive layouts detected, removing listener")
                }
            }
        })
    }
    
    /**
     * Get optimal buffer size for I/O operations based on file size
     */
    fun getOptimizedBufferSize(fileSize: Int): Int {
        return when {
            // The bounds are strict. Exactly 5_000_000 gets 512 KB, and exactly 1_000_000 gets 4
            // KB.
            fileSize > 5_000_000 -> 1024 * 1024 // 1MB for large files
            fileSize > 1_000_000 -> 512 * 1024   // 512KB for medium files
            else -> 4 * 1024 // 4KB for small files
        }
    }
    
    /**
     * Create optimized bitmap with memory constraints
     */
    fun createOptimizedBitmap(width: Int, height: Int, maxWidth: Int = 1024, maxHeight: Int = 1024): Bitmap? {
        return try {
            // Each side is clamped on its own, so the aspect ratio can change. For example,
            // 2000x500 becomes 1024x500. RGB_565 uses 2 bytes per pixel with no alpha, so
            // 1024x1024 takes about 2 MB.
            val targetWidth = minOf(width, maxWidth)
            val targetHeight = minOf(height, maxHeight)
            
            // Zero or negative input ends here with null. This return leaves the whole function,
            // not just the try.
            if (targetWidth <= 0 || targetHeight <= 0) {
                Log.w(TAG, "Invalid bitmap dimensions: ${targetWidth}x${targetHeight}")
                return null
            }
            
            Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.RGB_565)
        } catch (e: OutOfMemoryError) {
            Log.e(TAG, "OutOfMemoryError creating bitmap: ${e.message}")
            // Fallback to smaller bitmap
            try {
                // The fallback halves the clamped width and height. A
                // 1-pixel side halves to 0 and returns null.
                val fallbackWidth = minOf(width, maxWidth) / 2
                val fallbackHeight = minOf(height, maxHeight) / 2
                if (fallbackWidth > 0 && fallbackHeight > 0) {
                    Bitmap.createBitmap(fallbackWidth, fallbackHeight, Bitmap.Config.RGB_565)
                } else {
                    null
                }
            } catch (ex: Throwable) {
                Log.e(TAG, "Failed to create fallback bitmap: ${ex.message}")
                null
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error creating optimized bitmap: ${e.message}")
            null
        }
    }
    
    /**
     * Run heavy operation on a background thread after a delay, with error handling
     */
    fun delayHeavyOperation(delayMs: Long = 100, operation: () -> Unit) {
        // The delay is timed on the main looper, but the operation then runs on one of four pool
        // threads, so it must not touch views.
        mainHandler.postDelayed({
            backgroundExecutor.execute {
                runDelayedOperationSafely(operation)
            }
        }, delayMs)
    }
    
    private fun runDelayedOperationSafely(operation: () -> Unit) {
        try {
            operation()
        } catch (e: Exception) {
            Log.e(TAG, "Error in delayed operation: ${e.message}")
        }
    }
    
    /**
     * Optimize memory by clearing unnecessary cache
     */
    fun optimizeMemory(context: Context) {
        performanceScope.launch {
            try {
                // Clear Glide cache
                withContext(Dispatchers.Main) {
                    Glide.get(context).clearMemory()
                }
                
                // Request garbage collection
                System.gc()
                
                Log.d(TAG, "Memory optimization completed")
            } catch (e: Exception) {
                Log.e(TAG, "Error optimizing memory: ${e.message}")
            }
        }
    }
    
    /**
     * Warn if a heavy operation runs on the main thread
     */
    fun checkMainThread(operationName: String) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Log.w(TAG, "Heavy operation '$operationName' detected on main thread - consider moving to background")
        }
    }
    
    /**
     * Clean up resources
     */
    fun cleanup() {
        try {
            // Neither the scope nor the pool can be restarted, and both live in this singleton.
            // Call this only once no more work will be submitted.
            performanceScope.cancel()
            backgroundExecutor.shutdown()
            Log.d(TAG, "Performance optimizer cleanup completed")
        } catch (e: Exception) {
            Log.e(TAG, "Error during cleanup: ${e.message}")
        }
    }
    
    /**
     * Holds an activity weakly and optimizes memory on pause and resume
     */
    class ActivityOptimizer(activity: Activity) {
        /**
         * A weak reference keeps this object from holding a finished activity. Once it is
         * collected, both methods do nothing.
         */
        private val activityRef = WeakReference(activity)
        
        fun optimizeOnPause() {
            activityRef.get()?.let { activity ->
                // Clear unnecessary resources when activity is paused
                updateUISafely {
                    // Using the application context ties Glide's request manager to the
                    // application rather than to this activity's lifecycle.
                    Glide.with(activity.applicationContext).onLowMemory()
                }
            }
        }
        
        fun optimizeOnResume() {
            activityRef.get()?.let { activity ->
                // Optimize when activity resumes with delay
                delayHeavyOperation(200) {
                    optimizeMemory(activity)
                }
            }
        }
    }
}
