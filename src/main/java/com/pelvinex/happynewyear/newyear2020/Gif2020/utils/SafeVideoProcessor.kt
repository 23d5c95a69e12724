/*
 * Chooses one of two encoding paths for a single video and reports the outcome through onComplete.
 * Non-blank text goes to RealVideoTextProcessor.addTextOverlay, with the offsets passed as
 * strings. Otherwise FFmpegKit re-encodes the file on the IO dispatcher. fontSize and fontColor
 * only affect the text path.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.utils

import android.content.Context
import android.util.Log

import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.ReturnCode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Writes inputPath to outputPath as MP4. Text is drawn at (offsetX, offsetY) by
 * RealVideoTextProcessor; without text the video is only re-encoded. onComplete gets
 * (true, outputPath) or (false, the reason).
 */
class SafeVideoProcessor(context: Context) {

    private val TAG = "SafeVideoProcessor"

    suspend fun processVideo(
        inputPath: String,
        outputPath: String,
        text: String = "",
        offsetX: Int = 0,
        offsetY: Int = 0,
        fontSize: Int = 48,
        fontColor: String = "white",
        onComplete: (Boolean, String?) -> Unit
    ) {
        Log.d(TAG, "🎬 Processing $inputPath -> $outputPath (text: '$text')")
        // isNotBlank sends whitespace-only text such as "  " down the plain re-encode path.
        val success = if (text.isNotBlank()) {
            RealVideoTextProcessor.addTextOverlay(
                inputVideoPath = inputPath,
                outputVideoPath = outputPath,
                text = text,
                fontSize = fontSize,
                textColor = fontColor,
                xPosition = offsetX.toString(),
                yPosition = offsetY.toString()
            )
        } else {
            // executeWithArguments blocks until ffmpeg exits, so it runs on Dispatchers.IO rather
            // than the caller's thread.
            withContext(Dispatchers.IO) {
                // -y overwrites an existing output file, -pix_fmt yuv420p sets the output pixel
                // format, and -c:a copy passes the audio through without re-encoding it.
                val session = FFmpegKit.executeWithArguments(
                    arrayOf("-y", "-i", inputPath, "-pix_fmt", "yuv420p", "-c:a", "copy", outputPath)
                )
                ReturnCode.isSuccess(session.returnCode)
            }
        }
        // onComplete runs in the caller's coroutine context after the IO block returns. The
        // failure message names the input path, not ffmpeg's log.
        if (success) onComplete(true, outputPath) else onComplete(false, "Video processing failed: $inputPath")
    }
}
