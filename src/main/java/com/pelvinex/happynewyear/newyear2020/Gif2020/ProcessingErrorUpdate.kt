/*
 * Reports a processing failure to the user. It hides the linear progress bar, the status text and
 * the circular progress, then shows a short toast with the exception message.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020

import android.view.View
import android.widget.Toast

// Helper class to handle processing errors
private class ProcessingErrorUpdate(
    private val activity: VideoTextEditorActivity,
    private val e: Exception
) {
    suspend fun run() {
        activity.downloadProgressBar.visibility = View.GONE
        activity.downloadStatusText.visibility = View.GONE
        activity.hideCircularProgress()

        Toast.makeText(
            activity,
            "Processing error: ${e.message}",
            Toast.LENGTH_SHORT
        ).show()
    }
}
