/*
 * Rescales text overlay progress and labels the current stage. Each report is posted to the UI
 * thread, where the linear bar, the status text and the circular progress get the same value and
 * label.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020

internal class ProgressStatusCallback(
    private val activity: VideoTextEditorActivity
) : (Int) -> Unit {
    override fun invoke(overallProgress: Int) {
        // Integer math maps 0..100 onto 30..100, so 0 gives 30 and 50 gives 30 + 3500 / 100 = 65.
        val displayProgress = 30 + (overallProgress * 70 / 100)
        activity.runOnUiThread {
            updateProgressStatus(activity, displayProgress, overallProgress)
        }
    }

    companion object {
        private fun updateProgressStatus(activity: VideoTextEditorActivity, displayProgress: Int, progress: Int) {
            activity.downloadProgressBar.progress = displayProgress
            
            // Status text for each processing stage
            val statusText = when {
                // The stage comes from the raw progress, not the rescaled one: a raw 35 shows
                // "Adding text: 35%" while the bar shows 54.
                progress < 20 -> "🔧 Extracting frames..."
                progress < 50 -> "🎨 Adding text: $progress%"
                progress < 90 -> "🎬 Encoding: $progress%"
                else -> "✨ Finalizing..."
            }
            
            activity.downloadStatusText.text = statusText
            activity.updateCircularProgress(displayProgress, statusText)
        }
    }
}
