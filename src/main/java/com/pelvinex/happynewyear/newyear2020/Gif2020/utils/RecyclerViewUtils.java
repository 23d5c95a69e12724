package com.pelvinex.happynewyear.newyear2020.Gif2020.utils;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * RecyclerView helpers for the paged grids.
 */
public class RecyclerViewUtils {

    /**
     * The endless-scroll listener of EndlessRecyclerOnScrollListener.kt in the form the grids use:
     * onLoadMore gets the number of the page to load, and reset sets the page count back.
     */
    public abstract static class EndlessRecyclerOnScrollListener
            extends com.pelvinex.happynewyear.newyear2020.Gif2020.utils.EndlessRecyclerOnScrollListener {
        private int current_page = 0;

        public EndlessRecyclerOnScrollListener(GridLayoutManager layoutManager) {
            super(layoutManager);
        }

        @Override
        public final void onLoadMore() {
            onLoadMore(++current_page);
        }

        public abstract void onLoadMore(int current_page);

        public void reset(int current_page, boolean loading) {
            this.current_page = current_page;
            reset();
        }
    }
}
