/*
 * Shows a photo, decoded from a local file path, beneath a frame image loaded from a URL. Touch
 * gestures drag, pinch-zoom and rotate the photo, and the composed frame layout is then captured
 * as one bitmap. That bitmap is saved as a JPEG in Downloads, shared as a PNG through a
 * FileProvider URI, or set as the home or lock-screen wallpaper. onCreate must run first: it fills
 * the companion-object fields from the intent extras, decodes the photo and seeds the touch matrix
 * with a fit-to-screen transform. Later touches and actions all read that shared state.
 * Interstitial, Ad Manager and rewarded ads are woven into these actions: saving waits for a
 * loaded full-screen ad to close, and app-open ads are switched off while an ad is on screen.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.drawable.ColorDrawable
import android.media.MediaScannerConnection
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope

import com.afollestad.materialdialogs.MaterialDialog
import com.github.clans.fab.FloatingActionButton
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.snackbar.Snackbar
import com.pelvinex.happynewyear.newyear2020.Gif2020.R
import com.pelvinex.happynewyear.newyear2020.Gif2020.adapters.CarouselStickerPagerAdapter
import com.pelvinex.happynewyear.newyear2020.Gif2020.ads.AppOpenManager
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.WallModel
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.AdManager
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.BaseActivity
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.BitmapUtils
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.PerformanceOptimizer
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.PreferenceUtils
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.delay
import com.squareup.picasso.Picasso

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import kotlin.math.atan2
import kotlin.math.sqrt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The activity is also the touch listener for photoView (registered in onCreate), so every gesture
 * on the photo arrives in onTouch below.
 */
@Suppress("DEPRECATION")
class FrameActivity : BaseActivity(), View.OnTouchListener {
    /**
     * Drops the drawing cache of the frame layout, which every capture for save, share and
     * wallpaper renders from.
     */
    override fun cleanupDrawingCaches() {
        BitmapUtils.clearDrawingCache(frameLayout)
    }

    /**
     * Switches off app-open ads and detaches the bitmaps from both image views, so the views no
     * longer reference them, before handing the rest of the ad teardown to AdManager.
     */
    override fun cleanupResources() {
        AppOpenManager.isOpenAdAllowedToShow=false
        BitmapUtils.clearDrawingCache(frameLayout)
        photoView?.setImageBitmap(null)
        frameImage?.setImageBitmap(null)
        AdManager.cleanup()
    }
    var coordinatorLayout: CoordinatorLayout? = null
    lateinit var gif_array: ByteArray
    var gifInputStream: InputStream? = null
    var file: File? = null
    var outputFile: File? = null
    var gifFile: File?=null
    var img: Bitmap? = null
    var fab_save: FloatingActionButton? = null
    var fab_whatsapp:FloatingActionButton?=null
    var fab_setWallaper: FloatingActionButton? = null
    var fab_share: FloatingActionButton? = null
    /**
     * The progress dialog that showProgress creates; save, share and their error paths dismiss it
     * through this reference, which each showProgress call overwrites.
     */
    var dialog: MaterialDialog? = null
    /**
     * Replaced in onCreate by the shared ExploreFramActivity.infoList reference, which may be
     * null.
     */
    var mResources: List<WallModel>? = ArrayList()
    var model: WallModel? = null


    var toolbar: Toolbar? = null
    /**
     * Set while a rewarded ad load started by loadRewardedInterstitialAd is in flight, and cleared
     * by both of its callbacks.
     */
    var isLoading: Boolean = false

    private var frameLayout: FrameLayout? = null
    private var photoView: ImageView? = null
    private var frameImage: ImageView? = null
    /**
     * The one interstitial held at a time: filled by a load callback and cleared when it is
     * dismissed or fails to show, so the next load can start.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Guards against overlapping loads; loadInterstitialAd starts a new load only while this is
     * false and no ad is held.
     */
    private var isInterstitialLoading = false
    private var adView: AdView? = null
    private var adContainerView: LinearLayout? = null
    private var rewardedAd: RewardedAd?=null
    /**
     * The rewarded-ad prompt; both callbacks of loadRewardedInterstitialAd dismiss it whether the
     * load succeeds or fails.
     */
    var alertDialogRewardedAd: android.app.AlertDialog? = null
    /**
     * Ad Manager interstitial loaded once in onCreate and consumed by the save button. It is set
     * to null after it is dismissed or fails to show, and nothing in this class loads it again.
     */
    var download_ad: AdManagerInterstitialAd? = null
    /**
     * Label that is hidden once PreferenceUtils reports the rewarded ad is no longer needed, or
     * once the wallpaper dialog opens.
     */
    private var tvAd: TextView? = null


