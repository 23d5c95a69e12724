/*
 * Loads remote images into ImageViews through Glide and shows a shimmer or progress bar while each
 * load runs. List images go through a URL rewrite and a shared 600 by 800 option set; detail
 * images load unchanged at 1200 by 1600. Prefetching warms Glide's caches by running the same URL
 * rewrite and options that the list loader uses, on a shared coroutine scope. Each load hides its
 * loading indicator and then calls onLoadComplete once the request succeeds or fails.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.facebook.shimmer.ShimmerFrameLayout
import com.pelvinex.happynewyear.newyear2020.Gif2020.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object OptimizedImageLoader {
    private const val TAG = "OptimizedImageLoader"
    /**
     * The SupervisorJob stops one failed prefetch or cache-clear job from cancelling this
     * object-wide scope, so later launches still run.
     */
    private val imageScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    
    // Optimized loading with Glide
    fun loadImageWithShimmer(
        context: Context,
        imageUrl: String,
        imageView: ImageView,
        shimmerLayout: ShimmerFrameLayout?,
        progressBar: ProgressBar? = null,
        placeholder: Int = R.drawable.background_image,
        onLoadComplete: (() -> Unit)? = null
    ) {
        // Show shimmer effect
        shimmerLayout?.apply {
            startShimmer()
            // The shimmer is the only visible indicator on this path: the image and the progress
            // bar stay hidden until a Glide callback runs.
            visibility = View.VISIBLE
        }
        
        // Hide loader and image initially
        imageView.visibility = View.GONE
        progressBar?.visibility = View.GONE
        
        // Optimize URL for faster loading
        val optimizedUrl = optimizeImageUrl(imageUrl)
        
        // Load with Glide
        Glide.with(context)
            .load(optimizedUrl)
            .apply(getOptimizedRequestOptions())
            .placeholder(placeholder)
            .error(placeholder)
            .listener(object : RequestListener<Drawable> {
                // Both callbacks restore the views in the same way, so the image view becomes
                // visible even on failure. Returning false lets Glide go on to put the error
                // drawable (the placeholder) into the view.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    shimmerLayout?.apply {
                        stopShimmer()
                        visibility = View.GONE
                    }
                    imageView.visibility = View.VISIBLE
                    progressBar?.visibility = View.GONE
                    
                    // onLoadComplete fires on failure as well as on success, so callers cannot use
                    // it to tell the two apart.
                    onLoadComplete?.invoke()
                    return false
                }
                
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    shimmerLayout?.apply {
                        stopShimmer()
                        visibility = View.GONE
                    }
                    imageView.visibility = View.VISIBLE
                    progressBar?.visibility = View.GONE
                    
                    onLoadComplete?.invoke()
                    // Returning false lets Glide set the loaded drawable into the ImageView
                    // itself.
                    return false
                }
            })
            .into(imageView)
    }
    
    // Detail screen optimized loading
    fun loadDetailImage(
        context: Context,
        imageUrl: String,
        imageView: ImageView,
        progressBar: ProgressBar? = null,
        onLoadComplete: (() -> Unit)? = null
    ) {
        // Show loader
        progressBar?.visibility = View.VISIBLE
        
        // Use high quality for detail screen
        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(false)
            .override(1200, 1600) // High quality for detail screen
            .encodeQuality(90)
            .centerCrop()
        
        // Unlike the list loader, this path does not rewrite the URL, sets no placeholder and
        // leaves the image view's visibility unchanged. Only the progress bar is toggled.
        Glide.with(context)
            .load(imageUrl)
            .apply(options)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    progressBar?.visibility = View.GONE
                    onLoadComplete?.invoke()
                    return false
                }
                
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    progressBar?.visibility = View.GONE
                    onLoadComplete?.invoke()
                    return false
                }
            })
            .into(imageView)
    }
    
    // Prefetch the first maxPrefetch images one after another
    fun prefetchImages(context: Context, imageUrls: List<String>, maxPrefetch: Int = 5) {
        imageScope.launch {
            // take returns at most maxPrefetch URLs, so a shorter list is prefetched in full and a
            // maxPrefetch of 0 prefetches nothing.
            imageUrls.take(maxPrefetch).forEach { url ->
                try {
                    val optimizedUrl = optimizeImageUrl(url)
                    // The preload uses the same rewritten URL and the same 600 by 800 options as
                    // loadImageWithShimmer. Glide's cache key includes size and transformations,
                    // so a later list load can hit this cache entry.
                    withContext(Dispatchers.Main) {
                        Glide.with(context)
                            .load(optimizedUrl)
                            .apply(getOptimizedRequestOptions())
                            .preload()
                    }
                    
                    // Small delay between prefetches
                    kotlinx.coroutines.delay(50)
                } catch (e: Exception) {
                    // Silently continue with next URL if one fails
                }
            }
        }
    }
    
    // Memory management
    fun clearMemoryCache(context: Context) {
        // Launched on the IO scope, cleared on the main thread
        imageScope.launch {
            withContext(Dispatchers.Main) {
                // Glide requires clearMemory to run on the main thread, which is why the call is
                // switched back to Main.
                Glide.get(context).clearMemory()
            }
        }
    }
    
    // Pause and resume pending requests
    fun pauseImageLoading(context: Context) {
        // This pauses only requests owned by the RequestManager for this context; they stay paused
        // until resumeImageLoading is called with a matching context.
        Glide.with(context).pauseRequests()
    }
    
    fun resumeImageLoading(context: Context) {
        Glide.with(context).resumeRequests()
    }
    
    // Helper functions
    private fun getOptimizedRequestOptions(
        width: Int = 600,
        height: Int = 800
    ): RequestOptions {
        // centerCrop applies after the image is decoded at the override size, so every list image
        // ends up filling a 600 by 800 target. dontAnimate skips Glide's crossfade from the
        // placeholder.
        return RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(false)
            .override(width, height)
            .encodeQuality(85) // Balance between quality and size
            .dontAnimate() // No animation
            .centerCrop()
    }
    
    private fun optimizeImageUrl(url: String): String {
        // Pixabay-specific optimizations
        return if (url.contains("pixabay.com") && url.contains("_1280.")) {
            // Use lower resolution for thumbnails
            url.replace("_1280.", "_640.")
        } else {
            // A URL that does not contain both markers is returned unchanged.
            url
        }
    }
}
