package com.pelvinex.happynewyear.newyear2020.Gif2020

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

import com.pelvinex.happynewyear.newyear2020.Gif2020.ads.RewardedAdManager
import com.pelvinex.happynewyear.newyear2020.Gif2020.dialogs.AdUnlockDialog
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.VideoContent
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.VideoDownloadManager
import com.pelvinex.happynewyear.newyear2020.Gif2020.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * This screen plays one VideoContent from the intent in a loop. Sharing a video first needs a
 * rewarded ad, unless an ad was already watched for that video's key.
 */
class VideoPlayerActivity : AppCompatActivity(), RewardedAdManager.RewardedAdCallback {

    /**
     * If any of these three flags is true, handleShareRequest drops new share taps.
     */
    private var pendingShareAction = false
    private var isSharingInProgress = false
    private var isAdCurrentlyShowing = false
    private var videoContent: VideoContent? = null

    // ExoPlayer instance for video playback
    private var exoPlayer: ExoPlayer? = null
    private var playerView: PlayerView? = null
    private lateinit var progressBar: ProgressBar

    // Rewarded ad manager
    private val rewardedAdManager = RewardedAdManager.getInstance()

    // Tracks whether the share sheet has already been shown
    private var hasShownShareSheet = false

    // Playback position and state saved across pause/resume
    private var savedPlaybackPosition: Long = 0
    private var wasPlayingBeforePause: Boolean = true

    // Video info kept for state restoration
    private var savedVideoUrl: String? = null
    private var savedVideoTitle: String? = null

    companion object {
        private const val TAG = "VideoPlayer"
    }

    private var shareLock = Any()
    private var adWatchdogPosted = false
    private val adWatchdogHandler = Handler(Looper.getMainLooper())
    private val reloadHandler = Handler(Looper.getMainLooper())

