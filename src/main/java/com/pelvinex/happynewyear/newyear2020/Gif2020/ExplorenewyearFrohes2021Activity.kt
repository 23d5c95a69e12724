/*
 * Shows one category of images as a two-column grid fetched page by page from a remote content
 * API, with an adaptive banner ad and a tap that opens a slider screen. onCreate reads the
 * category and app ids from the intent, binds the views and builds the adapter over the shared
 * companion list. getData posts a request through Retrofit and a cached OkHttp client, and its
 * callback appends parsed WallModel items to that list and advances the page counter. Scrolling
 * near the end loads the next page, and an error layout with a retry button appears when offline
 * or when a load fails with nothing listed. The page counter and the shared list tie together
 * first loads, retries, scroll loads and item clicks.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.gson.JsonObject
import com.pelvinex.happynewyear.newyear2020.Gif2020.adapters.ListAdapter
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.WallModel
import com.pelvinex.happynewyear.newyear2020.Gif2020.rest.Restapi
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.BaseActivity
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.RecyclerItemClickListener
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.RecyclerViewUtils.EndlessRecyclerOnScrollListener
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.Utils

import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The companion list is static, so every instance of this screen and any Java caller see the same
 * list, and onCreate replaces it on each creation.
 */
class ExplorenewyearFrohes2021Activity : BaseActivity() {

    private val REWRITE_CACHE_CONTROL_INTERCEPTOR = Interceptor { chain ->
        val originalResponse = chain.proceed(chain.request())
        val cacheControl = String.format(
                "Max Age=%d",  60 * 20, 0)
        val responseBuilder = originalResponse.newBuilder()
        responseBuilder.header("Cache-Control", cacheControl)
        responseBuilder.build()
    }

    /**
     * Added as a network interceptor in getData, so it sees requests as they go over the wire;
     * max-stale=900 accepts a cached answer up to 15 minutes past expiry.
     */
    val mCacheControlInterceptor = Interceptor { chain -> // Add cache controls
        var req: Request = chain.request()
        if (req.method == "POST") {
            // The rebuilt request, with its cache header, replaces the original before it is sent:
            // cached answers only while offline.
            val requestBuilder: Request.Builder = req.newBuilder()
            if (!Utils.isConnected(this@ExplorenewyearFrohes2021Activity)) {
                requestBuilder.header("Cache-Control",
                        "only-if-cached")
            } else {
                requestBuilder.header("Cache-Control",
                        "public, max-stale=900")
            }
            req = requestBuilder.build()
        }
        // Whatever caching header the server sends, header() replaces it with max-age=900, so
        // every response counts as fresh for 15 minutes and may be stored.
        val originalResponse: Response = chain.proceed(req)
        val responseBuilder = originalResponse.newBuilder()
        responseBuilder.header("Cache-Control",
                "public, max-age=900")
        responseBuilder.build()
    }

    private var Title: String? = null
    var context: Context? = null
    /**
     * Zero-based index of the next page to ask for; it grows only after a response parses, so a
     * retry asks again for the same page.
     */
    var page = 0
    /**
     * Adapter position of the last tapped item, sent on as the "position" extra.
     */
    private var pos: Int = 0
    var progressBar: ProgressBar? = null
    var recyclerView: RecyclerView? = null
    var mAdapter: ListAdapter? = null
    var error_layout: LinearLayout? = null
    var err_btn: Button? = null
    var err_msg: TextView? = null
    var load_more_view: RelativeLayout? = null
    var gridLayoutManager: GridLayoutManager? = null
    var category: String? = null
    var endlessRecyclerOnScrollListener: EndlessRecyclerOnScrollListener? = null
    var wallmodel: WallModel? = null
    var mInterstitialAd: AdManagerInterstitialAd? = null
    var mToolbar: Toolbar? = null
    private var adView: AdView? = null
    private var adContainerView: LinearLayout? = null
    private var application: String? = null
    /**
     * The message is set even when both views are hidden; the views must already be bound by
     * onCreate, or the !! calls throw.
     */
    fun ShowErrorContent(message: String, showButton: Boolean, showLayout: Boolean) {
        if (showLayout) error_layout!!.visibility = View.VISIBLE else error_layout!!.visibility = View.GONE
        if (showButton) err_btn!!.visibility = View.VISIBLE else err_btn!!.visibility = View.GONE
        err_msg!!.text = message
    }

