/*
 * Routes clicks from several views to WallpaperDetailActivity through one listener class. The
 * integer given at construction picks which activity handler receives the clicked view.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import android.view.View;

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
                this.activity.onBackClicked(view);
                return;
            case 1:
                this.activity.dismissActivity(view);
                return;
            case 2:
                this.activity.onFavoriteClicked(view);
                return;
            case 3:
                this.activity.onWallpaperButtonClicked(view);
                return;
            case 4:
                this.activity.onDownloadClicked(view);
                return;
            // Code 5 and any other unmatched value open the favorites.
            default:
                this.activity.onOpenFavoritesClicked(view);
                return;
        }
    }
}
