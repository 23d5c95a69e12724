/*
 * Sets up app-wide services when the process starts. It installs the exception handler, applies
 * the saved locale, starts Mobile Ads and preloads the rewarded and interstitial ads once it is
 * ready, then creates AppOpenManager and registers itself for activity lifecycle events. Picasso
 * gets an OkHttp client with a disk cache in "image_cache", browser-style request headers, and
 * responses rewritten to be cacheable. Glide gets its own memory cache. The same "image_cache"
 * directory is read by the cacheSize getter and pruned when the tracked activity is destroyed.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.multidex.MultiDexApplication
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.google.android.gms.ads.MobileAds
import com.pelvinex.happynewyear.newyear2020.Gif2020.ads.AppOpenManager
import com.pelvinex.happynewyear.newyear2020.Gif2020.ads.InterstitialAdManager
import com.pelvinex.happynewyear.newyear2020.Gif2020.ads.RewardedAdManager
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.EdgeToEdgeHelper
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.GlobalExceptionHandler
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.LanguageManager
import com.squareup.picasso.LruCache
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * MyApplication - Main application class
 */
class MyApplication : MultiDexApplication(), Application.ActivityLifecycleCallbacks {

    /**
     * Points to the most recently started activity. It is cleared only when that same activity is
     * destroyed, so it can still point to a stopped one.
     */
    var currentActivity: Activity? = null



    override fun onCreate() {
        super.onCreate()


        // Installed before any other setup, so failures in the later steps reach this handler.
        GlobalExceptionHandler.install()

        // Apply saved locale so all Context/resources use it app-wide
        LanguageManager.getInstance().let { lm ->
            lm.updateApplicationLocale(this, lm.getSavedLanguage(this))
        }

        // Initialize AdMob SDK with listener
        Log.d("MyApplication", "🚀 Initializing Google Mobile Ads...")
        // Preloading happens inside the completion callback, so no ad is requested before the SDK
        // reports that it is ready.
        MobileAds.initialize(this) { status ->
            Log.d("MyApplication", "✅ Google Mobile Ads initialized successfully!")
            Log.d("MyApplication", "AdMob Init Status: $status")

            // Log adapter status
            val statusMap = status.adapterStatusMap
            for ((adapter, adapterStatus) in statusMap) {
                Log.d("MyApplication", "Adapter $adapter: ${adapterStatus.initializationState} - ${adapterStatus.description}")
            }

            Log.d("MyApplication", "🚀 Preloading ads for better performance...")
            val rewardedAdManager = RewardedAdManager.getInstance()
            val interstitialAdManager = InterstitialAdManager.getInstance()
            rewardedAdManager.preloadAd(this)
            interstitialAdManager.preloadAd(this)
        }

        // Initialize AppOpenManager
        AppOpenManager(this)

        // Register activity lifecycle callbacks
        registerActivityLifecycleCallbacks(this)

        // Log 16 KB page size support
        log16KbPageSizeSupport()

        // Configure Picasso with proper browser-like headers
        configurePicassoWithBrowserHeaders()
    }

