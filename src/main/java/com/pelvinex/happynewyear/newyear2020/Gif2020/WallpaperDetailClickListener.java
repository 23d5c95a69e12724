package com.pelvinex.happynewyear.newyear2020.Gif2020;

import android.view.View;

/**
 * One listener class serves six WallpaperDetailActivity buttons, chosen by id 0 to 4 as listed.
 * Every other id opens favorites, so a new button needs its own case before the default.
 */
public final class WallpaperDetailClickListener implements View.OnClickListener {

    public final int id;

    public final WallpaperDetailActivity activity;

    public WallpaperDetailClickListener(WallpaperDetailActivity wallpaperDetailActivity, int i) {
        this.id = i;
        this.activity = wallpaperDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                WallpaperDetailActivity.onBackClicked(this.activity, view);
                return;
            case 1:
                WallpaperDetailActivity.dismissActivity(this.activity, view);
                return;
            case 2:
                WallpaperDetailActivity.onFavoriteClicked(this.activity, view);
                return;
            case 3:
                WallpaperDetailActivity.onWallpaperButtonClicked(this.activity, view);
                return;
            case 4:
                WallpaperDetailActivity.onDownloadClicked(this.activity, view);
                return;
            default:
                WallpaperDetailActivity.onOpenFavoritesClicked(this.activity, view);
                return;
        }
    }
}
