/*
 * Receives a finished video file and, on the UI thread, passes it with the video's title to
 * VideoDownloadManager.shareVideoFile. It then shows a short "video ready" toast. The VideoContent
 * is fixed at construction, so each instance serves one video.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020

import android.widget.Toast

import com.pelvinex.happynewyear.newyear2020.Gif2020.model.VideoContent
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.VideoDownloadManager

import java.io.File

internal class ShareVideoFileCallback(
    private val activity: VideoTextEditorActivity,
    private val video: VideoContent
) : (File) -> Unit {
    override fun invoke(videoFile: File) {
        // Sharing starts an activity-bound action and shows a toast, so both run on the UI thread
        // even if the file arrives from a worker.
        activity.runOnUiThread {
            shareVideoFileAndNotify(activity, videoFile, video)
        }
    }

    companion object {
        private fun shareVideoFileAndNotify(activity: VideoTextEditorActivity, videoFile: File, video: VideoContent) {
            VideoDownloadManager.shareVideoFile(activity, videoFile, video.title)
            Toast.makeText(activity, activity.getString(R.string.video_editor_video_ready), Toast.LENGTH_SHORT).show()
        }
    }
}
