/*
 * Adds a text overlay to a video file in the background and reports the outcome through a
 * callback, alongside small helpers that read a video's duration and pre-check a file.
 * addTextOverlay hands the job to SafeVideoProcessor on the IO dispatcher and, only when that
 * reports failure, retries with RealVideoTextProcessor using the same arguments.
 * addTextOverlaySimple derives an output path and delegates with fixed size and colour. The
 * callback receives (true, null) on success or (false, message) on failure, and the fallback
 * result is delivered from an IO coroutine.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.utils

import android.content.Context
import android.media.MediaMetadataRetriever
import android.util.Log

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoTextEditorHelper(private val context: Context) {

    private val TAG = "VideoTextEditorHelper"

    /**
     * Uses SafeVideoProcessor first and falls back to RealVideoTextProcessor if it fails
     */
    fun addTextOverlay(
        inputVideoPath: String,
        outputVideoPath: String,
        text: String,
        textX: Int,
        textY: Int,
        fontSize: Int = 48,
        textColor: String = "white",
        onComplete: (Boolean, String?) -> Unit
    ) {
        Log.d(TAG, "🚀 Starting video text overlay...")
        Log.d(TAG, "📁 Input: $inputVideoPath")
        Log.d(TAG, "📁 Output: $outputVideoPath")
        Log.d(TAG, "📝 Text: '$text' at position ($textX, $textY)")

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val processor = SafeVideoProcessor(context)
                // Exceptions thrown by the constructor or by processVideo itself land in the outer
                // catch and end with (false, message).
                processor.processVideo(
                    inputPath = inputVideoPath,
                    outputPath = outputVideoPath,
                    text = text,
                    offsetX = textX,
                    offsetY = textY,
                    fontSize = fontSize,
                    fontColor = textColor
                ) { success, message ->
                    if (success) {
                        Log.d(TAG, "✅ SafeVideoProcessor succeeded!")
                        onComplete(true, null)
                    } else {
                        Log.d(TAG, "⚠️ SafeVideoProcessor failed, trying fallback...")
                        // Fallback to RealVideoTextProcessor
                        CoroutineScope(Dispatchers.IO).launch {
                            try {
                                val fallbackSuccess = RealVideoTextProcessor.addTextOverlay(
                                    inputVideoPath = inputVideoPath,
                                    outputVideoPath = outputVideoPath,
                                    text = text,
                                    xPosition = textX.toString(),
                                    yPosition = textY.toString(),
                                    fontSize = fontSize,
                                    textColor = textColor
                                )
                                if (fallbackSuccess) {
                                    Log.d(TAG, "✅ Fallback succeeded!")
                                    onComplete(true, null)
                                } else {
                                    Log.e(TAG, "❌ Both methods failed")
                                    // The fallback's return value carries no reason, so a fixed
                                    // message is reported.
                                    onComplete(false, "Video processing failed")
                                }
                            } catch (e: Exception) {
                                Log.e(TAG, "❌ Fallback error: ${e.message}", e)
                                onComplete(false, e.message)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "💥 Error in addTextOverlay: ${e.message}", e)
                onComplete(false, e.message)
            }
        }
    }

    /**
     * Writes the result next to the input as <name>_with_text.mp4
     */
    fun addTextOverlaySimple(
        inputVideoPath: String,
        text: String,
        textX: Int,
        textY: Int,
        onComplete: (Boolean, String?) -> Unit
    ) {
        val inputFile = File(inputVideoPath)
        // For example, /sdcard/Movies/clip.mov gives /sdcard/Movies/clip_with_text.mp4; the
        // extension is always mp4 whatever the input's.
        val outputPath = "${inputFile.parent}/${inputFile.nameWithoutExtension}_with_text.mp4"
        addTextOverlay(inputVideoPath, outputPath, text, textX, textY, 48, "white", onComplete)
    }

    /**
     * Get video duration in milliseconds
     */
    fun getVideoDuration(videoPath: String): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(videoPath)
            // The metadata value is a millisecond string; a missing key yields 0, and a
            // non-numeric value throws and is caught below, so 0 means either unknown or failure.
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
            duration
        } catch (e: Exception) {
            Log.e(TAG, "Error getting video duration: ${e.message}")
            0L
        } finally {
            // Release runs on both the success and the error path, and a failing release is only
            // logged so it cannot replace the returned duration.
            try {
                retriever.release()
            } catch (e: Exception) {
                Log.e(TAG, "Error releasing retriever: ${e.message}")
            }
        }
    }

    /**
     * Check if video is valid
     */
    fun isValidVideoFile(videoPath: String): Boolean {
        val file = File(videoPath)
        // Only existence, non-zero size and a case-insensitive extension are checked, so
        // "CLIP.MP4" passes while the content is never opened.
        return file.exists() && file.length() > 0 &&
                listOf("mp4", "avi", "mov", "mkv").contains(file.extension.lowercase())
    }
}
