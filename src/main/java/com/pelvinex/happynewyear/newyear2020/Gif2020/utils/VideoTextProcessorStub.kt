package com.pelvinex.happynewyear.newyear2020.Gif2020.utils

import android.util.Log

/**
 * Stub implementation used when FFmpeg is not available
 */
object VideoTextProcessorStub {
    
    private const val TAG = "VideoTextProcessorStub"
    
    /**
     * Logs that FFmpeg is missing, reports 0 progress and returns false
     */
    suspend fun addTextOverlay(
        inputPath: String,
        outputPath: String,
        text: String,
        fontSize: Int = 48,
        textColor: String = "white",
        x: String = "100",
        y: String = "100",
        onProgress: ((Int) -> Unit)? = null
    ): Boolean {
        Log.w(TAG, "\u26a0\ufe0f FFmpeg is not available. Video text overlay disabled.")
        Log.w(TAG, "\ud83d\udce5 To enable: Download ffmpeg-kit-full-gpl-6.0-2.LTS.aar")
        Log.w(TAG, "\ud83d\udcd6 See download_ffmpeg.md for instructions")
        // Returns false for every call without reading the input or writing the output.
        onProgress?.invoke(0)
        return false
    }
    
    fun getVideoDimensions(videoPath: String): Pair<Int, Int>? {
        // The same size is returned for every path, even one that does not exist.
        return Pair(1920, 1080) // Fixed default dimensions
    }
}