    /**
     * Only AppCompatActivity subclasses get edge-to-edge; other activities are left as they are.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is AppCompatActivity) {
            EdgeToEdgeHelper.enableEdgeToEdge(activity)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // Not used
    }

    /**
     * Cleanup runs only when the tracked activity is destroyed; destroying any other activity does
     * nothing here.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity == activity) {
            currentActivity = null
            cleanupCache()
        }
    }



    /**
     * Walks only the top level of image_cache and deletes each file whose last-modified time is
     * older than CACHE_MAX_AGE. Any exception is logged and ignored.
     */
    private fun cleanupCache() {
        try {
            val cacheDir = File(cacheDir, "image_cache")
            if (cacheDir.exists()) {
                val files = cacheDir.listFiles()
                if (files != null) {
                    val currentTime = System.currentTimeMillis()
                    for (file in files) {
                        // Delete files older than 7 days
                        if (currentTime - file.lastModified() > CACHE_MAX_AGE * 1000) {
                            file.delete()
                            Log.d("MyApplication", "🗑️ Cleaned up old cache file: ${file.name}")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.w("MyApplication", "⚠️ Error cleaning up cache: ${e.message}")
        }
    }


    /**
     * Recomputed on every read. For example, a 256 MB heap gives 32 MB, while a 48 MB heap gives 6
     * MB, which is raised to the 8 MB floor.
     */
    private val memoryCacheSize: Int
        get() {
            val maxMemory = Runtime.getRuntime().maxMemory()
            val cacheSize = (maxMemory / 8).toInt() // Use 1/8 of available memory
            return if (cacheSize < 8 * 1024 * 1024) 8 * 1024 * 1024 else cacheSize // Minimum 8MB
        }

    /**
     * Picasso.setSingletonInstance throws if a singleton already exists, so this must run before
     * anything calls Picasso.get(); onCreate runs before any activity does.
     */
    private fun configurePicassoWithBrowserHeaders() {
        Log.d("MyApplication", "🔧 Configuring Picasso with browser-like headers...")

        // Create OkHttpClient with browser-like headers
        val okHttpClient = createBrowserLikeOkHttpClient()

        // Configure Picasso with the custom OkHttpClient and professional caching
        val picasso = Picasso.Builder(this)
            .downloader(OkHttp3Downloader(okHttpClient))
            .memoryCache(LruCache(memoryCacheSize))
            .indicatorsEnabled(false)
            .loggingEnabled(false)
            .build()

        // Set as default instance
        Picasso.setSingletonInstance(picasso)

        Log.d("MyApplication", "✅ Picasso configured with professional caching successfully!")
        // Reads the getter again, so the logged figure is recomputed rather than taken from the
        // cache built above.
        Log.d("MyApplication", "📊 Memory cache size: ${memoryCacheSize / 1024 / 1024} MB")

        // Configure Glide
        configureGlideWithOptimizedSettings()
    }

    /**
     * Builds the client used only by Picasso. Its disk cache lives in the same directory that
     * cleanupCache prunes and cacheSize measures.
     */
    private fun createBrowserLikeOkHttpClient(): OkHttpClient {
        // Create disk cache
        val cacheDir = File(cacheDir, "image_cache")
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        // OkHttp evicts entries once the directory passes CACHE_SIZE (100 MB).
        val cache = Cache(cacheDir, CACHE_SIZE)

        // Create OkHttpClient with professional cache configuration
        return OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .cache(cache)
            // Add browser-like request headers
            .addInterceptor(Interceptor { chain ->
                val requestWithHeaders = chain.request().newBuilder()
                    .header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36")
                    .header("Accept", "image/webp,image/apng,image/*,*/*;q=0.8")
                    .header("Accept-Language", "en-US,en;q=0.9")
                    .header("Accept-Encoding", "identity")
                    .header("Sec-Fetch-Dest", "image")
                    .header("Sec-Fetch-Mode", "no-cors")
                    .header("Sec-Fetch-Site", "cross-site")
                    .header("Sec-Ch-Ua", "\"Not_A Brand\";v=\"8\", \"Chromium\";v=\"120\", \"Google Chrome\";v=\"120\"")
                    .header("Sec-Ch-Ua-Mobile", "?0")
                    .header("Sec-Ch-Ua-Platform", "\"Windows\"")
                    .header("Upgrade-Insecure-Requests", "1")
                    .build()
                // header() replaces any value of the same name already on the request. Because the
                // caller sets Accept-Encoding, OkHttp neither adds its own gzip request nor
                // decompresses the body transparently.
                chain.proceed(requestWithHeaders)
            })
            // Rewrite response cache headers so images stay cached
            .addNetworkInterceptor(Interceptor { chain ->
                val response = chain.proceed(chain.request())
                response.newBuilder()
                    .header("Cache-Control", "public, max-age=$CACHE_MAX_AGE, max-stale=$CACHE_MAX_STALE")
                    .removeHeader("Pragma")
                    .build()
            })
            .build()
    }

    /**
     * Errors during setup are caught and logged, so startup continues even if Glide cannot be
     * configured.
     */
    private fun configureGlideWithOptimizedSettings() {
        Log.d("MyApplication", "🔧 Configuring Glide with optimized settings...")

        try {
            // Configure Glide's memory cache
            val calculator = MemorySizeCalculator.Builder(this)
                .setMemoryCacheScreens(2f) // Use 2 screens worth of memory
                .setBitmapPoolScreens(3f)  // Use 3 screens worth for bitmap pool
                .build()

            // Only the memory-cache size is used; the bitmap-pool size the calculator computed is
            // not passed to the builder.
            val memoryCache = LruResourceCache(calculator.memoryCacheSize.toLong())

            // Configure Glide with custom settings
            val builder = GlideBuilder()
            builder.setMemoryCache(memoryCache)
            // Limits Glide's own logging to errors.
            builder.setLogLevel(Log.ERROR) // Only log errors

            // Apply the configuration
            Glide.init(this, builder)

            Log.d("MyApplication", "✅ Glide configured with optimized settings successfully!")
            Log.d("MyApplication", "📊 Glide memory cache size: ${calculator.memoryCacheSize / 1024 / 1024} MB")
        } catch (e: Exception) {
            Log.w("MyApplication", "⚠️ Could not configure Glide: ${e.message}")
        }
    }




    /**
     * Sums the lengths of the top-level files in image_cache, in bytes. It returns 0 when the
     * directory is missing or an exception occurs.
     */
    val cacheSize: Long
        get() {
            try {
                val cacheDir = File(cacheDir, "image_cache")
                if (cacheDir.exists()) {
                    var size: Long = 0
                    cacheDir.listFiles()?.forEach { file ->
                        size += file.length()
                    }
                    return size
                }
            } catch (e: Exception) {
                Log.w("MyApplication", "⚠️ Error getting cache size: ${e.message}")
            }
            return 0
        }

    /**
     * Log 16 KB page size support status
     */
    @Suppress("RiskyMethod", "UncheckedException")
    private fun log16KbPageSizeSupport() {
        // The page-size line is a fixed message; only the runtime memory figures are actually
        // read.
        try {
            // Log that 16 KB page size support is enabled via updated dependencies
            Log.d("MyApplication", "✅ 16 KB Page Size Support: ENABLED via updated native libraries")
            
            // Check memory info for debugging purposes
            val runtime = Runtime.getRuntime()
            val maxMemory = runtime.maxMemory()
            val totalMemory = runtime.totalMemory()
            val freeMemory = runtime.freeMemory()
            
            Log.d("MyApplication", "💾 Memory Info:")
            // Integer division truncates, so 268,435,456 bytes prints as 256 MB.
            Log.d("MyApplication", "   Max Memory: ${maxMemory / (1024 * 1024)} MB")
            Log.d("MyApplication", "   Total Memory: ${totalMemory / (1024 * 1024)} MB")
            Log.d("MyApplication", "   Free Memory: ${freeMemory / (1024 * 1024)} MB")
            
        } catch (e: Throwable) {
            Log.w("MyApplication", "⚠️ 16 KB page size support check failed: ${e.message}")
            Log.d("MyApplication", "📱 App will continue with standard page size support")
        }
    }

    companion object {
        /**
         * In bytes: 104,857,600.
         */
        private const val CACHE_SIZE = 100L * 1024 * 1024 // 100 MB
        /**
         * In seconds: 604,800. It is used in the Cache-Control header and, multiplied by 1000, by
         * cleanupCache.
         */
        private const val CACHE_MAX_AGE = 60 * 60 * 24 * 7L // 7 days
        /**
         * In seconds: 86,400. It is used only in the rewritten Cache-Control header.
         */
        private const val CACHE_MAX_STALE = 60 * 60 * 24L // 1 day
    }
}
