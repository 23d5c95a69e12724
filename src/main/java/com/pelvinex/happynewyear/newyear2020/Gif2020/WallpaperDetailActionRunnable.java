/*
 * Defers one WallpaperDetailActivity action, such as refreshing, scrolling, downloading or
 * applying a wallpaper, chosen by an integer code when the Runnable is posted. When run, it calls
 * the matching method on the stored activity.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

public final class WallpaperDetailActionRunnable implements Runnable {

    public final int id;

    public final WallpaperDetailActivity activity;

    public WallpaperDetailActionRunnable(WallpaperDetailActivity wallpaperDetailActivity, int i) {
        this.id = i;
        this.activity = wallpaperDetailActivity;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                this.activity.onResumeRefresh();
                return;
            case 1:
                this.activity.updateFavoriteButtonAfterLayout();
                return;
            case 2:
                this.activity.scrollToCurrentPosition();
                return;
            case 3:
                this.activity.applyHomeWallpaper();
                return;
            case 4:
                this.activity.applyLockWallpaper();
                return;
            case 5:
                this.activity.downloadWallpaper();
                return;
            // Code 6 and any unmatched value apply the wallpaper to both screens.
            default:
                this.activity.applyBothWallpaper();
                return;
        }
    }
}
