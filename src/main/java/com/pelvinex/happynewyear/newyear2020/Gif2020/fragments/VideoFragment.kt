/*
 * Shows a two-column grid of videos for the saved language, keeping only those whose file name
 * appears in an availability list fetched inside a coroutine, and opens a tapped video in a player
 * activity. onViewCreated builds the grid, hides one button and starts ad preloading; the filtered
 * list arrives later, so the adapter is attached only when the coroutine finishes. Rewarded-ad
 * callbacks act through pendingAction and its video fields: a reward runs whatever action those
 * fields hold and then clears them. Taps on videos skip ads entirely.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.fragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvinex.happynewyear.newyear2020.Gif2020.R
import com.pelvinex.happynewyear.newyear2020.Gif2020.VideoPlayerActivity
import com.pelvinex.happynewyear.newyear2020.Gif2020.adapters.VideoAdapter
import com.pelvinex.happynewyear.newyear2020.Gif2020.ads.InterstitialAdManager
import com.pelvinex.happynewyear.newyear2020.Gif2020.ads.RewardedAdManager
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.VideoContent
import kotlinx.coroutines.launch

/**
 * Passes itself both to the adapter as its click listener and to the rewarded-ad manager as its
 * callback, so both kinds of event come back to this one object.
 */
class VideoFragment : Fragment(), VideoAdapter.OnVideoClickListener, RewardedAdManager.RewardedAdCallback {

    private lateinit var recyclerView: RecyclerView
    private lateinit var videoAdapter: VideoAdapter
    private var rewardedAdManager = RewardedAdManager.getInstance()
    private var interstitialAdManager = InterstitialAdManager.getInstance()

    // Track which action is pending after ad
    private var pendingAction: String = ""
    private var pendingEditVideo: VideoContent? = null
    /**
     * Only the share branch reads this; if it is null, that branch shows nothing before the reset.
     */
    private var pendingShareVideo: VideoContent? = null

    companion object {
        private const val TAG = "VideoFragment"
        /**
         * The when in executePendingActionWithoutAd compares pendingAction with these two values;
         * any other value falls through straight to the reset.
         */
        private const val ACTION_EDIT = "edit"
        private const val ACTION_SHARE = "share"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If setupRecyclerView throws, setupClickListeners and the ad preload are skipped, and the
        // user sees only the error toast.
        try {
            setupRecyclerView()
            setupClickListeners()

            // Preload ads for better user experience
            preloadAdsForBetterUX()

        } catch (e: Exception) {
            Log.e(TAG, "❌ Error setting up VideoFragment: ${e.message}", e)
            Toast.makeText(context, "Error setting up video list", Toast.LENGTH_SHORT).show()
        }
    }

    private fun setupRecyclerView() {
        // view is non-null here because onViewCreated runs after onCreateView has returned the
        // inflated layout; a layout without this id throws, and the exception is caught in
        // onViewCreated.
        recyclerView = view?.findViewById(R.id.videoRecyclerView)
            ?: throw IllegalStateException("RecyclerView with ID 'videoRecyclerView' not found in layout")

        recyclerView.layoutManager = GridLayoutManager(context, 2)

        // Load videos from server with available list filtering
        loadVideosFromServer()
    }

    private fun setupClickListeners() {
        // Hide the test ad button
        view?.findViewById<View>(R.id.testAdButton)?.apply {
            visibility = View.GONE
        }
    }

    /**
     * Reached from onUserEarnedReward: edit only shows a notice, share shows the stored video's
     * title, and the state is cleared in every case.
     */
    private fun executePendingActionWithoutAd() {
        when (pendingAction) {
            ACTION_EDIT -> {
                Toast.makeText(context, "Text overlay feature is currently disabled", Toast.LENGTH_SHORT).show()
            }

            ACTION_SHARE -> {
                pendingShareVideo?.let {
                    Toast.makeText(context, "Sharing video: ${it.title}", Toast.LENGTH_SHORT).show()
                }
            }
        }

        // Clearing after each run means a second reward callback finds no action and does nothing.
        resetPendingAction()
    }

    private fun resetPendingAction() {
        pendingAction = ""
        pendingEditVideo = null
        pendingShareVideo = null
    }

    override fun onVideoClick(video: VideoContent) {
        Log.d(TAG, "🎬 User clicked video: ${video.title}, going directly to video screen")

        // Open video directly without ads
        openVideoDirectly(video)
    }

