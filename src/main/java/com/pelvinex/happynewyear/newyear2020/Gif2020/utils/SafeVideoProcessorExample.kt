/*
 * Shows how to call SafeVideoProcessor.processVideo with fixed paths on external storage: with no
 * overlay, with a text overlay, as a batch of three, at four text positions, and with a GIF as
 * input. Each method starts work in a new CoroutineScope on Dispatchers.IO and returns at once.
 * Results arrive only through the (success, error) callback, which writes to the log under TAG.
 * All calls share the one SafeVideoProcessor built from the context, and no call order is
 * required.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.utils

import android.content.Context
import android.util.Log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Example usage:
class SafeVideoProcessorExample(private val context: Context) {
    
    /**
     * Public log tag used by every Log call in this class, so all of this example's output can be
     * filtered by one tag.
     */
    val TAG="SafeVideoProcessorExample"

    /**
     * Created once per example object and shared by every launched coroutine, so calls that
     * overlap run against the same processor instance at the same time.
     */
    private val safeVideoProcessor = SafeVideoProcessor(context)

    // Method for basic video processing without text
    fun processVideoWithoutText() {
        Log.d(TAG, "\uD83D\uDE80 Starting video processing without text overlay...")
        // The scope is built inline and no reference to it or its Job is kept, so nothing in this
        // class can wait for or cancel the work once it starts.
        CoroutineScope(Dispatchers.IO).launch {
            val inputPath = "/storage/emulated/0/input_video.mp4"
            val outputPath = "/storage/emulated/0/output_video_processed.mp4"
            // Only the paths are passed, so the text, offset, font and colour parameters take the
            // defaults declared by processVideo.
            safeVideoProcessor.processVideo(
                inputPath = inputPath, outputPath = outputPath,
                // No text overlay parameters
            ) { success, error ->
                if (success) {
                    Log.d(TAG, "\u2705 Video processing completed successfully!")
                    // outputPath is captured by the callback lambda, so the logged path is the one
                    // this coroutine wrote to.
                    Log.d(TAG, "\uD83D\uDCC1 Output saved to: $outputPath")
                } else {
                    Log.e(TAG, "\u274C Video processing failed: $error")
                }
            }
        }
    }

    // Method for video processing with text overlay
    fun processVideoWithText() {
        Log.d(TAG, "\uD83D\uDE80 Starting video processing with text overlay...")
        CoroutineScope(Dispatchers.IO).launch {
            val inputPath = "/storage/emulated/0/input_video.mp4"
            val outputPath = "/storage/emulated/0/output_video_with_text.mp4"
            // Passes the same overlay settings used elsewhere: an offset of (100, 500), font size
            // 48 and the colour given as the name string "white".
            safeVideoProcessor.processVideo(
                inputPath = inputPath,
                outputPath = outputPath,
                text = "Happy New Year 2025!",
                offsetX = 100,
                offsetY = 500,
                fontSize = 48,
                fontColor = "white"
            ) { success, error ->
                if (success) {
                    Log.d(TAG, "\u2705 Video processing completed successfully!")
                    Log.d(TAG, "\uD83D\uDCC1 Output saved to: $outputPath")
                } else {
                    Log.e(TAG, "\u274C Video processing failed: $error")
                }
            }
        }
    }

    // Method for processing several videos, each in its own coroutine
    fun processMultipleVideos() {
        val videos = listOf(
            Triple(
                "/storage/emulated/0/video1.mp4",
                "/storage/emulated/0/processed_video1.mp4",
                "Video 1"
            ),
            Triple(
                "/storage/emulated/0/video2.mp4",
                "/storage/emulated/0/processed_video2.mp4",
                "Video 2"
            ),
            Triple(
                "/storage/emulated/0/video3.mp4",
                "/storage/emulated/0/processed_video3.mp4",
                "Video 3"
            )
        )

        Log.d(TAG, "\uD83D\uDE80 Starting batch processing of ${videos.size} videos...")
        // Each Triple is destructured into input, output and overlay label. Every video gets its
        // own coroutine, so all three run at once and their completion logs can appear in any
        // order. The index spaces the labels down the frame: offsetY = 500 + index * 200 gives
        // 500, 700 and 900.
        videos.forEachIndexed { index, (inputPath, outputPath, label) ->
            CoroutineScope(Dispatchers.IO).launch {
                safeVideoProcessor.processVideo(
                    inputPath = inputPath,
                    outputPath = outputPath,
                    text = label,
                    offsetX = 100,
                    offsetY = 500 + (index * 200), // Different Y positions for each video
                    fontSize = 48,
                    fontColor = "white"
                ) { success, error ->
                    if (success) {
                        // index is zero-based, so index + 1 numbers the videos 1 to 3 in the log.
                        Log.d(TAG, "\u2705 Batch processing: Video ${index + 1} completed")
                    } else {
                        Log.e(TAG, "\u274C Batch processing: Video ${index + 1} failed: $error")
                    }
                }
            }
        }

    }

    // Method for processing video with text at different positions
    fun processVideoWithDifferentTextPositions() {
        // Each of the four calls launches separately, so all four read the same input file at once
        // and each writes its own output file. Here the text goes at (50, 100).
        processVideoAtPosition(
            "/storage/emulated/0/input_video.mp4",
            "/storage/emulated/0/output_top_left.mp4",
            "Top Left",
            50,
            100
        )
        processVideoAtPosition(
            "/storage/emulated/0/input_video.mp4",
            "/storage/emulated/0/output_top_right.mp4",
            "Top Right",
            800,
            100
        )
        processVideoAtPosition(
            "/storage/emulated/0/input_video.mp4",
            "/storage/emulated/0/output_bottom_center.mp4",
            "Bottom Center",
            400,
            1800
        )
        processVideoAtPosition(
            "/storage/emulated/0/input_video.mp4",
            "/storage/emulated/0/output_center.mp4",
            "Center",
            400,
            960
        )
    }

    // Example of processing video with text overlay at specific position
    private fun processVideoAtPosition(
        inputPath: String,
        outputPath: String,
        text: String,
        x: Int,
        y: Int
    ) {
        // x and y are captured by the callback so the log line can report which position produced
        // each result.
        CoroutineScope(Dispatchers.IO).launch {
            safeVideoProcessor.processVideo(
                inputPath = inputPath,
                outputPath = outputPath,
                text = text,
                offsetX = x,
                offsetY = y,
                fontSize = 48,
                fontColor = "white"
            ) { success, error ->
                if (success) {
                    Log.d(TAG, "\u2705 Video processed at position ($x, $y): $outputPath")
                } else {
                    Log.e(TAG, "\u274C Video processing failed at position ($x, $y): $error")
                }
            }
        }
    }

    // Example for GIF to MP4 conversion
    fun processGifToMp4() {
        Log.d(TAG, "\uD83D\uDE80 Starting GIF to MP4 conversion...")
        CoroutineScope(Dispatchers.IO).launch {
            val gifPath = "/storage/emulated/0/animation.gif"
            val mp4Path = "/storage/emulated/0/animation.mp4"

            // The GIF goes through the same processVideo call as the video inputs. Only the file
            // extensions differ, and this call uses font size 36 in "yellow" at (200, 1000).
            safeVideoProcessor.processVideo(
                inputPath = gifPath,
                outputPath = mp4Path,
                text = "GIF to MP4",
                offsetX = 200,
                offsetY = 1000,
                fontSize = 36,
                fontColor = "yellow"
            ) { success, error ->
                if (success) {
                    Log.d(TAG, "\u2705 GIF to MP4 conversion completed successfully!")
                    Log.d(TAG, "\uD83D\uDCC1 Output saved to: $mp4Path")
                } else {
                    // The error value from the callback is logged as given, so any failure detail
                    // comes from processVideo.
                    Log.e(TAG, "\u274C GIF to MP4 conversion failed: $error")
                }
            }
        }
    }
}
