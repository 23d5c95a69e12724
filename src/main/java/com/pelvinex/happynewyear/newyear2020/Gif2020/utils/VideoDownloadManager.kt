/*
 * Downloads a video over HTTP into the app's external downloads folder and shares a local video
 * file with other apps through a chooser. The download runs on the IO dispatcher, streams the body
 * to disk in chunks, and posts progress, success and error callbacks on the main thread. The
 * returned File can then be passed to shareVideoFile. That function checks the file, turns it into
 * a FileProvider content URI, and attaches an optional small frame thumbnail taken by
 * generateVideoThumbnail. There is no instance state; everything is called through the companion
 * object.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.util.Log
import android.widget.Toast

import androidx.core.content.FileProvider

import com.pelvinex.happynewyear.newyear2020.Gif2020.R

import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * VideoDownloadManager - video download and sharing utility
 * Downloads videos with progress tracking and shares video files
 */
class VideoDownloadManager {

    /**
     * All functions live here so callers use them without creating an instance; nothing is stored
     * between calls.
     */
    companion object {

        /**
         * Shared log tag for every Log call in this class.
         */
        private const val TAG = "VideoDownloadManager"

        /**
         * Download video into the app's downloads folder, reporting progress
         */
        suspend fun downloadAndShareVideo(
            context: Context,
            videoUrl: String,
            videoTitle: String,
            onProgress: (Int) -> Unit = {},
            onSuccess: (File) -> Unit,
            onError: (String) -> Unit
        ) {
            // All disk and network work runs on Dispatchers.IO, and each callback below switches
            // to Dispatchers.Main, so callers can touch UI inside onProgress, onSuccess and
            // onError.
            withContext(Dispatchers.IO) {
                try {
                    // Create downloads directory
                    val downloadsDir = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "videos")
                    // If mkdirs fails, the later FileOutputStream throws and the outer catch turns
                    // that into onError.
                    if (!downloadsDir.exists()) {
                        downloadsDir.mkdirs()
                    }

                    // Generate unique filename
                    val fileName = "${videoTitle.replace(" ", "_")}_${System.currentTimeMillis()}.mp4"
                    // Only spaces are replaced: the title "Happy New Year" at millis 12345 becomes
                    // "Happy_New_Year_12345.mp4" in the videos subfolder.
                    val videoFile = File(downloadsDir, fileName)

                    // Check if file already exists
                    if (videoFile.exists()) {
                        // A file already at this path goes straight to onSuccess, with no network
                        // request.
                        withContext(Dispatchers.Main) {
                            onSuccess(videoFile)
                        }
                        return@withContext
                    }

                    Log.d(TAG, "Starting download: $videoUrl")

                    // Download with HttpURLConnection
                    val url = URL(videoUrl)
                    // An http or https URL yields an HttpURLConnection; any other scheme fails the
                    // cast, and the outer catch reports it.
                    val connection = url.openConnection() as HttpURLConnection

                    // Timeouts and request headers
                    connection.connectTimeout = 30000  // 30 seconds
                    connection.readTimeout = 60000     // 60 seconds
                    connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Android; Mobile; rv:13.0) Gecko/13.0 Firefox/13.0")
                    connection.setRequestProperty("Accept", "video/mp4,video/*,*/*")
                    connection.setRequestProperty("Accept-Language", "en-US,en;q=0.5")
                    // Asking for no compression keeps contentLength equal to the bytes actually
                    // read, which the progress math relies on.
                    connection.setRequestProperty("Accept-Encoding", "identity")
                    connection.setRequestProperty("Connection", "keep-alive")
                    connection.setRequestProperty("Cache-Control", "no-cache")
                    connection.requestMethod = "GET"
                    connection.doInput = true
                    connection.doOutput = false
                    connection.useCaches = false

                    Log.d(TAG, "\ud83d\udd17 Connecting to video URL...")
                    connection.connect()
                    // Reading responseCode blocks until the status line and headers arrive, within
                    // the timeouts set above.
                    val responseCode = connection.responseCode
                    Log.d(TAG, "\ud83d\udce1 Response code: $responseCode")

                    // Any status other than 200, including 206, is reported as an error; nothing
                    // has been written yet because the output file is opened later.
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        Log.e(TAG, "\u274c HTTP error: $responseCode - ${connection.responseMessage}")
                        withContext(Dispatchers.Main) {
                            onError("Failed to download video: HTTP $responseCode - ${connection.responseMessage}")
                        }
                        connection.disconnect()
                        return@withContext
                    }

                    // contentLength is -1 when the server sends no length, and then the progress
                    // step is skipped entirely.
                    val totalBytes = connection.contentLength
                    val input = connection.inputStream
                    val output = FileOutputStream(videoFile)

                    val data = ByteArray(4096)
                    var downloadedBytes = 0L
                    var bytesRead: Int

                    try {
                        // Each read fills up to 4096 bytes and returns -1 at end of stream, which
                        // ends the loop.
                        while (input.read(data).also { bytesRead = it } != -1) {
                            downloadedBytes += bytesRead
                            output.write(data, 0, bytesRead)

                            // Update progress
                            if (totalBytes > 0) {
                                // downloadedBytes is a Long so the multiply by 100 can't overflow;
                                // 512000 of 2048000 bytes gives 25.
                                val progress = ((downloadedBytes * 100) / totalBytes).toInt()
                                // Progress is posted once per chunk, so the same percentage can be
                                // delivered many times in a row.
                                withContext(Dispatchers.Main) {
                                    onProgress(progress)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // On a mid-stream failure both streams are closed and the partial file is
                        // deleted before rethrowing, so the outer catch reports it and the exists
                        // check never reuses a truncated file.
                        try { output.close() } catch (ignored: Exception) {}
                        try { input.close() } catch (ignored: Exception) {}
                        connection.disconnect()
                        videoFile.delete()
                        throw e
                    }

                    // On success the output is flushed and closed before onSuccess, so the
                    // receiver sees the complete file.
                    output.flush()
                    output.close()
                    input.close()
                    connection.disconnect()

                    Log.d(TAG, "Download completed: ${videoFile.absolutePath}")

                    withContext(Dispatchers.Main) {
                        onSuccess(videoFile)
                    }

                } catch (e: Exception) {
                    // This catches URL parsing, connection and IO failures alike; a null message
                    // shows up as "Download failed: null".
                    Log.e(TAG, "Download error: ${e.message}", e)
                    withContext(Dispatchers.Main) {
                        onError("Download failed: ${e.message}")
                    }
                }
            }
        }

        /**
         * Share video file directly
         */
        fun shareVideoFile(context: Context, videoFile: File, title: String) {
            // Runs synchronously on the calling thread, including thumbnail extraction, and shows
            // a Toast for each failure.
            try {
                Log.d(TAG, "\ud83d\udce4 Sharing video file: ${videoFile.absolutePath}")

                // Check if file exists and is valid
                if (!videoFile.exists()) {
                    Log.e(TAG, "\u274c Video file does not exist: ${videoFile.absolutePath}")
                    Toast.makeText(context, "Video file not found", Toast.LENGTH_SHORT).show()
                    return
                }

                // A zero-length file is rejected as corrupted instead of being shared.
                if (videoFile.length() == 0L) {
                    Log.e(TAG, "\u274c Video file is empty: ${videoFile.absolutePath}")
                    Toast.makeText(context, "Video file is corrupted", Toast.LENGTH_SHORT).show()
                    return
                }

                // The authority is the package name plus ".fileprovider"; it must match a declared
                // provider whose paths cover this file, or getUriForFile throws and the catch
                // below shows an error Toast.
                Log.d(TAG, "\u2705 Video file validated - Size: ${videoFile.length()} bytes")

                // Get file URI using FileProvider
                val videoUri = FileProvider.getUriForFile(
                    context,
                    "${context.packageName}.fileprovider",
                    videoFile
                )

                Log.d(TAG, "\u2705 FileProvider URI generated: $videoUri")

                // Try to get video thumbnail for preview
                val thumbnail = generateVideoThumbnail(videoFile.absolutePath)

                // Create share intent
                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "video/mp4"
                    putExtra(Intent.EXTRA_STREAM, videoUri)
                    putExtra(Intent.EXTRA_SUBJECT, title)
                    putExtra(Intent.EXTRA_TEXT, context.getString(R.string.download_more_from_link))
                    // The read grant lets the app the user picks open the content URI without
                    // storage permission.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                    // Add thumbnail if available
                    thumbnail?.let { bitmap ->
                        try {
                            // Add a small thumbnail as icon
                            val thumbnailBitmap = Bitmap.createScaledBitmap(bitmap, 32, 32, true)
                            // The frame is scaled to 32x32 so the Bitmap carried in the intent
                            // stays small; if there is no thumbnail, the intent is sent without
                            // it.
                            putExtra(Intent.EXTRA_SHORTCUT_ICON, thumbnailBitmap)
                            Log.d(TAG, "\u2705 Very small thumbnail added to share intent")
                        } catch (e: Exception) {
                            Log.e(TAG, "\ud83d\udca5 Error adding thumbnail: ${e.message}")
                        }
                    } ?: Log.d(TAG, "\u26a0\ufe0f No thumbnail available, sharing without preview")
                }

                Log.d(TAG, "\ud83d\ude80 Starting share intent...")

                // Start share activity
                context.startActivity(Intent.createChooser(shareIntent, "Share Video"))

                // createChooser makes the user pick a target app each time.
                Log.d(TAG, "\u2705 Share intent launched successfully")

            } catch (e: Exception) {
                // Failures from URI creation or from launching the chooser end here and are shown
                // as a Toast with the exception message.
                Log.e(TAG, "\ud83d\udca5 Share error: ${e.message}", e)
                Toast.makeText(context, "Error sharing video: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Generate video thumbnail for sharing preview
         */
        private fun generateVideoThumbnail(videoPath: String): Bitmap? {
            // Returns a frame Bitmap or null; every failure is logged and becomes null, so sharing
            // never depends on it.
            return try {
                Log.d(TAG, "\ud83d\uddbc\ufe0f Generating thumbnail for: $videoPath")
                val retriever = android.media.MediaMetadataRetriever()
                val bitmap = try {
                    retriever.setDataSource(videoPath)
                    // The time is in microseconds, and OPTION_CLOSEST_SYNC returns the nearest
                    // sync frame, which may not be exactly that time.
                    retriever.getFrameAtTime(1000000, android.media.MediaMetadataRetriever.OPTION_CLOSEST_SYNC) // Get frame at 1 second
                } finally {
                    // The retriever is released in finally even when setDataSource throws.
                    retriever.release()
                }

                // getFrameAtTime returns null when no frame can be taken, for example for a file
                // with no video track.
                if (bitmap != null) {
                    Log.d(TAG, "\u2705 Thumbnail generated: ${bitmap.width}x${bitmap.height}")
                    bitmap
                } else {
                    Log.w(TAG, "\u26a0\ufe0f Failed to generate thumbnail")
                    null
                }
            } catch (e: Exception) {
                Log.e(TAG, "\ud83d\udca5 Error generating thumbnail: ${e.message}")
                null
            }
        }
    }
}
