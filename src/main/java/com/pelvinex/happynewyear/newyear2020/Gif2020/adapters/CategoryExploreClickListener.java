/*
 * Routes a row tap to the click handler of one of two adapters, choosing by an integer kind fixed
 * at construction, so one listener class can serve both adapters. The adapter and item are stored
 * as loose types and cast only inside onClick. A kind that does not match the stored objects
 * therefore throws ClassCastException on the first tap, not when the listener is built.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvinex.happynewyear.newyear2020.Gif2020.model.CategoryItem;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.ExploreCategory;

// Click listener shared by CategoryAdapter (kind 0) and ExploreAdapter (other kinds)
public final class CategoryExploreClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final Object item;

    public CategoryExploreClickListener(RecyclerView.Adapter adapter, Object item, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 selects the category path. Any other value, negative ones included, takes the
        // explore path.
        switch (this.kind) {
            case 0:
                CategoryAdapter.CategoryViewHolder.dispatchCategoryClick(
                        (CategoryAdapter) adapter, (CategoryItem) item, view);
                return;
            default:
                ExploreAdapter.dispatchExploreClick(
                        (ExploreAdapter) adapter, (ExploreCategory) item, view);
                return;
        }
    }
}
