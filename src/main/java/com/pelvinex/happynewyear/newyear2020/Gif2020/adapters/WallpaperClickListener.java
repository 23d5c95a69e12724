/*
 * Forwards a tap on a holder's item view to a static handleClick on one of two view holder types,
 * choosing by the kind given at construction. The holder is stored as a plain
 * RecyclerView.ViewHolder and cast only in onClick. A holder paired with the wrong kind therefore
 * throws ClassCastException on its first tap.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// Click listener shared by WallpaperAdapter (kind 0) and WallpaperCategoryAdapter (other kinds) view holders
public final class WallpaperClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.ViewHolder holder;

    public WallpaperClickListener(RecyclerView.ViewHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                WallpaperAdapter.WallpaperViewHolder.handleClick((WallpaperAdapter.WallpaperViewHolder) holder, view);
                return;
            default:
                WallpaperCategoryAdapter.CategoryViewHolder.handleClick(
                        (WallpaperCategoryAdapter.CategoryViewHolder) holder, view);
                return;
        }
    }
}
