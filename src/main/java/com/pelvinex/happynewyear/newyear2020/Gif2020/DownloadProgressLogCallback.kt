/*
 * Turns integer download progress reports into UI updates on the editor activity. Each report sets
 * the progress bar, rewrites the status text and writes a debug log line.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020

import android.util.Log

private class DownloadProgressLogCallback(
    private val activity: VideoTextEditorActivity
) : (Int) -> Unit {
    override fun invoke(progress: Int) {
        // runOnUiThread lets invoke be called from any thread, while the views are only touched on
        // the UI thread.
        activity.runOnUiThread {
            showBackgroundProgress(activity, progress)
        }
    }

    companion object {
        private fun showBackgroundProgress(activity: VideoTextEditorActivity, progress: Int) {
            activity.downloadProgressBar.progress = progress
            activity.downloadStatusText.text = "📥 Downloading: $progress%"
            Log.d("VideoTextEditor", "📥 Download progress: $progress%")
        }
    }
}

// The download progress callback of VideoTextEditorActivity.downloadBackgroundVideo
internal fun progressCallback(activity: VideoTextEditorActivity): (Int) -> Unit = DownloadProgressLogCallback(activity)
