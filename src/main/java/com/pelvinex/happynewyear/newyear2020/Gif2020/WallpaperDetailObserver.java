/*
 * Forwards LiveData changes to WallpaperDetailActivity. The code chosen at construction decides
 * how the untyped value is cast and which handler gets it.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import androidx.lifecycle.Observer;

import com.pelvinex.happynewyear.newyear2020.Gif2020.viewmodel.FavoriteViewModel;

public final class WallpaperDetailObserver implements Observer {

    public final int id;

    public final WallpaperDetailActivity activity;

    public WallpaperDetailObserver(WallpaperDetailActivity wallpaperDetailActivity, int i) {
        this.id = i;
        this.activity = wallpaperDetailActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.id) {
            case 0:
                this.activity.onFavoriteMessage((String) obj);
                return;
            // Any code other than 0 expects a FavoriteToggleEvent. Any other value type throws
            // ClassCastException here.
            default:
                this.activity.onFavoriteToggled((FavoriteViewModel.FavoriteToggleEvent) obj);
                return;
        }
    }
}