    /**
     * True when no rewarded ad has to be watched before wallpaper options; onCreate seeds it from
     * PreferenceUtils and alertDialogWallpaper sets it.
     */
    var addViewedCheck:Boolean=false
    /**
     * Builds the prompt offering a rewarded ad. Watch now checks connectivity, shows the loading
     * overlay and hands off to AdManager.showRewardedAd. Its first lambda closes the prompt and
     * opens the wallpaper dialog; its second hides the overlay again.
     */
    private fun alertDialogRewardedAd() {
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.rewarded_app_popup, null)
        val ad = AlertDialog.Builder(this, R.style.CustomAlertDialogStyle)
        ad.setView(view)
        alertDialogRewardedAd = ad.create()
        val tv_watch_now = view.findViewById<TextView>(R.id.tv_watch_now)
        val loading_layout = view.findViewById<ConstraintLayout>(R.id.loading_layout)
        val tv_cancel = view.findViewById<TextView>(R.id.tv_cancel)
        val image_cancel = view.findViewById<ImageView>(R.id.image_cancel)
        // The smart listener disables the button for 500 ms, so a double tap cannot request two
        // rewarded ads.
        tv_watch_now.setSmartClickListener {
            val now=applicationContext
            // Offline: a toast is shown and the prompt is closed without trying to load anything.
            if (isInternetConnected(now))
                    {
                     loading_layout.visibility = View.VISIBLE
                     AdManager.showRewardedAd(this@FrameActivity,
                         {
                             alertDialogRewardedAd?.dismiss()
                             alertDialogWallpaper()
                         },
                         {
                             loading_layout.visibility=View.GONE
                         }
                     )
                     }
            else {
                Toast.makeText(applicationContext,"No internet!", Toast.LENGTH_SHORT).show()
                alertDialogRewardedAd?.dismiss()
            }
        }


