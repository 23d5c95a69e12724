/*
 * Runs RealVideoTextProcessor.addTextOverlay on the IO dispatcher after logging a fallback banner,
 * and passes every argument through unchanged in the same order. No MediaCodec work happens here:
 * the Boolean comes straight from the delegate, and any Exception it throws is logged and turned
 * into false.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.utils

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Simple MediaCodec Text Processor
 * 
 * Fallback processor; the MediaCodec pipeline is not implemented,
 * so the work is handed to RealVideoTextProcessor.
 */
object SimpleMediaCodecTextProcessor {
    
    private const val TAG = "SimpleMediaCodecProcessor"
    
    /**
     * Add text overlay by delegating to RealVideoTextProcessor.
     * Returns false if the delegate fails or throws.
     */
    suspend fun addTextOverlay(
        inputVideoPath: String,
        outputVideoPath: String,
        text: String,
        fontSize: Int = 48,
        textColor: String = "white",
        x: String = "(w-text_w)/2",
        y: String = "(h-text_h)/2",
        onProgress: ((Int) -> Unit)? = null
    ): Boolean = withContext(Dispatchers.IO) {
        try {
            Log.d(TAG, "╔═══════════════════════════════════════════════════════╗")
            Log.d(TAG, "║ Simple MediaCodec Processor - FALLBACK MODE ║")
            Log.d(TAG, "╚═══════════════════════════════════════════════════════╝")
            Log.d(TAG, "⚠️ This is a simplified implementation")
            Log.d(TAG, "⚠️ For best performance, use full MediaCodec implementation")
            Log.d(TAG, "📝 Text: '$text'")
            
            Log.w(TAG, "⚠️ Simple implementation not yet complete")
            Log.w(TAG, "⚠️ Falling back to check if FFmpeg works...")
            
            // Fall back to the FFmpeg-based processor
            return@withContext try {
                // The default x and y are expression strings in w, h, text_w and text_h that
                // centre the text. They are passed on as strings and not evaluated here.
                val result = RealVideoTextProcessor.addTextOverlay(
                    inputVideoPath,
                    outputVideoPath,
                    text,
                    fontSize,
                    textColor,
                    x,
                    y,
                    onProgress
                )
                result
            } catch (e: Exception) {
                // This inner catch maps delegate failures to false, so the outer catch only sees
                // errors raised before the delegate call.
                Log.e(TAG, "❌ FFmpeg also failed: ${e.message}")
                false
            }
            
        } catch (e: Exception) {
            // This is reached only when the logging before the delegate call throws.
            Log.e(TAG, "💥 Error: ${e.message}", e)
            return@withContext false
        }
    }
}