    private lateinit var backButton: ImageButton
    private lateinit var editButton: ImageButton
    private lateinit var shareButton: ImageButton
    private lateinit var shareAdLock: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player)

        initializeViews()

        // Check if we're restoring from a saved state
        if (savedVideoUrl != null) {
            Log.d(TAG, "🔄 Restoring video from saved state: $savedVideoTitle")
            initializeExoPlayer(savedVideoUrl!!)
        } else {
            setupVideoPlayer()
        }

        setupClickListeners()

        // Preload rewarded ad
        rewardedAdManager.loadRewardedAd(this, this)
    }

    /**
     * These bundle keys must match the ones read in onRestoreInstanceState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Save video information
        savedVideoUrl?.let { outState.putString("saved_video_url", it) }
        savedVideoTitle?.let { outState.putString("saved_video_title", it) }
        // Also save the playback position and playing state
        outState.putLong("saved_playback_position", savedPlaybackPosition)
        outState.putBoolean("was_playing_before_pause", wasPlayingBeforePause)
        Log.d(TAG, "💾 Saving video state to bundle")
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restore video information
        savedVideoUrl = savedInstanceState.getString("saved_video_url")
        savedVideoTitle = savedInstanceState.getString("saved_video_title")
        // Also restore the playback position and playing state
        savedPlaybackPosition = savedInstanceState.getLong("saved_playback_position", 0)
        wasPlayingBeforePause = savedInstanceState.getBoolean("was_playing_before_pause", false)
        Log.d(TAG, "🔄 Restored video state from bundle: $savedVideoTitle")
    }

    override fun onPause() {
        super.onPause()
        // Save the current playback position and playing state
        exoPlayer?.let { player ->
            Log.d(TAG, "⏸️ Pausing video player and saving state")
            // The position and play state are kept so onResume and the READY handler can continue
            // from the same point.
            savedPlaybackPosition = player.currentPosition
            wasPlayingBeforePause = player.isPlaying
            Log.d(TAG, "💾 Saved playback position: ${savedPlaybackPosition}ms, was playing: $wasPlayingBeforePause")
            // Pause the player
            player.playWhenReady = false
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "🔄 Resuming video player activity")

        // If a player exists, only the play state saved in onPause is reapplied. Without a player
        // it is rebuilt from the saved URL. With no saved URL the intent is read again.
        if (exoPlayer != null && savedVideoUrl != null) {
            Log.d(TAG, "🎬 Restoring existing video player")
            // Restore the player state
            exoPlayer?.playWhenReady = wasPlayingBeforePause
        } else if (savedVideoUrl != null) {
            Log.d(TAG, "🔄 Recreating video player from saved state")
            initializeExoPlayer(savedVideoUrl!!)
        } else {
            Log.w(TAG, "⚠️ No saved video state found, setting up from intent")
            setupVideoPlayer()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clean up ExoPlayer
        reloadHandler.removeCallbacksAndMessages(null)
        exoPlayer?.release()
        exoPlayer = null
    }

    private fun initializeViews() {
        backButton = findViewById(R.id.backButton)
        editButton = findViewById(R.id.editButton)
        shareButton = findViewById(R.id.shareButton)
        shareAdLock = findViewById(R.id.shareAdLockPlayer)
        playerView = findViewById(R.id.playerView)
        progressBar = findViewById(R.id.progressBar)
    }

    private fun setupClickListeners() {
        backButton.setOnClickListener {
            Log.d(TAG, "🔙 Back button pressed, returning to video screen")
            finish()
        }

        // Hide the edit button since text overlay is disabled
        editButton.visibility = View.GONE

        shareButton.setOnClickListener {
            handleShareRequest("shareButton")
        }

        shareAdLock.setOnClickListener {
            handleShareRequest("shareAdLock")
        }
    }

    private fun openVideoEditor() {
        val currentVideoContent = videoContent
        if (currentVideoContent != null) {
            // Text overlay feature disabled
            Toast.makeText(this, "Text overlay feature is currently disabled", Toast.LENGTH_SHORT).show()
        }
    }

    private fun setupVideoPlayer() {
        // Get video content from intent
        videoContent = intent.getParcelableExtra("video_content")

        videoContent?.let { content ->
            // Store the video info for state restoration
            savedVideoUrl = content.videoUrl
            savedVideoTitle = content.title

            Log.d(TAG, "🎬 Setting up video player for: ${content.title}")
            Log.d(TAG, "🔗 Video URL: ${content.videoUrl}")

            // Always initialize the video player directly
            Log.d(TAG, "✅ Initializing video player")
            initializeExoPlayer(content.videoUrl)
        }
    }

    private fun initializeExoPlayer(videoUrl: String) {
        try {
            Log.d(TAG, "🎬 Initializing ExoPlayer with URL: $videoUrl")

            // Release existing player if any
            exoPlayer?.release()

            // Create ExoPlayer with seek increment settings
            exoPlayer = ExoPlayer.Builder(this)
                .setSeekBackIncrementMs(10000) // 10 seconds
                .setSeekForwardIncrementMs(10000) // 10 seconds
                .build()
            exoPlayer?.also { player ->
                    playerView?.player = player

                    // Create media item directly from URL
                    val mediaItem = MediaItem.fromUri(videoUrl)
                    Log.d(TAG, "📹 MediaItem created: ${mediaItem.mediaId}")

                    player.setMediaItem(mediaItem)
                    player.prepare()
                    player.playWhenReady = true

                    // Add listener for playback events
                    player.addListener(object : Player.Listener {
                        override fun onPlaybackStateChanged(state: Int) {
                            Log.d(TAG, "🔄 Playback state changed: $state")
                        }

                        override fun onPlayerError(error: PlaybackException) {
                            Log.e(TAG, "❌ Video playback error: ${error.message}")
                            Log.e(TAG, "🔍 Error details: ${error.errorCode} - ${error.timestampMs}")

                            // Try different approaches for video playback issues
                            when (error.errorCode) {
                                // Container and decoder errors get one rebuild with an explicit
                                // MP4 MIME type. The replacement player has no listener, so an
                                // error there is not retried again.
                                PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED,
                                PlaybackException.ERROR_CODE_DECODER_INIT_FAILED,
                                PlaybackException.ERROR_CODE_DECODER_QUERY_FAILED -> {
                                    Log.e(TAG, "🎬 Video format issue detected, trying alternative approach...")
                                    handleVideoFormatIssue(videoUrl)
                                }
                                else -> {
                                    // Try to reload the video after a short delay for other errors
                                    reloadHandler.postDelayed({
                                        Log.d(TAG, "🔄 Attempting to reload video after error...")
                                        initializeExoPlayer(videoUrl)
                                    }, 3000)
                                }
                            }
                        }

                        override fun onIsPlayingChanged(isPlaying: Boolean) {
                            Log.d(TAG, "▶️ Playing state changed: $isPlaying")
                        }

                        override fun onVideoSizeChanged(videoSize: androidx.media3.common.VideoSize) {
                            Log.d(TAG, "📐 Video size: ${videoSize.width}x${videoSize.height}")
                        }

                        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                            Log.d(TAG, "🔄 Player state changed: playWhenReady=$playWhenReady, state=$playbackState")

                            // Handle specific states
                            when (playbackState) {
                                // On reaching the end, playback seeks to 0 and continues, so the
                                // video loops until the activity pauses it.
                                Player.STATE_ENDED -> {
                                    Log.d(TAG, "🏁 Video playback ended")
                                    // Loop the video
                                    exoPlayer?.seekTo(0)
                                    exoPlayer?.playWhenReady = true
                                }
                                Player.STATE_READY -> {
                                    // Video is ready to play
                                    Log.d(TAG, "✅ Video ready to play - Duration: ${exoPlayer?.duration}ms")
                                    progressBar.visibility = View.GONE

                                    // Restore playback position if saved
                                    if (savedPlaybackPosition > 0) {
                                        Log.d(TAG, "⏰ Restoring playback position: ${savedPlaybackPosition}ms")
                                        exoPlayer?.seekTo(savedPlaybackPosition)
                                        // Reset the saved position after restoring
                                        savedPlaybackPosition = 0
                                    }
                                }
                                Player.STATE_BUFFERING -> {
                                    Log.d(TAG, "⏳ Video buffering...")
                                    progressBar.visibility = View.VISIBLE
                                }
                                Player.STATE_IDLE -> {
                                    Log.d(TAG, "😴 Video player idle")
                                }
                            }
                        }
                    })
                }

            Log.d(TAG, "✅ ExoPlayer initialization completed")

        } catch (e: Exception) {
            Log.e(TAG, "💥 Error initializing ExoPlayer: ${e.message}", e)
            Toast.makeText(this, "Error loading video: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    private fun handleVideoFormatIssue(videoUrl: String) {
        Log.d(TAG, "🔧 Handling video format issue for: $videoUrl")
        try {
            // Recreate the player and retry with an explicit MIME type
            exoPlayer?.release()

            exoPlayer = ExoPlayer.Builder(this)
                .setSeekBackIncrementMs(10000)
                .setSeekForwardIncrementMs(10000)
                .build()
            exoPlayer?.also { player ->
                    playerView?.player = player

                    // Create MediaItem with explicit format hints
                    val mediaItem = MediaItem.Builder()
                        .setUri(videoUrl)
                        .setMimeType(MimeTypes.VIDEO_MP4)
                        .build()

                    Log.d(TAG, "🔄 Retrying with software decoder fallback...")

                    player.setMediaItem(mediaItem)
                    player.prepare()
                    player.playWhenReady = true

                    // Show a toast to inform user
                    Toast.makeText(this, "Retrying with alternative decoder...", Toast.LENGTH_SHORT).show()
                }

        } catch (e: Exception) {
            Log.e(TAG, "💥 Alternative decoder also failed: ${e.message}", e)
            Toast.makeText(this, "Video format not supported by this device", Toast.LENGTH_LONG).show()
        }
    }

    private fun shareVideoWithDownload() {
        videoContent?.let { content ->
            Log.d(TAG, "📤 Sharing video: ${content.title}")
            Log.d(TAG, "⏳ Waiting for ad to be dismissed before starting sharing...")
        }
    }

    private fun showAdUnlockDialog() {
        var unlocked = false
        val adUnlockDialog = AdUnlockDialog(this, "share") {
            unlocked = true
            videoContent?.let { content ->
                // Mark video as watched
                Log.d(TAG, "🎁 User watched rewarded ad, marking video as watched...")
                // This key must be built exactly as in showRewardedAdForSharing, or the watched
                // mark is never found. A title "Snow" and URL "v1.mp4" give "Snow_v1.mp4".
                val videoKey = "${content.title}_${content.videoUrl}"
                RewardedAdManager.getInstance().markVideoAsWatched(videoKey)

                // Execute sharing immediately
                Log.d(TAG, "🚀 Ad watched, executing sharing immediately...")

                // Reset all state variables to ensure clean execution
                isAdCurrentlyShowing = false
                pendingShareAction = false
                isSharingInProgress = false
                hasShownShareSheet = false

                // Show preparation toast
                Toast.makeText(this, "Preparing video for sharing...", Toast.LENGTH_SHORT).show()

                // Execute sharing immediately
                executeVideoSharing(content)
            }
        }
        // "No thanks" and close end the request without a callback; later share taps must pass again.
        // A dismissal that comes after the unlock leaves the running share's flags alone.
        adUnlockDialog.setOnDismissListener { if (!unlocked) { isSharingInProgress = false; pendingShareAction = false } }
        adUnlockDialog.show()
    }

    private fun showRewardedAdForSharing() {
        videoContent?.let { content ->
            Log.d(TAG, "🎯 Showing rewarded ad dialog for sharing")
            // The ad is skipped only when this same title-and-URL key was marked by the dialog's
            // reward callback.
            val videoKey = "${content.title}_${content.videoUrl}"
            val hasWatchedAd = RewardedAdManager.getInstance().hasWatchedAdForVideo(videoKey)

            if (hasWatchedAd) {
                Log.d(TAG, "✅ User already watched ad for this video, proceeding directly...")
                // Reset states and proceed with sharing
                pendingShareAction = false
                isSharingInProgress = false
                hasShownShareSheet = false
                executeVideoSharing(content)
            } else {
                Log.d(TAG, "🎬 User needs to watch ad for this video...")
                showAdUnlockDialog()
            }
        }
    }

    private fun testVideoUrlAccessibility(videoUrl: String, callback: (Boolean) -> Unit) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val url = java.net.URL(videoUrl)
                val connection = url.openConnection() as java.net.HttpURLConnection
                // HEAD asks only for the status and headers, so the video body is not downloaded.
                connection.requestMethod = "HEAD" // Just check if URL is accessible
                connection.connectTimeout = 10000
                connection.readTimeout = 10000

                connection.connect()
                val responseCode = connection.responseCode
                connection.disconnect()

                // Only a final status of 200–299 counts as reachable. Any exception, including a
                // 10 s connect or read timeout, reports false.
                val isAccessible = responseCode in 200..299
                Log.d(TAG, "🌐 URL test result: $responseCode - Accessible: $isAccessible")

                withContext(Dispatchers.Main) { callback(isAccessible) }
            } catch (e: Exception) {
                Log.e(TAG, "❌ URL accessibility test failed: ${e.message}")
                withContext(Dispatchers.Main) { callback(false) }
            }
        }
    }

    // Interface implementation
    override fun onAdLoaded() {
        Log.d(TAG, "🎯 Rewarded ad loaded successfully")
    }

    override fun onAdFailedToLoad(error: String) {
        Log.d(TAG, "❌ Rewarded ad failed to load: $error")
    }

    /**
     * The ad-showing flag and the disabled buttons both keep share taps out while the ad covers
     * the screen.
     */
    override fun onAdShown() {
        Log.d(TAG, "🎬 Rewarded ad showed full screen content")
        Log.d(TAG, "📊 Current pendingShareAction: $pendingShareAction")

        // Set ad showing flag to prevent multiple sharing attempts
        isAdCurrentlyShowing = true

        // Disable share buttons while ad is showing
        shareButton.isEnabled = false
        shareAdLock.isEnabled = false
    }

    override fun onAdDismissed() {
        Log.d(TAG, "👋 Rewarded ad dismissed full screen content")
        Log.d(TAG, "📊 Current pendingShareAction: $pendingShareAction")

        // Reset ad showing flag
        isAdCurrentlyShowing = false

        // Remove any pending ad watchdog callbacks
        adWatchdogHandler.removeCallbacksAndMessages(null)
        adWatchdogPosted = false

        // Re-enable share buttons
        shareButton.isEnabled = true
        shareAdLock.isEnabled = true

        // If this was triggered from sharing, execute the sharing now
        if (pendingShareAction) {
            Log.d(TAG, "🚀 Ad dismissed, executing pending share action")
            pendingShareAction = false
            isSharingInProgress = false // Reset this flag

            // Show a toast to indicate sharing is starting
            Toast.makeText(this, "Preparing video for sharing...", Toast.LENGTH_SHORT).show()

            // Execute sharing
            videoContent?.let { content ->
                Log.d(TAG, "🎬 Starting video sharing for: ${content.title}")

                // Reset the state variables to ensure clean execution
                hasShownShareSheet = false

                // Execute the sharing immediately
                executeVideoSharing(content)
            }
        } else {
            // isSharingInProgress is cleared even when no share was waiting, so later taps are
            // accepted.
            Log.w(TAG, "⚠️ No pending share action found after ad dismissal")
            // Reset the state anyway
            isSharingInProgress = false
        }
    }

    override fun onAdFailedToShow(error: String) {
        Log.d(TAG, "❌ Rewarded ad failed to show: $error")
        isAdCurrentlyShowing = false

        // Re-enable share buttons
        shareButton.isEnabled = true
        shareAdLock.isEnabled = true

        // If ad failed to show but was triggered for sharing, proceed anyway
        if (pendingShareAction) {
            Log.d(TAG, "🚀 Ad failed to show, executing pending share action")
            pendingShareAction = false
            isSharingInProgress = false

            // Show a toast to indicate sharing is starting
            Toast.makeText(this, "Preparing video for sharing...", Toast.LENGTH_SHORT).show()

            videoContent?.let { content ->
                executeVideoSharing(content)
            }
        } else {
            isSharingInProgress = false
        }
    }

    override fun onUserEarnedReward() {
        Log.d(TAG, "🎁 User earned reward")
    }

    // Downloads the video and opens the share sheet
    private fun executeVideoSharing(content: VideoContent) {
        try {
            Log.d(TAG, "🚀 Starting video sharing process...")

            // Set sharing in progress flag
            isSharingInProgress = true

            // Only show progress if we're not currently showing an ad
            if (!isAdCurrentlyShowing) {
                progressBar.visibility = View.VISIBLE

                // Only show toast if no ad is currently showing
                if (!isAdCurrentlyShowing) {
                    Toast.makeText(this, "Preparing video for sharing...", Toast.LENGTH_SHORT).show()
                }

                lifecycleScope.launch {
                    VideoDownloadManager.downloadAndShareVideo(
                        context = this@VideoPlayerActivity,
                        videoUrl = content.videoUrl,
                        videoTitle = content.title,
                        onProgress = { progress ->
                            Log.d(TAG, "💾 Download progress: $progress%")
                            runOnUiThread {
                                progressBar.progress = progress
                            }
                        },
                        onSuccess = { videoFile ->
                            runOnUiThread {
                                Log.d(TAG, "✅ Video downloaded successfully, sharing...")
                                progressBar.visibility = View.GONE
                                isSharingInProgress = false
                                // Open the share sheet only once
                                if (!hasShownShareSheet) {
                                    hasShownShareSheet = true
                                    VideoDownloadManager.shareVideoFile(this@VideoPlayerActivity, videoFile, content.title)
                                } else {
                                    Log.w(TAG, "⚠️ Share sheet already shown, skipping duplicate")
                                }
                            }
                        },
                        onError = { error ->
                            Log.e(TAG, "❌ Video sharing failed: $error")
                            runOnUiThread {
                                progressBar.visibility = View.GONE
                                isSharingInProgress = false
                                Toast.makeText(this@VideoPlayerActivity, "Sharing failed: $error", Toast.LENGTH_SHORT).show()
                            }
                        }
                    )
                }
            } else {
                Log.d(TAG, "⏳ Ad is showing, delaying sharing until ad is closed")
                // If an ad is currently showing, we should delay the sharing
                // This will be handled in the onAdDismissed method
                pendingShareAction = true
            }
        } catch (e: Exception) {
            Log.e(TAG, "💥 Error in video sharing: ${e.message}", e)
            progressBar.visibility = View.GONE
            Toast.makeText(this, "Error sharing video: ${e.message}", Toast.LENGTH_SHORT).show()
            // Reset sharing in progress flag
            isSharingInProgress = false
            Log.d(TAG, "🔄 Sharing process completed, state reset")
        }
    }

    // Guards against duplicate share requests
    fun handleShareRequest(source: String) {
        // Each tap passes three gates: a share already running, an ad on screen, or a share
        // waiting for an ad to close. If any is set, the tap is dropped. Both flags are set before
        // the ad step, so a second tap on the other button is rejected while the dialog or ad is
        // up.
        synchronized(shareLock) {
            Log.d(TAG, "📤 Share request from: $source")

            // Check if we're already processing a share
            if (isSharingInProgress) {
                Log.w(TAG, "⚠️ Sharing already in progress, ignoring request from: $source")
                return
            }

            // Check if an ad is currently showing
            if (isAdCurrentlyShowing) {
                Log.w(TAG, "⚠️ Ad is currently showing, ignoring request from: $source")
                return
            }

            // Check if we have a pending share action
            if (pendingShareAction) {
                Log.w(TAG, "⚠️ Pending share action already exists, ignoring request from: $source")
                return
            }

            // Set the sharing in progress flag and pending share action
            isSharingInProgress = true
            pendingShareAction = true

            Log.d(TAG, "✅ Share request accepted from: $source")

            // Show the rewarded ad for sharing
            showRewardedAdForSharing()
        }
    }
}
