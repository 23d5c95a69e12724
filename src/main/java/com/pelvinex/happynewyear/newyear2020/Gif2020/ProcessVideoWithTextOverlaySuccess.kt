/*
 * Runs the text overlay step as one call to VideoTextProcessorFixed.addTextOverlay. It passes the
 * input path, the output file's absolute path, and the text style and position, and routes
 * progress through ProgressStatusCallback. The Boolean from the processor becomes the result. Any
 * exception is logged and becomes false, so callers only have to check the return value.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020

import android.util.Log

import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.VideoTextProcessorFixed

import java.io.File

// Helper class to process video with text overlay
private class ProcessVideoWithTextOverlaySuccess(
    private val inputVideoPath: String,
    private val outputFile: File,
    private val text: String,
    private val fontSize: Int,
    private val textColor: String,
    private val videoX: Int,
    private val videoY: Int,
    private val activity: VideoTextEditorActivity
) {
    suspend fun run(): Boolean {
        return try {
            // The position goes as decimal strings, so a videoX of 120 is passed as "120".
            VideoTextProcessorFixed.addTextOverlay(
                inputVideoPath,
                outputFile.absolutePath,
                text,
                fontSize,
                textColor,
                videoX.toString(),
                videoY.toString(),
                ProgressStatusCallback(activity)
            )
        } catch (e: Exception) {
            Log.e("VideoTextEditor", "Error processing video: ${e.message}", e)
            false
        }
    }
}
