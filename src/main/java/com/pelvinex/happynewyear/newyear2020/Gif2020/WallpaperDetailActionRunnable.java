package com.pelvinex.happynewyear.newyear2020.Gif2020;

/**
 * Runs one WallpaperDetailActivity action chosen by id 0 to 5 as listed. Any other id falls
 * through to applyBothWallpaper, so a wrong id still changes the wallpaper rather than doing
 * nothing.
 */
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
                WallpaperDetailActivity.onResumeRefresh(this.activity);
                return;
            case 1:
                WallpaperDetailActivity.updateFavoriteButtonAfterLayout(this.activity);
                return;
            case 2:
                WallpaperDetailActivity.scrollToCurrentPosition(this.activity);
                return;
            case 3:
                WallpaperDetailActivity.applyHomeWallpaper(this.activity);
                return;
            case 4:
                WallpaperDetailActivity.applyLockWallpaper(this.activity);
                return;
            case 5:
                WallpaperDetailActivity.startDownload(this.activity);
                return;
            default:
                WallpaperDetailActivity.applyBothWallpaper(this.activity);
                return;
        }
    }
}