    /**
     * Mở video trực tiếp mà không cần quảng cáo
     */
    private fun openVideoDirectly(video: VideoContent) {
        val intent = Intent(context, VideoPlayerActivity::class.java)
        // The player activity must read the same "video_content" key; putExtra accepts the object
        // only because VideoContent is Parcelable or Serializable.
        intent.putExtra("video_content", video)
        startActivity(intent)
    }

    override fun onUserEarnedReward() {
        Log.d(TAG, "🎁 User earned reward")
        // User watched the ad successfully, proceed with pending action
        executePendingActionWithoutAd()
    }

    override fun onAdShown() {
        Log.d(TAG, "🎬 Rewarded ad showed full screen content")
    }

    override fun onAdDismissed() {
        Log.d(TAG, "👋 Rewarded ad dismissed full screen content")
    }

    override fun onAdFailedToLoad(error: String) {
        Log.d(TAG, "❌ Rewarded ad failed to load: $error")
    }

    override fun onAdFailedToShow(error: String) {
        Log.d(TAG, "❌ Rewarded ad failed to show: $error")
    }

    override fun onAdLoaded() {
        Log.d(TAG, "🎯 Rewarded ad loaded successfully")
    }

    /**
     * The try covers the language lookup, the demo list and the launch call itself; the coroutine
     * body runs later and is outside it, so only those earlier failures lead to the fallback list.
     */
    private fun loadVideosFromServer() {
        try {
            val language = com.pelvinex.happynewyear.newyear2020.Gif2020.utils.LanguageManager.getInstance().getSavedLanguage(requireContext())
            Log.d(TAG, "🌐 Loading videos for language: $language")

            // Get base demo videos list
            val baseVideos = VideoContent.getDemoVideos(requireContext(), language)

            // Load available list asynchronously and filter
            lifecycleScope.launch {
                // Suspends until the availability list for this language is ready; the catalog is
                // filtered only after that.
                val available = com.pelvinex.happynewyear.newyear2020.Gif2020.utils.AvailableListProvider.getAvailableFilenames(language)

                val filtered = baseVideos.filter { video ->
                    val filename = com.pelvinex.happynewyear.newyear2020.Gif2020.utils.AvailableListProvider.extractFilenameFromUrl(video.videoUrl)
                    // A URL with no extractable file name is always dropped. For example, a
                    // catalog of 10 videos where 6 file names are in the list logs "Catalog: 10,
                    // available: 6", and only those 6 are shown.
                    val isAvailable = filename != null && available.contains(filename)
                    Log.d(TAG, "Video: $filename, Available: $isAvailable")
                    isAvailable
                }

                Log.d(TAG, "📹 Catalog: ${baseVideos.size}, available: ${filtered.size}")

                // The adapter is created only here, so the grid stays empty until the filtered
                // list resolves.
                videoAdapter = VideoAdapter(filtered, this@VideoFragment, requireActivity())
                recyclerView.adapter = videoAdapter
            }

        } catch (e: Exception) {
            Log.e(TAG, "❌ Error loading videos from server: ${e.message}", e)

            Log.d(TAG, "🔄 Falling back to demo videos")
            // Two fixed entries that share one video URL; they are shown without any availability
            // check.
            val fallbackVideos = getFallbackVideoList()

            videoAdapter = VideoAdapter(fallbackVideos, this, requireActivity())
            recyclerView.adapter = videoAdapter

            Toast.makeText(context, "Using demo videos (server connection failed)", Toast.LENGTH_LONG).show()
        }
    }


    private fun getFallbackVideoList(): MutableList<VideoContent> {
        return mutableListOf(
            VideoContent(
                id = "fallback_1",
                title = "Demo Video 1",
                thumbnailUrl = "https://via.placeholder.com/300x200/cccccc/666666?text=Demo+1",
                videoUrl = "https://sample-videos.com/zip/10/mp4/SampleVideo_1280x720_1mb.mp4",
                10000L,
                "en",
                category = "Demo"
            ),
            VideoContent(
                id = "fallback_2",
                title = "Demo Video 2",
                thumbnailUrl = "https://via.placeholder.com/300x200/cccccc/666666?text=Demo+2",
                videoUrl = "https://sample-videos.com/zip/10/mp4/SampleVideo_1280x720_1mb.mp4",
                10000L,
                "en",
                category = "Demo"
            )
        )
    }

    private fun preloadAdsForBetterUX() {
        // If the fragment is not attached, neither ad is loaded.
        val context = context ?: return

        // Preload rewarded ad
        rewardedAdManager.loadRewardedAd(context, this)

        // Preload interstitial for better user experience
        interstitialAdManager.preloadAd(context)
    }
}
