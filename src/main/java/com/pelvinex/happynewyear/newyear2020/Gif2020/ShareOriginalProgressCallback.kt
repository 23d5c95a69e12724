/*
 * Shows the download percentage in the status text only, posted to the UI thread. Unlike the other
 * progress callbacks, it leaves the progress bar and circular progress unchanged.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020

private class ShareOriginalProgressCallback(
    private val activity: VideoTextEditorActivity
) : (Int) -> Unit {
    override fun invoke(progress: Int) {
        activity.runOnUiThread {
            showDownloadProgress(activity, progress)
        }
    }

    companion object {
        private fun showDownloadProgress(activity: VideoTextEditorActivity, progress: Int) {
            activity.downloadStatusText.text = "📥 Downloading: $progress%"
        }
    }
}
