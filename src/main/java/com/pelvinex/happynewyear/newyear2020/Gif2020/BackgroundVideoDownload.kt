/*
 * Runs a video download for the editor activity and reports the outcome on its progress bar and
 * status text. The success and error callbacks from VideoDownloadManager, and any exception thrown
 * by the call itself, each lead to one private notify helper that runs on the UI thread.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020

import android.util.Log
import android.view.View
import android.widget.Toast
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.VideoContent
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.VideoDownloadManager
import java.io.File

suspend fun VideoTextEditorActivity.downloadBackgroundVideo(video: VideoContent) {
    // Only exceptions thrown while making the call are caught here. Failures the manager reports
    // arrive in onError as a String.
    try {
        // Download and share the video

        VideoDownloadManager.downloadAndShareVideo(
            context = this,
            videoUrl = video.videoUrl,
            videoTitle = video.title,
            onProgress = progressCallback(this),

            onSuccess = { backgroundFile ->
                runOnUiThread {
                    // runOnUiThread runs these view updates on the main thread, whichever thread
                    // invokes the callback.
                    notifyDownloadComplete(backgroundFile)
                }
            },
            onError = { error ->
                Log.e("VideoTextEditor", "❌ Background download failed: $error")
                runOnUiThread {
                    notifyDownloadFailed(error)
                }
            }
        )
    } catch (e: Exception) {
        Log.e("VideoTextEditor", "💥 Error in background download: ${e.message}", e)
        runOnUiThread {
            notifyDownloadError(e)
        }
    }
}

private fun VideoTextEditorActivity.notifyDownloadComplete(backgroundFile: File) {

    downloadProgressBar.progress = 100
    downloadStatusText.text = getString(R.string.video_editor_download_complete)

    Log.d("VideoTextEditor", "✅ Background download completed: ${backgroundFile.absolutePath}")

    // Keep the downloaded file, then share it
    downloadedVideoFile = backgroundFile
    shareDownloadedVideo()

}

private fun VideoTextEditorActivity.notifyDownloadFailed(error: String) {
    // The text is set, but both views are then hidden, so the error is shown only by the toast
    // below.
    downloadStatusText.text = getString(R.string.video_editor_download_failed, error)
    downloadProgressBar.visibility = View.GONE
    downloadStatusText.visibility = View.GONE

    Toast.makeText(
        this,
        getString(R.string.video_editor_error_download, error),
        Toast.LENGTH_SHORT
    ).show()
}

private fun VideoTextEditorActivity.notifyDownloadError(e: Exception) {
    // Only the status text changes here. A null exception message falls back to "Unknown error".
    downloadStatusText.text = getString(
        R.string.video_editor_download_error,
        e.message ?: "Unknown error"
    )

}