        tv_cancel.setOnClickListener {
            alertDialogRewardedAd?.dismiss() }
        image_cancel.setOnClickListener {
            alertDialogRewardedAd?.dismiss() }
        // The show call is posted to the current looper and skipped once the activity is
        // finishing, so the dialog is never attached to a window that is going away.
        if (null != alertDialogRewardedAd) {
            alertDialogRewardedAd?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // myLooper is null on a thread without a looper; in that case the prompt is built but
            // never shown.
            val looper = Looper.myLooper()
            if (looper != null) {
                Handler(looper).post { if (!isFinishing) alertDialogRewardedAd?.show() }
            }
        }
    }
    /**
     * Opens the home/lock choice after closing the optional bottom sheet. Opening it counts as the
     * reward being used: addViewedCheck becomes true and the ad label is hidden. Each option
     * records the target in actionCheck through setLockScreen or setWallpaper, and those start the
     * capture.
     */
    fun alertDialogWallpaper(dialog1:ModalBottomSheetDialog?=null) {
        tvAd?.visibility=View.GONE
        dialog1?.dismiss()
        addViewedCheck=true
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.wallpaper_popup, null)
        val ad = AlertDialog.Builder(this, R.style.CustomAlertDialogStyle)
        ad.setView(view)
        val alertDialog = ad.create()
        val tv_set_lock_screen = view.findViewById<TextView>(R.id.tv_set_lock_screen)
        val tv_set_wallpaper = view.findViewById<TextView>(R.id.tv_set_wallpaper)
        val image_cancel = view.findViewById<ImageView>(R.id.image_cancel)

        // setLockScreen only launches a coroutine, so the dialog closes at once while the capture
        // continues in the background.
        tv_set_lock_screen.setOnClickListener {
            setLockScreen()
            alertDialog?.dismiss()
        }

        tv_set_wallpaper.setOnClickListener {
            setWallpaper()
            alertDialog?.dismiss() }

        image_cancel.setOnClickListener {
            alertDialog?.dismiss() }

        // Same deferred, finishing-checked show as in the rewarded prompt; without a looper on
        // this thread the dialog never appears.
        if (null != alertDialog) {
            alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val looper = Looper.myLooper()
            if (looper != null) {
                Handler(looper).post { if (!isFinishing) alertDialog.show() }
            }
        }
    }

    /**
     * Starts a load only when no ad is held and none is in flight. Both callbacks clear the
     * in-flight flag, so after a failure the next call retries.
     */
    @SuppressLint("PrivateResource")
    private fun loadInterstitialAd() {
        if (interstitialAd == null && !isInterstitialLoading) {
            isInterstitialLoading = true
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(
                this,
                getString(R.string.inter_ad_unit_id),
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Log.e("FrameActivity", "Interstitial ad failed to load: ${adError.message}")
                        interstitialAd = null
                        isInterstitialLoading = false
                    }

                    override fun onAdLoaded(interstitial: InterstitialAd) {
                        Log.d("FrameActivity", "Interstitial ad loaded")
                        interstitialAd = interstitial
                        isInterstitialLoading = false
                    }
                })
        }
    }

    /**
     * Shows the held interstitial and, after it is dismissed, records the show for actionType
     * ("set_wallpaper", "download" or "share" from this class) through PreferenceUtils, then
     * preloads the next one. If no ad is ready it only starts a load and returns. Because nothing
     * else here loads it, the first call in each activity instance shows nothing. Callers carry on
     * immediately either way.
     */
    fun showInterstitialAd(actionType: String) {
        interstitialAd?.let { ad ->
            ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    Log.d("FrameActivity", "Interstitial ad dismissed")
                    interstitialAd = null

                    PreferenceUtils.markInterstitialShown(this@FrameActivity, actionType)

                    loadInterstitialAd()
                }

                // A failed show also drops the ad, because a shown or broken interstitial cannot
                // be reused, and starts a fresh load.
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    Log.e("FrameActivity", "Interstitial ad failed to show: ${adError.message}")
                    interstitialAd = null
                    loadInterstitialAd()
                }

                override fun onAdShowedFullScreenContent() {
                    Log.d("FrameActivity", "Interstitial ad showed")
                }
            }
            ad.show(this)
        } ?: run {
            Log.d("FrameActivity", "Interstitial ad not ready, loading...")
            loadInterstitialAd()
        }
    }

    /**
     * Builds an anchored adaptive banner that collapses from the bottom and adds it to the ad
     * container before loading it; onCreate uses AdManager.loadCollapsibleBannerAd instead.
     */
    @SuppressLint("PrivateResource")
    private fun loadbannerad() {
        adView = AdView(this)
        adView?.adUnitId = getString(R.string.banner_ad_id2)
        adView?.setAdSize(adSize)
        val extras = Bundle()
        extras.putString("collapsible", "bottom")

        val adRequest = AdRequest.Builder()
            .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            .build()
        adContainerView?.addView(adView)
        adView?.loadAd(adRequest)

    }
    /**
     * Width in dp for the adaptive banner. The container width is used, or the screen width when
     * the container has not been laid out yet and reports 0. For example, 1080 px at density 2.625
     * gives 411 dp.
     */
    private val adSize: AdSize
        get() {
            val display: Display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            var adWidthPixels = adContainerView?.width?.toFloat() ?: 0f
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        }

    /**
     * Loads a rewarded ad only when none is held. A successful load shows it immediately, and both
     * outcomes close the reward prompt.
     */
    private fun loadRewardedInterstitialAd() {
        if (rewardedAd == null) {
            isLoading = true
            val adRequest = AdRequest.Builder().build()
            RewardedAd.load(this, getString(R.string.rewarded_ad_key), adRequest,
                object : RewardedAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        // Handle the error.
                        Log.d(TAG, adError.message)
                        rewardedAd = null
                        isLoading = false
                        alertDialogRewardedAd?.dismiss()
                    }

                    override fun onAdLoaded(rewardedAd1: RewardedAd) {
                        rewardedAd = rewardedAd1
                        Log.d(TAG, "onAdLoaded")
                        isLoading = false
                        showRewardedVideo()
                        alertDialogRewardedAd?.dismiss()
                    }
                })
        }
    }
    /**
     * Shows the loaded rewarded ad. App-open ads are held off while it is on screen and allowed
     * again when it closes or fails to show, and in both cases the ad is dropped. Earning the
     * reward records it through PreferenceUtils and opens the wallpaper choice.
     */
    private fun showRewardedVideo() {
        val ad = rewardedAd
        if (ad == null) {
            Log.d("TAG", "The rewarded ad wasn't ready yet.")
            return
        }
        rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                rewardedAd = null
                AppOpenManager.isOpenAdAllowedToShow=true
                Log.d(TAG, "onAdDismissedFullScreenContent")
            }

            override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                Log.d(TAG, "onAdFailedToShowFullScreenContent")
                AppOpenManager.isOpenAdAllowedToShow=true

                rewardedAd = null

            }

            override fun onAdShowedFullScreenContent() {
                Log.d(TAG, "onAdShowedFullScreenContent")
                AppOpenManager.isOpenAdAllowedToShow=false


            }
        }
        ad.show(this, OnUserEarnedRewardListener { rewardItem ->
            // Handle the reward.
            Log.d("TAG", "The user earned the reward.")
            PreferenceUtils.markRewardedAdViewed(this)
            alertDialogWallpaper()
        })
    }
    /**
     * Returns the largest power of two that keeps both half-dimensions at or above the request.
     * For a 4000x3000 bounds decode and a 540x405 request, the halves are 2000x1500. Sample 2
     * keeps 1000x750, which is still above the request, so the loop doubles to 4; the next step
     * would give 500x375, which is below it. The result is 4.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }
    /**
     * Decodes the image at path into a bitmap about half the given size in its larger dimension,
     * keeping the aspect ratio. Bounds are read first so the full-size image is never loaded. The
     * image is then decoded subsampled and scaled to the exact preview size.
     */
    fun getPreview(path: String?, targetWidth: Int, targetHeight: Int): Bitmap? {
        val imageFile = File(path)
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true // Get dimensions without loading the full image
        BitmapFactory.decodeFile(imageFile.path, options)
        val originalWidth = options.outWidth
        val originalHeight = options.outHeight

        // Validate image dimensions
        if (originalWidth == -1 || originalHeight == -1) {
            // An unreadable or missing file leaves the bounds at -1, so no preview is made and
            // null goes back to onCreate.
            return null
        }

        // Halve the target size, then adjust one side to keep the aspect ratio
        var previewWidth = targetWidth/2
        var previewHeight = targetHeight/2
        // On a 1080x2340 screen, a 4000x3000 landscape image gives a 540x405 preview. It is
        // decoded at sample 4 (1000x750) and then scaled down. A 3000x4000 portrait image gives
        // 877x1170, decoded at sample 2.
        val aspectRatio = originalWidth.toFloat() / originalHeight
        if (originalWidth > originalHeight) {
            previewHeight = (previewWidth / aspectRatio).toInt()
        } else {
            previewWidth = (previewHeight * aspectRatio).toInt()
        }

        // Calculate inSampleSize for better memory efficiency
        val cropOptions = BitmapFactory.Options().apply {
            inSampleSize = calculateInSampleSize(options, previewWidth, previewHeight)
        }

        // Decode the bitmap with calculated inSampleSize
        val bitmap = BitmapFactory.decodeFile(imageFile.path, cropOptions) ?: return null


        // Scale the bitmap to the target dimensions
        return Bitmap.createScaledBitmap(bitmap, previewWidth, previewHeight, true)

    }

    var str_device: String? = null

    /**
     * The transform shown on photoView. Each move rebuilds it from savedMatrix, the snapshot taken
     * when the gesture or second finger started, so offsets and scales are measured from that
     * start and do not add up event by event.
     */
    private val matrix = Matrix()
    private val savedMatrix = Matrix()
    /**
     * Gesture state: NONE, DRAG for one finger, and ZOOM once a second finger lands more than 10
     * px from the first.
     */
    private var mode = NONE
    private val start = PointF()
    private val mid = PointF()
    /**
     * Finger spacing when the second finger went down; each zoom scale is the current spacing
     * divided by this value.
     */
    private var oldDist = 1f
    /**
     * setWallpaperFromBitmap applies nothing for any other value, while save treats anything but
     * "home" as the lock screen.
     */
    var actionCheck:String=""//"home" , "lock"
    /**
     * Non-null only from a second finger going down until any finger lifts; rotation during ZOOM
     * is applied only while it is set.
     */
    private var lastEvent: FloatArray? = null
    private var startRotation = 0f
    private var newRot = 0f

    /**
     * On Android Q and later, a network counts only if it has a Wi-Fi, Ethernet or cellular
     * transport. Older versions fall back to the deprecated NetworkInfo, where connecting also
     * counts.
     */
    fun isInternetConnected(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val networkCapabilities =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            return networkCapabilities != null && (
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    )
        } else {
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
        }
    }
    /**
     * Steps run in this order: find the views and start the ads, check the intent extras
     * (finishing early if they are missing), decode and fit the photo, then wire the save, share
     * and wallpaper buttons.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_frame)



        adContainerView = findViewById(R.id.ad_view_container4)
        tvAd = findViewById(R.id.tvAd)
        frameImage = findViewById(R.id.frameImage)
        photoView = findViewById(R.id.photo_view)
        frameLayout = findViewById(R.id.frameLayout)
        photoView?.setOnTouchListener(this)
        var adRequest = AdManagerAdRequest.Builder().build()

        // The !! requires activity_frame to contain the ad_view_container4 container.
        AdManager.loadCollapsibleBannerAd(this, adContainerView!!, getString(R.string.banner_ad_id2), "bottom")

        // Loads the Ad Manager interstitial that the save button shows before it writes the file.
        AdManagerInterstitialAd.load(
            this,
            getString(R.string.inter_ad_whatsapp_id),
            adRequest,
            object : AdManagerInterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(TAG, adError.toString())
                    download_ad = null
                }

                override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
                    download_ad = interstitialAd
                    Log.i(TAG, "onAdLoaded")
                }
            })
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        coordinatorLayout = findViewById<View>(R.id.coordinatorLayout) as CoordinatorLayout

        // Kept in the companion object so code outside this instance can reach it; onDestroy
        // releases it only if it still belongs to this instance.
        FrameActivity.progressBar = findViewById<View>(R.id.progressBar) as ProgressBar

        val extras = intent.extras

        if (extras == null) {
            Log.e("FrameActivity", "Intent extras are null, finishing activity")
            finish()
            return
        }

        // These companion fields are shared by every FrameActivity instance, so opening a second
        // one overwrites the values the first one read.
        FrameActivity.title = extras.getString("title")
        FrameActivity.Category = extras.getString("cat")
        FrameActivity.Application = extras.getString("app")
        FrameActivity.imageUrl = extras.getString("imageUrl")
        FrameActivity.photoUrl=extras.getString("photoUrl")

        // Validate required fields (photoUrl can default if missing)
        if (FrameActivity.title == null || Category == null || Application == null || imageUrl == null) {
            Log.e("FrameActivity", "Missing required parameters: title=$title, Category=$Category, Application=$Application, imageUrl=$imageUrl")
            Toast.makeText(this, "Missing required data", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // Handle missing photoUrl with default
        if (photoUrl == null) {
            Log.w("FrameActivity", "photoUrl is null, using default")
            FrameActivity.photoUrl = ""
        }

        // The position extra defaults to 0 when absent; here it is only logged.
        FrameActivity.FIRST_PAGE = intent.getIntExtra("position", 0)

        // Validate infoList
        val infoList = ExploreFramActivity.infoList
        if (infoList != null) {
            Log.e("FrameLinkDate image url", infoList.size.toString())
        } else {
            Log.e("FrameLinkDate image url", "infoList is null")
        }

        // The count extra defaults to 0 when absent.
        FrameActivity.total = extras.getInt("count", 0)

        mResources = ExploreFramActivity.infoList

        // Static title view, released in onDestroy under the same ownership check as progressBar.
        txt_title = findViewById<View>(R.id.title) as TextView?

        toolbar = findViewById<View>(R.id.appbar) as Toolbar
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.title = ""
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
        }

        // The toolbar's up arrow behaves like the back button.
        toolbar?.setNavigationOnClickListener { onBackPressed() }

        FrameActivity.txt_title?.text = FrameActivity.title
        Log.e("FrameActivity", "onCreate: $FIRST_PAGE" + " -- " + title)

        // Load frame image
        Picasso.get().load(imageUrl).into(frameImage, null)

        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        var phoneWidth = displayMetrics.widthPixels
        var phoneHeight = displayMetrics.heightPixels



        // The preview is about half the screen size and may be null, in which case photoView shows
        // nothing and keeps an identity matrix.
        val bitmap = getPreview(FrameActivity.photoUrl, phoneWidth, phoneHeight)
        // addViewedCheck is true when PreferenceUtils reports that no rewarded ad is needed, and
        // the ad label is hidden.
        addViewedCheck=(!PreferenceUtils.shouldShowRewardedAd(this))
        if (addViewedCheck){
            tvAd?.visibility=View.GONE
        }else{
            addViewedCheck=false

        }
        photoView?.setImageBitmap(bitmap)

        // MATRIX scale type is required for imageMatrix to be honoured; with any other type the
        // touch transform would have no effect.
        photoView?.scaleType = ImageView.ScaleType.MATRIX
        val matrix1 = Matrix()
        val bitmapWidth = bitmap?.width ?: 0
        val bitmapHeight = bitmap?.height ?: 0
        // Fits and centres the preview on screen. On a 1080x2340 screen, a 540x405 bitmap gets
        // scale min(2, 5.78) = 2, is drawn 1080x810, and is shifted by dx 0 and dy 765.
        if (bitmapWidth > 0 && bitmapHeight > 0) {
            val scaleX = phoneWidth.toFloat() / bitmapWidth
            val scaleY = phoneHeight.toFloat() / bitmapHeight
            val scale = Math.min(scaleX, scaleY)
            matrix1.setScale(scale, scale)
            val dx = (phoneWidth - bitmapWidth * scale) / 2
            val dy = (phoneHeight - bitmapHeight * scale) / 2
            matrix1.postTranslate(dx, dy)
        }
        photoView?.imageMatrix = matrix1
        // Seeds the gesture matrix with the fitted transform; otherwise the first touch would snap
        // the photo back to the top-left at full preview size.
        matrix.set(matrix1)



        val wallaperLayout = findViewById<View>(R.id.wallpaperLayout)
        // Attempts an interstitial and opens the wallpaper choice straight away, without checking
        // addViewedCheck.
        wallaperLayout.setOnClickListener {
            showInterstitialAd("set_wallpaper")
            alertDialogWallpaper()
        }

        val save = findViewById<View>(R.id.fab_save)
        save.setSmartClickListener {
            showInterstitialAd("download")
            // With no Ad Manager ad loaded, the file is saved at once; false selects the plain
            // file save rather than the wallpaper branch of save.
            if (download_ad != null) {
                download_ad!!.show(this)
                download_ad!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdClicked() {
                        // Called when a click is recorded for an ad.

                        Log.d("FrameActivity", "Ad was clicked.")
                    }

                    // The save runs after the ad is dismissed, or at once if the ad fails to
                    // show. The ad is dropped either way, since it can be shown only once.
                    override fun onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.

                        Log.d("FrameActivity", "Ad dismissed fullscreen content.")
                        AppOpenManager.isOpenAdAllowedToShow=true
                        download_ad = null
                        save(false)
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        // Called when ad fails to show.
                        AppOpenManager.isOpenAdAllowedToShow=true
                        download_ad = null
                        save(false)
                    }

                    override fun onAdImpression() {
                        // Called when an impression is recorded for an ad.

                        Log.d("FrameActivity", "Ad recorded an impression.")
                    }

                    override fun onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        AppOpenManager.isOpenAdAllowedToShow=false

                        Log.d("FrameActivity", "Ad showed fullscreen content.")
                    }
                }
            } else {
                save(false)

            }
        }
        val share = findViewById<View>(R.id.fab_share)
        // The 500 ms delay suspends on the main thread without blocking it, so the progress dialog
        // can draw before share() captures and writes the file. If the activity is destroyed
        // during the delay, lifecycleScope cancels the share.
        share.setSmartClickListener {
            showInterstitialAd("share")
            showProgress()
            lifecycleScope.launch {
                delay(500)
                share()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_slider, menu)
        return true
    }
    /**
     * action_cancel closes the activity, and the item is still passed on to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_cancel -> finish()
        }
        return super.onOptionsItemSelected(item)
    }
    /**
     * Each time the screen returns to the foreground, app-open ads are allowed again and AdManager
     * preloads its ads.
     */
    override fun onResume() {
        super.onResume()
        AppOpenManager.isOpenAdAllowedToShow=true
        // Preload ads to avoid delays
        AdManager.preloadAllAds(this)

    }
    /**
     * The static views are released only when they belong to this instance, so a newer
     * FrameActivity keeps its own while this one's views are not kept alive through the companion
     * object.
     */
    override fun onDestroy() {
        if (FrameActivity.progressBar?.context === this) FrameActivity.progressBar = null
        if (FrameActivity.txt_title?.context === this) FrameActivity.txt_title = null
        super.onDestroy()
    }
    /**
     * Ignores the view argument and always transforms photoView. Returning true keeps the rest of
     * the gesture's events coming here. The matrix is written back to the view after every event.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        val view = photoView as ImageView
        val action = event.action and MotionEvent.ACTION_MASK
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // Snapshots the current transform and anchors the drag at the touch point.
                savedMatrix.set(matrix)
                start[event.x] = event.y
                mode = DRAG
                lastEvent = null
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // Below 10 px the fingers are too close for a stable ratio, so the mode stays
                // DRAG. The rotation baseline is still recorded.
                oldDist = spacing(event)
                if (oldDist > 10f) {
                    savedMatrix.set(matrix)
                    midPoint(mid, event)
                    mode = ZOOM
                }
                lastEvent = FloatArray(4)
                lastEvent!![0] = event.getX(0)
                lastEvent!![1] = event.getX(1)
                lastEvent!![2] = event.getY(0)
                lastEvent!![3] = event.getY(1)
                startRotation = rotation(event)
            }
            // Any finger lifting ends the gesture; the remaining finger does nothing until all
            // fingers lift and a new touch begins.
            MotionEvent.ACTION_UP -> {
                mode = NONE
                lastEvent = null
            }
            MotionEvent.ACTION_POINTER_UP -> {
                mode = NONE
                lastEvent = null
            }
            // Applies the total offset from the anchor to the snapshot. For a start at (100, 200)
            // and a finger now at (130, 260), the photo moves 30, 60 from where it began.
            MotionEvent.ACTION_MOVE -> if (mode == DRAG) {
                matrix.set(savedMatrix)
                val translateX = event.x - start.x
                val translateY = event.y - start.y
                matrix.postTranslate(translateX, translateY)
            } else if (mode == ZOOM) {
                // Spacing going from 200 px to 300 px gives scale 1.5, applied around the midpoint
                // of the two fingers.
                val newDist = spacing(event)
                if (newDist > 10f) {
                    matrix.set(savedMatrix)
                    val scale = newDist / oldDist
                    matrix.postScale(scale, scale, mid.x, mid.y)
                }
                // r is the total angle change since the second finger landed. It is applied after
                // the scale, around the view's centre rather than the fingers' midpoint.
                if (lastEvent != null && event.pointerCount == 2) { // rotating with 2 fingers
                    newRot = rotation(event)
                    val r = newRot - startRotation
                    val values = FloatArray(9)
                    matrix.getValues(values)
                    val centerX = view.getWidth() / 2
                    val centerY = view.getHeight() / 2
                    matrix.postRotate(
                        r,
                        (view.getMeasuredWidth() / 2).toFloat(),
                        (view.getMeasuredHeight() / 2).toFloat()
                    )
                }
            }
        }
        view.setImageMatrix(matrix)
        return true
    }
    /**
     * Straight-line distance between pointers 0 and 1; callers invoke it only while at least two
     * pointers are down.
     */
    private fun spacing(event: MotionEvent): Float {
        val x = event.getX(0) - event.getX(1)
        val y = event.getY(0) - event.getY(1)
        return sqrt((x * x + y * y).toDouble()).toFloat()
    }
    /**
     * Writes the halfway point between pointers 0 and 1 into point, which becomes the zoom pivot.
     */
    private fun midPoint(point: PointF, event: MotionEvent) {
        val x = event.getX(0) + event.getX(1)
        val y = event.getY(0) + event.getY(1)
        point[x / 2] = y / 2
    }

    /**
     * Angle in degrees, from -180 to 180, of the line from pointer 1 to pointer 0. For example, dx
     * 100 and dy 100 give 45.
     */
    private fun rotation(event: MotionEvent): Float {
        val delta_x = (event.getX(0) - event.getX(1)).toDouble()
        val delta_y = (event.getY(0) - event.getY(1)).toDouble()
        val radians = atan2(delta_y, delta_x)
        return Math.toDegrees(radians).toFloat()
    }
    /**
     * actionCheck must be set before the capture starts, because setWallpaperFromBitmap reads it
     * once the capture finishes.
     */
    fun setLockScreen() {
        actionCheck = "lock"
        downloadAndSetWallpaperOptimized()
    }
    fun setWallpaper() {
        actionCheck = "home"
        downloadAndSetWallpaperOptimized()
    }
    /**
     * Extension used for the action buttons: the view is disabled before the callback runs, so
     * taps during clickDelay are ignored, and the project's delay helper turns it back on
     * afterwards.
     */
    fun View.setSmartClickListener(clickDelay: Long = 500L, callback: (View) -> Unit) {
        setOnClickListener {
            this.isEnabled = false // Disables this specific view
            callback(this)
            delay(clickDelay) { this.isEnabled = true } // Re-enables it after the delay
        }
    }
    /**
     * Renders the frame layout (photo at its current matrix plus the frame overlay) through
     * BitmapUtils; may return null.
     */
    internal fun captureFrameLayoutBitmap(): Bitmap? {
        return BitmapUtils.captureView(frameLayout)
    }
    /**
     * Shows the progress bar, runs the capture on the IO dispatcher, and resumes on the main
     * thread to apply the result. Any exception hides the progress bar and shows an error toast.
     */
    private fun downloadAndSetWallpaperOptimized() {
        progressBar?.visibility = View.VISIBLE

        lifecycleScope.launch {
            try {
                val bitmap = withContext(Dispatchers.IO) {
                    captureFrameLayoutBitmap()
                }

                onWallpaperProcessed(bitmap)

            } catch (e: Exception) {
                Log.e("FrameActivity", "Error in wallpaper processing: ${e.message}", e)
                PerformanceOptimizer.updateUISafely {
                    progressBar?.visibility = View.GONE
                    Toast.makeText(this@FrameActivity, "Error setting wallpaper", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
    /**
     * Hides the progress bar, records the rewarded ad as viewed, and asks AdManager for a
     * "wallpaper_set" interstitial before applying the bitmap. A null capture only shows a failure
     * toast.
     */
    private fun onWallpaperProcessed(bitmap: Bitmap?) {
        PerformanceOptimizer.updateUISafely {
            progressBar?.visibility = View.GONE

            PreferenceUtils.markRewardedAdViewed(this)
            AdManager.showInterstitialAd(this, "wallpaper_set")

            if (bitmap != null) {
                setWallpaperFromBitmap(bitmap)
            } else {
                Toast.makeText(this, "Failed to create wallpaper", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Scales the capture to the display size without filtering and applies it according to
     * actionCheck. "lock" uses FLAG_LOCK on Android N and later. Older versions have no separate
     * lock target, so they set the normal wallpaper and show the home message instead. Any
     * exception ends in an error toast.
     */
    private fun setWallpaperFromBitmap(bitmap: Bitmap) {
        try {
            val display = windowManager.defaultDisplay
            val width = display.width
            val height = display.height

            val optimizedBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false)

            val wallpaperManager = WallpaperManager.getInstance(this)
            if (actionCheck == "home") {

                wallpaperManager.suggestDesiredDimensions(width, height)
                wallpaperManager.setBitmap(optimizedBitmap)
                Toast.makeText(this, getString(R.string.wallpaper), Toast.LENGTH_LONG).show()
            } else if (actionCheck == "lock") {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    wallpaperManager.setBitmap(optimizedBitmap, null, true, WallpaperManager.FLAG_LOCK)
                    Toast.makeText(this, getString(R.string.wallpaper_lock), Toast.LENGTH_LONG).show()
                } else {
                    wallpaperManager.setBitmap(optimizedBitmap)
                    Toast.makeText(this, getString(R.string.wallpaper), Toast.LENGTH_LONG).show()
                }
            }

        } catch (e: Exception) {
            Log.e("FrameActivity", "Error setting wallpaper: ${e.message}", e)
            Toast.makeText(this, "Error setting wallpaper", Toast.LENGTH_SHORT).show()
        }
    }
    /**
     * Runs entirely on the calling (main) thread. It writes the capture as a JPEG at quality 90 to
     * Downloads/WishesX. When isWallpaper is true it also applies the capture as wallpaper;
     * otherwise it reports the file and registers it with the media scanner. Errors dismiss the
     * progress dialog and show a toast, and the stream is closed in finally.
     */
    internal fun save(isWallpaper: Boolean) {
        showProgress()

        val bitmap = captureFrameLayoutBitmap()

        val path_save = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "WishesX")
        path_save.mkdirs()

        // The name has one-second resolution, so two saves within the same second write to the
        // same file and the second replaces the first.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(Date())
        val imageFileName = "Frame_$timeStamp.jpg"
        val fileImage = File(path_save, imageFileName)
        var OutputStr: OutputStream? = null

        try {
            OutputStr = FileOutputStream(fileImage)
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 90, OutputStr)

            if (isWallpaper) {
                val dis = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(dis)
                var width1:Int?=null
                var height1:Int?=null

                height1 = dis.heightPixels
                width1 = dis.widthPixels

                // The suggested wallpaper size is half the screen in each direction; for example,
                // 1080x2340 becomes 540x1170.
                height1 /= 2
                width1 /= 2
                val manager  = WallpaperManager.getInstance(this)

                // Unlike setWallpaperFromBitmap, any value other than "home" takes the lock-screen
                // branch here.
                if (actionCheck=="home"){
                    try {
                        manager.setBitmap(bitmap)
                        manager.suggestDesiredDimensions(width1,height1)
                        Toast.makeText(this, getString(R.string.wallpaper), Toast.LENGTH_SHORT).show()

                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                }else{
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) manager.setBitmap(bitmap, null, true,
                            WallpaperManager.FLAG_LOCK)
                        else manager.setBitmap(bitmap)
                        Toast.makeText(this,getString(R.string.wallpaper_lock), Toast.LENGTH_LONG).show()

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                dialog?.dismiss()
            } else {
                showSnackbar(fileImage,"Downloads")

                val saveStatusText = fileImage.absolutePath
                val printLengthText = "Path of saved image." + saveStatusText
                System.err.print(printLengthText)
                dialog?.dismiss()
                Toast.makeText(this, getString(R.string.action_save_image), Toast.LENGTH_SHORT).show()

                // Registers the JPEG with the media store so gallery apps list it without waiting
                // for a full rescan.
                MediaScannerConnection.scanFile(
                    this, arrayOf(fileImage.absolutePath), arrayOf("image/jpeg"), null
                )
            }
            // OutputStr is non-null here, since the FileOutputStream was created above; closing
            // happens in finally, on the success path and on failure.
            OutputStr.flush()

        } catch (e: Exception) {
            Log.e("FrameActivity", "Error saving image: ${e.message}", e)
            dialog?.dismiss()
            Toast.makeText(this, "Error saving image", Toast.LENGTH_SHORT).show()
        } finally {
            try {
                OutputStr?.close()
            } catch (e: IOException) {
                Log.e("FrameActivity", "Error closing image file: ${e.message}", e)
            }
        }
    }

    private fun showSnackbar(file: File, location: String) {
        try {
            // Check if activity is still valid
            if (isFinishing || isDestroyed) {
                Log.w("FrameActivity", "showSnackbar: Activity is finishing or destroyed")
                return
            }

            // Check if coordinatorLayout is valid
            if (coordinatorLayout == null) {
                Log.w("FrameActivity", "showSnackbar: CoordinatorLayout is null")
                // Fallback to Toast if SnackBar fails
                Toast.makeText(this, "File saved to $location !", Toast.LENGTH_LONG).show()
                return
            }

            // Check if coordinatorLayout is attached to window
            if (!coordinatorLayout!!.isAttachedToWindow) {
                Log.w("FrameActivity", "showSnackbar: CoordinatorLayout not attached to window")
                return
            }

            // Check if we have a valid context
            if (coordinatorLayout!!.context == null) {
                Log.w("FrameActivity", "showSnackbar: No valid context")
                return
            }

            // Safe string access with fallbacks
            val successMessage = try {
                getString(R.string.succesfully) + location + " !"
            } catch (e: Exception) {
                "File saved to $location !"
            }
            
            val viewButtonText = try {
                getString(R.string.view_image)
            } catch (e: Exception) {
                "View Image"
            }

            // LENGTH_INDEFINITE keeps the message until it is swiped away, its action is tapped,
            // or another snackbar replaces it.
            val snackbar = Snackbar.make(coordinatorLayout!!, successMessage, Snackbar.LENGTH_INDEFINITE)
            snackbar.setAction(viewButtonText, View.OnClickListener {
                try {
                    val intent = Intent()
                    intent.setAction(Intent.ACTION_VIEW)
                    intent.setDataAndType(Uri.parse("file://" + file.absolutePath), "image/jpeg")
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivity(intent)
                } catch (e: Exception) {
                    Log.e("FrameActivity", "showSnackbar: Error opening file - ${e.message}")
                    Toast.makeText(this, "Unable to open file", Toast.LENGTH_SHORT).show()
                }
            })

            try {
                snackbar.setActionTextColor(Color.YELLOW)
                val snackbarView = snackbar.view
                val messageView = snackbarView.findViewById<TextView>(R.id.snackbar_text)
                messageView?.setTextColor(Color.WHITE)
            } catch (e: Exception) {
                Log.w("FrameActivity", "showSnackbar: Error setting colors - ${e.message}")
                // Continue without custom colors
            }

            snackbar.show()

        } catch (e: Exception) {
            Log.e("FrameActivity", "showSnackbar: Critical error - ${e.message}", e)
            // Final fallback - try simple Toast
            try {
                Toast.makeText(this, "File saved to $location !", Toast.LENGTH_LONG).show()
            } catch (toastError: Exception) {
                Log.e("FrameActivity", "showSnackbar: Even Toast failed - ${toastError.message}")
            }
        }
    }

    /**
     * Writes the capture as a PNG to the same folder and naming scheme as save, then sends it with
     * ACTION_SEND through a FileProvider content URI plus the share text. The read-grant flag lets
     * the receiving app open the URI. A write failure closes the stream, dismisses the progress
     * dialog and returns before any intent is built.
     */
    internal fun share() {
        val bitmap = captureFrameLayoutBitmap()

        var outputStream: OutputStream? = null

        val path_save = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "WishesX")
        path_save.mkdirs()

        val timeStamp = SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(Date())
        val imageFileName = "Frame_$timeStamp.jpg"
        val fileImage = File(path_save, imageFileName)
        val saveStatusText = fileImage.absolutePath
        val printLengthText = "Path of saved image." + saveStatusText
        System.err.print(printLengthText)

        try {
            outputStream = FileOutputStream(fileImage)
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap?.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            outputStream.flush()
            outputStream.close()
            path_save.setReadable(true, false)
        } catch (e: Exception) {
            try { outputStream?.close() } catch (ignored: IOException) { }
            Log.e("FrameActivity", "Error writing share image: ${e.message}", e)
            dialog?.dismiss()
            Toast.makeText(this, "Unable to share image", Toast.LENGTH_SHORT).show()
            return
        }

        val intent = Intent(Intent.ACTION_SEND)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        val shareMessage = getString(R.string.download_more_from_link)
        intent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage)
        // The authority string must match the FileProvider declared for this app, or getUriForFile
        // throws.
        intent.putExtra(
            Intent.EXTRA_STREAM,
            FileProvider.getUriForFile(
                applicationContext,
                "com.pelvinex.happynewyear.newyear2020.Gif2020.fileprovider", fileImage
            )
        )
        intent.setType("image/*")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        this.startActivity(intent)
        dialog?.dismiss()
    }

    /**
     * Opens an indeterminate "please wait" dialog and keeps it in dialog, where save, share and
     * their error paths dismiss it.
     */
    private fun showProgress() {
        val builder = MaterialDialog.Builder(this)
        builder.title(R.string.title_sacing)
        builder.content(R.string.please_wait)
        builder.progress(true, 0)
        val dialog = builder.build()
        this.dialog = dialog
        this.dialog!!.show()
    }

    /**
     * Companion state lives for the whole process and is shared by every instance; onCreate
     * overwrites the extras fields each time it runs.
     */
    companion object {
        const val LOOPS = 1000
        private const val TAG = "FrameActivity"
        @JvmField
        var photoUrl: String? = null
        @JvmField
        var imageUrl: String? = null
        /**
         * Static reference to the current instance's progress bar; onDestroy clears it only when
         * it still points at that instance's view.
         */
        @JvmField
        var progressBar: ProgressBar? = null
        @JvmField
        var total = 0
        @JvmField
        var Category: String? = null
        @JvmField
        var Application: String? = null
        @JvmField
        var title: String? = null
        @JvmField
        var FIRST_PAGE = 0
        @JvmField
        var adapter: CarouselStickerPagerAdapter? = null
        @JvmField
        var txt_title: TextView? = null
        lateinit var array: ByteArray
        var selectedItem = 0
        /**
         * Values of mode used by onTouch to tell no gesture, a one-finger drag, and a two-finger
         * zoom/rotate apart.
         */
        private const val NONE = 0
        private const val DRAG = 1
        private const val ZOOM = 2
    }
}
