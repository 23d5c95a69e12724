/*
 * Shows a two-column grid of vertical wallpaper photos fetched page by page from the Pixabay
 * search API, and turns a tapped item plus a user image into a launch of FrameActivity. Each
 * request reads an API key from PixabayApiKeyManager and reports success or the failure kind back
 * to it, and a failed page load is retried up to three attempts before the error view appears.
 * Tapping an item stores it in wallmodel and opens a gallery/camera chooser. The gallery or camera
 * result is then resolved to a file path and passed to openactivity, so wallmodel must be set
 * before any result is handled. A banner ad is attached on create, and a global app-open-ad flag
 * is switched off before external pickers and back on after resuming.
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
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.pelvinex.happynewyear.newyear2020.Gif2020.adapters.ExploreAdapter
import com.pelvinex.happynewyear.newyear2020.Gif2020.adapters.ListAdapter
import com.pelvinex.happynewyear.newyear2020.Gif2020.ads.AppOpenManager
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.ExploreCategory
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.PixabayResponse
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.WallModel
import com.pelvinex.happynewyear.newyear2020.Gif2020.rest.PixabayApiService
import com.pelvinex.happynewyear.newyear2020.Gif2020.rest.RetrofitClient
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.BaseActivity
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.PixabayApiKeyManager
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.PreferenceUtils
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.RecyclerItemClickListener
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.RecyclerViewUtils.EndlessRecyclerOnScrollListener
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.Utils
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.JvmField
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Call
import retrofit2.Callback

/**
 * Loads data in onCreate, extends the list through the endless scroll listener, and routes item
 * taps through a dialog, a picker or camera result, and on to FrameActivity.
 */
class ExploreFramesActivity : BaseActivity() {
    private lateinit var title: String
    private lateinit var category: String
    private lateinit var application: String
    private lateinit var mToolbar: androidx.appcompat.widget.Toolbar
    /**
     * Receives the category previews built by loadCategories; it is created with an empty list,
     * and only updateCategories fills it.
     */
    lateinit var adapter: ExploreAdapter
    private var adView: AdView? = null
    private var adContainerView: LinearLayout? = null
    private var mInterstitialAd: AdManagerInterstitialAd? = null
    private lateinit var recyclerView: RecyclerView
    lateinit var progressBar: ProgressBar
    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var wallmodel: WallModel
    /**
     * Replaced with a fresh list in onCreate before mAdapter is built from it, and after that
     * wallpaper pages are only appended to it, followed by notifyDataSetChanged.
     */
    var wallInfoList: MutableList<WallModel> = mutableListOf()
    private lateinit var endlessRecyclerOnScrollListener: EndlessRecyclerOnScrollListener
    /**
     * Holds -1 until an item is tapped, then the tapped index, which is sent to FrameActivity as
     * the "position" extra.
     */
    private var selectedPosition: Int = -1
    lateinit var load_more_view: RelativeLayout
    private lateinit var error_layout: LinearLayout
    private lateinit var err_msg: TextView
    private lateinit var err_btn: Button
    lateinit var mAdapter: ListAdapter
    /**
     * Request code for the gallery picker, which onActivityResult matches to choose the
     * URI-to-path branch.
     */
    private val pickFromFile = 3
    /**
     * Used both as the request code for the camera intent and for the CAMERA permission request,
     * so both callbacks check the same number.
     */
    private val cameraCaptureImageRequestCode = 100
    /**
     * Set by createImageFile just before the camera starts; an empty value in the camera result
     * branch means no file was created.
     */
    var currentPhotoPath: String = ""
    private lateinit var apiService: PixabayApiService
    /**
     * Pixabay page index for the next wallpaper request; it starts at 1 and rises by one only
     * after a page with hits has been added.
     */
    var page: Int = 1
    private lateinit var context: Context
    lateinit var keyManager: PixabayApiKeyManager

    companion object {
        @JvmField
        var infoList: List<WallModel>? = null
    }

    /**
     * Wraps rewriteCacheControl as an OkHttp interceptor value.
     */
    private val rewriteCacheControlInterceptor = Interceptor { chain -> rewriteCacheControl(chain) }

