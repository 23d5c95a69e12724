/*
 * Shows a swipeable pager of remote images and lets the user save one, share it, or set it as home
 * or lock screen wallpaper, with interstitial and rewarded ads placed before some of these
 * actions. onCreate reads the title, category and start position from the intent and fills the
 * pager from ExplorenewyearFrohes2021Activity.infoList. It also loads a banner and two
 * interstitials and wires each button. Each button passes the pager's current index to an
 * AsyncTask that downloads in the background, then writes a file in public Downloads, fires a
 * share intent or applies a wallpaper on the main thread. The tasks share activity and companion
 * fields such as array, outputFile, dialog and actionCheck, so what a task does at the end depends
 * on what those fields hold when its onPostExecute runs.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020

import android.app.AlertDialog
import android.app.ProgressDialog
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.Display
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.FileProvider
import androidx.viewpager.widget.ViewPager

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
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.material.snackbar.Snackbar
import com.pelvinex.happynewyear.newyear2020.Gif2020.adapters.CarouselStickerPagerAdapter
import com.pelvinex.happynewyear.newyear2020.Gif2020.ads.AppOpenManager
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.WallModel
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.BaseActivity
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.PreferenceUtils
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.setSmartClickListener
import com.squareup.picasso.Picasso

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.net.URLConnection
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import kotlin.jvm.JvmField

/**
 * Keeps per-screen ad state in instance fields and keeps the pager, adapter, progress bar and
 * download buffer in companion fields. The companion fields are shared by every instance of this
 * activity and are reassigned by each onCreate.
 */
class newYearstickerdeutschSliderActivity : BaseActivity() {

    /**
     * Host for the banner. adSize reads its width through !!, so it must be assigned before
     * loadbannerad runs, as onCreate does.
     */
    private var adContainerView: LinearLayout? = null
    private var adView: AdView? = null
    private var rewardedInterstitialAd: RewardedInterstitialAd? = null
    /**
     * Holds a loaded rewarded ad. loadRewardedInterstitialAd only requests a new one while this is
     * null, and the show callbacks set it back to null after the ad is dismissed or fails to show.
     */
    private var rewardedAd: RewardedAd? = null
    /**
     * Set to true when a rewarded request starts and to false in both load callbacks.
     */
    var isLoading: Boolean = false
    private var tvAd: TextView? = null
    /**
     * The rewarded-ad prompt built last. The rewarded load callbacks close the prompt through this
     * field, so it must hold the dialog built by alertDialogRewardedAd().
     */
    var alertDialogRewardedAd: AlertDialog? = null

    /**
     * Shows a ModalBottomSheetDialog through the support fragment manager, using the fragment's
     * own tag.
     */
    private fun callBottomSheet() {
        val Sheet = ModalBottomSheetDialog()
        Sheet.show(supportFragmentManager, Sheet.tag)
    }
    /**
     * Builds the rewarded-ad prompt. Watch Now checks connectivity, reveals the loading layout and
     * starts the rewarded load, whose callbacks close the prompt. The cancel text and the cancel
     * icon just close it. Earning the reward later opens the wallpaper popup through
     * showRewardedVideo.
     */
    private  fun alertDialogRewardedAd()
    {
        val dialogView =
            LayoutInflater.from(this).inflate(R.layout.rewarded_app_popup, null)
        val builder: AlertDialog.Builder =  AlertDialog.Builder(this, R.style.CustomAlertDialogStyle)
        builder.setView(dialogView)

        alertDialogRewardedAd = builder.create()

        val tvWatchNow = dialogView.findViewById<TextView>(R.id.tv_watch_now)
        val loadCv = dialogView.findViewById<ConstraintLayout>(R.id.loading_layout)

        val tvCancel = dialogView.findViewById<TextView>(R.id.tv_cancel)

        val imageCancel = dialogView.findViewById<ImageView>(R.id.image_cancel)
        // With no connection the prompt closes right after the toast instead of staying open with
        // its loading layout.
        tvWatchNow.setSmartClickListener{
            if (isInternetConnected(applicationContext)) {
                loadCv.visibility = View.VISIBLE
                loadRewardedInterstitialAd()
            } else {
                Toast.makeText(applicationContext, "No internet!", Toast.LENGTH_SHORT).show()
                alertDialogRewardedAd?.dismiss()
            }

        }
        tvCancel.setOnClickListener {
            alertDialogRewardedAd?.dismiss()
        }

        imageCancel.setOnClickListener {
            alertDialogRewardedAd?.dismiss()
        }

        if (alertDialogRewardedAd != null) {

            // A transparent window background lets the inflated layout draw its own shape instead
            // of the theme's dialog frame.
            alertDialogRewardedAd?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // Showing is posted to the current looper, so it runs after the current message
            // finishes. isFinishing is checked at that later moment because showing a dialog on a
            // finishing activity fails with a bad window token.
            Handler(Looper.myLooper()!!).post {
                        if (!isFinishing) {
                            alertDialogRewardedAd?.show()
                        }
                    }

        }
    }
    /**
     * Computes the adaptive anchored banner width in dp. It takes the container's pixel width, or
     * the screen width when the container is not laid out yet and reports 0, and divides it by
     * density. Example: a container 0 px wide on a 1080 px screen at density 2.625 gives 1080 /
     * 2.625 = 411.43, truncated to 411 dp.
     */
    private val adSize: AdSize
        get() {
            val display: Display? = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display?.getMetrics(outMetrics)
            val density = outMetrics.density
            var adWidthPixels = adContainerView!!.width.toFloat()
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        }
    /**
     * Loads a rewarded ad with the rewarded_ad_key unit only when none is held. If an ad is
     * already held, the call does nothing. On success the ad is shown at once and the prompt is
     * closed; on failure the field is cleared and the prompt is closed.
     */
    private fun loadRewardedInterstitialAd() {
        if (rewardedAd == null) {
            isLoading = true
            val adRequest = AdRequest.Builder().build()

            val rewardedAdLoadCallback = object : RewardedAdLoadCallback() {
                override fun onAdLoaded(rewardAd: RewardedAd) {
                    rewardedAd = rewardAd
                    Log.d(TAG, "onAdLoaded")
                    isLoading = false
                    // showRewardedVideo is called before the prompt is dismissed, and both run in
                    // that order on the callback thread.
                    showRewardedVideo()
                    alertDialogRewardedAd?.dismiss()
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.d(TAG, loadAdError.message)
                    rewardedAd = null
                    isLoading = false
                    alertDialogRewardedAd?.dismiss()
                }
            }

            RewardedAd.load(
                this,
                getString(R.string.rewarded_ad_key),
                adRequest,
                rewardedAdLoadCallback
            )
        }
    }
    /**
     * Creates the banner in code, sizes it from adSize, adds it to the container and loads it. The
     * extras bundle with collapsible set to bottom is handed to the AdMob adapter, which marks the
     * request for a collapsible banner anchored at the bottom edge.
     */
    private fun loadbannerad() {
        adView = AdView(this)
        adView!!.adUnitId = getString(R.string.banner_ad_id2)
        val adSize = this.adSize
        adView!!.adSize = adSize
        val extras = Bundle()
        extras.putString("collapsible", "bottom")
        val adRequest2 = AdRequest.Builder()
            .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            .build()
        // The view is attached before loadAd, so the container can display the ad as soon as it
        // arrives.
        adContainerView!!.addView(adView)
        // Start loading the ad in the background.
        adView!!.loadAd(adRequest2)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_frameslider)

