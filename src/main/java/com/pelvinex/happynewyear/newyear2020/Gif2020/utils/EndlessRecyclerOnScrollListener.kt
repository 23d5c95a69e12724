package com.pelvinex.happynewyear.newyear2020.Gif2020.utils

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Calls onLoadMore once for each growth in the adapter's item count; later calls wait until
 * itemCount rises above the last total that was seen.
 */
abstract class EndlessRecyclerOnScrollListener(
    private val layoutManager: GridLayoutManager
) : RecyclerView.OnScrollListener() {

    private var previousTotal = 0
    private var loading = true
    private val visibleThreshold = 5 // Trigger load when 5 items remain to reach the end

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val visibleItemCount = recyclerView.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()


        // Reset loading flag if new items were added
        if (loading && totalItemCount > previousTotal) {
            // If a load adds no items, loading stays true and no further loads fire until reset()
            // is called.
            loading = false
            previousTotal = totalItemCount
        }

        // If not currently loading and we are near the bottom, trigger load more
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            // Example: 40 items, 10 children shown and first visible position 26 give 30 <= 31, so
            // a load starts.
            onLoadMore()
            loading = true
        }
    }

    /** Call this when adapter is fully reset and you reload data */
    fun reset() {
        // Starting with loading = true means the first scroll that shows any items only records
        // the total and does not load.
        previousTotal = 0
        loading = true
    }

    /** Called when near the bottom, should load the next page of data */
    abstract fun onLoadMore()
}
