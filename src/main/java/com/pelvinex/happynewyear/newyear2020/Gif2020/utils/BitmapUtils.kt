/*
 * Captures a View into a bitmap and offers null-tolerant helpers to recycle a bitmap, clear a
 * view's drawing cache, check that a bitmap is usable and read its byte count. captureView draws
 * at full size in ARGB_8888 and, only when that allocation throws OutOfMemoryError, retries
 * through captureViewLowQuality at half size in RGB_565. Each helper catches exceptions, logs them
 * under one tag and returns null, false or 0 instead of throwing.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Log
import android.view.View

object BitmapUtils {
    private const val TAG = "BitmapUtils"
    
    /**
     * Safely capture a view as a bitmap with proper error handling
     * Handles OutOfMemoryError and other exceptions gracefully
     */
    fun captureView(view: View?): Bitmap? {
        if (view == null) return null
        
        return try {

            // A view that has not been laid out has zero width or height, which createBitmap
            // rejects, so null is returned before any allocation.
            if (view.width <= 0 || view.height <= 0) {
                Log.w(TAG, "View has invalid dimensions: ${view.width}x${view.height}")
                return null
            }
            
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            view.draw(canvas)
            bitmap
        } catch (e: OutOfMemoryError) {
            Log.e(TAG, "Out of memory while capturing view bitmap")

            captureViewLowQuality(view)
        } catch (e: Exception) {
            Log.e(TAG, "Error capturing view bitmap: ${e.message}")
            null
        }
    }
    
    /**
     * Capture with lower quality to save memory
     */
    private fun captureViewLowQuality(view: View): Bitmap? {
        return try {

            System.gc()

            // Example: a 1080x1920 view gives a 540x960 bitmap; toInt truncates, so a view 1 pixel
            // wide gives width 0 and is rejected below.
            val scale = 0.5f
            val width = (view.width * scale).toInt()
            val height = (view.height * scale).toInt()
            
            if (width <= 0 || height <= 0) {
                Log.w(TAG, "Scaled view has invalid dimensions: ${width}x${height}")
                return null
            }
            
            // RGB_565 stores 2 bytes per pixel against 4 for ARGB_8888 and has no alpha, so
            // together with the halved size this needs about an eighth of the memory.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            // Scaling the canvas shrinks the drawing to match the halved bitmap, so the whole view
            // fits.
            canvas.scale(scale, scale)
            view.draw(canvas)
            bitmap
        } catch (e: Exception) {
            Log.e(TAG, "Failed to create low quality bitmap: ${e.message}")
            null
        }
    }
    
    /**
     * Safely recycle a bitmap
     */
    fun recycleBitmap(bitmap: Bitmap?): Unit {
        try {
            if (bitmap != null && !bitmap.isRecycled) {
                bitmap.recycle()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error recycling bitmap: ${e.message}")
        }
    }
    
    /**
     * Safely clear drawing cache for a view
     */
    fun clearDrawingCache(view: View?): Unit {
        try {
            if (view != null) {
                view.isDrawingCacheEnabled = false
                view.destroyDrawingCache()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error clearing drawing cache: ${e.message}")
        }
    }
    
    /**
     * Check if a bitmap is still valid and not recycled
     */
    fun isBitmapSafe(bitmap: Bitmap?): Boolean {
        return try {
            bitmap != null && !bitmap.isRecycled && bitmap.width > 0 && bitmap.height > 0
        } catch (e: Exception) {
            Log.e(TAG, "Error checking bitmap safety: ${e.message}")
            false
        }
    }
    
    /**
     * Get estimated memory usage of a bitmap
     */
    fun getBitmapSize(bitmap: Bitmap?): Int {
        return try {
            // byteCount is the pixel data size, e.g. 540x960 in RGB_565 gives 1,036,800 bytes.
            bitmap?.byteCount ?: 0
        } catch (e: Exception) {
            Log.e(TAG, "Error getting bitmap size: ${e.message}")
            0
        }
    }
}
