/*
 * Runs a single text overlay on a video as soon as the activity is created, through
 * VideoTextEditorHelper. onCreate builds the helper and then calls addTextToVideo, which checks
 * the input file, asks the helper for the overlay and reports the result in the log and a Toast.
 * The callback's result is handed to the UI thread before any Toast is shown.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.activities

import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.VideoTextEditorHelper

class ExampleVideoTextActivity : AppCompatActivity() {

    private val TAG = "ExampleVideoTextActivity"
    /**
     * Assigned in onCreate. Reading it before that assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var videoTextEditor: VideoTextEditorHelper


    private fun addTextToVideo() {
        Log.d(TAG, "🎯 Adding text to video...")
        
        val inputPath = "/path/to/your/input/video.mp4"
        val outputPath = "/path/to/your/output/video_with_text.mp4"
        
        // Text to add
        val text = "Happy New Year 2025!"
        
        // Position (x, y)
        val x = 100
        val y = 500
        
        // Text settings
        val fontSize = 48
        val fontColor = "white"
        
        Log.d(TAG, "📝 Text: '$text'")
        Log.d(TAG, "📍 Position: ($x, $y)")
        
        // Check if input file is valid
        if (!videoTextEditor.isValidVideoFile(inputPath)) {
            Toast.makeText(this, "Invalid video file", Toast.LENGTH_SHORT).show()
            // Returning here skips addTextOverlay, so no callback runs for a rejected file and
            // only the "Invalid video file" Toast appears.
            return
        }
        
        // Add text overlay
        videoTextEditor.addTextOverlay(
            inputVideoPath = inputPath,
            outputVideoPath = outputPath,
            text = text,
            textX = x,
            textY = y,
            fontSize = fontSize,
            textColor = fontColor
        ) { success, message ->
            runOnUiThread {
                // Because of runOnUiThread, the Toast is shown on the main thread whichever thread
                // calls the callback.
                if (success) {
                    Log.d(TAG, "✅ Text overlay added successfully!")
                    Toast.makeText(this, "Video processed successfully!", Toast.LENGTH_LONG).show()
                } else {
                    Log.e(TAG, "❌ Failed to add text overlay: $message")
                    Toast.makeText(this, "Failed to process video: $message", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    private fun addTextToVideoSimple() {
        val inputPath = "/path/to/your/input/video.mp4"
        val text = "Happy New Year!"
        val x = 200
        val y = 300
        
        // No output path, font size or colour is passed here, so the helper's own defaults for
        // those parameters apply.
        videoTextEditor.addTextOverlaySimple(
            inputVideoPath = inputPath,
            text = text,
            textX = x,
            textY = y,
            onComplete = { success, message ->
                runOnUiThread {
                    if (success) {
                        Toast.makeText(this, "Video processed successfully!", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this, "Failed: $message", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // The helper must exist before addTextToVideo runs, because that method uses
        // videoTextEditor straight away.
        videoTextEditor = VideoTextEditorHelper(this)
        addTextToVideo()
    }
}
