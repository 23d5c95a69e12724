/*
 * Shows a paged two-column grid of frame items loaded from a remote content API, and lets the user
 * pair a tapped item with a gallery or camera photo before opening FrameActivity. onCreate wires
 * the views, the adapter and the endless-scroll listener. getData posts a JSON request through
 * Retrofit over an OkHttp client with a shared disk cache, appends parsed WallModel entries to the
 * companion infoList and advances page. A tap records wallmodel and pos and opens the chooser
 * dialog; onActivityResult resolves the image path and hands it to openactivity, which builds the
 * intent. AppOpenManager.isOpenAdAllowedToShow is cleared before leaving for the picker or camera
 * and set again a second after each resume.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.gson.JsonObject
import com.pelvinex.happynewyear.newyear2020.Gif2020.adapters.ListAdapter
import com.pelvinex.happynewyear.newyear2020.Gif2020.ads.AppOpenManager
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.WallModel
import com.pelvinex.happynewyear.newyear2020.Gif2020.rest.Restapi
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.PreferenceUtils
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.RecyclerItemClickListener
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.RecyclerViewUtils.EndlessRecyclerOnScrollListener
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.Utils

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmField

import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ExploreFramActivity : AppCompatActivity() {

    var progressBar: ProgressBar? = null
    var mAdapter: ListAdapter? = null

    /**
     * Code 100 serves both as the camera permission request code and as the capture request code;
     * the two callbacks that receive it tell them apart.
     */
    private val PICK_FROM_FILE = 3
    private val CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100

    private var application: String? = null
    var mToolbar: Toolbar? = null

    var context: Context? = null
    var category: String? = null
    /**
     * Next page index sent to the API; it starts at 0 and is incremented only after a response
     * parses, so a failed request leaves it unchanged and the next attempt asks for the same page.
     */
    var page = 0

    var recyclerView: RecyclerView? = null
    var gridLayoutManager: GridLayoutManager? = null
    var load_more_view: RelativeLayout? = null
    var endlessRecyclerOnScrollListener: EndlessRecyclerOnScrollListener? = null
    var error_layout: LinearLayout? = null
    var err_btn: Button? = null
    var err_msg: TextView? = null
    var mInterstitialAd: AdManagerInterstitialAd? = null

    /**
     * Adapter position of the last tapped item, forwarded to FrameActivity as the "position"
     * extra.
     */
    private var pos = 0

    /**
     * Item chosen by the last tap; openactivity refuses to continue while this is still null.
     */
    var wallmodel: WallModel? = null
    private var Title: String? = null
    private var adContainerView: LinearLayout? = null
    /**
     * Layout visibility and button visibility are set independently, and the message is written
     * whatever the flags; every call in this class passes true for both.
     */
    fun ShowErrorContent(message: String, showButton: Boolean, showLayout: Boolean) {
        if (showLayout) {
            error_layout!!.visibility = View.VISIBLE
        } else {
            error_layout!!.visibility = View.GONE
        }
        if (showButton) {
            err_btn!!.visibility = View.VISIBLE
        } else {
            err_btn!!.visibility = View.GONE
        }
        err_msg!!.text = message
    }

    /**
     * Written by createImageFile just before the camera starts and read back in onActivityResult,
     * which opens this path instead of reading anything from the result intent.
     */
    var currentPhotoPath: String = ""

    /**
     * createTempFile inserts a generated suffix between the prefix and ".jpg", so two captures in
     * the same second still get distinct files in the app-specific pictures directory.
     */
    private fun createImageFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val imageFileName = "JPEG_$timeStamp"
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile(imageFileName, ".jpg", storageDir)
        currentPhotoPath = image.absolutePath
        return image
    }

    /**
     * Property wrappers over Title and application; the JvmName annotations make their setters
     * visible to Java callers as setTitle and setApplication.
     */
    var title_2: String?
        get() = Title
        @JvmName("setTitle")
        set(title) {
            Title = title
        }
    var application_2: String?
        get() = application
        @JvmName("setApplication")
        set(app_id) {
            application = app_id
        }

    /**
     * Returns an anchored adaptive banner size in dp. Example: with the container not yet laid out
     * (width 0) on a 1080 px wide screen at density 2.75, the width falls back to 1080, and 1080 /
     * 2.75 = 392.7, truncated to 392 dp.
     */
    private val adSize: AdSize
        private get() {
            // Determine the screen width (less decorations) to use for the ad width.
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            var adWidthPixels = adContainerView!!.width.toFloat()

            // If the ad hasn't been laid out, default to the full screen width.
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        }

    /**
     * Reads the "title" extra into Title before showing it; the toolbar's up arrow routes through
     * onBackPressed.
     */
    private fun initToolbar() {
        Title = intent.getStringExtra("title")
        mToolbar = findViewById<View>(R.id.toolbar) as Toolbar
        mToolbar!!.setTitle(Title)
        setSupportActionBar(mToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(true)
        mToolbar!!.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * The camera starts only when some activity resolves ACTION_IMAGE_CAPTURE. The photo file is
     * handed over as a FileProvider content URI under the given authority, and FileProvider
     * rejects an authority that no declared provider uses.
     */
    private fun launchCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        if (intent.resolveActivity(packageManager) != null) {
            val photoFile = createImageFile()

            if (photoFile != null) {
                val photoURI = FileProvider.getUriForFile(
                    this,
                    "com.pelvinex.happynewyear.newyear2020.Gif2020.fileprovider",
                    photoFile
                )
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE)
            }
        }
    }

    private fun requestCameraPermission() {
        // When the permission is already held the camera opens at once; otherwise the system
        // prompt is shown and the camera opens once it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                CAMERA_CAPTURE_IMAGE_REQUEST_CODE
            )
        } else {
            launchCamera()
        }
    }

    /**
     * The camera opens only for the camera request code with the first result granted; a denial or
     * an empty result (a cancelled prompt) does nothing further.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            launchCamera()
        }
    }

    /**
     * Builds the photo source chooser from select_image_popup. Both the gallery and camera choices
     * clear AppOpenManager.isOpenAdAllowedToShow before leaving for another activity, and onResume
     * sets it back to true one second after returning. Every button dismisses the dialog.
     */
    fun alertDialogImageSelect() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.select_image_popup, null)
        val mBuilder = AlertDialog.Builder(this, R.style.CustomAlertDialogStyle)
        mBuilder.setView(dialogView)
        val alertDialog = mBuilder.create()

        val gallery = dialogView.findViewById<TextView>(R.id.tv_gallery)
        val camera = dialogView.findViewById<TextView>(R.id.tv_camera)
        val cancel = dialogView.findViewById<ImageView>(R.id.image_cancel)

        gallery.setOnClickListener {
            // The gallery picker starts only when external storage is mounted; otherwise the tap
            // just closes the dialog, and the ad flag stays as it was.
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                val intent = Intent().apply {
                    type = "image/*"
                    action = Intent.ACTION_PICK
                }
                startActivityForResult(
                    Intent.createChooser(intent, "Select Picture:"),
                    PICK_FROM_FILE
                )
                AppOpenManager.isOpenAdAllowedToShow = false
            }
            alertDialog?.dismiss()
        }

        camera.setOnClickListener {
            AppOpenManager.isOpenAdAllowedToShow = false
            requestCameraPermission()
            alertDialog?.dismiss()
        }
        cancel.setOnClickListener { alertDialog?.dismiss() }

        alertDialog?.apply {
            // A transparent window background lets the inflated layout define the dialog's visible
            // shape.
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // Show the dialog from the looper unless the activity is finishing
            Handler(Looper.myLooper()!!).post {
                if (!this@ExploreFramActivity.isFinishing) {
                    alertDialog.show()
                }
            }
        }
    }

    private val REWRITE_CACHE_CONTROL_INTERCEPTOR: Interceptor = Interceptor { chain ->
        val originalResponse = chain.proceed(chain.request())
        val maxAge = 60 * 20 // read from cache for 20 minutes
        originalResponse.newBuilder()
            .header("Cache-Control", String.format("Max Age=%d", maxAge, 0))
            .build()
    }

    /**
     * Registered as a network interceptor in getData. For POST requests it asks for cached data
     * only when offline, and accepts cached data up to 900 s (60 * 15) stale when online. Every
     * response it sees is rewritten to claim max-age 900 s, whatever the server sent.
     */
    val mCacheControlInterceptor: Interceptor = Interceptor { chain ->
        var request = chain.request()
        if (request.method == "POST") {
            if (!Utils.isConnected(this)) {
                request = request.newBuilder().header("Cache-Control", "only-if-cached").build()
            } else {
                request = request.newBuilder()
                    .header("Cache-Control", "public, max-stale=" + 60 * 15)
                    .build()
            }
        }
        val originalResponse = chain.proceed(request)
        originalResponse.newBuilder()
            .header("Cache-Control", "public, max-age=" + 60 * 15)
            .build()
    }

    /**
     * Returns infoList at once; the list is filled later in the Retrofit callback, which then
     * refreshes the adapter. A new OkHttpClient and Retrofit are built on each call, but all of
     * them share the single companion httpCache, created on first use in cacheDir. The request
     * body carries the category and app ids from the launching intent and a fixed page size of
     * "10".
     */
    fun getData(page: Int): List<WallModel>? {
        // The list captured here is the one this request appends to, even if the companion
        // infoList is replaced before the response arrives.
        val targetList = infoList
        // 10 * 1024 * 1024 = 10,485,760 bytes; multiplying by the Long operand makes the product a
        // Long.
        val cacheSize = 10 * 1024 * 1024.toLong() // 10 MB
        if (httpCache == null) {
            httpCache = Cache(cacheDir, cacheSize)
        }
        val cache = httpCache!!
        // The HEADERS-level logging interceptor records request and response headers only, not
        // bodies.
        val client = OkHttpClient.Builder()
            .cache(cache)
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .addNetworkInterceptor(mCacheControlInterceptor)
            .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.HEADERS))
            .build()
        val jsonParams = JsonObject()
        jsonParams.addProperty("token", "YOUR_API_TOKEN")
        jsonParams.addProperty("action", "getcontent")
        jsonParams.addProperty("cat_id", category)
        jsonParams.addProperty("app_id", application)
        jsonParams.addProperty("item_per_page", "10")
        val retrofitBuilder = Retrofit.Builder()
            .baseUrl("https://content.example/APIS/PictureContent_api/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
        val getResponse = retrofitBuilder.create(Restapi::class.java) as Restapi
        val call = getResponse.getDataFed1(jsonParams, page)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // A null body or a read error leaves responseText null; it then becomes "", which
                // JSONObject rejects with JSONException, sending control to the error branch
                // below.
                var responseText: String? = null
                try {
                    responseText = response.body()?.string()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                try {
                    val `object` = JSONObject(responseText ?: "")
                    // getString on the array returns its JSON text for logging; a response missing
                    // "data" or "total" throws JSONException here.
                    val new_value = `object`.getString("data")
                    Log.e("FrameLinkDate1", new_value)
                    // The same total is copied onto every item of the page as its count.
                    val total = `object`.getInt("total")
                    val dataArray = `object`.getJSONArray("data")
                    for (i in 0 until dataArray.length()) {
                        val data = dataArray[i] as JSONObject
                        val icon = data["image"].toString()
                        // The "id" field must be numeric text for parseInt.
                        val con_id = Integer.parseInt(data["id"].toString())

                        val dataModel = WallModel()
                        dataModel.setImageCategory(data["title"].toString())
                        dataModel.setCount(total)
                        dataModel.setcon_id(con_id)
                        dataModel.setCat_id(data["cat_id"].toString())
                        dataModel.setApp_id(data["app_id"].toString())
                        dataModel.setImageUrl(icon)

                        // targetList is the infoList this request was made for, the instance the
                        // adapter was built with in onCreate, so appending here and then notifying
                        // the adapter is enough to show the new items.
                        targetList!!.add(dataModel)
                    }
                    progressBar!!.visibility = View.GONE
                    mAdapter!!.notifyDataSetChanged()
                    // The page advances after a successful parse even when the data array is
                    // empty.
                    this@ExploreFramActivity.page++
                    load_more_view!!.visibility = View.GONE
                    error_layout!!.visibility = View.GONE

                    mAdapter!!.itemCount
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar!!.visibility = View.GONE
                    load_more_view!!.visibility = View.GONE
                    // The error panel appears only when nothing has been loaded; with items
                    // already on screen a bad page just hides the spinners, and the next scroll
                    // retries the same page.
                    if (mAdapter!!.itemCount == 0) {
                        ShowErrorContent(getString(R.string.network_error), true, true)
                    }

                }
            }

            // Network failure takes the same path as a parse failure; page is not advanced.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                progressBar!!.visibility = View.GONE
                if (mAdapter!!.itemCount == 0) {
                    ShowErrorContent(getString(R.string.network_error), true, true)
                }
                load_more_view!!.visibility = View.GONE
            }
        })
        return infoList
    }

    /**
     * Looks up the picked URI in MediaStore and returns the DATA column of the first row;
     * managedQuery ties the cursor to this activity's lifecycle.
     */
    fun getPath(uri: Uri?): String? {
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = managedQuery(uri, projection, null, null, null)
        val column_index = cursor
            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
        cursor.moveToFirst()
        return cursor.getString(column_index)
    }


    /**
     * Decodes bounds first, then decodes with inSampleSize = longer side / 64. Example: a
     * 4000x3000 image gives 4000 / 64 = 62, which the decoder rounds down to the power of two 32,
     * yielding about 125x93; any value below 1 is treated as 1.
     */
    fun getPreview(uri: String?): Bitmap? {
        val file = File(uri)
        val out = BitmapFactory.Options()
        out.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file.getPath(), out)
        val scale: Int =
            if (out.outHeight > out.outWidth) {
                out.outHeight
            } else {
                out.outWidth
            }
        out.inJustDecodeBounds = false
        out.inSampleSize = scale / 64
        return BitmapFactory.decodeFile(file.getPath(), out)
    }

    /**
     * A non-OK result returns before any branch, so a cancelled pick or capture does nothing and
     * the toast is reached only for an OK result with an unknown request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != Activity.RESULT_OK)
            return
        if (requestCode == PICK_FROM_FILE) {

            // The gallery result's URI is turned into a file path; a null path skips openactivity.
            val path = getPath(data?.data)

            path?.let { imagePath ->
                openactivity(imagePath) // Pass the file path as a String
            }

        } else if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {

            Log.e("TAGGGGGG", "onActivityResult: $currentPhotoPath")
            // currentPhotoPath is a non-null String, so this passes whatever createImageFile last
            // stored.
            currentPhotoPath?.let { imagePath ->
                openactivity(imagePath) // Pass the file path (String) to openactivity
            }

        } else {
            Toast.makeText(
                getApplicationContext(), "Sorry! Failed to capture image",
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }

    override fun onBackPressed() {

        super.onBackPressed()
    }

    /**
     * Order matters: adContainerView must be found before loadbannerad because adSize reads its
     * width, and infoList must be assigned before ListAdapter is built so the adapter and getData
     * share the same list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_explore)

        initToolbar()

        // Initialize category and application from intent
        category = intent.getStringExtra("cat_id")
        application = intent.getStringExtra("app_id")
        Log.d("ExploreFramActivity", "onCreate: category=$category, application=$application")

        // Initialize ad container
        adContainerView = findViewById<LinearLayout>(R.id.ad_view_container3)


        loadbannerad()

        recyclerView = findViewById<View>(R.id.recyclerView) as RecyclerView
        progressBar = findViewById<View>(R.id.progressBar) as ProgressBar
        error_layout = findViewById<View>(R.id.error_layout) as LinearLayout
        err_btn = findViewById<View>(R.id.err_btn) as Button
        err_msg = findViewById<View>(R.id.err_msg) as TextView

        // Initialize info list
        infoList = ArrayList<WallModel>().apply { clear() }

        // Set up GridLayoutManager for RecyclerView
        gridLayoutManager = GridLayoutManager(this, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Positions 0, 11, 22 and so on span both columns and every other position
                    // takes one. Example: position 10 gives 1, position 11 gives 2.
                    return if (position % 11 == 0) 2 else 1
                }
            }
        }
        recyclerView!!.setLayoutManager(gridLayoutManager)
        load_more_view = findViewById<View>(R.id.load_more_view) as RelativeLayout

        // Set up adapter for RecyclerView
        mAdapter = ListAdapter(this, infoList, R.layout.item_list)
        recyclerView!!.adapter = mAdapter

        // Load data
        if (Utils.isConnected(this)) {
            getData(page)
        } else {
            // Offline at start shows the retry button; so does a failed request with nothing
            // loaded.
            ShowErrorContent(getString(R.string.network_error), true, true)
        }

        // Set up retry button
        err_btn!!.setOnClickListener {
            // The retry button requests the current page again, since page moves only on success.
            if (Utils.isConnected(this)) {
                getData(page)
            } else {
                ShowErrorContent(getString(R.string.network_error), true, true)
            }
        }

        // Set up endless scroll listener
        endlessRecyclerOnScrollListener = object : EndlessRecyclerOnScrollListener(gridLayoutManager) {
            // current_page from the listener is ignored; the activity's own page, advanced only by
            // successful responses, decides what is fetched.
            override fun onLoadMore(current_page: Int) {
                if (Utils.isConnected(this@ExploreFramActivity)) {
                    progressBar!!.visibility = View.VISIBLE
                    load_more_view!!.visibility = View.VISIBLE
                    getData(this@ExploreFramActivity.page)
                } else {
                    ShowErrorContent(getString(R.string.network_error), true, true)
                }
            }
        }
        recyclerView!!.addOnScrollListener(endlessRecyclerOnScrollListener as EndlessRecyclerOnScrollListener)

        // Set up item click listener
        recyclerView!!.addOnItemTouchListener(
            RecyclerItemClickListener(
                this,
                RecyclerItemClickListener.OnItemClickListener { view: View?, position: Int ->
                    pos = position
                    // The position indexes infoList directly, the same list the adapter shows, so
                    // tapped positions match the data.
                    wallmodel = infoList!![position]
                    alertDialogImageSelect()
                })
        )
    }

    /**
     * Missing item fields fall back to "Frame" for the title, the intent-level category and app
     * ids, and "" for the image URL. The chosen photo path travels as "photoUrl". After
     * FrameActivity starts, the rewarded-ad preference for frames is reset to false. Any exception
     * while building or starting the intent is logged and shown as a toast.
     */
    fun openactivity(photoUrl: String = "") {
        if (wallmodel == null) {
            Log.e("ExploreFramActivity", "openactivity: wallmodel is null")
            Toast.makeText(this, "No item selected", Toast.LENGTH_SHORT).show()
            return
        }

        try {
            val title: String = wallmodel!!.imageCategory ?: "Frame"
            val count: Int = wallmodel!!.count
            val catId: String = wallmodel!!.cat_id ?: (category ?: "")
            val appId: String = wallmodel!!.app_id ?: (application ?: "")
            val contentId: Int = wallmodel!!.getcon_id()
            val imageUrl: String = wallmodel!!.imageUrl ?: ""

            Log.d("ExploreFramActivity", "openactivity: title=$title, count=$count, cat_id=$catId, app_id=$appId, imageUrl=$imageUrl, photoUrl=$photoUrl")
            val active = Intent().apply {
                putExtra("title", title)
                putExtra("count", count)
                putExtra("content_id", contentId)
                putExtra("cat", catId)
                putExtra("app", appId)
                putExtra("position", pos)
                putExtra("imageUrl", imageUrl)
                putExtra("photoUrl", photoUrl)
                setClass(this@ExploreFramActivity, FrameActivity::class.java)
            }

            Log.e("ExploreFramActivity", "openactivity: $title -- $count -- $contentId -- $catId -- $appId -- $pos")
            startActivity(active)
            PreferenceUtils.saveBoolean(this, R.string.pref_rewarded_ad_viewed_frames, false)

        } catch (e: Exception) {
            Log.e("ExploreFramActivity", "Error in openactivity: ${e.message}", e)
            Toast.makeText(this, "Error opening frame activity", Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * Called from onCreate before layout, so adSize usually sees a zero container width and sizes
     * the banner to the full screen width. The view is added to the container before loading
     * starts.
     */
    private fun loadbannerad() {
        // Create a new ad view.
        adView = AdView(this@ExploreFramActivity)
        adView!!.adUnitId = getString(R.string.banner_ad_id)
        adView!!.adSize = adSize

        // Create an ad request.
        val adRequest = AdRequest.Builder().build()

        // Start loading the ad in the background.
        adContainerView!!.addView(adView)
        adView!!.loadAd(adRequest)
    }


    private var adView: AdView? = null

    /**
     * Both fields belong to the class, not the instance: infoList is replaced by each onCreate,
     * and httpCache is created once and reused by every later getData call in the process.
     */
    companion object {
        @JvmField
        var infoList: MutableList<WallModel>? = null
        private var httpCache: Cache? = null
    }


    /**
     * The bundle is cleared after super has filled it, so a recreated activity gets no saved view
     * state back.
     */
    override fun onSaveInstanceState(oldInstanceState: Bundle) {
        super.onSaveInstanceState(oldInstanceState)
        oldInstanceState.clear()
    }



    override fun onPause() {
        super.onPause()


    }

    /**
     * The scroll listener is reset on every resume; the ad flag cleared before the picker or
     * camera is set back to true 1000 ms later on the main looper.
     */
    override fun onResume() {

        // Reset the scroll listener
        endlessRecyclerOnScrollListener!!.reset(0, true)
        super.onResume()
        try {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                AppOpenManager.isOpenAdAllowedToShow = true
            }, 1000)
        } catch (e: Exception) {
        }

    }

    /**
     * Clearing the flag here keeps it off until another onResume sets it again.
     */
    override fun onDestroy() {
        AppOpenManager.isOpenAdAllowedToShow = false
        super.onDestroy()

    }


}
