/*
 * Wraps the activity's downloadVideo call for one video. It returns the File or null exactly as
 * the activity gives it.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020

import com.pelvinex.happynewyear.newyear2020.Gif2020.model.VideoContent

import java.io.File

// Helper class to download video file
private class VideoFileDownloader(
    private val activity: VideoTextEditorActivity,
    private val video: VideoContent
) {
    suspend fun run(): File? = activity.downloadVideo(video)
}
