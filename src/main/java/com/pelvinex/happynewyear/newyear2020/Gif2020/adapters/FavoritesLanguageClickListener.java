package com.pelvinex.happynewyear.newyear2020.Gif2020.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvinex.happynewyear.newyear2020.Gif2020.model.Language;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.WallModel;

// Click listener shared by FavoritesAdapter (kinds 0 and 1) and LanguageAdapter (other kinds)
public final class FavoritesLanguageClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final Object item;
    public final Object extra;

    /**
     * The roles of item and extra depend on kind. For FavoritesAdapter, item is the WallModel and
     * extra the FavVH. For LanguageAdapter, item is the view holder and extra the Language.
     */
    public FavoritesLanguageClickListener(RecyclerView.Adapter adapter, Object item, Object extra, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 goes to onItemClicked and kind 1 to onRemoveClicked. Every other value goes to the
        // language handler and casts there, so a wrong kind fails with ClassCastException at click
        // time.
        switch (this.kind) {
            case 0:
                ((FavoritesAdapter) adapter).onItemClicked(
                        (WallModel) item, (FavoritesAdapter.FavVH) extra, view);
                return;
            case 1:
                ((FavoritesAdapter) adapter).onRemoveClicked(
                        (WallModel) item, (FavoritesAdapter.FavVH) extra, view);
                return;
            default:
                LanguageAdapter.LanguageViewHolder.dispatchLanguageClick(
                        (LanguageAdapter) adapter, (LanguageAdapter.LanguageViewHolder) item, (Language) extra, view);
                return;
        }
    }
}
