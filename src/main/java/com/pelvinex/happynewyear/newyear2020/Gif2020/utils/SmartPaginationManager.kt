package com.pelvinex.happynewyear.newyear2020.Gif2020.utils

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.min

/**
 * Smart Pagination Manager
 * 
 * Quản lý phân trang thông minh với các tính năng:
 * - Auto load more khi scroll gần cuối danh sách
 * - Adaptive threshold dựa trên scroll speed
 * 
 * Cấu hình:
 * - threshold: 8 items
 * - prefetch: 6 items
 * - adaptive threshold cho fast scroll
 */
class SmartPaginationManager(
    private val context: Context,
    private val recyclerView: RecyclerView,
    private val layoutManager: GridLayoutManager,
    private val onLoadMore: (page: Int) -> Unit
) {
    
    companion object {
        private const val TAG = "SmartPaginationManager"
        
        // Configuration
        private const val DEFAULT_THRESHOLD = 8           // Gọi API khi còn 8 items cuối
        private const val PREFETCH_COUNT = 6              // Prefetch 6 items tiếp theo
        private const val FAST_SCROLL_THRESHOLD = 20      // pixels/second
    }
    
    private var isLoading = false
    private var hasMoreData = true
    private var currentPage = 1
    private var totalItemCount = 0
    private var previousTotal = 0
    
    // Performance tracking
    private var isFastScrolling = false
    private var scrollVelocity = 0f
    private var lastScrollTime = 0L
    private var lastScrollY = 0
    private var adaptiveThreshold = DEFAULT_THRESHOLD
    
    // Coroutine scope for lifecycle management
    private val paginationScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    
    init {
        setupScrollListener()
    }
    
    /**
     * Setup Smart Scroll Listener
     */
    private fun setupScrollListener() {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        isFastScrolling = false
                        // Loading is resumed on every idle state. It is paused only while dragging
                        // or settling with isFastScrolling set.
                        OptimizedImageLoader.resumeImageLoading(context)
                        
                        // Prefetch when user stops scrolling
                        triggerIdlePrefetching()
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        if (isFastScrolling) {
                            OptimizedImageLoader.pauseImageLoading(context)
                        }
                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        // Fling scrolling
                        if (isFastScrolling) {
                            OptimizedImageLoader.pauseImageLoading(context)
                        }
                    }
                }
                
                Log.d(TAG, "Scroll state changed: $newState, fastScrolling: $isFastScrolling")
            }
            
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                
                // Calculate scroll velocity for adaptive behavior
                calculateScrollVelocity(dy)
                
                // Pagination state is updated before the load check, so a load that finished
                // clears isLoading within the same scroll event.
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                
                // Update total item count info
                updatePaginationState(totalItemCount)
                
                // Schedule prefetching of the next items
                handleSmartPrefetching(firstVisibleItemPosition, visibleItemCount, totalItemCount)
                
                // Check if need to load more data
                checkLoadMoreCondition(
                    visibleItemCount, 
                    totalItemCount, 
                    firstVisibleItemPosition
                )
                
                Log.d(TAG, "Scroll: visible=$visibleItemCount, total=$totalItemCount, " +
                           "first=$firstVisibleItemPosition, last=$lastVisibleItemPosition, " +
                           "velocity=$scrollVelocity, fastScroll=$isFastScrolling")
            }
        })
    }
    
    /**
     * Calculate scroll velocity for adaptive behavior
     */
    private fun calculateScrollVelocity(dy: Int) {
        val currentTime = System.currentTimeMillis()
        val deltaTime = currentTime - lastScrollTime
        
        // Two events in the same millisecond give deltaTime 0. The update is then skipped, so
        // there is no division by zero, and velocity and threshold keep their previous values.
        if (deltaTime > 0) {
            val deltaScroll = abs(dy.toFloat())
            // With dy = 30 px and 50 ms since the last event, the speed is 30 / 50 * 1000 = 600
            // px/s. That is above FAST_SCROLL_THRESHOLD, so the threshold becomes 12.
            scrollVelocity = (deltaScroll / deltaTime) * 1000f // pixels per second
            
            // Adjust threshold based on scroll speed
            isFastScrolling = scrollVelocity > FAST_SCROLL_THRESHOLD
            // The branch values 12, 6 and 8 already lie inside 4..16, so coerceIn only bounds
            // later changes to them.
            adaptiveThreshold = when {
                scrollVelocity > FAST_SCROLL_THRESHOLD -> 12 // Tăng threshold khi scroll nhanh
                scrollVelocity < 5f -> 6 // Giảm threshold khi scroll chậm
                else -> DEFAULT_THRESHOLD
            }.coerceIn(4, 16) // Giới hạn threshold từ 4-16 items
        }
        
        lastScrollTime = currentTime
        lastScrollY += dy
    }
    
    /**
     * Check if should load more data
     */
    private fun checkLoadMoreCondition(
        visibleItemCount: Int, 
        totalItemCount: Int, 
        firstVisibleItemPosition: Int
    ) {
        if (isLoading || !hasMoreData) return
        
        // Calculate remaining items
        val remainingItems = totalItemCount - (firstVisibleItemPosition + visibleItemCount)
        
        // Load more when remaining items <= adaptive threshold
        if (remainingItems <= adaptiveThreshold && totalItemCount > 0) {
            Log.d(TAG, "Triggering load more: page ${currentPage + 1}, " +
                       "threshold: $adaptiveThreshold")
            loadMoreData()
        }
    }
    
    /**
     * Schedule prefetching of the items after the visible ones,
     * unless fast scrolling or loading
     */
    private fun handleSmartPrefetching(
        firstVisibleItemPosition: Int, 
        visibleItemCount: Int, 
        totalItemCount: Int
    ) {
        // Each call that passes this check launches its own delayed job.
        if (isFastScrolling || isLoading) return
        
        // Calculate next items to prefetch
        val nextStartIndex = firstVisibleItemPosition + visibleItemCount
        // With first 20, 12 visible and a total of 36, the range is 32 to 36. min keeps the end
        // within the list.
        val nextEndIndex = min(nextStartIndex + PREFETCH_COUNT, totalItemCount)
        
        if (nextStartIndex < totalItemCount) {
            paginationScope.launch {
                delay(100) // Wait 100ms before prefetching
                triggerPrefetching(nextStartIndex, nextEndIndex)
            }
        }
    }
    
    /**
     * Trigger idle prefetching
     */
    private fun triggerIdlePrefetching() {
        // Positions are read again after the delay because the list may have moved since it went
        // idle.
        paginationScope.launch {
            delay(200) // Wait a bit longer when idle
            
            val firstVisible = layoutManager.findFirstVisibleItemPosition()
            val visibleCount = layoutManager.childCount
            val totalCount = layoutManager.itemCount
            
            handleSmartPrefetching(firstVisible, visibleCount, totalCount)
        }
    }
    
    /**
     * Trigger prefetching for specific range (only logs the range)
     */
    private fun triggerPrefetching(startIndex: Int, endIndex: Int) {
        Log.d(TAG, "Prefetching images from $startIndex to $endIndex")
    }
    
    /**
     * Load more data
     */
    private fun loadMoreData() {
        if (isLoading) return
        
        // The flag is set before onLoadMore runs, so later scroll events cannot request the same
        // page again while it loads.
        isLoading = true
        previousTotal = layoutManager.itemCount
        // currentPage starts at 1, so the first onLoadMore call receives page 2.
        currentPage++
        
        Log.d(TAG, "Loading page $currentPage...")
        onLoadMore(currentPage)
    }
    
    /**
     * Update pagination state when new data is loaded
     */
    private fun updatePaginationState(newTotalItemCount: Int) {
        // isLoading is cleared only when the item count grows past previousTotal. A page that adds
        // no items leaves it true until setLoading(false) or reset().
        if (isLoading && newTotalItemCount > previousTotal) {
            isLoading = false
            previousTotal = newTotalItemCount
            totalItemCount = newTotalItemCount
            
            Log.d(TAG, "Loading completed. New total: $newTotalItemCount")
        }
    }
    
    /**
     * Set loading state
     */
    fun setLoading(loading: Boolean) {
        isLoading = loading
        Log.d(TAG, "Loading state set to: $loading")
    }
    
    /**
     * Set has more data flag
     */
    fun setHasMoreData(hasMore: Boolean) {
        hasMoreData = hasMore
        Log.d(TAG, "Has more data set to: $hasMore")
    }
    
    /**
     * Reset pagination state
     */
    fun reset() {
        // Scroll velocity and timing are not reset. After a reset the next load asks for page 2.
        currentPage = 1
        isLoading = false
        hasMoreData = true
        totalItemCount = 0
        previousTotal = 0
        adaptiveThreshold = DEFAULT_THRESHOLD
        Log.d(TAG, "Pagination reset")
    }
    
    /**
     * Get current page number
     */
    fun getCurrentPage(): Int = currentPage
    
    /**
     * Check if currently loading
     */
    fun isCurrentlyLoading(): Boolean = isLoading
    
    /**
     * Check if has more data
     */
    fun hasMoreDataAvailable(): Boolean = hasMoreData
    
    /**
     * Get current adaptive threshold
     */
    fun getAdaptiveThreshold(): Int = adaptiveThreshold
    
    /**
     * Manual prefetch trigger (for external control)
     */
    fun prefetchImages(imageUrls: List<String>) {
        // An empty list launches no job.
        if (imageUrls.isNotEmpty()) {
            paginationScope.launch {
                OptimizedImageLoader.prefetchImages(context, imageUrls, PREFETCH_COUNT)
            }
        }
    }
    
    /**
     * Get performance statistics
     */
    fun getPerformanceStats(): String {
        return "Page: $currentPage, Loading: $isLoading, HasMore: $hasMoreData, " +
               "Total: $totalItemCount, Threshold: $adaptiveThreshold, " +
               "Velocity: ${String.format("%.1f", scrollVelocity)}, FastScroll: $isFastScrolling"
    }
    
    /**
     * Clean up resources
     */
    fun cleanup() {
        // After cancel, launches on this scope never run, so no prefetch happens after cleanup.
        paginationScope.cancel()
        Log.d(TAG, "SmartPaginationManager cleaned up")
    }
}
