/*
 * Shows a looping video with a caption the user types, styles and drags on top, then shares the
 * video with that caption burned into its frames. ExoPlayer plays the URL from the launching
 * intent, and setupPlayer, reloadVideo, ensureVideoLoaded and the lifecycle callbacks rebuild the
 * player whenever it is not ready. Sharing downloads the file over HTTP and maps the overlay's
 * on-screen position and size into video pixels. It then runs FFmpeg's drawtext filter and hands
 * the result to VideoDownloadManager, falling back to the uncaptioned video when rendering fails.
 * Downloading fills the first 30% of the linear bar and processing the rest. Temporary downloads
 * and rendered outputs are tracked in fields and deleted on back navigation or destruction.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020

import android.graphics.Color
import android.graphics.Typeface
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.ReturnCode
import com.pelvinex.happynewyear.newyear2020.Gif2020.ads.InterstitialAdManager
import com.pelvinex.happynewyear.newyear2020.Gif2020.ads.RewardedAdManager
import com.pelvinex.happynewyear.newyear2020.Gif2020.dialogs.AdUnlockDialog
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.VideoContent
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.VideoDownloadManager
import com.pelvinex.happynewyear.newyear2020.Gif2020.views.CircularProgressView
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements RewardedAdManager.RewardedAdCallback so the rewarded-ad manager can report back to
 * this activity. Of those callbacks, only onUserEarnedReward acts, running and clearing
 * pendingAction; the rest only log.
 */
class VideoTextEditorActivity : AppCompatActivity(), RewardedAdManager.RewardedAdCallback {

    private lateinit var playerView: PlayerView
    private lateinit var textOverlay: TextView
    private lateinit var editTextInput: EditText
    private lateinit var addTextButton: Button
    private lateinit var shareButton: Button
    private lateinit var backButton: ImageButton
    private lateinit var textColorSpinner: Spinner
    private lateinit var textSizeSeekBar: SeekBar
    private lateinit var textStyleSpinner: Spinner
    private lateinit var textPositionSpinner: Spinner
    private lateinit var backgroundToggle: Switch
    private lateinit var progressBar: ProgressBar
    private lateinit var overlayContainer: RelativeLayout
    internal lateinit var downloadProgressBar: ProgressBar
    internal lateinit var downloadStatusText: TextView
    private lateinit var shareAdLock: ImageView

    // Circular Progress View
    private lateinit var circularProgressView: CircularProgressView

    /**
     * Parcelable read from the "video_content" intent extra in getVideoFromIntent. When it is
     * null, setupPlayer logs and skips loading, shareVideoWithText does nothing, and
     * shareDownloadedVideo dereferences it with !!.
     */
    private var videoContent: VideoContent? = null
    /**
     * setupPlayer replaces this with a new player after releasing the old one, and the back paths
     * and onDestroy set it to null, so every use goes through a safe call.
     */
    private var exoPlayer: ExoPlayer? = null
    // Set once a player error has started the reload; cleared when a player becomes ready.
    private var videoReloaded = false

    private var currentTextStyle: Typeface = Typeface.DEFAULT
    private var hasTextBackground: Boolean = true
    /**
     * Set only by the completion callback in startBackgroundVideoDownload.
     * checkDownloadStatusAndShare and shareDownloadedVideo read it, and onBackPressed and
     * onDestroy delete the file and reset the field to null.
     */
    internal var downloadedVideoFile: File? = null
    /**
     * Each FFmpeg output path is added before rendering starts, so onDestroy deletes it whether
     * rendering succeeded, failed or threw.
     */
    private val processedVideoFiles = mutableListOf<File>()

    // Ad-related variables
    private val rewardedAdManager: RewardedAdManager = RewardedAdManager.getInstance()
    /**
     * Holds at most one deferred action. showRewardedAdForAction overwrites it and
     * onUserEarnedReward runs it once and clears it. Both back paths drop it, so a reward that
     * arrives during teardown has nothing to run.
     */
    private var pendingAction: (() -> Unit)? = null

    /**
     * Copies the text and every style control into the overlay view. The spinner's localized label
     * picks the color and typeface, the seek bar value is used directly as the size, and the
     * switch toggles a black padded background. Position is recomputed only when isNewPosition is
     * true, so restyling through updateTextOverlay leaves a dragged caption where the user put it.
     */
    private fun applyTextOverlay(text: String, isNewPosition: Boolean = false) {
        textOverlay.text = text

        val textColor = textColorSpinner.selectedItem.toString()
        // Matching compares against the same localized strings that setupTextControls puts in the
        // adapter, so the two lists must stay in step; an unmatched label falls back to white.
        val newColor = when (textColor) {
            getString(R.string.text_color_white) -> Color.WHITE
            getString(R.string.text_color_yellow) -> Color.YELLOW
            getString(R.string.text_color_red) -> Color.RED
            getString(R.string.text_color_blue) -> Color.BLUE
            getString(R.string.text_color_green) -> Color.GREEN
            else -> Color.WHITE
        }
        textOverlay.setTextColor(newColor)

        // setTextSize(Float) reads the value as sp, so the seek bar's 0–100 range maps straight
        // onto 0–100 sp. The FFmpeg step later reads the resulting pixel size back from textSize.
        val newSize = textSizeSeekBar.progress.toFloat()
        textOverlay.setTextSize(newSize)

        val textStyle = textStyleSpinner.selectedItem.toString()
        val newTypeface = when (textStyle) {
            getString(R.string.text_style_normal) -> Typeface.DEFAULT
            getString(R.string.text_style_bold) -> Typeface.DEFAULT_BOLD
            getString(R.string.text_style_italic) -> Typeface.create(Typeface.DEFAULT, Typeface.ITALIC)
            getString(R.string.text_style_bold_italic) -> Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC)
            else -> Typeface.DEFAULT
        }
        textOverlay.typeface = newTypeface

        // Edge placements keep a 20 px margin and use the overlay's current measured size. With a
        // 1080×1920 container and a 400×100 caption, top gives (340, 20), bottom gives (340,
        // 1800), left gives (20, 910) and right gives (660, 910).
        if (isNewPosition) {
            val textPosition = textPositionSpinner.selectedItem.toString()
            when (textPosition) {
                // Center is the only placement that defers through a post, so it can wait for
                // layout; the other branches apply at once with whatever sizes the views have now.
                getString(R.string.text_position_center) -> {
                    // Center position
                    centerTextInVideo()
                }
                getString(R.string.text_position_top) -> {
                    textOverlay.x = (overlayContainer.width - textOverlay.width) / 2f
                    textOverlay.y = 20f
                }
                getString(R.string.text_position_bottom) -> {
                    textOverlay.x = (overlayContainer.width - textOverlay.width) / 2f
                    textOverlay.y = overlayContainer.height - textOverlay.height - 20f
                }
                getString(R.string.text_position_left) -> {
                    textOverlay.x = 20f
                    textOverlay.y = (overlayContainer.height - textOverlay.height) / 2f
                }
                getString(R.string.text_position_right) -> {
                    textOverlay.x = overlayContainer.width - textOverlay.width - 20f
                    textOverlay.y = (overlayContainer.height - textOverlay.height) / 2f
                }
                else -> {
                    // Default to center if no position is selected
                    centerTextInVideo()
                }
            }
        }