        // The container and tvAd must be looked up before loadbannerad, which measures the
        // container through adSize.
        adContainerView = findViewById(R.id.ad_view_container4)
        tvAd = findViewById(R.id.tvAd)
        loadbannerad()

        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        // One request object serves both interstitial loads. Each load fills its own field:
        // download_ad for the save button and winterstitialAd for the wallpaper button.
        val adRequest2 = AdManagerAdRequest.Builder().build()

        AdManagerInterstitialAd.load(
            this,
            getString(R.string.inter_ad_whatsapp_id),
            adRequest2,
            object : AdManagerInterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(TAG, adError.toString())
                    // A failed load leaves download_ad null, so the save button then starts the
                    // download with no ad.
                    download_ad = null
                }

                override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
                    download_ad = interstitialAd
                    Log.i(TAG, "onAdLoaded")
                }
            }
        )

        AdManagerInterstitialAd.load(this, getString(R.string.inter_ad_instagram_id), adRequest2, object : AdManagerInterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.d(TAG, adError.toString())
                // A null winterstitialAd makes the wallpaper button open its popup directly.
                winterstitialAd = null
            }

            override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
                winterstitialAd = interstitialAd
                Log.i(TAG, "onAdLoaded")
            }
        })

        // tvAd is shown here and hidden again when the wallpaper interstitial starts or the
        // wallpaper popup opens.
        tvAd?.visibility = View.VISIBLE
        coordinatorLayout = findViewById(R.id.coordinatorLayout)

        progressBar = findViewById(R.id.progressBar)
        // extras!! requires the launching intent to carry a bundle. A missing title, cat or app
        // extra reads as null, while a missing position or count reads as 0.
        newYearstickerdeutschSliderActivity.title = getIntent().extras!!.getString("title")
        Category = getIntent().extras!!.getString("cat")
        Application = getIntent().extras!!.getString("app")
        FIRST_PAGE = getIntent().getIntExtra("position", 0)

        var res_name = ExplorenewyearFrohes2021Activity.infoList
        // infoList!! throws when the list was never set; its size is only logged.
        Log.e("image url", res_name!!.size.toString())

        total = getIntent().extras!!.getInt("count")

        // mResources is the same list the adapter pages over, so pager index i addresses
        // mResources[i] in every task below.
        mResources = ExplorenewyearFrohes2021Activity.infoList

        pager = findViewById(R.id.myviewpager)
        txt_title = findViewById(R.id.title)

        toolbar = findViewById(R.id.appbar)
        setSupportActionBar(toolbar)

        getSupportActionBar()!!.setTitle("")
        getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true)
        getSupportActionBar()!!.setDisplayShowHomeEnabled(true)


        toolbar?.setNavigationOnClickListener{
            onBackPressed()
        }

        txt_title?.setText(newYearstickerdeutschSliderActivity.title)

        adapter =
            CarouselStickerPagerAdapter(this, getSupportFragmentManager(), ExplorenewyearFrohes2021Activity.infoList)

        pager!!.setAdapter(adapter)
        adapter!!.notifyDataSetChanged()
        // The adapter is both the pager's adapter and its page-change listener.
        pager!!.addOnPageChangeListener(adapter!!)
        // ViewPager ignores setCurrentItem while it has no adapter, so this call must come after
        // setAdapter. An index past the end is clamped: position 50 with 20 pages opens page 19.
        pager!!.setCurrentItem(FIRST_PAGE)
        // Keeps one page built on each side of the visible page.
        pager!!.setOffscreenPageLimit(1)
        pager!!.setClipToPadding(false)
        // Converts 40 dp to pixels. At density 2.625 this gives 105, and the margin of -105 px
        // pulls the neighbouring pages under the current one. setClipToPadding(false) lets them
        // draw into the padding.
        val pageMarginPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            40f, resources.displayMetrics
        ).toInt()
        pager!!.setPageMargin(-pageMarginPx)

        findViewById<View>(R.id.btn_whatsapp).setOnClickListener {
            // Shares the current image with isAllShare false, so GIFDownloadAndShareTask binds the
            // intent to one fixed package. No ad is shown before it.
            GIFDownloadAndShareTask(false).execute(pager!!.currentItem)
        }
        findViewById<View>(R.id.btn_instagram).setOnClickListener {
            // Same as the button above, but through GIFInstagramTask and its own fixed package.
            GIFInstagramTask(false).execute(pager!!.currentItem)
        }
        findViewById<View>(R.id.btn_wallpaper).setOnClickListener {
            // The interstitial is shown first, and the wallpaper popup opens once it is dismissed
            // or fails to show; with no ad loaded the popup opens directly. The callback is assigned
            // right after show() on the main thread, before any dismiss event can be delivered.
            if (this.winterstitialAd != null) {
                // tvAd is hidden before the interstitial covers the screen.
                tvAd?.visibility = View.GONE
                this.winterstitialAd?.show(this)
                this.winterstitialAd?.fullScreenContentCallback =
                    object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            winterstitialAd = null
                            // Both outcomes drop the used ad, open the popup for the page current
                            // when the ad closes, and record that page in the companion's
                            // selectedItem.
                            alertDialogWallpaper(pager!!.currentItem)
                            selectedItem = pager!!.currentItem
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            winterstitialAd = null
                            alertDialogWallpaper(pager!!.currentItem)
                            selectedItem = pager!!.currentItem
                        }

                        override fun onAdShowedFullScreenContent() {
                        }
                    }
            } else {
                // currentItem is a non-null Int, so let runs whenever pager is set, and the popup
                // opens with no ad.
                pager?.currentItem?.let { alertDialogWallpaper(it) }
            }
        }
        findViewById<View>(R.id.fab_save).setOnClickListener {
            // Save shows download_ad first when one is loaded, and LongTask starts only from the
            // dismiss or show-failure callback, so the download never runs under the ad. With no
            // ad, LongTask runs at once.
            if (this.download_ad != null) {
                this.download_ad!!.show(this)
                this.download_ad!!.fullScreenContentCallback =
                    object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            download_ad = null
                            LongTask().execute(pager!!.currentItem)
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            download_ad = null
                            LongTask().execute(pager!!.currentItem)
                        }
                    }
            } else {
                LongTask().execute(pager!!.currentItem)
            }
        }
        findViewById<View>(R.id.fab_share).setOnClickListener {
            // Share needs no ad. ShareTask sends the file with no target package, so the system
            // lets the user pick the receiving app.
            ShareTask().execute(pager!!.currentItem)
        }

    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_slider, menu)
        // Returning true makes the inflated menu visible.
        return true
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // action_cancel finishes the activity but still returns super's result. Other items, such
        // as home, fall through to the base class.
        if (id == R.id.action_cancel) {
            finish()
        }

        return super.onOptionsItemSelected(item)
    }
    /**
     * Leaving the screen clears AppOpenManager's shared permission flag and stores 0 under
     * pref_rewarded_ad_counter.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppOpenManager.isOpenAdAllowedToShow = false
        PreferenceUtils.saveLong(this, R.string.pref_rewarded_ad_counter, 0L)
    }

    /**
     * Starts as an empty list and is replaced in onCreate by infoList. The tasks index it with the
     * pager position, mostly through !!.
     */
    var mResources: List<WallModel>? = ArrayList()
    var dialog: MaterialDialog? = null
    /**
     * Shared by GIFTask, GIFDownloadTask and the three share tasks. Each assigns it in
     * doInBackground just before reading from it.
     */
    var gifInputStream: InputStream? = null
    /**
     * lateinit, assigned only by GIFTask's doInBackground.
     */
    lateinit var gif_array: ByteArray
    var file: File? = null
    var img: Bitmap? = null
    /**
     * Carries ShareTask's result from doInBackground to onPostExecute: the saved file, or null
     * after any exception.
     */
    var outputFile: File? = null
    var gifFile: File? = null
    var coordinatorLayout: CoordinatorLayout? = null
    var finterstitalAd: AdManagerInterstitialAd? = null
    /**
     * Holds "home" or "lock", set by setWallpaper or setLockScreen just before the task starts.
     * DownloadAndSetWallpaper reads it only in onPostExecute, so the value at completion picks the
     * target, and any value other than "home" takes the lock branch.
     */
    var actionCheck = ""


    /**
     * Downloads the bytes at a URL string into gif_array with the progress bar visible. It then
     * hides the bar and calls WallpaperManager.clear(), which resets the current wallpaper to the
     * system default.
     */
    inner class GIFTask : AsyncTask<String, Int, ByteArray>() {
        var gifURL: URL? = null

        override fun onPreExecute() {
            super.onPreExecute()
            progressBar!!.visibility = View.VISIBLE
        }
        /**
         * Only the first argument is read, and the bytes come from streamToBytes on
         * gifInputStream.
         */
        override fun doInBackground(vararg strings: String): ByteArray{
            try {
                gifURL = URL(strings[0])
                val httpConnection =
                    gifURL!!.openConnection() as HttpURLConnection
                gifInputStream = httpConnection.inputStream
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            gif_array = streamToBytes(gifInputStream)
            return gif_array

        }
        override fun onProgressUpdate(vararg values: Int?) {
            super.onProgressUpdate(*values)
            // Copies the first progress value into the bar, throwing if that value is null.
            progressBar!!.progress = values[0]!!
        }
        override fun onPostExecute(bitmap: ByteArray) {
            super.onPostExecute(bitmap)
            progressBar!!.visibility = View.GONE

            val wallpaperManager = WallpaperManager.getInstance(this@newYearstickerdeutschSliderActivity)
            try {
                // clear() may throw IOException, which is only logged.
                wallpaperManager.clear()
            } catch (ignore: IOException) {
                ignore.printStackTrace()
            }
        }
    }
    var toolbar: Toolbar? = null
    var fab_save: FloatingActionButton? = null
    var fab_setWallaper: FloatingActionButton? = null
    var fab_share: FloatingActionButton? = null
    var fab_whatsapp: FloatingActionButton? = null
    var model: WallModel? = null
    var IinterstitalAd: AdManagerInterstitialAd? = null
    var mInterstitialAd: AdManagerInterstitialAd? = null
    /**
     * Interstitial for the save button, loaded once in onCreate and set to null after it is
     * dismissed or fails to show.
     */
    var download_ad: AdManagerInterstitialAd? = null
    var str_device: String? = null
    /**
     * Interstitial for the wallpaper button, with the same one-load lifecycle as download_ad.
     */
    var winterstitialAd: AdManagerInterstitialAd? = null

    /**
     * Downloads the image at pager index params[0] into memory, chooses .gif or .jpg from the
     * response's Content-Type, and writes it to a subfolder of public Downloads. A modal,
     * non-cancelable progress dialog stays up for the whole task. The returned path, or null after
     * an IOException, decides between the snackbar and a failure toast.
     */
    inner class LongTask : AsyncTask<Int, Void, String>() {
        var progressDialog: ProgressDialog? = null

        public override fun onPreExecute() {
            super.onPreExecute()
            progressDialog = ProgressDialog(this@newYearstickerdeutschSliderActivity)
            progressDialog!!.setMessage("Downloading...") // Set a message
            progressDialog!!.setCancelable(false)
            progressDialog!!.show()
        }

        override fun doInBackground(vararg params: Int?): String? {
            try {
                val imageUrl = params[0]?.let { mResources?.get(it)?.imageUrl }
                val url = URL(imageUrl)
                val httpConnection = url.openConnection() as HttpURLConnection
                httpConnection.connect()

                val inputStream = httpConnection.inputStream

                val byteArrayOutputStream = ByteArrayOutputStream()
                // Reads in 4096-byte chunks until read returns -1, so the whole body is held in
                // memory before anything is written.
                val dataBuffer = ByteArray(4096)

                var bytesRead: Int

                while ((inputStream.read(dataBuffer).also { bytesRead = it }) != -1) {
                    byteArrayOutputStream.write(dataBuffer, 0, bytesRead)
                }

                inputStream.close()

                // Determine the file extension based on the content type
                val contentType = httpConnection.contentType

                // "image/gif" or "image/gif; charset=x" gives .gif and "image/jpeg" gives .jpg.
                // Anything else, such as "image/png" or a missing header, also gives .jpg.
                val fileExtension = when {
                    contentType?.contains("image/gif") == true -> ".gif"
                    contentType?.contains("image/jpeg") == true -> ".jpg"
                    else -> ".jpg" // Default file extension
                }

                val path =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

                val myDir = File(path, "WisheX")
                // mkdirs does nothing when the folder already exists, and writing proceeds either
                // way.
                myDir.mkdirs()

                // SimpleDateFormat without a locale uses the device's default locale. Names
                // resolve to the second, in the form Gif_yyyyMMdd_HH_mm_ss plus the extension.
                val timeStamp = SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(Date())

                val file = File(myDir, "Gif_$timeStamp$fileExtension")

                val fileOutputStream = FileOutputStream(file)
                fileOutputStream.write(byteArrayOutputStream.toByteArray())
                fileOutputStream.close()

                return file.absolutePath // Return the absolute path of the saved file
            } catch (e: IOException) {
                Log.e("saveGifImage()", "Error saving GIF image: " + e.message)
                return null
            }
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            // progressDialog is non-null here because onPreExecute created it on the same thread.
            progressDialog!!.dismiss()

            if (result != null) {
                showSnackbar(File(result), "Storage")
            } else {
                Toast.makeText(
                    application,
                    "Failed to save GIF",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    }

    /**
     * Drains the stream into memory through an 8 KB buffer into an output that starts at 1 MiB and
     * grows as needed. An IOException mid-read is logged and the bytes read so far are returned,
     * so a short array can come back instead of an error. The stream is not closed here; callers
     * that wrap the call in use{} close it.
     */
    private fun streamToBytes(gif: InputStream?): ByteArray {
        val bytes: ByteArray
        val buffer = ByteArray(8192)
        var bytesRead: Int
        val output = ByteArrayOutputStream(1024 * 1024)
        try {
            // read returns -1 only at end of stream. A return of 0 writes nothing and the loop
            // reads again.
            while (gif!!.read(buffer).also { bytesRead = it } >= 0) {
                output.write(buffer, 0, bytesRead)
            }
        } catch (e: IOException) {
            Log.e("StreamToBytes", "Error reading stream: " + e.message)
        }
        bytes = output.toByteArray()
        return bytes
    }

    /**
     * On API 29 and up, the active network counts only if it has a Wi-Fi, cellular or Ethernet
     * transport; no active network or any other transport gives false. On older releases the
     * active NetworkInfo decides, and a connection still being set up also counts.
     */
    fun isInternetConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            return capabilities != null && (
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    )
        } else {
            val networkInfo = connectivityManager.activeNetworkInfo
            return networkInfo != null && networkInfo.isConnectedOrConnecting
        }
    }

    /**
     * Marks the action as lock and starts the shared download task. Unlike setWallpaper it does
     * not show the progress bar, although the task hides it when it finishes.
     */
    fun setLockScreen(i: Int)
    {
        actionCheck = "lock"
        val lock = DownloadAndSetWallpaper()
        lock.execute(i)
    }

    /**
     * Treats the item's imageUrl as a content-resolver URI and sets the lock screen straight from
     * it, without DownloadAndSetWallpaper. On API 29 and up it decodes from a read-only file
     * descriptor. Below that it uses a stream, and below API 24 the stream is opened and closed
     * without setting anything. IOException is logged, and a null or empty path shows a toast.
     */
    private fun setLockScreenWallpaper(i: Int) {
        val imagePath: String? = mResources!![i].imageUrl

        // Check if the imagePath is not null or empty
        if (!imagePath.isNullOrEmpty()) {
            // Convert the file path to a Uri
            val uri = Uri.parse(imagePath)
            try {
                val wallpaperManager = WallpaperManager.getInstance(this)

                // Determine the SDK version of the device
                val sdkVersion = Build.VERSION.SDK_INT

                // Check the SDK version to determine whether to use openFileDescriptor() or openInputStream()
                if (sdkVersion >= Build.VERSION_CODES.Q) {
                    // For devices running Android 10 (API level 29) or higher
                    val contentResolver = this.contentResolver
                    val parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "r")
                    parcelFileDescriptor?.let {
                        val fileDescriptor = it.fileDescriptor
                        // The null crop hint uses the whole bitmap, true allows backup of the
                        // wallpaper, and FLAG_LOCK targets only the lock screen.
                        wallpaperManager.setBitmap(
                            BitmapFactory.decodeFileDescriptor(fileDescriptor),
                            null,
                            true,
                            WallpaperManager.FLAG_LOCK
                        )
                        it.close()
                    }
                } else {
                    // For devices running Android 9 (API level 28) or earlier
                    val contentResolver = this.contentResolver
                    val inputStream = contentResolver.openInputStream(uri)
                    inputStream?.let {
                        // Lock screen wallpapers need Android 7.0 (API level 24) or higher
                        if (sdkVersion >= Build.VERSION_CODES.N) {
                            wallpaperManager.setStream(it, null, true, WallpaperManager.FLAG_LOCK)
                        }
                        it.close()
                    }
                }

                // Reached after either branch completes without an exception.
                Toast.makeText(this, "Lock screen wallpaper set successfully", Toast.LENGTH_SHORT).show()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } else {
            Toast.makeText(this, "Invalid image path", Toast.LENGTH_SHORT).show()
        }

    }
    /**
     * Shows the progress bar, marks the action as home and starts the same task setLockScreen
     * uses.
     */
    fun setWallpaper(i: Int)
    {
        progressBar!!.visibility = View.VISIBLE
        actionCheck = "home"
        val home = DownloadAndSetWallpaper()
        home.execute(i)
    }

    /**
     * Fetches the image at the given pager index with Picasso's blocking get(), which is why it
     * runs in doInBackground. Back on the main thread it scales the image to the display's pixel
     * size and applies it to the home or lock screen according to actionCheck. An IOException
     * during the fetch yields null and a failure toast.
     */
    inner class DownloadAndSetWallpaper : AsyncTask<Int, Int, Bitmap>() {
        override fun doInBackground(vararg params: Int?): Bitmap? {
            var bitmap: Bitmap? = null
            try {
                // params[0]!! and mResources!! throw on a null index or list, and an index outside
                // the list throws too.
                val imageUrl = mResources!![params[0]!!].imageUrl

                bitmap = Picasso.get().load(imageUrl).get()


            } catch (e: IOException) {
                e.printStackTrace()

            }

            return bitmap
        }

        override fun onPostExecute(bitmap: Bitmap?) {
            super.onPostExecute(bitmap)

            progressBar!!.visibility = View.GONE

            if (bitmap != null) {
                val display = windowManager.getDefaultDisplay()
                // Stretches to the exact display width and height with no aspect correction and no
                // filtering. For example, a 600x600 image on a 1080x2400 display becomes
                // 1080x2400.
                val resizedBitmap = Bitmap.createScaledBitmap(bitmap, display.width, display.height, false)
                val wallpaperManager = WallpaperManager.getInstance(this@newYearstickerdeutschSliderActivity)

                if (actionCheck == "home") {
                    try {
                        // Asks the wallpaper manager for a wallpaper the size of the display
                        // before setting the scaled bitmap.
                        wallpaperManager.suggestDesiredDimensions(display.width, display.height)
                        wallpaperManager.setBitmap(resizedBitmap)
                        Toast.makeText(this@newYearstickerdeutschSliderActivity, getString(R.string.wallpaper), Toast.LENGTH_LONG).show()
                    } catch (ex: IOException) {
                        ex.printStackTrace()
                    }
                } else {
                    try {
                        // FLAG_LOCK needs API 24. Older releases set the home wallpaper instead
                        // and still show the lock-screen toast.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            wallpaperManager.setBitmap(resizedBitmap, null, true, WallpaperManager.FLAG_LOCK)
                        } else {
                            wallpaperManager.setBitmap(resizedBitmap)
                        }
                        Toast.makeText(this@newYearstickerdeutschSliderActivity, getString(R.string.wallpaper_lock), Toast.LENGTH_LONG).show()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            } else {
                Toast.makeText(
                    applicationContext,
                    "Image download failed",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Closes the optional bottom sheet, hides tvAd and builds the two-choice popup for index i.
     * The index is fixed when the popup is built, not when a choice is made. Either choice starts
     * the matching task and closes the popup.
     */
    fun alertDialogWallpaper(i:Int, dialog: ModalBottomSheetDialog? = null)
    {
        dialog?.dismiss()
        tvAd?.visibility = View.GONE
        val dialogView =
            LayoutInflater.from(this).inflate(R.layout.wallpaper_popup, null)
        val builder: AlertDialog.Builder =  AlertDialog.Builder(this, R.style.CustomAlertDialogStyle)
        builder.setView(dialogView)
        val alertDialog1 = builder.create()

        val tvLockScreen = dialogView.findViewById<TextView>(R.id.tv_set_lock_screen)
        val tvHomeWallpaper = dialogView.findViewById<TextView>(R.id.tv_set_wallpaper)
        val imageCancel = dialogView.findViewById<ImageView>(R.id.image_cancel)

        tvLockScreen.setOnClickListener {
            setLockScreen(i)
            alertDialog1?.dismiss()
        }
        tvHomeWallpaper.setOnClickListener {
            setWallpaper(i)
            alertDialog1?.dismiss()
        }
        imageCancel.setOnClickListener {
            alertDialog1?.dismiss()
        }

        if (alertDialog1 != null) {

            // A created AlertDialog has a window, so window!! holds. Showing is then deferred and
            // checked against isFinishing, as for the rewarded prompt.
            alertDialog1.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            Handler(Looper.myLooper()!!).post {
                if (!isFinishing) {
                    alertDialog1.show()
                }
            }
        }
    }
    /**
     * A chooser built from dialog_wallpaper_options. Its buttons start the lock or home task but
     * do not dismiss the dialog.
     */
    private fun showWallpaperOptionDialog(i: Int)
    {
        val builder = AlertDialog.Builder(this, R.style.CustomDialogTheme)
        builder.setTitle("What would you like to do?")

        // Inflate the custom layout for the dialog
        val inflater = LayoutInflater.from(this)
        val dialogView = inflater.inflate(R.layout.dialog_wallpaper_options, null)

        val btnLockScreen = dialogView.findViewById<Button>(R.id.button_lock_screen)
        val btnHomeScreen = dialogView.findViewById<Button>(R.id.button_set_wallpaper)

        btnLockScreen.setOnClickListener {
            setLockScreen(i)
        }

        btnHomeScreen.setOnClickListener {
            setWallpaper(i)
        }

        builder.setView(dialogView)
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Downloads the item into the companion array and, with the progress bar visible, writes it to
     * public Downloads as a .gif named by the current millisecond, then shows the snackbar.
     * onPostExecute writes array rather than its argument, so the shared field must still hold
     * this task's bytes.
     */
    inner class GIFDownloadTask : AsyncTask<Int, Int, ByteArray>() {
        var gifURL: URL? = null

        override fun onPreExecute() {
            super.onPreExecute()
            progressBar!!.visibility = View.VISIBLE
        }

        override fun doInBackground(vararg params: Int?): ByteArray {
            try {
                gifURL = URL(mResources!![params[0]!!].imageUrl)
                val httpConnection =
                    gifURL!!.openConnection() as HttpURLConnection
                gifInputStream = httpConnection.inputStream
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            array = streamToBytes(gifInputStream)
            return array
        }

        override fun onProgressUpdate(vararg values: Int?) {
            super.onProgressUpdate(*values)
        }

        override fun onPostExecute(bitmap: ByteArray) {
            progressBar!!.visibility = View.GONE

            val file =
                File(
                    Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS,
                    ), "WisheX" + System.currentTimeMillis() + ".gif"
                )
            try {
                val outputStream = FileOutputStream(file)
                outputStream.write(array)
                outputStream.flush()
                outputStream.close()
                showSnackbar(file, "Downloads")
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Downloads into the companion array, using an empty array for any failure. It then writes the
     * file to public Downloads and sends it with ACTION_SEND as image/gif with a text line. When
     * isAllShare is false, the intent is bound to one package, which must be installed.
     */
    inner class GIFDownloadAndShareTask(var isAllShare: Boolean) : AsyncTask<Int, Int, ByteArray>() {
        var gifURL: URL? = null

        override fun onPreExecute() {
            super.onPreExecute()
            showProgress()
        }
        override fun doInBackground(vararg params: Int?): ByteArray{
            var httpConnection: HttpURLConnection? = null
            try {
                gifURL = URL(mResources!![params[0]!!].imageUrl)
                httpConnection =
                    gifURL!!.openConnection() as HttpURLConnection
                gifInputStream = httpConnection.inputStream
                // use{} closes the stream even if streamToBytes fails, and finally disconnects the
                // connection on every path.
                array = gifInputStream!!.use { streamToBytes(it) }
            } catch (e: MalformedURLException) {
                e.printStackTrace()
                array = ByteArray(0)
            } catch (e: IOException) {
                e.printStackTrace()
                array = ByteArray(0)
            } finally {
                httpConnection?.disconnect()
            }

            return array
        }

        override fun onPostExecute(bitmap: ByteArray) {
            // dialog comes from showProgress in onPreExecute. It is dismissed before the empty
            // check so the spinner never stays up after a failed download.
            dialog!!.dismiss()
            if (array.isEmpty()) {
                Toast.makeText(getApplicationContext(), "Download failed", Toast.LENGTH_SHORT).show()
                return
            }
            val shareIntent = Intent(Intent.ACTION_SEND)
            val path =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS,)
            val file =
                File(path, "WisheX" + System.currentTimeMillis() + ".gif")
            try {
                path.mkdirs()
                val outputStream = FileOutputStream(file)
                outputStream.write(array)
                outputStream.flush()
                outputStream.close()

                if (!isAllShare) {
                    // When the package is missing, the NameNotFoundException skips setPackage and
                    // startActivity and leads to the not-installed toast. The file written above
                    // stays in Downloads.
                    getPackageManager().getPackageInfo(
                        "com.whatsapp",
                        PackageManager.GET_META_DATA
                    )
                    //Check if package exists or not. If not then code
                    //in catch block will be called
                    shareIntent.setPackage("com.whatsapp") //Set package as whatsapp
                }

                val str_body = getString(R.string.download_more_from_link)
                shareIntent.putExtra(Intent.EXTRA_TEXT, str_body)
                // FileProvider turns the file into a content URI under the given authority, and
                // the read-grant flag lets the receiving app open it.
                shareIntent.putExtra(
                    Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                        getApplicationContext(),
                        "com.pelvinex.happynewyear.newyear2020.Gif2020.fileprovider", file
                    )
                )
                shareIntent.setType("image/gif")
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(shareIntent)

            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: PackageManager.NameNotFoundException) {
                Toast.makeText(
                    getApplicationContext(),
                    "WhatsApp not Installed",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Follows the same download, save and share steps as GIFDownloadAndShareTask for another fixed
     * package. It differs in its FileProvider authority and in starting the share only when some
     * activity resolves the intent.
     */
    inner class GIFfbTask(var isAllShare: Boolean) : AsyncTask<Int, Int, ByteArray>() {
        var gifURL: URL? = null

        override fun onPreExecute() {
            super.onPreExecute()
            showProgress()
        }

        override fun doInBackground(vararg params: Int?): ByteArray {
            try {
                gifURL = URL(mResources!![params[0]!!].imageUrl)
                val httpConnection =
                    gifURL!!.openConnection() as HttpURLConnection
                gifInputStream = httpConnection.inputStream
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            array = streamToBytes(gifInputStream)
            return array
        }

        override fun onPostExecute(bitmap: ByteArray) {
            dialog!!.dismiss()
            val path =
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS,
                )
            val file =
                File(path, "WisheX" + System.currentTimeMillis() + ".gif")
            try {
                path.mkdirs()
                val outputStream = FileOutputStream(file)
                outputStream.write(array)
                outputStream.flush()
                outputStream.close()
                val shareIntent = Intent(Intent.ACTION_SEND)

                if (!isAllShare) {
                    getPackageManager().getPackageInfo(
                        "com.facebook.katana",
                        PackageManager.GET_META_DATA
                    )
                    //Check if package exists or not. If not then code
                    //in catch block will be called
                    shareIntent.setPackage("com.facebook.katana")
                }

                val str_body = getString(R.string.download_more_from_link)
                shareIntent.putExtra(Intent.EXTRA_TEXT, str_body)
                shareIntent.putExtra(
                    Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                        getApplicationContext(),
                        "com.pelvinex.happynewyear.newyear2020.Gif2020"
                                + ".adapters" + ".fileprovider", file
                    )
                )
                shareIntent.setType("image/gif")
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // With no matching activity, nothing is started and no message is shown.
                if (shareIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(shareIntent)
                }

            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: PackageManager.NameNotFoundException) {
                Toast.makeText(
                    getApplicationContext(),
                    "Facebook not Installed",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Downloads into array, using an empty array for any failure, writes the file to public
     * Downloads and shares it as image/gif. When isAllShare is false, it first checks for a fixed
     * package and binds the intent to it.
     */
    inner class GIFInstagramTask(var isAllShare: Boolean) : AsyncTask<Int, Int, ByteArray>() {
        var gifURL: URL? = null

        override fun onPreExecute() {
            super.onPreExecute()
            showProgress()
        }

        override fun doInBackground(vararg params: Int?): ByteArray {
            var httpConnection: HttpURLConnection? = null
            try {
                gifURL = URL(mResources!![params[0]!!].imageUrl)
                httpConnection =
                    gifURL!!.openConnection() as HttpURLConnection
                gifInputStream = httpConnection.inputStream
                array = gifInputStream!!.use { streamToBytes(it) }
            } catch (e: MalformedURLException) {
                e.printStackTrace()
                array = ByteArray(0)
            } catch (e: IOException) {
                e.printStackTrace()
                array = ByteArray(0)
            } finally {
                httpConnection?.disconnect()
            }
            return array
        }

        override fun onPostExecute(bitmap: ByteArray) {
            dialog!!.dismiss()
            // An empty array means the download failed, so the task stops before writing any file.
            if (array.isEmpty()) {
                Toast.makeText(getApplicationContext(), "Download failed", Toast.LENGTH_SHORT).show()
                return
            }
            val path =
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS,
                )
            val file =
                File(path, "WisheX" + System.currentTimeMillis() + ".gif")
            try {
                path.mkdirs()
                val outputStream = FileOutputStream(file)
                outputStream.write(array)
                outputStream.flush()
                outputStream.close()

                val shareIntent = Intent(Intent.ACTION_SEND)
                if (!isAllShare) {
                    getPackageManager().getPackageInfo(
                        "com.instagram.android",
                        PackageManager.GET_META_DATA
                    )
                    //Check if package exists or not. If not then code
                    //in catch block will be called
                    shareIntent.setPackage("com.instagram.android")
                }

                val str_body = getString(R.string.download_more_from_link)
                shareIntent.putExtra(Intent.EXTRA_TEXT, str_body)
                shareIntent.putExtra(
                    Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                        getApplicationContext(),
                        "com.pelvinex.happynewyear.newyear2020.Gif2020" + "" + ".adapters" + ".fileprovider", file
                    )
                )
                shareIntent.setType("image/gif")
                startActivity(shareIntent)

            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: PackageManager.NameNotFoundException) {
                Toast.makeText(
                    getApplicationContext(),
                    "Instagram not Installed",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Streams the image at the given index straight into a .gif in public Downloads, named by the
     * current millisecond, and marks the file world-readable. It then shares the file through
     * FileProvider with a read grant and no target package. The result travels in outputFile, not
     * the return value, and any exception sets it to null to trigger the failure toast.
     */
    inner class ShareTask : AsyncTask<Int, Void?, String?>() {
        @Deprecated("Deprecated in Java")
        override fun onPreExecute() {
            super.onPreExecute()
            progressBar!!.visibility = View.VISIBLE
        }

        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg params: Int?): String? {
            try {
                val imageUrl = params[0]?.let { mResources?.get(it)?.imageUrl }


                val url = URL(imageUrl)

                val conn: URLConnection
                conn = url.openConnection()

                val input = conn.inputStream

                outputFile = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    "WisheX" + System.currentTimeMillis() + ".gif"
                )
                // use{} closes the output and then the input, even if copyTo throws.
                input.use { inp ->
                    FileOutputStream(outputFile).use { fos ->
                        inp.copyTo(fos)
                        fos.flush()
                    }
                }
                // Passing false for ownerOnly grants read access to everyone, not just the owner.
                outputFile!!.setReadable(true, false)
            } catch (e: Exception) {
                e.printStackTrace()
                outputFile = null
            }
            return null
        }


        @Deprecated("Deprecated in Java")
        override fun onPostExecute(s: String?) {
            super.onPostExecute(s)
            progressBar!!.visibility = View.GONE
            if (outputFile == null) {
                Toast.makeText(getApplicationContext(), "Share failed", Toast.LENGTH_SHORT).show()
                return
            }
            val shareIntent = Intent(Intent.ACTION_SEND)

            val str_body = getString(R.string.download_more_from_link)
            shareIntent.putExtra(Intent.EXTRA_TEXT, str_body)
            shareIntent.putExtra(
                Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                    getApplicationContext(),
                    "com.pelvinex.happynewyear.newyear2020.Gif2020" +
                        ".adapters" + ".fileprovider", outputFile!!
                )
            )
            shareIntent.setType("image/gif")
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(shareIntent)

        }
    }

    private fun showSnackbar(file: File, s: String) {
        val snackbar = Snackbar
            .make(coordinatorLayout!!, getString(R.string.succesfully) + s+ " !", Snackbar.LENGTH_INDEFINITE)
        snackbar.setAction(getString(R.string.view_image)) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            // The type is image/gif even for files LongTask saved with a .jpg extension.
            intent.setDataAndType(Uri.parse("file://" + file.absolutePath), "image/gif")
            this@newYearstickerdeutschSliderActivity.startActivity(intent)
        }
        snackbar.setActionTextColor(Color.YELLOW)

        //Setting the message text color
        val snackbarView = snackbar.view
        // The message view is found by the Material library's snackbar_text id so its colour can
        // be changed.
        val textView = snackbarView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        textView.setTextColor(Color.WHITE)

        snackbar.show()
    }

    /**
     * Builds an indeterminate MaterialDialog and stores it in dialog, which the share tasks'
     * onPostExecute dismisses through !!. It must run first, as each of those tasks' onPreExecute
     * ensures, and a second call replaces the stored reference.
     */
    private fun showProgress() {
        val builder = MaterialDialog.Builder(this)
        builder.title(R.string.title_sacing)
        builder.content(R.string.please_wait)
        builder.progress(true, 0)
        dialog = builder.build()
        dialog!!.show()
    }

    /**
     * Shows the loaded rewarded ad and keeps AppOpenManager's flag false while the ad is on
     * screen, setting it true once the ad closes or fails to show. Only earning the reward opens
     * the wallpaper popup, so closing the video early leaves the popup unopened.
     */
    private fun showRewardedVideo() {
        if (rewardedAd == null) {
            Log.d("TAG", "The rewarded ad wasn't ready yet.")
            return
        }

        rewardedAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                // Called when ad is dismissed
                Log.d(TAG, "onAdDismissedFullScreenContent")
                // Set the ad reference to null so the ad is not shown a second time.
                AppOpenManager.isOpenAdAllowedToShow = true // AppOpen ad is allowed to be shown
                rewardedAd = null
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                // Called when ad fails to show
                Log.d(TAG, "onAdFailedToShowFullScreenContent")
                AppOpenManager.isOpenAdAllowedToShow = true // AppOpen ad is allowed to be shown
                rewardedAd = null
            }

            override fun onAdShowedFullScreenContent() {
                // Called when ad is shown
                Log.d(TAG, "onAdShowedFullScreenContent")
                // Keep the AppOpen ad from showing while this ad is on screen
                AppOpenManager.isOpenAdAllowedToShow = false
            }
        })

        rewardedAd?.show(this, OnUserEarnedRewardListener { rewardItem ->
            // Handle the user earning the reward here
            Log.d("TAG", "The user earned the reward.")
            // Display the alertDialogWallpaper
            alertDialogWallpaper(pager!!.currentItem)
            // Records the index the popup was opened for in the companion field.
            selectedItem = pager!!.currentItem
        })
    }

    /**
     * These fields belong to the class, not to one activity instance. onCreate reassigns them on
     * each launch, and the inner tasks read pager, progressBar and array from here.
     */
    companion object {

        private const val TAG = "SliderPagerActivity"
        const val LOOPS = 1000
        @JvmField
        var pager: ViewPager? = null
        @JvmField
        var adapter: CarouselStickerPagerAdapter? = null

        @JvmField
        var progressBar: ProgressBar? = null
        @JvmField
        var title: String? = null
        @JvmField
        var Category: String? = null
        @JvmField
        var Application: String? = null
        /**
         * The start page from the position extra, 0 when the extra is absent.
         */
        @JvmField
        var FIRST_PAGE = 0
        /**
         * The count extra, 0 when the extra is absent.
         */
        @JvmField
        var total = 0
        @JvmField
        var txt_title: TextView? = null
        /**
         * lateinit: reading it before any download task has assigned it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var array: ByteArray
        /**
         * The page the wallpaper popup was last opened for through an ad callback.
         */
        var selectedItem = 0
    }
}
