/*
 * Reads a source video path and text overlay settings from the launching intent, burns the text
 * into a copy of the video, then offers that copy through the system share sheet. onCreate derives
 * an output path and hands everything to processVideoWithText, which runs SafeVideoProcessor
 * inside lifecycleScope. A false result or an escaped exception sends the same arguments to
 * tryFallbackProcessing, which calls RealVideoTextProcessor.addTextOverlay. Either success ends in
 * shareProcessedVideo with that same output path, so both processors must write to exactly that
 * file.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.pelvinex.happynewyear.newyear2020.Gif2020.R
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.RealVideoTextProcessor
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.SafeVideoProcessor
import java.io.File
import kotlinx.coroutines.launch

class VideoTextEditorActivity : AppCompatActivity() {

    val TAG = "VideoTextEditorActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only the video path has no default. When the other extras are absent, the text is empty,
        // the position is (0, 0), the size is 48 and the color string is white.
        val videoPath = intent.getStringExtra("video_path")
        val text = intent.getStringExtra("text") ?: ""
        val textX = intent.getIntExtra("text_x", 0)
        val textY = intent.getIntExtra("text_y", 0)
        val fontSize = intent.getIntExtra("font_size", 48)
        val textColor = intent.getStringExtra("text_color") ?: "white"

        Log.d(TAG, "🎯 Starting video text editing...")
        Log.d(TAG, "📁 Video path: $videoPath")
        Log.d(TAG, "📝 Text: '$text'")
        Log.d(TAG, "📍 Position: ($textX, $textY)")

        // A missing path ends the activity at once, before any output path is built or any
        // processing starts.
        if (videoPath == null) {
            Log.e(TAG, "❌ No video path provided")
            Toast.makeText(this, "No video path provided", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // Create output path
        val outputPath = createOutputPath(videoPath)

        // ✅ PROCESS VIDEO WITH SAFE VIDEO PROCESSOR
        processVideoWithText(videoPath, outputPath, text, textX, textY, fontSize, textColor)
    }

    /**
     * Create output path for processed video
     */
    private fun createOutputPath(inputPath: String): String {
        // The output goes in the input's own directory, so that directory must be writable. For
        // example, /sdcard/Movies/clip.mov at millis 1700 gives
        // /sdcard/Movies/clip_with_text_1700.mp4. The extension is always mp4, whatever the
        // input's extension was.
        val inputFile = File(inputPath)
        val inputDir = inputFile.parent
        val inputName = inputFile.nameWithoutExtension
        // The millisecond timestamp keeps a later run on the same input from overwriting an
        // earlier result.
        val timestamp = System.currentTimeMillis()

        return "$inputDir/${inputName}_with_text_$timestamp.mp4"
    }

    /**
     * Process video with text overlay using SafeVideoProcessor
     */
    private fun processVideoWithText(
        inputPath: String,
        outputPath: String,
        text: String,
        textX: Int,
        textY: Int,
        fontSize: Int,
        textColor: String
    ) {
        Log.d(TAG, "🚀 Processing video with Safe Video Processor...")

        // The coroutine is tied to the activity lifecycle, so it is cancelled if the activity is
        // destroyed before processing ends.
        lifecycleScope.launch {
            try {
                // ✅ USE SAFE VIDEO PROCESSOR
                val processor = SafeVideoProcessor(this@VideoTextEditorActivity)

                // The result arrives through the trailing callback rather than as a return value.
                // It is moved onto the UI thread because showing Toasts and starting the share
                // chooser touch the UI.
                processor.processVideo(
                    inputPath = inputPath,
                    outputPath = outputPath,
                    text = text,
                    offsetX = textX,
                    offsetY = textY,
                    fontSize = fontSize,
                    fontColor = textColor
                ) { success, outputPathResult ->
                    runOnUiThread {
                        if (success) {
                            Log.d(TAG, "✅ Video processing completed successfully!")
                            Log.d(TAG, "📁 Output saved to: $outputPath")

                            Toast.makeText(
                                this@VideoTextEditorActivity,
                                "Video processed successfully!",
                                Toast.LENGTH_LONG
                            ).show()

                            // Share the processed video
                            shareProcessedVideo(outputPath)

                        } else {
                            // On failure the callback's second value is only logged. The fallback
                            // reuses the original arguments, including the same output path.
                            Log.e(TAG, "❌ Video processing failed: $outputPathResult")
                            Log.d(TAG, "⚠️ Trying fallback with RealVideoTextProcessor...")
                            tryFallbackProcessing(inputPath, outputPath, text, textX, textY, fontSize, textColor)
                        }
                    }
                }

            } catch (e: Exception) {
                // Covers exceptions that escape the processor's construction or the processVideo
                // call, and takes the same fallback as a false result.
                Log.e(TAG, "💥 Error in SafeVideoProcessor: ${e.message}", e)
                Log.d(TAG, "⚠️ Trying fallback with RealVideoTextProcessor...")
                tryFallbackProcessing(inputPath, outputPath, text, textX, textY, fontSize, textColor)
            }
        }
    }

    /**
     * Share the processed video
     */
    fun shareProcessedVideo(outputPath: String) {
        try {
            val file = File(outputPath)
            // The existence check avoids asking FileProvider for a URI to a file that was never
            // written; in that case a Toast is shown instead.
            if (file.exists()) {
                // The authority must match a FileProvider declared for the app. Otherwise
                // getUriForFile throws, and the catch below reports the error.
                val uri = FileProvider.getUriForFile(this, "com.pelvinex.happynewyear.newyear2020.Gif2020.fileprovider", file)
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "video/mp4"
                    putExtra(Intent.EXTRA_STREAM, uri)
                    putExtra(Intent.EXTRA_TEXT, getString(R.string.download_more_from_link))
                    // The read grant lets the app picked in the chooser open the content URI
                    // without file access of its own.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                startActivity(Intent.createChooser(shareIntent, "Share Processed Video"))
                Log.d(TAG, "✅ Video shared successfully")
            } else {
                Log.e(TAG, "❌ Output file does not exist: $outputPath")
                Toast.makeText(this, "Output file not found", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            Log.e(TAG, "💥 Error sharing video: ${e.message}", e)
            Toast.makeText(this, "Error sharing video: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Fallback processing with RealVideoTextProcessor
     */
    fun tryFallbackProcessing(
        inputPath: String,
        outputPath: String,
        text: String,
        textX: Int,
        textY: Int,
        fontSize: Int,
        textColor: String
    ) {
        Log.d(TAG, "🔄 Fallback: Using RealVideoTextProcessor...")

        lifecycleScope.launch {
            try {
                // Unlike the primary processor, this returns a Boolean directly. The positions are
                // passed as strings, so coordinates 120 and 40 become "120" and "40".
                val success = RealVideoTextProcessor.addTextOverlay(
                    inputVideoPath = inputPath,
                    outputVideoPath = outputPath,
                    text = text,
                    fontSize = fontSize,
                    textColor = textColor,
                    xPosition = textX.toString(),
                    yPosition = textY.toString()
                )

                // Success leads to the same share step as the primary path. Failure here is final,
                // with no further fallback.
                runOnUiThread {
                    if (success) {
                        Log.d(TAG, "✅ Fallback processing completed successfully!")
                        Toast.makeText(
                            this@VideoTextEditorActivity,
                            "Video processed successfully!",
                            Toast.LENGTH_LONG
                        ).show()
                        shareProcessedVideo(outputPath)
                    } else {
                        Log.e(TAG, "❌ Fallback processing also failed")
                        Toast.makeText(
                            this@VideoTextEditorActivity,
                            "Video processing failed",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }

            } catch (e: Exception) {
                // An exception here is only reported to the user. The activity is not finished, so
                // it stays open.
                Log.e(TAG, "💥 Error in fallback processing: ${e.message}", e)
                runOnUiThread {
                    Toast.makeText(
                        this@VideoTextEditorActivity,
                        "Video processing failed: ${e.message}",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }
}