        // Padding is in pixels, 10 horizontal and 5 vertical. Without the background it is reset
        // to zero, so the caption's box, and with it the measured size used for placement, shrinks
        // to the bare text.
        if (backgroundToggle.isChecked) {
            textOverlay.setBackgroundColor(Color.BLACK)
            textOverlay.setPadding(10, 5, 10, 5)
        } else {
            textOverlay.background = null
            textOverlay.setPadding(0, 0, 0, 0)
        }
    }

    // Centers the text overlay inside the video container, retrying until the layout is measured
    private fun centerTextInVideo() {
        // Use post to ensure layout is complete before centering
        overlayContainer.post {
            // A GONE view measures zero width, so callers make the overlay visible first;
            // otherwise this keeps rescheduling itself until both views have a size. Example: a
            // 1080×1920 container and a 400×100 caption give (340, 910).
            if (overlayContainer.width > 0 && textOverlay.width > 0) {
                // Calculate center position
                val centerX = (overlayContainer.width - textOverlay.width) / 2f
                val centerY = (overlayContainer.height - textOverlay.height) / 2f

                textOverlay.x = centerX
                textOverlay.y = centerY

                android.util.Log.d("VideoTextEditor", "🎯 Text centered at: ($centerX, $centerY)")
                android.util.Log.d("VideoTextEditor", "📐 Container: ${overlayContainer.width}x${overlayContainer.height}")
                android.util.Log.d("VideoTextEditor", "📐 Text: ${textOverlay.width}x${textOverlay.height}")
            } else {
                // If layout not ready, try again after a short delay
                android.util.Log.d("VideoTextEditor", "⚠️ Layout not ready, retrying centering...")
                // Each retry goes back through centerTextInVideo, which posts again, so one retry
                // costs a post plus the 100 ms delay.
                overlayContainer.postDelayed({
                    centerTextInVideo()
                }, 100)
            }
        }
    }

    // Centers the text overlay immediately if both views have already been measured
    private fun centerTextOverlay() {
        // There is no retry here: if either view is still unmeasured, the call does nothing.
        if (overlayContainer.width > 0 && textOverlay.width > 0) {
            val centerX = (overlayContainer.width - textOverlay.width) / 2f
            val centerY = (overlayContainer.height - textOverlay.height) / 2f

            textOverlay.x = centerX
            textOverlay.y = centerY
        }
    }

    /**
     * Decides between the file from startBackgroundVideoDownload and a fresh share. It checks
     * downloadedVideoFile at once and then once more after 2 s. If the file still isn't there, it
     * falls to showShareOptions, which starts its own download through shareVideoWithText instead
     * of waiting for the background one.
     */
    private fun checkDownloadStatusAndShare() {
        try {
            // ✅ IMMEDIATELY CHECK IF VIDEO IS ALREADY DOWNLOADED
            if (downloadedVideoFile != null && downloadedVideoFile!!.exists()) {
                Log.d("VideoTextEditor", "🎉 Video already downloaded, proceeding to share...")
                downloadProgressBar.visibility = View.GONE
                downloadStatusText.visibility = View.GONE
                shareDownloadedVideo()
                return
            }

            Log.d("VideoTextEditor", "⏳ Video still downloading, waiting for completion...")

            // Quick check - if download completes soon, we'll use it
            // Otherwise, proceed with fallback
            downloadStatusText.text = "⏳ Finalizing download..."

            // The delayed check reads the field again when it runs, so a download that finishes
            // inside the 2 s window is picked up; only this one recheck is made.
            Handler(Looper.getMainLooper()).postDelayed({
                if (downloadedVideoFile != null && downloadedVideoFile!!.exists()) {
                    Log.d("VideoTextEditor", "✅ Download completed, proceeding to share...")
                    downloadProgressBar.visibility = View.GONE
                    downloadStatusText.visibility = View.GONE
                    shareDownloadedVideo()
                } else {
                    Log.d("VideoTextEditor", "⚠️ Download taking time, proceeding with fallback...")
                    downloadStatusText.text = "⚠️ Download in progress, using fallback..."
                    showShareOptions()
                }
            }, 2000) // 2 second delay

        } catch (e: Exception) {
            // Any exception during the check goes to the same path as a slow download.
            Log.e("VideoTextEditor", "💥 Error checking download status: ${e.message}", e)
            showShareOptions()
        }
    }

    /**
     * Diagnostic pass run from onCreate after 1 s. Besides logging, it repairs two states: a
     * zero-sized PlayerView gets a new layout request, and a player that isn't READY, including a
     * null one, is rebuilt from scratch through setupPlayer.
     */
    private fun checkVideoVisibility() {
        try {
            Log.d("VideoTextEditor", "🔍 Video Visibility Check:")
            Log.d("VideoTextEditor", "   - PlayerView visible: ${playerView.visibility == View.VISIBLE}")
            Log.d("VideoTextEditor", "   - PlayerView width: ${playerView.width}")
            Log.d("VideoTextEditor", "   - PlayerView height: ${playerView.height}")
            Log.d("VideoTextEditor", "   - ExoPlayer null: ${exoPlayer == null}")
            Log.d("VideoTextEditor", "   - Playback state: ${exoPlayer?.playbackState}")
            Log.d("VideoTextEditor", "   - Video content null: ${videoContent == null}")
            Log.d("VideoTextEditor", "   - Video URL: ${videoContent?.videoUrl}")

            // If playerView has zero dimensions, request a new layout pass
            if (playerView.width == 0 || playerView.height == 0) {
                Log.d("VideoTextEditor", "⚠️ PlayerView has zero dimensions, requesting layout...")
                playerView.requestLayout()
            }

            // If player is not ready, reinitialize
            if (exoPlayer?.playbackState != Player.STATE_READY) {
                Log.d("VideoTextEditor", "⚠️ Player not ready, reinitializing...")
                setupPlayer()
            }

        } catch (e: Exception) {
            Log.e("VideoTextEditor", "💥 Error checking video visibility: ${e.message}", e)
        }
    }

    private fun createVideoWithTextOverlay(sourceVideo: VideoContent, overlayText: String): String {
        // Returns the original video URL unchanged
        Log.d("VideoTextEditor", "🎬 Creating video with text overlay: '$overlayText'")
        return sourceVideo.videoUrl
    }

    /**
     * Streams videoContent.videoUrl on the IO dispatcher into a timestamped .mp4 under the app's
     * external Downloads/videos directory, returning the file or null. Any non-200 response or
     * exception gives null. Progress fills only the first 30% of the bar, because
     * processVideoWithTextOverlaySynchronous carries on from 30.
     */
    suspend fun downloadVideo(videoContent: VideoContent): File? {
        return withContext(Dispatchers.IO) {
            try {
                val videoDir = File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "videos")
                videoDir.mkdirs()

                // Only spaces in the title are replaced. The millisecond timestamp keeps repeated
                // downloads of one title apart: a title "Happy Day" becomes Happy_Day_ followed by
                // the current millis and .mp4.
                val fileName = "${videoContent.title.replace(" ", "_")}_${System.currentTimeMillis()}.mp4"
                val videoFile = File(videoDir, fileName)

                val url = URL(videoContent.videoUrl)
                val connection = url.openConnection() as HttpURLConnection
                try {
                    // Both timeouts are in milliseconds: 30 s to connect and 60 s between reads.
                    // Hitting either throws, and the outer catch returns null.
                    connection.connectTimeout = 30000 // ✅ 30 seconds timeout
                    connection.readTimeout = 60000    // ✅ 60 seconds read timeout
                    connection.connect()

                    // Any status other than 200, such as 404 or 206, returns null before the
                    // output file is opened; the enclosing finally still disconnects.
                    if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                        Log.e("VideoTextEditor", "❌ HTTP error: ${connection.responseCode}")
                        return@withContext null
                    }

                    // contentLength is -1 when the server sends no length. The loop then still
                    // writes every byte but never updates progress.
                    val fileLength = connection.contentLength
                    val input = connection.inputStream
                    val output = FileOutputStream(videoFile)
                    try {

                        val bufferSize = 65536 // ✅ 64KB for faster download
                        val data = ByteArray(bufferSize)
                        var total: Long = 0
                        var count: Int
                        var lastProgressUpdate = 0

                        // read returns -1 at end of stream. Each chunk of up to 64 KB is written
                        // straight through, and total keeps the running byte count for progress.
                        while (input.read(data).also { count = it } != -1) {
                            total += count
                            output.write(data, 0, count)

                            // ✅ Update progress only every 1% to reduce UI overhead
                            if (fileLength > 0) {
                                // total*100/fileLength is an integer percent scaled down to 30: at
                                // 50 MB of 100 MB it gives 50 × 0.3 = 15. The bar therefore moves
                                // one step about every 3.3% of the file, and the ≥1 check limits
                                // Main-thread switches to about 30 per download.
                                val progress = ((total * 100 / fileLength) * 0.3).toInt() // 30% for download phase
                                if (progress - lastProgressUpdate >= 1) {
                                    // Views may only be touched on the main thread, so each update
                                    // switches to Main and then resumes the IO loop.
                                    withContext(Dispatchers.Main) {
                                        downloadProgressBar.progress = progress
                                        downloadStatusText.text =
                                            "📥 Downloading video... ${total / (1024 * 1024)}MB / ${fileLength / (1024 * 1024)}MB"
                                    }
                                    lastProgressUpdate = progress
                                }
                            }
                        }

                        // ✅ Ensure all data is written to disk
                        output.flush()
                    } finally {
                        // Closing in finally releases the file and the socket stream even if a
                        // read or write throws mid-transfer; the exception then reaches the outer
                        // catch.
                        output.close()
                        input.close()
                    }

                    Log.d("VideoTextEditor", "✅ Download complete: ${videoFile.length()} bytes")
                    videoFile
                } finally {
                    // disconnect runs on every exit from the connected block, including the early
                    // null return for a bad status.
                    connection.disconnect() // ✅ Properly disconnect connection
                }
            } catch (e: Exception) {
                Log.e("VideoTextEditor", "❌ Download error: ${e.message}", e)
                null
            }
        }
    }


    /**
     * Called after text is added and before a share starts. A READY player gets its view made
     * visible and playback resumed. Any other state, a null player, or an exception rebuilds the
     * whole player with setupPlayer, which starts the video again from the beginning.
     */
    private fun ensureVideoLoaded() {
        try {
            Log.d("VideoTextEditor", "🔍 Ensuring video is properly loaded...")

            // Check if player is ready
            if (exoPlayer?.playbackState == Player.STATE_READY) {
                Log.d("VideoTextEditor", "✅ Player is ready, video should be visible")

                // Make sure the player view is visible
                playerView.visibility = View.VISIBLE

                // If the player is paused, play it
                exoPlayer?.playWhenReady = true

            } else {
                Log.d("VideoTextEditor", "⚠️ Player not ready, reinitializing...")
                setupPlayer()
            }

        } catch (e: Exception) {
            Log.e("VideoTextEditor", "💥 Error ensuring video loaded: ${e.message}", e)
            // Reinitialize player if there's an error
            setupPlayer()
        }
    }

    private fun executeShareAfterAdCompletion() {
        try {
            Log.d("VideoTextEditor", "🚀 Executing share after ad completion...")

            val overlayText = textOverlay.text.toString()

            if (textOverlay.visibility == View.VISIBLE && overlayText.isNotEmpty()) {
                // Share video with text overlay
                Log.d("VideoTextEditor", "📝 Processing video with text overlay: '$overlayText'")
                shareVideoWithText()
            } else {
                // Share original video
                Log.d("VideoTextEditor", "📤 Sharing original video without text")
                videoContent?.let { shareOriginalVideo(it) }
            }

        } catch (e: Exception) {
            Log.e("VideoTextEditor", "💥 Error executing share after ad: ${e.message}", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Reads width and height from the metadata of a local file. Either key missing or non-numeric
     * gives null, and the caller then uses 1920×1080. The retriever is released in finally on
     * every path, including when setDataSource throws.
     */
    private fun getVideoDimensions(videoPath: String): Pair<Int, Int>? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(videoPath)
            val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull()
            val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull()
            if (width != null && height != null) Pair(width, height) else null
        } catch (e: Exception) {
            Log.e("VideoTextEditor", "Error getting video dimensions: ${e.message}", e)
            null
        } finally {
            retriever.release()
        }
    }

    /**
     * finish() only schedules the activity to close. onCreate keeps running its later setup steps
     * with videoContent still null.
     */
    private fun getVideoFromIntent() {
        videoContent = intent.getParcelableExtra("video_content")
        if (videoContent == null) {
            Log.e("VideoTextEditor", "❌ No video content received")
            finish()
        }
    }

    /**
     * Posts to the UI thread so any thread can call it. Several success and failure paths call it
     * more than once in a row; each call just repeats the hide and reset.
     */
    public fun hideCircularProgress() {
        runOnUiThread {
            circularProgressView.visibility = View.GONE
            circularProgressView.reset()
        }
    }

    /**
     * Binds every lateinit view field, so it must run right after setContentView and before any
     * other setup touches a view.
     */
    private fun initializeViews() {
        playerView = findViewById(R.id.playerView)
        textOverlay = findViewById(R.id.textOverlay)
        editTextInput = findViewById(R.id.editTextInput)
        addTextButton = findViewById(R.id.addTextButton)
        shareButton = findViewById(R.id.shareButton)
        backButton = findViewById(R.id.backButton)
        textColorSpinner = findViewById(R.id.textColorSpinner)
        textSizeSeekBar = findViewById(R.id.textSizeSeekBar)
        textStyleSpinner = findViewById(R.id.textStyleSpinner)
        textPositionSpinner = findViewById(R.id.textPositionSpinner)
        backgroundToggle = findViewById(R.id.backgroundToggle)
        progressBar = findViewById(R.id.progressBar)
        overlayContainer = findViewById(R.id.overlayContainer)
        downloadProgressBar = findViewById(R.id.downloadProgressBar)
        downloadStatusText = findViewById(R.id.downloadStatusText)
        shareAdLock = findViewById(R.id.shareAdLock)

        // Initialize Circular Progress View
        circularProgressView = findViewById(R.id.circularProgressView)
    }

    /**
     * Renders the caption into videoFile with FFmpeg and, on success, shares the result. It runs
     * on the caller's dispatcher, Main for the lifecycleScope callers, so it can update views
     * directly; only the FFmpeg call moves to IO. Returns true once the share has started. On
     * failure it hides all progress UI and returns false, leaving the fallback share to the
     * caller.
     */
    private suspend fun processVideoWithTextOverlaySynchronous(
        videoContent: VideoContent,
        overlayText: String,
        videoFile: File
    ): Boolean {
        return try {
            downloadStatusText.text = "🎨 Processing video..."
            downloadProgressBar.progress = 30

            val inputPath = videoFile.absolutePath
            val outputFileName = "${videoContent.title.replace(" ", "_")}_with_text_${System.currentTimeMillis()}.mp4"
            val outputDir = File(getExternalFilesDir(null), "processed_videos")
            outputDir.mkdirs()
            val outputFile = File(outputDir, outputFileName)
            // The path is recorded before any work, so onDestroy removes the output even when
            // FFmpeg fails partway or leaves a partial file.
            processedVideoFiles.add(outputFile)

            // Fall back to 1920x1080 when the metadata can't be read
            val videoDimensions = getVideoDimensions(inputPath)
            // Used to map the overlay's view pixels onto video pixels when the metadata is known.
            val videoWidth = videoDimensions?.first ?: 1920
            val videoHeight = videoDimensions?.second ?: 1080
            // The player fits the video inside the container, so one scale and the letterbox
            // offsets turn container pixels into video pixels.
            val fits = videoDimensions != null && overlayContainer.width > 0 && overlayContainer.height > 0
            // Worked example: a 1920×1080 video in a 1080×1920 container gives scale = max(1.778,
            // 0.5625) = 1.778. The video then shows at 1080×607.5, with offsetX 0 and offsetY
            // (1920 − 607.5)/2 = 656.25. Without metadata or a measured container, scale is 1 and
            // both offsets are 0, so view pixels are used unchanged as video pixels.
            val scale = if (fits) maxOf(videoWidth.toFloat() / overlayContainer.width, videoHeight.toFloat() / overlayContainer.height) else 1f
            val offsetX = if (fits) (overlayContainer.width - videoWidth / scale) / 2f else 0f
            val offsetY = if (fits) (overlayContainer.height - videoHeight / scale) / 2f else 0f

            // x and y are the overlay's top-left corner inside overlayContainer, whether a
            // placement, centering or a drag set them.
            val textX = textOverlay.x
            val textY = textOverlay.y

            Log.d("VideoTextEditor", "📺 Video dimensions: ${videoWidth}x$videoHeight")
            Log.d("VideoTextEditor", "📱 Container dimensions: 1080x1920 (fixed to match video)")

            val selectedColor = textColorSpinner.selectedItem.toString()
            // These plain color names are accepted by FFmpeg's fontcolor option. The mapping
            // mirrors applyTextOverlay so the rendered color matches the preview.
            val colorName = when (selectedColor) {
                getString(R.string.text_color_white) -> "white"
                getString(R.string.text_color_yellow) -> "yellow"
                getString(R.string.text_color_red) -> "red"
                getString(R.string.text_color_blue) -> "blue"
                getString(R.string.text_color_green) -> "green"
                else -> "white"
            }
            // The on-screen text size in pixels is scaled to video pixels, then clamped to 20–200.
            val fontSize = (textOverlay.textSize * scale).toInt().coerceIn(20, 200)

            Log.d("VideoTextEditor", "📏 Font size: $fontSize")
            Log.d("VideoTextEditor", "🎨 Processing video with text: '$overlayText'")
            Log.d("VideoTextEditor", "   - Color: $colorName, Size: $fontSize")
            Log.d("VideoTextEditor", "   - Input: $inputPath")
            Log.d("VideoTextEditor", "   - Output: ${outputFile.absolutePath}")

            // Continuing the example, a caption at view (100, 700) maps to (100 × 1.778, (700 −
            // 656.25) × 1.778), which truncates to (177, 77) in video pixels.
            val videoX = ((textX - offsetX) * scale).toInt()
            val videoY = ((textY - offsetY) * scale).toInt()
            Log.d("VideoTextEditor", "📍 Text position: UI($textX, $textY) → Video($videoX, $videoY)")
            Log.d("VideoTextEditor", "📍 Video dimensions: ${videoWidth}x$videoHeight")
            Log.d("VideoTextEditor", "📍 Container dimensions: 1080x1920")
            Log.d("VideoTextEditor", "📍 Text view size: ${textOverlay.width}x${textOverlay.height}")

            // Backslashes are doubled first so the backslashes added for quotes, colons, percent
            // signs and commas are not doubled again. Unescaped, a colon would start a new
            // drawtext option, a comma a new filter, a percent sign a text expansion and a quote a
            // quoted value. For example, a:b,c becomes a\:b\,c.
            val success = withContext(Dispatchers.IO) {
                // Burns the text into the video frames with FFmpeg's drawtext filter
                val escapedText = overlayText
                    .replace("\\", "\\\\")
                    .replace("'", "\\'")
                    .replace(":", "\\:")
                    .replace("%", "\\%")
                    .replace(",", "\\,")
                // x and y are the overlay's position over the shown video, scaled to video
                // pixels.
                val drawText = "drawtext=text=$escapedText:fontcolor=$colorName:fontsize=$fontSize:x=$videoX:y=$videoY"
                // Arguments go to FFmpeg as an array, not a shell string, so only filter-level
                // escaping is needed. -c:a copy keeps the audio stream without re-encoding, and -y
                // overwrites an existing output. The call blocks this IO coroutine until FFmpeg
                // returns its session.
                val session = FFmpegKit.executeWithArguments(
                    arrayOf("-i", inputPath, "-vf", drawText, "-c:a", "copy", "-y", outputFile.absolutePath)
                )
                ReturnCode.isSuccess(session.returnCode)
            }

            Log.d("VideoTextEditor", "📊 Processing result: $success")

            // Success needs all three: a zero FFmpeg return code, an existing output file and a
            // non-zero length. This branch hides the progress UI itself, so callers only choose a
            // fallback.
            if (!success || !outputFile.exists() || outputFile.length() <= 0L) {
                Log.e("VideoTextEditor", "❌ Processing failed or output file invalid")
                downloadProgressBar.visibility = View.GONE
                downloadStatusText.visibility = View.GONE
                hideCircularProgress()
                false
            } else {
                Log.d("VideoTextEditor", "✅ Output file created: ${outputFile.length()} bytes")
                downloadProgressBar.progress = 100
                downloadStatusText.text = "✅ Ready to share!"
                updateCircularProgress(100, "Complete!")

                // The pause keeps the 100% "Complete!" state on screen before the share sheet
                // covers it. delay suspends without blocking the main thread.
                delay(500)

                downloadProgressBar.visibility = View.GONE
                downloadStatusText.visibility = View.GONE
                hideCircularProgress()
                shareProcessedVideo(outputFile, videoContent, overlayText)
                true
            }
        } catch (e: Exception) {
            Log.e("VideoTextEditor", "❌ Processing error: ${e.message}", e)
            // withContext(Main) makes the cleanup run on the main thread whichever dispatcher the
            // caller used.
            withContext(Dispatchers.Main) {
                downloadProgressBar.visibility = View.GONE
                downloadStatusText.visibility = View.GONE
                hideCircularProgress()
                Toast.makeText(this@VideoTextEditorActivity, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            }
            false
        }
    }


    /**
     * Reuses the existing player: it sets the same media item, prepares again and resumes. If
     * exoPlayer is null, every call is skipped; the 3 s check then finds a non-READY state and
     * rebuilds through setupPlayer.
     */
    private fun reloadVideo() {
        try {
            Log.d("VideoTextEditor", "🔄 Reloading video...")

            videoContent?.let { video ->
                val mediaItem = MediaItem.fromUri(Uri.parse(video.videoUrl))
                exoPlayer?.setMediaItem(mediaItem)
                exoPlayer?.prepare()
                exoPlayer?.playWhenReady = true

                // Check if video is visible after reload
                Handler(Looper.getMainLooper()).postDelayed({
                    if (exoPlayer?.playbackState != Player.STATE_READY) {
                        Log.d("VideoTextEditor", "⚠️ Video still not ready after reload, retrying...")
                        setupPlayer()
                    }
                }, 3000)
            }
        } catch (e: Exception) {
            Log.e("VideoTextEditor", "💥 Error reloading video: ${e.message}", e)
        }
    }

    /**
     * Wires the three buttons. Back releases the player and finishes at once, leaving file cleanup
     * to onDestroy. Add Text needs non-blank input. Share goes straight into shareVideoWithText.
     */
    private fun setupClickListeners() {
        backButton.setOnClickListener {
            Log.d("VideoTextEditor", "🔙 Back button pressed, returning to video screen")

            try {
                // ✅ STOP VIDEO PLAYBACK IMMEDIATELY
                exoPlayer?.playWhenReady = false
                // Dropping the deferred action before release means a reward that arrives during
                // teardown has nothing to run.
                pendingAction = null

                // ✅ CLEAN PLAYER RELEASE
                exoPlayer?.release()
                exoPlayer = null

                Log.d("VideoTextEditor", "✅ Clean cleanup completed, returning to video screen")
            } catch (e: Exception) {
                Log.e("VideoTextEditor", "💥 Error during cleanup: ${e.message}", e)
            }

            finish()
        }

        addTextButton.setOnClickListener {
            // trim makes input of only spaces count as empty, which shows the prompt toast
            // instead.
            val text = editTextInput.text.toString().trim()

            if (text.isNotEmpty()) {
                Log.d("VideoTextEditor", "📝 Adding text: '$text'")

                // Apply text overlay; centering happens after layout below
                applyTextOverlay(text, false)

                // Show text overlay
                textOverlay.visibility = View.VISIBLE
                // Posting waits until the now-visible overlay has been laid out with its new text.
                // centerTextInVideo needs that because it measures both views, and it then posts
                // once more itself.
                textOverlay.post {
                    // ✅ ENSURE CENTERING AFTER LAYOUT
                    centerTextInVideo()
                    Log.d("VideoTextEditor", "✅ Text overlay visibility: ${textOverlay.visibility}")
                    Log.d("VideoTextEditor", "✅ Text overlay text: '${textOverlay.text}'")
                    Log.d("VideoTextEditor", "✅ Text overlay position: (${textOverlay.x}, ${textOverlay.y})")
                }

                // Clear input
                editTextInput.text.clear()

                // ✅ ENSURE VIDEO IS VISIBLE AND PLAYING
                ensureVideoLoaded()

            } else {
                Toast.makeText(this, getString(R.string.video_editor_please_enter_text), Toast.LENGTH_SHORT).show()
            }
        }

        shareButton.setOnClickListener {
            Log.d("VideoTextEditor", "📤 Share button clicked, executing sharing directly (ads commented out)")
            shareVideoWithText()
        }
    }

    /**
     * Always discards the current player and builds a new one, so every caller restarts playback
     * from the beginning with a fresh listener. Controls are hidden. With no content or an empty
     * URL, the new player stays attached but idle.
     */
    private fun setupPlayer() {
        try {
            Log.d("VideoTextEditor", "🎬 Setting up ExoPlayer...")

            // Release existing player if any
            exoPlayer?.release()
            // The player is built with this activity's context, and the back paths and onDestroy
            // must release it to free its playback resources.
            exoPlayer = ExoPlayer.Builder(this).build()

            playerView.player = exoPlayer
            playerView.useController = false

            // Load video
            videoContent?.let { video ->
                Log.d("VideoTextEditor", "📹 Loading video: ${video.videoUrl}")

                if (video.videoUrl.isNotEmpty()) {
                    val mediaItem = MediaItem.fromUri(Uri.parse(video.videoUrl))
                    exoPlayer?.setMediaItem(mediaItem)
                    exoPlayer?.prepare()
                    exoPlayer?.playWhenReady = true

                    // Add error listener to handle video loading issues
                    exoPlayer?.addListener(object : Player.Listener {
                        // Recovery chain: reloadVideo re-prepares the same item, then rebuilds
                        // through setupPlayer if the player isn't ready 3 s later. It runs once
                        // until a player is ready again, so a video that can't load ends there.
                        override fun onPlayerError(error: PlaybackException) {
                            Log.e("VideoTextEditor", "❌ Player error: ${error.message}")
                            // Try to reload the video
                            if (!videoReloaded) {
                                videoReloaded = true
                                reloadVideo()
                            }
                        }

                        // BUFFERING only logs. READY clears videoReloaded, which re-arms the
                        // one-shot error recovery. ENDED seeks to 0 and keeps playing, which turns
                        // playback into a loop.
                        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                            when (playbackState) {
                                Player.STATE_BUFFERING -> {
                                    Log.d("VideoTextEditor", "🔄 Video buffering...")
                                }
                                Player.STATE_READY -> {
                                    Log.d("VideoTextEditor", "✅ Video ready to play")
                                    videoReloaded = false
                                }
                                Player.STATE_ENDED -> {
                                    Log.d("VideoTextEditor", "🏁 Video ended, restarting...")
                                    exoPlayer?.seekTo(0)
                                    exoPlayer?.playWhenReady = true
                                }
                            }
                        }
                    })

                    Log.d("VideoTextEditor", "✅ Video setup completed successfully")
                } else {
                    Log.e("VideoTextEditor", "❌ Video URL is empty")
                }
            } ?: run {
                Log.e("VideoTextEditor", "❌ Video content is null")
            }
        } catch (e: Exception) {
            Log.e("VideoTextEditor", "💥 Error setting up player: ${e.message}", e)
        }
    }

    /**
     * Fills the three spinners from localized strings and sets the size range to 0–100, starting
     * at 24 to match the 24 sp that setupTextOverlay gives the view. Array order sets each
     * spinner's default: white, normal and center are index 0.
     */
    private fun setupTextControls() {
        // Color spinner
        val colors = arrayOf(
            getString(R.string.text_color_white),
            getString(R.string.text_color_yellow),
            getString(R.string.text_color_red),
            getString(R.string.text_color_blue),
            getString(R.string.text_color_green)
        )
        val colorAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, colors)
        colorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        textColorSpinner.adapter = colorAdapter

        // Text size seekbar
        textSizeSeekBar.max = 100
        textSizeSeekBar.progress = 24

        // Text style spinner
        val styles = arrayOf(
            getString(R.string.text_style_normal),
            getString(R.string.text_style_bold),
            getString(R.string.text_style_italic),
            getString(R.string.text_style_bold_italic)
        )
        val styleAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, styles)
        styleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        textStyleSpinner.adapter = styleAdapter

        // Text position spinner
        val positions = arrayOf(
            getString(R.string.text_position_center),
            getString(R.string.text_position_top),
            getString(R.string.text_position_bottom),
            getString(R.string.text_position_left),
            getString(R.string.text_position_right)
        )
        val positionAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, positions)
        positionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        textPositionSpinner.adapter = positionAdapter

        // Set up listeners
        textColorSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                updateTextOverlay()
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        textStyleSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                updateTextOverlay()
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        textPositionSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Only the position spinner passes isNewPosition = true, so it is the one control
                // that moves the caption, overriding any drag.
                if (textOverlay.visibility == View.VISIBLE && textOverlay.text.isNotEmpty()) {
                    applyTextOverlay(textOverlay.text.toString(), true)
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        textSizeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // fromUser filters out the progress = 24 set above and any other change made from
                // code.
                if (fromUser) {
                    updateTextOverlay()
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        backgroundToggle.setOnCheckedChangeListener { _, _ ->
            updateTextOverlay()
        }
    }

    /**
     * Sets the overlay's starting look, keeps it hidden until Add Text is used, installs the drag
     * handler and then builds the style controls. It must run after initializeViews because it
     * touches the views.
     */
    private fun setupTextOverlay() {
        // Set initial text overlay properties
        textOverlay.setTextColor(Color.WHITE)
        textOverlay.setTextSize(24f)
        textOverlay.gravity = Gravity.CENTER
        textOverlay.visibility = View.GONE

        // Add touch listener for dragging
        textOverlay.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // The tag stores the finger's offset from the view's corner so a drag keeps
                    // that grab point. A view at x = 200 touched at rawX = 350 stores 150, and
                    // moving the finger to 500 places the view at 350. Returning true from DOWN is
                    // what makes the view receive the following MOVE and UP events.
                    view.tag = Pair(event.rawX - view.x, event.rawY - view.y)
                    Log.d("VideoTextEditor", "👆 Touch started at: (${event.rawX}, ${event.rawY})")
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    (view.tag as? Pair<Float, Float>)?.let { (offsetX, offsetY) ->
                        // Calculate new position
                        val newX = event.rawX - offsetX
                        val newY = event.rawY - offsetY

                        // Upper bounds keep a 10px margin to the container's right and bottom edges
                        val maxX = overlayContainer.width - view.width - 10f
                        val maxY = overlayContainer.height - view.height - 10f

                        // With a 1080-wide container and a 300-wide caption, maxX is 1080 − 300 −
                        // 10 = 770, so a drag to x = 900 stops at 770.
                        view.x = newX.coerceAtMost(maxX)
                        view.y = newY.coerceAtMost(maxY)

                        Log.d("VideoTextEditor", "🔄 Moving text to: (${view.x}, ${view.y})")
                    }
                    true
                }
                MotionEvent.ACTION_UP -> {
                    // The final x and y stay on the view itself.
                    // processVideoWithTextOverlaySynchronous reads them when a share starts, and
                    // nothing else stores them.
                    Log.d("VideoTextEditor", "👆 Touch ended, text position: (${view.x}, ${view.y})")
                    Log.d("VideoTextEditor", "📍 Final text position saved: x=${view.x}, y=${view.y}")
                    true
                }
                else -> false
            }
        }

        // Setup text controls
        setupTextControls()
    }

    /**
     * Shares the file from the background download. With a visible, non-empty caption, it renders
     * the caption first and shares the downloaded file as it is if rendering fails. Otherwise it
     * shares downloadedVideoFile directly and does nothing when that field is null. Both branches
     * dereference videoContent with !!, so it must be set.
     */
    public fun shareDownloadedVideo() {
        try {
            Log.d("VideoTextEditor", "📤 Share downloaded video called...")

            val overlayText = textOverlay.text.toString()

            if (textOverlay.visibility == View.VISIBLE && overlayText.isNotEmpty() && downloadedVideoFile != null) {
                Log.d("VideoTextEditor", "📝 Processing downloaded video with text overlay: '$overlayText'")

                // Process the downloaded video with text overlay
                lifecycleScope.launch {
                    try {
                        downloadProgressBar.visibility = View.VISIBLE
                        downloadStatusText.visibility = View.VISIBLE
                        // 30% marks the download phase as done on the scale downloadVideo uses,
                        // since the file already exists here.
                        downloadProgressBar.progress = 30 // 30% done (download complete)
                        downloadStatusText.text = "🎨 Processing video..."

                        // ✅ Show circular progress
                        showCircularProgress("Processing...")

                        // Process the video with text overlay
                        val success = processVideoWithTextOverlaySynchronous(videoContent!!, overlayText, downloadedVideoFile!!)

                        if (!success) {
                            Log.e("VideoTextEditor", "❌ Processing failed, sharing original")
                            // Fallback: share original
                            downloadedVideoFile?.let {
                                VideoDownloadManager.shareVideoFile(
                                    this@VideoTextEditorActivity,
                                    it,
                                    videoContent!!.title
                                )
                            }
                        }

                    } catch (e: Exception) {
                        Log.e("VideoTextEditor", "❌ Error: ${e.message}", e)

                        downloadProgressBar.visibility = View.GONE
                        downloadStatusText.visibility = View.GONE
                        hideCircularProgress()

                        Toast.makeText(this@VideoTextEditorActivity,
                            "Error: ${e.message}", Toast.LENGTH_SHORT).show()
                    }
                }

            } else {
                // Share downloaded video without text overlay
                Log.d("VideoTextEditor", "📤 Sharing downloaded video without text")

                downloadedVideoFile?.let { videoFile ->
                    VideoDownloadManager.shareVideoFile(this, videoFile, videoContent!!.title)
                }
            }

        } catch (e: Exception) {
            Log.e("VideoTextEditor", "💥 Error in shareDownloadedVideo: ${e.message}", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * Passes the download and share to VideoDownloadManager.downloadAndShareVideo, with lambdas
     * for progress, the finished file and an error message. The status text is set first, but the
     * bar and text become visible only when the first progress value arrives.
     */
    private fun shareOriginalVideo(videoContent: VideoContent) {
        // ✅ USE VIDEODOWNLOADMANAGER FOR DOWNLOAD AND SHARE
        downloadStatusText.text = getString(R.string.video_editor_preparing_original)

        lifecycleScope.launch {
            VideoDownloadManager.downloadAndShareVideo(
                this@VideoTextEditorActivity,
                videoContent.videoUrl,
                videoContent.title,
                { progress ->
                    downloadProgressBar.visibility = View.VISIBLE
                    downloadStatusText.visibility = View.VISIBLE
                    downloadProgressBar.progress = progress
                },
                { file ->
                    downloadProgressBar.visibility = View.GONE
                    downloadStatusText.visibility = View.GONE
                    hideCircularProgress()
                    Log.d("VideoTextEditor", "✅ Original video ready: ${videoContent.title} (${file.absolutePath})")
                    ShareVideoFileCallback(this@VideoTextEditorActivity, videoContent)(file)
                },
                { errorMessage ->
                    downloadProgressBar.visibility = View.GONE
                    downloadStatusText.visibility = View.GONE
                    hideCircularProgress()
                    Toast.makeText(this@VideoTextEditorActivity, "Error: $errorMessage", Toast.LENGTH_SHORT).show()
                }
            )
        }
    }

    /**
     * Last step of the captioned path. A missing or empty file is refused with a toast. Otherwise
     * the circular progress is hidden and the file goes to VideoDownloadManager.shareVideoFile
     * with a text made of the title and caption: title "Greetings" and caption "Hi" give
     * "Greetings - Custom Text: Hi".
     */
    private fun shareProcessedVideo(processedVideoFile: File, videoContent: VideoContent, overlayText: String) {
        try {
            Log.d("VideoTextEditor", "📤 Starting share process for: ${processedVideoFile.absolutePath}")
            Log.d("VideoTextEditor", "📊 File size: ${processedVideoFile.length()} bytes")
            Log.d("VideoTextEditor", "✅ File exists: ${processedVideoFile.exists()}")

            // ✅ Check if file actually exists
            if (!processedVideoFile.exists()) {
                Log.e("VideoTextEditor", "❌ Video file doesn't exist!")
                Toast.makeText(this, "Error: Video file not found", Toast.LENGTH_SHORT).show()
                return
            }

            // ✅ Check file size
            if (processedVideoFile.length() == 0L) {
                Log.e("VideoTextEditor", "❌ Video file is empty!")
                Toast.makeText(this, "Error: Video file is empty", Toast.LENGTH_SHORT).show()
                return
            }

            // ✅ Hide circular progress before sharing
            hideCircularProgress()

            val shareText = "${videoContent.title} - Custom Text: $overlayText"
            Log.d("VideoTextEditor", "🚀 Calling VideoDownloadManager.shareVideoFile...")

            VideoDownloadManager.shareVideoFile(this, processedVideoFile, shareText)

            Log.d("VideoTextEditor", "✅ Share intent launched successfully")

        } catch (e: Exception) {
            Log.e("VideoTextEditor", "💥 Error sharing processed video: ${e.message}", e)
            e.printStackTrace()
            Toast.makeText(this, "Error sharing video: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }


    /**
     * Runs the Share button. With a visible, non-empty caption, it downloads the video, renders
     * the caption and shares the result. With no caption, or when rendering fails, it shares the
     * uncaptioned video through shareOriginalVideo, which downloads again. With videoContent null
     * nothing happens.
     */
    private fun shareVideoWithText() {
        videoContent?.let { video ->
            val overlayText = textOverlay.text.toString()
            // The double negation reduces to visibility == VISIBLE, and the caption must also be
            // non-empty.
            val hasText = !textOverlay.visibility.let { it != View.VISIBLE } && overlayText.isNotEmpty()

            Log.d("VideoTextEditor", "📤 Sharing video with text: '$overlayText' (Visible: $hasText)")

            if (hasText) {
                lifecycleScope.launch {
                    try {
                        downloadProgressBar.visibility = View.VISIBLE
                        downloadStatusText.visibility = View.VISIBLE
                        downloadProgressBar.progress = 0
                        downloadProgressBar.isIndeterminate = false
                        downloadStatusText.text = "📥 Downloading video..."

                        // ✅ Show circular progress
                        showCircularProgress("Downloading...")

                        // The download blocks on network I/O, so it runs on IO while this
                        // coroutine waits on Main.
                        val originalFile = withContext(Dispatchers.IO) {
                            downloadVideo(video)
                        }

                        if (originalFile != null && originalFile.exists()) {
                            Log.d("VideoTextEditor", "✅ Video downloaded: ${originalFile.absolutePath} (${originalFile.length()} bytes)")

                            // Process the video with text overlay
                            val success = processVideoWithTextOverlaySynchronous(video, overlayText, originalFile)
                            // The source file is deleted right after rendering, whether it
                            // succeeded or not; the rendered output, or the fallback's own
                            // download, is what gets shared.
                            originalFile.delete()

                            if (success) {
                                Log.d("VideoTextEditor", "✅ Video processing complete!")
                            } else {
                                Log.e("VideoTextEditor", "❌ Video processing failed!")
                                Toast.makeText(this@VideoTextEditorActivity, "Text overlay failed, sharing original video", Toast.LENGTH_SHORT).show()
                                // Fallback: share original
                                shareOriginalVideo(video)
                            }
                        } else {
                            hideCircularProgress()
                            downloadProgressBar.visibility = View.GONE
                            downloadStatusText.visibility = View.GONE
                            Toast.makeText(this@VideoTextEditorActivity, "Failed to download video", Toast.LENGTH_SHORT).show()
                        }
                    } catch (e: Exception) {
                        Log.e("VideoTextEditor", "❌ Error: ${e.message}", e)
                        hideCircularProgress()
                        downloadProgressBar.visibility = View.GONE
                        downloadStatusText.visibility = View.GONE
                        Toast.makeText(this@VideoTextEditorActivity, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                // No text - share original
                shareOriginalVideo(video)
            }
        }
    }


    private fun showAdUnlockDialog(feature: String, pendingAction: () -> Unit) {
        // Create and show the ad unlock dialog
        val dialog = AdUnlockDialog(this, feature, pendingAction)

        // Show the dialog
        dialog.show()
    }

    /**
     * Starts the circular view at zero without animation, with the given status and a fixed green
     * color. It posts to the UI thread, so any thread may call it.
     */
    private fun showCircularProgress(message: String = "Processing...") {
        runOnUiThread {
            circularProgressView.visibility = View.VISIBLE
            circularProgressView.setStatusText(message)
            circularProgressView.setProgress(0f, false)

            // Set color to green theme
            circularProgressView.setProgressColor(Color.parseColor("#FF4CAF50"))
        }
    }

    private fun showInterstitialAdForSharing() {
        if (!isFinishing && !isDestroyed) {
            // Start download in background (don't wait)
            Log.d("VideoTextEditor", "🚀 Starting background video download...")
            startBackgroundVideoDownload()

            // Show interstitial ad
            InterstitialAdManager.getInstance().showInterstitialAd(
                this,
                object : InterstitialAdManager.InterstitialAdCallback {
                    override fun onAdLoaded() {
                        Log.d("VideoTextEditor", "✅ Interstitial ad loaded, download in progress...")
                    }

                    override fun onAdFailedToLoad(error: String) {
                        Log.d("VideoTextEditor", "❌ Interstitial ad failed to load: $error")
                        if (!isFinishing && !isDestroyed) {
                            showShareOptions()
                        }
                    }

                    override fun onAdShown() {
                        Log.d("VideoTextEditor", "🎬 Interstitial ad shown, download continuing...")
                    }

                    override fun onAdDismissed() {
                        Log.d("VideoTextEditor", "🎬 Interstitial ad dismissed, checking download status...")
                        if (!isFinishing && !isDestroyed) {
                            checkDownloadStatusAndShare()
                        }
                    }

                    override fun onAdFailedToShow(error: String) {
                        Log.d("VideoTextEditor", "❌ Interstitial ad failed to show: $error")
                        if (!isFinishing && !isDestroyed) {
                            showShareOptions()
                        }
                    }
                },
                // The callback's onAdDismissed above already continues the share.
                { }
            )
        } else {
            Log.d("VideoTextEditor", "⚠️ Activity finishing/destroyed, skipping ad")
        }
    }

    private fun showRewardedAdForAction(pendingAction: () -> Unit) {
        Log.d("VideoTextEditor", "🎯 Showing rewarded ad for sharing")

        // Store the pending action
        this.pendingAction = pendingAction

        // Try to load and show rewarded ad
        rewardedAdManager.loadRewardedAd(this, this)
    }


    /**
     * Runs the captioned share directly, without a chooser, after making sure the preview player
     * is running. Once the activity is finishing or destroyed, it does nothing.
     */
    private fun showShareOptions() {
        // ✅ CHECK IF ACTIVITY IS FINISHING OR DESTROYED
        if (isFinishing || isDestroyed) {
            Log.d("VideoTextEditor", "⚠️ Activity finishing/destroyed, skipping share options")
            return
        }

        // ✅ ENSURE VIDEO PLAYER IS STILL WORKING
        ensureVideoLoaded()

        // ✅ START SHARE PROCESS IMMEDIATELY (NO DIALOG)
        shareVideoWithText()
    }

    /**
     * Starts a download through VideoDownloadManager. This activity's completion callback only
     * stores the file in downloadedVideoFile and shows completion for 1 s;
     * checkDownloadStatusAndShare picks the file up later. Every callback wraps its UI work in
     * runOnUiThread, whichever thread the manager calls it on.
     */
    private fun startBackgroundVideoDownload() {
        try {
            videoContent?.let { video ->
                // Show download progress UI
                runOnUiThread {
                    downloadProgressBar.visibility = View.VISIBLE
                    downloadStatusText.visibility = View.VISIBLE
                    downloadProgressBar.progress = 0
                    downloadStatusText.text = getString(R.string.video_editor_starting_download)
                }

                Log.d("VideoTextEditor", "📥 Starting background download for: ${video.title}")

                // Use VideoDownloadManager to download video in background
                lifecycleScope.launch {
                    VideoDownloadManager.downloadAndShareVideo(
                        this@VideoTextEditorActivity,
                        video.videoUrl,
                        video.title,
                        { progress ->
                            runOnUiThread {
                                downloadProgressBar.progress = progress
                                downloadStatusText.text = getString(R.string.video_editor_downloading_percentage, progress)
                            }
                        },
                        { file ->
                            downloadedVideoFile = file

                            runOnUiThread {
                                downloadProgressBar.progress = 100
                                downloadStatusText.text = getString(R.string.video_editor_download_complete)

                                // Hide progress UI after a short delay
                                Handler(Looper.getMainLooper()).postDelayed({
                                    downloadProgressBar.visibility = View.GONE
                                    downloadStatusText.visibility = View.GONE
                                }, 1000)
                            }

                            Log.d("VideoTextEditor", "✅ Background download completed: ${file.absolutePath}")
                        },
                        { error ->
                            runOnUiThread {
                                Log.e("VideoTextEditor", "❌ Background download failed: $error")
                                downloadProgressBar.visibility = View.GONE
                                downloadStatusText.visibility = View.GONE
                            }
                        }
                    )
                }
            }
        } catch (e: Exception) {
            Log.e("VideoTextEditor", "💥 Error starting background download: ${e.message}", e)
        }
    }

    /**
     * Animates the circular view to the given value. An empty message keeps the current status
     * text.
     */
    fun updateCircularProgress(progress: Int, message: String = "") {
        runOnUiThread {
            circularProgressView.setProgress(progress.toFloat(), true)
            if (message.isNotEmpty()) {
                circularProgressView.setStatusText(message)
            }
        }
    }

    /**
     * Restyles a visible caption in place. isNewPosition = false keeps the current x and y, so
     * changes to color, size, style and background never undo a drag.
     */
    private fun updateTextOverlay() {
        if (textOverlay.visibility == View.VISIBLE && textOverlay.text.isNotEmpty()) {
            applyTextOverlay(textOverlay.text.toString(), false)
        }
    }

    // Rewarded Ad Callback Methods
    override fun onAdLoaded() {
        Log.d("VideoTextEditor", "🎯 Rewarded ad loaded successfully")
    }

    override fun onAdFailedToLoad(error: String) {
        Log.d("VideoTextEditor", "❌ Rewarded ad failed to load: $error")
    }

    override fun onAdShown() {
        Log.d("VideoTextEditor", "🎬 Rewarded ad showed full screen content")
    }

    override fun onAdDismissed() {
        Log.d("VideoTextEditor", "👋 Rewarded ad dismissed full screen content")
    }

    override fun onAdFailedToShow(error: String) {
        Log.d("VideoTextEditor", "❌ Rewarded ad failed to show: $error")
    }

    /**
     * The action runs at most once per store because the field is cleared right after. A reward
     * with nothing stored does nothing.
     */
    override fun onUserEarnedReward() {
        Log.d("VideoTextEditor", "🎁 User earned reward")
        // Execute the pending action
        pendingAction?.invoke()
        pendingAction = null
    }

    /**
     * System back does the same teardown as the back button and also deletes the
     * background-download file; processed outputs are left for onDestroy. super.onBackPressed runs
     * last, so cleanup finishes before the activity starts finishing.
     */
    override fun onBackPressed() {
        Log.d("VideoTextEditor", "🔙 onBackPressed called, performing clean navigation")

        try {
            // ✅ STOP VIDEO PLAYBACK IMMEDIATELY
            exoPlayer?.playWhenReady = false
            pendingAction = null

            // ✅ CLEAN PLAYER RELEASE
            exoPlayer?.release()
            exoPlayer = null

            // ✅ CLEAN UP DOWNLOADED FILES
            downloadedVideoFile?.let { file ->
                if (file.exists()) {
                    file.delete()
                    Log.d("VideoTextEditor", "🗑️ Downloaded video file cleaned up in onBackPressed")
                }
            }
            downloadedVideoFile = null

            Log.d("VideoTextEditor", "✅ Clean cleanup completed in onBackPressed")
        } catch (e: Exception) {
            Log.e("VideoTextEditor", "💥 Error during cleanup in onBackPressed: ${e.message}", e)
        }

        super.onBackPressed()
    }

    /**
     * The order is required: views must be bound before anything touches them, and videoContent
     * must be read before setupPlayer loads it. setupTextOverlay sets the overlay's defaults and
     * then builds the style controls.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_text_editor)

        initializeViews()
        getVideoFromIntent()
        setupPlayer()
        setupTextOverlay()
        setupClickListeners()

        // Debug: Check video visibility after a short delay
        playerView.postDelayed({
            Log.d("VideoTextEditor", "🔍 Checking video visibility after delay...")
            checkVideoVisibility()
        }, 1000)

        // Initialize text overlay centering
        overlayContainer.post {
            if (textOverlay.visibility == View.VISIBLE) {
                centerTextOverlay()
            }
        }
    }

    /**
     * Releases the player and deletes every temporary file: the background download and each
     * FFmpeg output recorded in processedVideoFiles. The try keeps a failed release or delete from
     * throwing out of onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()

        try {
            // ✅ CLEAN PLAYER RELEASE
            exoPlayer?.release()
            exoPlayer = null
            Log.d("VideoTextEditor", "✅ ExoPlayer released in onDestroy")

            // ✅ CLEAN UP DOWNLOADED FILES
            downloadedVideoFile?.let { file ->
                if (file.exists()) {
                    file.delete()
                    Log.d("VideoTextEditor", "🗑️ Downloaded video file cleaned up")
                }
            }
            downloadedVideoFile = null
            // File.delete returns false instead of throwing for files that were never created, so
            // entries from failed renders do no harm here.
            processedVideoFiles.forEach { it.delete() }
            processedVideoFiles.clear()

        } catch (e: Exception) {
            Log.e("VideoTextEditor", "💥 Error in onDestroy: ${e.message}", e)
        }
    }

    /**
     * Only pauses. The player and its position are kept, so onResume can continue without a
     * rebuild while the player is still READY.
     */
    override fun onPause() {
        super.onPause()

        Log.d("VideoTextEditor", "⏸️ onPause called, pausing video player...")

        try {
            // ✅ PAUSE VIDEO PLAYBACK
            exoPlayer?.let { player ->
                val currentPosition = player.currentPosition
                Log.d("VideoTextEditor", "⏸️ Pausing video at position: $currentPosition ms")
                player.playWhenReady = false
            }
        } catch (e: Exception) {
            Log.e("VideoTextEditor", "💥 Error pausing player: ${e.message}", e)
        }
    }

    /**
     * Resumes a READY player in place. Any other state rebuilds the player through setupPlayer,
     * which restarts the video from the beginning. That includes buffering, a null player after
     * back navigation, and null content.
     */
    override fun onResume() {
        super.onResume()

        Log.d("VideoTextEditor", "🔄 onResume called, restoring video player...")

        // Check if player exists and video is loaded
        if (exoPlayer != null && videoContent != null) {
            try {
                // ✅ RESUME VIDEO PLAYBACK
                val playbackState = exoPlayer?.playbackState
                if (playbackState == Player.STATE_READY) {
                    Log.d("VideoTextEditor", "✅ Player ready, resuming playback")
                    exoPlayer?.playWhenReady = true
                } else {
                    Log.d("VideoTextEditor", "⚠️ Player not ready, reinitializing...")
                    setupPlayer()
                }
            } catch (e: Exception) {
                Log.e("VideoTextEditor", "💥 Error restoring player: ${e.message}", e)
                setupPlayer()
            }
        } else {
            // If player was released or video content is null, reinitialize
            Log.d("VideoTextEditor", "⚠️ Player or video content null, reinitializing...")
            setupPlayer()
        }
    }
}
