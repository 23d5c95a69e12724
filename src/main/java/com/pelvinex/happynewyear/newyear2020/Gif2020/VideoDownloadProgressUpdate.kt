/*
 * Applies one download progress step to the activity. The bar and circular progress take
 * currentProgress, while the percentage text is computed from the byte count held in the shared
 * total.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020

import kotlin.jvm.internal.Ref

// Helper class to handle download progress updates
private class VideoDownloadProgressUpdate(
    private val activity: VideoTextEditorActivity,
    private val currentProgress: Int,
    private val total: Ref.LongRef,
    private val fileLength: Int
) {
    suspend fun run() {
        activity.downloadProgressBar.progress = currentProgress
        // The math is done in Long, so 512000 of 1024000 bytes gives 51200000 / 1024000 = 50%.
        activity.downloadStatusText.text = "📥 Downloading: ${(total.element * 100 / fileLength).toInt()}%"
        activity.updateCircularProgress(currentProgress, "Downloading...")
    }
}