    /**
     * Proceeds with the unchanged request and replaces the response's Cache-Control header with a
     * fixed string.
     */
    private fun rewriteCacheControl(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request()).newBuilder().header(
            "Cache-Control",
            String.format("Max Age=1200", 20 * 60, 0)
        ).build()
    }

    /**
     * Wraps cacheControl as an OkHttp interceptor value, so a client that installs it applies that
     * method to each call.
     */
    val mCacheControlInterceptor = Interceptor { chain -> cacheControl(chain) }

    /**
     * The three arguments act independently: showError toggles the whole error layout, button
     * toggles the retry button, and the message text is set in every case.
     */
    fun showErrorContent(message: String, button: Boolean, showError: Boolean) {
        if (showError) {
            error_layout.visibility = View.VISIBLE
        } else {
            error_layout.visibility = View.GONE
        }
        if (button) {
            err_btn.visibility = View.VISIBLE
        } else {
            err_btn.visibility = View.GONE
        }
        err_msg.text = message
    }

    /**
     * Makes an empty JPEG in the app's external Pictures directory for the camera to write into,
     * and records its path for the result handler.
     */
    private fun createImageFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // createTempFile puts generated characters between the prefix and ".jpg", so two captures
        // in the same second still get distinct files.
        val image = File.createTempFile(
            "JPEG_$timeStamp", /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        )
        currentPhotoPath = image.absolutePath
        return image
    }

    /**
     * Computes an anchored adaptive banner size from the container's width in dp.
     */
    private val adSize: AdSize get() {
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val d = outMetrics.density
        // Before layout the container's width is 0, so the screen width in pixels is used instead.
        var adWidthPixels = adContainerView!!.width.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        // Pixels are divided by density to get dp. For example, 1080 px at a density of 2.625
        // gives 411 dp.
        val adWidth = (adWidthPixels / d).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    /**
     * Used for the first load, the retry button and load-more. Each call fetches the page
     * currently held in page and appends it.
     */
    fun getData() {
        if (Utils.isConnected(this)) {
            progressBar.visibility = View.VISIBLE
            error_layout.visibility = View.GONE
            loadWallpapersWithSmartRotation()
        } else {
            showErrorContent(getString(R.string.network_error), true, true)
        }
    }

    /**
     * Copies the content behind the URI into a new temp file in cacheDir and returns that file's
     * path, so later code can read the image as a plain file. It returns null if the stream cannot
     * be opened or the copy throws.
     */
    private fun getPathFromContentUri(uri: Uri): String? {
        return try {
            val inputStream = contentResolver.openInputStream(uri)
            if (inputStream != null) {
                // use closes the input stream even if the copy throws, and the inner use closes
                // the output file the same way.
                inputStream.use { input ->
                    val tempFile = File.createTempFile("temp_image", ".jpg", cacheDir)
                    FileOutputStream(tempFile).use { output ->
                        input.copyTo(output, bufferSize = 8192)
                    }
                    Log.d("ExploreFramesActivity", "getPathFromContentUri: Created temp file: ${tempFile.absolutePath}")
                    tempFile.absolutePath
                }
            } else {
                null
            }
        } catch (e: Exception) {
            Log.e("ExploreFramesActivity", "getPathFromContentUri: Error creating temp file: ${e.message}", e)
            null
        }
    }

    /**
     * Path fallback used by getPath: content URIs are copied to a temp file, file URIs give their
     * own path, and any other scheme yields null.
     */
    private fun getPathFromUriAlternative(uri: Uri): String? {
        return try {
            when (uri.scheme) {
                "content" -> {
                    getPathFromContentUri(uri)
                }
                "file" -> {
                    // A file URI already names a local file, so its path is used without copying.
                    uri.path
                }
                else -> {
                    Log.e("ExploreFramesActivity", "getPathFromUriAlternative: Unsupported URI scheme: ${uri.scheme}")
                    null
                }
            }
        } catch (e: Exception) {
            Log.e("ExploreFramesActivity", "getPathFromUriAlternative: Error: ${e.message}", e)
            null
        }
    }

    /**
     * Stops both spinners after the final retry fails.
     */
    fun handleError() {
        progressBar.visibility = View.GONE
        load_more_view.visibility = View.GONE
        // The error screen is shown only when nothing is listed yet; if earlier pages are on
        // screen, they stay visible without a message.
        if (mAdapter.itemCount == 0) {
            showErrorContent(getString(R.string.network_error), true, true)
        }
    }

    /**
     * Sets the toolbar title from the "title" extra and makes the navigation icon go back.
     */
    private fun initToolbar() {
        // Falls back to "Frames" when there is no intent or no title extra.
        title = intent?.getStringExtra("title") ?: "Frames"
        mToolbar = findViewById(R.id.toolbar)
        mToolbar.title = title
        setSupportActionBar(mToolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        mToolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * Handles the gallery and camera results and forwards a usable file path to openactivity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed picker or camera returns here without a message.
        if (resultCode != Activity.RESULT_OK) {
            Log.e("ExploreFramesActivity", "onActivityResult: Result not OK, resultCode=$resultCode")
            return
        }

        // A frame must have been selected before an image result is handled
        if (!::wallmodel.isInitialized) {
            Log.e("ExploreFramesActivity", "onActivityResult: no frame selected")
            Toast.makeText(this, "Please select a frame again", Toast.LENGTH_SHORT).show()
            return
        }

        // Gallery branch: the chosen URI is turned into a readable path by getPath, which may copy
        // the image into the cache.
        if (requestCode == pickFromFile) {
            try {
                val selectedImageUri: Uri? = data?.data
                if (selectedImageUri == null) {
                    Log.e("ExploreFramesActivity", "onActivityResult: selectedImageUri is null")
                    Toast.makeText(this, "Failed to get selected image", Toast.LENGTH_SHORT).show()
                    return
                }

                val path = getPath(selectedImageUri)
                if (path != null) {
                    openactivity(path)
                } else {
                    Log.e("ExploreFramesActivity", "onActivityResult: Failed to get image path")
                    Toast.makeText(this, "Failed to process selected image", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Log.e("ExploreFramesActivity", "Error processing gallery image: ${e.message}", e)
                Toast.makeText(this, "Error processing selected image", Toast.LENGTH_SHORT).show()
            }
        } else if (requestCode == cameraCaptureImageRequestCode) {
            try {
                // Camera branch: the image was written to the file made by createImageFile, so its
                // saved path is used directly.
                Log.e("ExploreFramesActivity", "onActivityResult: Camera capture, currentPhotoPath=$currentPhotoPath")
                // A process restart while the camera was open would leave this field at its
                // initial empty value, which leads to the failure toast.
                if (currentPhotoPath.isNotEmpty()) {
                    openactivity(currentPhotoPath)
                } else {
                    Log.e("ExploreFramesActivity", "onActivityResult: currentPhotoPath is empty")
                    Toast.makeText(this, "Failed to capture image", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Log.e("ExploreFramesActivity", "Error processing camera image: ${e.message}", e)
                Toast.makeText(this, "Error processing captured image", Toast.LENGTH_SHORT).show()
            }
        } else {
            // Any other request code reaching here with RESULT_OK is reported as a capture
            // failure.
            Log.e("ExploreFramesActivity", "onActivityResult: Unknown request code: $requestCode")
            Toast.makeText(applicationContext, "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Starts the camera with a FileProvider URI to a fresh file as EXTRA_OUTPUT, so the full-size
     * photo lands in currentPhotoPath.
     */
    private fun launchCamera() {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // With no camera app able to handle the intent, nothing happens and no file is created.
        if (cameraIntent.resolveActivity(packageManager) != null) {
            val photoFile = createImageFile()
            // The authority string must match the FileProvider declared in the manifest, or
            // getUriForFile throws.
            val photoURI = FileProvider.getUriForFile(
                this,
                "com.pelvinex.happynewyear.newyear2020.Gif2020.fileprovider",
                photoFile
            )
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            startActivityForResult(cameraIntent, cameraCaptureImageRequestCode)
        }
    }

    private fun requestCameraPermission() {
        // When the permission is missing, this requests it, and the camera starts once it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                cameraCaptureImageRequestCode
            )
        } else {
            launchCamera()
        }
    }

    /**
     * Starts the camera only when the CAMERA request identified by code 100 comes back with its
     * first result granted; a denial does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == cameraCaptureImageRequestCode && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            launchCamera()
        }
    }

    /**
     * The order here matters: the toolbar and the required extras come first, and the views,
     * adapter, API service and key manager must all be set before getData runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_explore_frames)
        initToolbar()
        // The "cat_id" and "app_id" extras are required. If either is missing or empty, the
        // activity finishes before any view or request is set up.
        category = intent.getStringExtra("cat_id") ?: ""
        application = intent.getStringExtra("app_id") ?: ""
        if (category.isEmpty() || application.isEmpty()) {
            Log.e("ExploreFramesActivity", "Missing required parameters: category=$category, application=$application")
            finish()
            return
        }
        // The container is assigned before loadbannerad, because the ad size and addView both
        // dereference it.
        adContainerView = findViewById(R.id.ad_view_container3)
        loadbannerad()
        recyclerView = findViewById(R.id.exploreRecyclerView)
        progressBar = findViewById(R.id.progressBar)
        error_layout = findViewById(R.id.error_layout)
        err_btn = findViewById(R.id.err_btn)
        err_msg = findViewById(R.id.err_msg)
        wallInfoList = mutableListOf()
        // Two columns, and the lookup gives every position a span of 1, so each cell takes one
        // column.
        gridLayoutManager = GridLayoutManager(this, 2)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return 1
            }
        }
        recyclerView.layoutManager = gridLayoutManager
        load_more_view = findViewById(R.id.load_more_view)
        // mAdapter is given the same list object that loadWallpapersWithRetry appends to.
        mAdapter = ListAdapter(this, wallInfoList, R.layout.item_list_frame)
        recyclerView.adapter = mAdapter
        // Both of these must exist before getData, because the first request uses them at once.
        apiService = RetrofitClient.createService(PixabayApiService::class.java)
        keyManager = PixabayApiKeyManager.getInstance(this)
        // getData checks connectivity again itself, so both branches end the same way when
        // offline.
        if (Utils.isConnected(this)) {
            getData()
        } else {
            showErrorContent(getString(R.string.network_error), true, true)
        }
        err_btn.setOnClickListener {
            if (Utils.isConnected(this)) {
                getData()
            } else {
                showErrorContent(getString(R.string.network_error), true, true)
            }
        }
        // When scrolling nears the end, this loads the next page using the activity's own page
        // counter rather than currentPage.
        endlessRecyclerOnScrollListener = object : EndlessRecyclerOnScrollListener(gridLayoutManager) {
            public override fun onLoadMore(currentPage: Int) {
                if (Utils.isConnected(this@ExploreFramesActivity)) {
                    progressBar.visibility = View.VISIBLE
                    load_more_view.visibility = View.VISIBLE
                    getData()
                } else {
                    showErrorContent(getString(R.string.network_error), true, true)
                }
            }
        }
        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener)
        recyclerView.addOnItemTouchListener(
            RecyclerItemClickListener(this) { view, position -> onItemClick(view, position) }
        )
        // Starts empty so that updateCategories has an adapter to fill when the preview requests
        // finish.
        adapter = ExploreAdapter(emptyList())
        loadCategories()
    }

    /**
     * Fires one single-result request per category and fills in its preview URL, then passes the
     * whole list to the adapter only after every request has either answered or failed.
     */
    private fun loadCategories() {
        progressBar.visibility = View.VISIBLE
        val categories = listOf(
            ExploreCategory("Nature", "nature", R.drawable.category_nature),
            ExploreCategory("Science", "science", R.drawable.category_science),
            ExploreCategory("Education", "education", R.drawable.category_backgrounds),
            ExploreCategory("People", "people", R.drawable.category_fashion),
            ExploreCategory("Feelings", "feelings", R.drawable.category_abstract),
            ExploreCategory("Computer", "computer", R.drawable.category_science),
            ExploreCategory("Buildings", "buildings", R.drawable.background_image),
            ExploreCategory("Food", "food", R.drawable.background_image),
            ExploreCategory("Music", "music", R.drawable.background_image),
            ExploreCategory("Sports", "sports", R.drawable.background_image),
            ExploreCategory("Travel", "travel", R.drawable.background_image),
            ExploreCategory("Animals", "animals", R.drawable.category_animals)
        )

        // Counts finished callbacks of both kinds. The adapter is updated only when this equals
        // totalRequests (12 here), so a single request that never calls back would keep the update
        // from running.
        var completedRequests = 0
        val totalRequests = categories.size
        val updatedCategories = categories.toMutableList()

        // The index lets each callback replace its own slot in updatedCategories, whatever order
        // the responses arrive in.
        categories.forEachIndexed { index, category ->
            val apiKey = keyManager.getCurrentApiKey()
            // Asks for page 1 with one result per page, using the category's tags as the query.
            apiService.searchImages(
                apiKey,
                category.tags,
                1,
                1,
                "photo",
                "vertical",
                true,
                null
            ).enqueue(object : Callback<PixabayResponse> {
                override fun onResponse(call: Call<PixabayResponse>, response: retrofit2.Response<PixabayResponse>) {
                    completedRequests++

                    if (response.isSuccessful && response.body()?.hits?.isNotEmpty() == true) {
                        // Only successful responses with hits set a preview. A category whose
                        // request fails keeps its original entry without a previewImageUrl.
                        val imageUrl = response.body()?.hits?.first()?.largeImageURL
                        updatedCategories[index] = category.copy(previewImageUrl = imageUrl)
                        keyManager.reportKeySuccess(apiKey)
                    } else {
                        val responseCode = response.code()
                        // 429 is reported as a rate limit and 400 or 401 as an invalid key. Other
                        // error codes are counted but not reported.
                        if (responseCode == 429) {
                            keyManager.reportKeyFailure(apiKey, PixabayApiKeyManager.KeyFailureType.RATE_LIMIT, 429)
                        } else if (responseCode in 400..401) {
                            keyManager.reportKeyFailure(apiKey, PixabayApiKeyManager.KeyFailureType.INVALID_KEY, responseCode)
                        }
                    }

                    // Whichever callback finishes last posts the update to the UI thread with
                    // runOnUiThread.
                    if (completedRequests == totalRequests) {
                        runOnUiThread {
                            progressBar.visibility = View.GONE
                            adapter.updateCategories(updatedCategories)
                        }
                    }
                }

                // A transport failure is reported as a network error and still counts toward the
                // total, so the progress bar can be hidden.
                override fun onFailure(call: Call<PixabayResponse>, t: Throwable) {
                    keyManager.reportKeyFailure(apiKey, PixabayApiKeyManager.KeyFailureType.NETWORK_ERROR)

                    completedRequests++
                    if (completedRequests == totalRequests) {
                        runOnUiThread {
                            progressBar.visibility = View.GONE
                            adapter.updateCategories(updatedCategories)
                        }
                    }
                }
            })
        }
    }

    /**
     * Requests the current page of 30 vertical "wallpapers" photos. attemptNumber counts tries
     * from 1, and a new key is read from the key manager on every try.
     */
    fun loadWallpapersWithRetry(attemptNumber: Int) {
        val apiKey = keyManager.getCurrentApiKey()

        apiService.searchImages(
            apiKey,
            "wallpapers",
            page,
            30,
            "photo",
            "vertical",
            true,
            null
        ).enqueue(object : Callback<PixabayResponse> {
            override fun onResponse(call: Call<PixabayResponse>, response: retrofit2.Response<PixabayResponse>) {
                try {
                    val body = response.body()
                    // A successful response with hits appends one WallModel per hit, refreshes the
                    // grid and moves page forward. Every other outcome reports the key and goes to
                    // retryWithNextKey.
                    if (response.isSuccessful && body != null) {
                        if (body.hits.isNotEmpty()) {
                            keyManager.reportKeySuccess(apiKey)
                            for (image in body.hits) {
                                val model = WallModel()
                                model.imageCategory = image.tags
                                // Each item stores the search's total hit count, not a per-item
                                // value.
                                model.count = body.total
                                model.setcon_id(image.id.toInt())
                                model.imageUrl = image.largeImageURL
                                wallInfoList.add(model)
                            }
                            progressBar.visibility = View.GONE
                            mAdapter.notifyDataSetChanged()
                            // page is only increased here, so a failed or empty page is requested
                            // again on the next load.
                            page++
                            load_more_view.visibility = View.GONE
                            return
                        }
                        // A successful response with no hits, for example past the last page,
                        // counts as a key failure and is retried like an error.
                        keyManager.reportKeyFailure(apiKey, PixabayApiKeyManager.KeyFailureType.EMPTY_RESPONSE, response.code())
                        retryWithNextKey(attemptNumber)
                        return
                    }

                    // The code is mapped the same way as in loadCategories: 429 is a rate limit,
                    // 400 or 401 an invalid key, and any other code is retried without a report.
                    val code = response.code()
                    if (code == 429) {
                        keyManager.reportKeyFailure(apiKey, PixabayApiKeyManager.KeyFailureType.RATE_LIMIT, 429)
                    } else if (code in 400..401) {
                        keyManager.reportKeyFailure(apiKey, PixabayApiKeyManager.KeyFailureType.INVALID_KEY, code)
                    }
                    retryWithNextKey(attemptNumber)
                } catch (e: Exception) {
                    // An exception while building the list, for example from the id conversion or
                    // a view update, is treated as a failed attempt.
                    e.printStackTrace()
                    retryWithNextKey(attemptNumber)
                }
            }

            // A transport failure is reported as a network error for this key and then retried.
            override fun onFailure(call: Call<PixabayResponse>, t: Throwable) {
                keyManager.reportKeyFailure(apiKey, PixabayApiKeyManager.KeyFailureType.NETWORK_ERROR)
                retryWithNextKey(attemptNumber)
            }
        })
    }

    /**
     * Attempts 1 and 2 schedule the next attempt 300 ms later on the main looper, and after
     * attempt 3 handleError runs. So at most three requests are made per page load.
     */
    private fun retryWithNextKey(attemptNumber: Int) {
        if (attemptNumber < 3) {
            Handler(Looper.getMainLooper()).postDelayed({
                loadWallpapersWithRetry(attemptNumber + 1)
            }, 300)
        } else {
            handleError()
        }
    }

    /**
     * Always starts the retry chain at attempt 1.
     */
    private fun loadWallpapersWithSmartRotation() {
        loadWallpapersWithRetry(1)
    }

    /**
     * Adds an AdView with the computed adaptive size to the container and requests an ad. It needs
     * adContainerView to be set first.
     */
    private fun loadbannerad() {
        adView = AdView(this)
        adView!!.adUnitId = getString(R.string.banner_ad_id)
        // Reads the adSize getter once, so the width is measured when this line runs.
        val adSize = adSize
        adView!!.setAdSize(adSize)
        val adRequest = AdRequest.Builder().build()
        adContainerView!!.addView(adView)
        adView!!.loadAd(adRequest)
    }

    /**
     * For POST requests only, this asks for cached data when offline and allows responses up to
     * 900 s stale when online. Every response, whatever the method, is rewritten to max-age=900.
     */
    private fun cacheControl(chain: Interceptor.Chain): Response {
        var request = chain.request()
        if (request.method == "POST") {
            if (!Utils.isConnected(this)) {
                val offlineBuilder = request.newBuilder()
                offlineBuilder.header("Cache-Control", "only-if-cached")
                request = offlineBuilder.build()
            } else {
                val onlineBuilder = request.newBuilder()
                onlineBuilder.header("Cache-Control", "public, max-stale=" + 60 * 15)
                request = onlineBuilder.build()
            }
        }
        val response = chain.proceed(request)
        val new_response = response.newBuilder()
        new_response.header("Cache-Control", "public, max-age=" + 60 * 15)
        return new_response.build()
    }

    /**
     * Ignores out-of-range positions, for example taps that arrive while the list is empty.
     * Otherwise it records the tapped model and index for the later picker result.
     */
    private fun onItemClick(view: View, position: Int) {
        if (wallInfoList.isNotEmpty() && position >= 0 && position < wallInfoList.size) {
            selectedPosition = position
            wallmodel = wallInfoList[position]
            alertDialogImageSelect()
        } else {
            Log.e(
                "ExploreFramesActivity",
                "Invalid position: $position, list size: ${wallInfoList.size}"
            )
        }
    }

    /**
     * Turns the app-open ad flag off as the activity is destroyed.
     */
    override fun onDestroy() {
        AppOpenManager.isOpenAdAllowedToShow = false
        super.onDestroy()
    }

    /**
     * Turns the app-open ad flag back on; onResume calls this one second after resuming.
     */
    private fun onResumeEnableOpenAd() {
        AppOpenManager.isOpenAdAllowedToShow = true
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Resets the scroll listener's paging state on every resume, which relies on onCreate having
     * created it.
     */
    override fun onResume() {
        endlessRecyclerOnScrollListener.reset(0, true)
        super.onResume()
        try {
            val handler = Handler(Looper.getMainLooper())
            // The one-second delay keeps the flag off briefly after returning from the gallery or
            // camera, which turned it off before launching.
            handler.postDelayed({
                onResumeEnableOpenAd()
            }, 1000L)
        } catch (e: Exception) {
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Packs the selected frame's fields and the user's image path into extras and starts
     * FrameActivity. Callers must set wallmodel first, or this throws before the try block.
     */
    fun openactivity(photoUrl: String) {
        if (!::wallmodel.isInitialized) {
            throw UninitializedPropertyAccessException("lateinit property wallmodel has not been initialized")
        }
        try {
            val title = wallmodel.imageCategory ?: "Frame"
            val count = wallmodel.count
            // A frame without its own cat_id or app_id uses the values this activity received in
            // its intent.
            val category = wallmodel.cat_id ?: category
            val application = wallmodel.app_id ?: application
            val content_id = wallmodel.getcon_id()
            val imageUrl = wallmodel.imageUrl ?: ""
            val intent = Intent()
            intent.putExtra("title", title)
            intent.putExtra("count", count)
            intent.putExtra("content_id", content_id)
            intent.putExtra("cat", category)
            intent.putExtra("app", application)
            intent.putExtra("position", selectedPosition)
            intent.putExtra("imageUrl", imageUrl)
            intent.putExtra("photoUrl", photoUrl)
            intent.setClass(this, FrameActivity::class.java)
            Log.e("ExploreFramesActivity", "openactivity: $title -- $count -- $content_id -- $category -- $application -- $selectedPosition")
            startActivity(intent)
            // Resets the saved frames rewarded-ad flag to false each time a frame is opened.
            PreferenceUtils.saveBoolean(this, R.string.pref_rewarded_ad_viewed_frames, false)
        } catch (e: Exception) {
            Log.e("ExploreFramesActivity", "Error in openactivity: ${e.message}", e)
            Toast.makeText(this, "Error opening frame activity", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A null cursor or an empty result returns null with no fallback; a null or empty DATA value,
     * or a thrown exception such as a missing DATA column, falls back to copying the content.
     */
    fun getPath(uri: Uri?): String? {
        if (uri == null) {
            Log.e("ExploreFramesActivity", "getPath: uri is null")
            return null
        }

        return try {
            // Queries the legacy DATA column, which gives a direct file path for media-store URIs.
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            val cursor = contentResolver.query(uri, projection, null, null, null)
            if (cursor == null) {
                Log.e("ExploreFramesActivity", "getPath: cursor is null - query failed")
                return null
            }
            cursor.use { cursor ->
                if (cursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws IllegalArgumentException when the provider has
                    // no DATA column, which the first catch sends to the copy fallback.
                    val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                    val path = cursor.getString(columnIndex)
                    if (path.isNullOrEmpty()) {
                        Log.e("ExploreFramesActivity", "getPath: path is null or empty")
                        getPathFromUriAlternative(uri)
                    } else {
                        Log.d("ExploreFramesActivity", "getPath: Successfully got path: $path")
                        path
                    }
                } else {
                    Log.e("ExploreFramesActivity", "getPath: cursor is empty - no data found")
                    null
                }
            }
        } catch (e: IllegalArgumentException) {
            // Providers that don't expose DATA, such as many document pickers, end up here, and
            // their content is copied to a temp file.
            Log.e("ExploreFramesActivity", "getPath: Column not found - ${e.message}", e)
            getPathFromUriAlternative(uri)
        } catch (e: Exception) {
            Log.e("ExploreFramesActivity", "getPath: Error getting path from uri: ${e.message}", e)
            getPathFromUriAlternative(uri)
        }
    }

    /**
     * Decodes a downsampled bitmap of the image in two passes: first only the bounds, then the
     * pixels at a reduced sample size.
     */
    fun getPreview(imagePath: String?): Bitmap? {
        val f = File(imagePath)
        val o = BitmapFactory.Options()
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and does not
        // allocate pixels.
        o.inJustDecodeBounds = true
        BitmapFactory.decodeFile(f.path, o)
        val REQUIRED_SIZE = 64
        // The longer side is divided by 64. For a 4000x3000 image the scale is 62, which
        // BitmapFactory rounds down to a power of two, 32, giving about 125x94. An image smaller
        // than 64 px gives 0, which is treated as 1.
        val scale = if (o.outHeight > o.outWidth) {
            o.outHeight / REQUIRED_SIZE
        } else {
            o.outWidth / REQUIRED_SIZE
        }
        val o2 = BitmapFactory.Options()
        o2.inSampleSize = scale
        val selectedBitmap = BitmapFactory.decodeFile(f.path, o2)
        return selectedBitmap
    }

    /**
     * Builds the gallery, camera and cancel chooser, and shows it on the next looper pass unless
     * the activity is finishing.
     */
    fun alertDialogImageSelect() {
        val view = LayoutInflater.from(this).inflate(R.layout.select_image_popup, null)
        val builder: AlertDialog.Builder = AlertDialog.Builder(this, R.style.CustomAlertDialogStyle)
        builder.setView(view)
        val dialog: AlertDialog? = builder.create()
        val txtGallery = view.findViewById<TextView>(R.id.tv_gallery)
        val txtCamera = view.findViewById<TextView>(R.id.tv_camera)
        val imgCancel = view.findViewById<ImageView>(R.id.image_cancel)

        txtGallery.setOnClickListener {
            val state = Environment.getExternalStorageState()
            // The gallery opens only if external storage is mounted. In every case the dialog is
            // then dismissed, so when storage is not mounted, the tap simply closes it.
            if (Environment.MEDIA_MOUNTED == state) {
                val i = Intent()
                i.type = "image/*"
                i.action = Intent.ACTION_PICK
                startActivityForResult(Intent.createChooser(i, "Select Picture:"), pickFromFile)
                AppOpenManager.isOpenAdAllowedToShow = false
            }
            dialog?.dismiss()
        }
        // The ad flag is turned off before the permission prompt or camera can take the
        // foreground.
        txtCamera.setOnClickListener {
            AppOpenManager.isOpenAdAllowedToShow = false
            requestCameraPermission()
            dialog?.dismiss()
        }
        imgCancel.setOnClickListener {
            dialog?.dismiss()
        }
        dialog?.apply {
            // ColorDrawable(0) is fully transparent, so only the inflated popup layout is visible.
            window!!.setBackgroundDrawable(ColorDrawable(0))
            // Posting show() delays it until after the current message and checks isFinishing
            // first, so the dialog is not shown for an activity that is closing.
            val handler = Handler(Looper.myLooper()!!)
            handler.post {
                if (!isFinishing) {
                    show()
                }
            }
        }
    }
}