    /**
     * Converts the container width from pixels to dp, since the adaptive banner size is asked for
     * in dp.
     */
    private fun getAdSize(): AdSize {
        // Determine the screen width (less decorations) to use for the ad width.
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density: Float = outMetrics.density
        // Before the first layout pass, as when reached from onCreate, the container width is
        // still 0.
        var adWidthPixels: Float = adContainerView!!.width.toFloat()

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        // Example: a 0-width container on a 1080 px wide screen with density 2.75 gives 1080 /
        // 2.75 = 392.7, truncated to 392 dp.
        val adWidth: Int = (adWidthPixels / density).toInt()

        // Anchored adaptive banner sized for the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    /**
     * Initializing toolbar
     */
    private fun initToolbar() {

        // A missing "title" extra leaves the toolbar with a null title.
        Title = intent.getStringExtra("title")

        mToolbar = findViewById<View>(R.id.toolbar) as Toolbar
        mToolbar!!.title = Title
        setSupportActionBar(mToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        mToolbar!!.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * adContainerView must be assigned before this runs; onCreate does so just before calling it.
     */
    private fun loadbannerad() {
        adView = AdView(this)
        adView!!.setAdUnitId(getString(R.string.banner_ad_id))
        val adSize: AdSize = getAdSize()
        // Step 3 - Set the adaptive ad size on the ad view.
        adView!!.setAdSize(adSize)
        // Step 4 - Create an ad request to load the ad.
        val adRequest = AdRequest.Builder().build()
        adContainerView!!.addView(adView)
        adView!!.loadAd(adRequest)
    }

    /**
     * Starts an asynchronous load of one page and returns at once; the items arrive later through
     * the callback, not through the return value.
     */
    fun getData(pagecount: Int): MutableList<WallModel>? {
        // The list is captured now, so the callback appends to whatever list was current when the
        // request began.
        val targetList = infoList
        // 10 * 1024 * 1024 = 10,485,760 bytes of HTTP cache in the app cache directory; a new
        // client is built on every call over one shared Cache.
        val cacheSize: Long = 10 * 1024 * 1024
        // Created lazily on the first call and kept in the companion, so one cache directory
        // object serves every later call and instance.
        if (httpCache == null) {
            httpCache = Cache(getCacheDir(), cacheSize)
        }
        val cache: Cache = httpCache!!
        val httpClient: OkHttpClient.Builder = OkHttpClient.Builder()
        httpClient.cache(cache)
        httpClient.connectTimeout(60, TimeUnit.SECONDS)
        httpClient.readTimeout(60, TimeUnit.SECONDS)
        httpClient.addNetworkInterceptor(mCacheControlInterceptor)
        val logging: HttpLoggingInterceptor = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BASIC
        // The logging interceptor is an application interceptor, so it logs each call once,
        // including answers served from the cache.
        httpClient.addInterceptor(logging)
        val params: JsonObject = JsonObject()
        params.addProperty("token", "YOUR_API_TOKEN")
        params.addProperty("action", "getcontent")
        params.addProperty("cat_id", category)
        params.addProperty("app_id", application)
        // Page size is fixed at 10 here, while the page index travels as the separate pagecount
        // argument.
        params.addProperty("item_per_page", "10")
        val retrofit: Retrofit = Retrofit.Builder()
                .baseUrl("https://content.example/APIS/PictureContent_api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build()
        val request: Restapi = retrofit.create(Restapi::class.java)
        // Both the JSON params object and the page index go to getDataFed1.
        val call: Call<ResponseBody?> = request.getDataFed1(params, pagecount)
        // enqueue runs the call off the main thread; Retrofit on Android delivers both callbacks
        // on the main thread, so they may touch views.
        call!!.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: retrofit2.Response<ResponseBody?>) {
                var data: String? = null

                try {
                    // string() reads the whole body and closes it; a null body or a read failure
                    // leaves data null.
                    data = response.body()?.string()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                try {
                    // A null data turns into "{}", so the getString("data") below throws and
                    // control goes to the catch branch.
                    val `object`: JSONObject = JSONObject(data ?: "{}")
                    `object`.getString("data")
                    // The server's total is copied into every model of the page as its count.
                    val total: Int = `object`.getInt("total")
                    val arry: JSONArray = `object`.getJSONArray("data")
                    var count: Int = 0
                    var j: Any
                    while (count < arry.length()) {
                        j = arry.get(count)
                        val user_Data: JSONObject = j as JSONObject
                        val imgurl: String = user_Data.get("image").toString()
                        val conid: Int = Integer.parseInt(user_Data.get("id").toString())
                        val model: WallModel = WallModel()
                        model.setImageCategory(user_Data.get("title").toString())
                        model.setCount(total)
                        model.setcon_id(conid)
                        model.setCat_id(user_Data.get("cat_id").toString())
                        model.setApp_id(user_Data.get("app_id").toString())
                        model.setImageUrl(imgurl)
                        targetList!!.add(model)
                        count++
                    }
                    progressBar!!.visibility = View.GONE
                    // The adapter holds this same list object, so notifying it is enough for the
                    // new rows to show.
                    mAdapter!!.notifyDataSetChanged()
                    page++

                    load_more_view!!.visibility = View.GONE
                    error_layout!!.visibility = View.GONE
                    val currentSize: Int = mAdapter!!.itemCount
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressBar!!.visibility = View.GONE
                    load_more_view!!.visibility = View.GONE
                    // As in onFailure, the error layout appears only when nothing is listed.
                    if (mAdapter!!.itemCount == 0) {
                        ShowErrorContent(getString(R.string.network_error), true, true)
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                progressBar!!.visibility = View.GONE
                // The error layout is shown only when nothing is listed yet, with the retry
                // button; if items are already on screen, only the loaders are hidden.
                if (mAdapter!!.itemCount == 0) {
                    ShowErrorContent(getString(R.string.network_error), true, true)
                }

                load_more_view!!.visibility = View.GONE
            }
        })
        // This is the companion list itself, so assigning the result back to infoList keeps the
        // same object the adapter uses.
        return infoList
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_frameexplore)
        initToolbar()
        category = intent.getStringExtra("cat id")
        application = intent.getStringExtra("app id")
        adContainerView = findViewById(R.id.ad_view_container3)
        loadbannerad()
        recyclerView = findViewById<View>(R.id.recyclerView) as RecyclerView
        progressBar = findViewById<View>(R.id.progressBar) as ProgressBar
        error_layout = findViewById<View>(R.id.error_layout) as LinearLayout
        err_btn = findViewById<View>(R.id.err_btn) as Button
        err_msg = findViewById<View>(R.id.err_msg) as TextView
        // A fresh list on each creation, filled only by getData callbacks.
        infoList = ArrayList()
        gridLayoutManager = GridLayoutManager(this, 2)
        // Every eleventh item spans both columns
        gridLayoutManager!!.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Positions 0, 11, 22 and so on take both columns; for example 22 % 11 == 0 gives
                // span 2, while 23 gives 1.
                return if (position % 11 == 0) {
                    2
                } else {
                    1
                }
            }
        }
        recyclerView!!.setLayoutManager(gridLayoutManager)
        load_more_view = findViewById<View>(R.id.load_more_view) as RelativeLayout
        // The adapter must be built after infoList is assigned, so it shares the list that getData
        // fills.
        mAdapter = ListAdapter(this, infoList, R.layout.item_list)
        recyclerView!!.setAdapter(mAdapter)
        // The first page is fetched only when a connection is present.
        if (Utils.isConnected(this)) {
            infoList = getData(page)
        } else { //Showing Error Messaage with Retry Button
            ShowErrorContent(getString(R.string.network_error), true, true)
        }
        // A retry reuses the current page, which did not advance after the failed load.
        err_btn!!.setOnClickListener {
            if (Utils.isConnected(this@ExplorenewyearFrohes2021Activity)) {
                infoList = getData(page)
            } else { //Showing Error Messaage with Retry Button
                ShowErrorContent(getString(R.string.network_error), true, true)
            }
        }
        endlessRecyclerOnScrollListener = object : EndlessRecyclerOnScrollListener(gridLayoutManager!!) {
            // The listener's page argument is ignored; the qualified field keeps paging tied to
            // successful parses rather than to scroll counts.
            override fun onLoadMore(page: Int) {
                if (Utils.isConnected(this@ExplorenewyearFrohes2021Activity)) {
                    // Both loaders stay visible until either callback hides them.
                    progressBar!!.visibility = View.VISIBLE
                    load_more_view!!.visibility = View.VISIBLE
                    getData(this@ExplorenewyearFrohes2021Activity.page) // loads more items...
                } else { //Showing Error Messaage with Retry Button
                    ShowErrorContent(getString(R.string.network_error), true, true)
                }
            }
        }
        recyclerView!!.addOnScrollListener(endlessRecyclerOnScrollListener!!)
        // The tapped position indexes the same list the adapter shows.
        recyclerView!!.addOnItemTouchListener(RecyclerItemClickListener(this) { view, position ->
            pos = position
            wallmodel = infoList!![position]
            //launch slider and pass card model and postion
            openactivity()
        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        // The listener is created in onCreate, which always runs before onResume, so the !! here
        // holds.
        endlessRecyclerOnScrollListener!!.reset(0, true) // calling reset    in onResume
        super.onResume()
    }

    /**
     * wallmodel must be set first, as the click listener does; the extras carry the item's fields
     * and the tapped position to the slider screen.
     */
    fun openactivity() {
        val intent = Intent()
        val title = wallmodel!!.getImageCategory()
        val count: Int = wallmodel!!.getCount()
        val cat = wallmodel!!.getCat_id()
        val app = wallmodel!!.getApp_id()
        val con_id: Int = wallmodel!!.getcon_id()

        intent.putExtra("title", title) // Pass title
        intent.putExtra("count", count) // Pass count
        intent.putExtra("content_id", con_id)
        intent.putExtra("cat", cat)
        intent.putExtra("app", app)
        intent.putExtra("position", pos)
        intent.setClass(this, newYearstickerdeutschSliderActivity::class.java)
        startActivity(intent)
    }

    /**
     * httpCache stays private to this class, while infoList is exposed as a static field.
     */
    companion object {
        @JvmField
        var infoList: MutableList<WallModel>? = null
        private var httpCache: Cache? = null
    }
}
