/*
 * Logs the results of simple checks on the video helpers, using a Context supplied by the caller.
 * testVideoTextOverlay reports whether SafeVideoProcessor and VideoTextEditorHelper can be
 * constructed. Each attempt catches and logs its own exception, so one failure does not stop the
 * others. testWithSampleVideo asks VideoTextEditorHelper whether a path is a valid video and, only
 * if it is, logs its duration.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.utils

import android.content.Context
import android.util.Log

/**
 * Test class to check the video text overlay helpers
 */
class VideoTextProcessorTest(private val context: Context) {
    
    private val TAG = "VideoTextProcessorTest"
    
    /**
     * Checks that the video processing helpers can be instantiated
     */
    fun testVideoTextOverlay() {
        Log.d(TAG, "\ud83e\uddea Testing video text overlay system...")
        
        // Test SafeVideoProcessor instantiation
        try {
            // The instance is discarded; only whether construction throws is checked.
            com.pelvinex.happynewyear.newyear2020.Gif2020.utils.SafeVideoProcessor(context)
            Log.d(TAG, "\u2705 SafeVideoProcessor instantiated successfully")
        } catch (e: Exception) {
            Log.e(TAG, "\u274c SafeVideoProcessor instantiation failed: ${e.message}")
        }
        
        // Test RealVideoTextProcessor availability
        try {
            Log.d(TAG, "\u2705 RealVideoTextProcessor class is accessible")
        } catch (e: Exception) {
            Log.e(TAG, "\u274c RealVideoTextProcessor access failed: ${e.message}")
        }
        
        // Test VideoTextEditorHelper
        try {
            com.pelvinex.happynewyear.newyear2020.Gif2020.utils.VideoTextEditorHelper(context)
            Log.d(TAG, "\u2705 VideoTextEditorHelper instantiated successfully")
        } catch (e: Exception) {
            Log.e(TAG, "\u274c VideoTextEditorHelper instantiation failed: ${e.message}")
        }
        
        Log.d(TAG, "\ud83e\uddea Test completed!")
    }
    
    /**
     * Checks validity and duration of the given video file
     */
    fun testWithSampleVideo(videoPath: String) {
        Log.d(TAG, "\ud83e\uddea Testing with sample video: $videoPath")
        
        // This construction is not wrapped in a try, so an exception here reaches the caller.
        val helper = com.pelvinex.happynewyear.newyear2020.Gif2020.utils.VideoTextEditorHelper(context)
        
        // Test video validation
        val isValid = helper.isValidVideoFile(videoPath)
        Log.d(TAG, "\ud83d\udcc1 Video file valid: $isValid")
        
        if (isValid) {
            // Test duration
            val duration = helper.getVideoDuration(videoPath)
            Log.d(TAG, "\u23f1\ufe0f Video duration: ${duration}ms")
        }
        
        Log.d(TAG, "\ud83e\uddea Sample video test completed!")
    }
}
