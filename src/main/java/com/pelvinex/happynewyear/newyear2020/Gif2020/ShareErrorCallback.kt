/*
 * Reports an error string to the user. On the UI thread it formats the error into the status text
 * and into a short toast, using two different string resources.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020

import android.widget.Toast

private class ShareErrorCallback(
    private val activity: VideoTextEditorActivity
) : (String) -> Unit {
    override fun invoke(error: String) {
        activity.runOnUiThread {
            showDownloadError(activity, error)
        }
    }

    companion object {
        private fun showDownloadError(activity: VideoTextEditorActivity, error: String) {
            activity.downloadStatusText.text = activity.getString(R.string.video_editor_download_error, error)
            Toast.makeText(activity, activity.getString(R.string.video_editor_error_download, error), Toast.LENGTH_SHORT).show()
        }
    }
}
