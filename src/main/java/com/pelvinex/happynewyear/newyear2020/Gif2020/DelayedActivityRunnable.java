/*
 * Runnable that carries an activity and an integer into a later call chosen by mode. Mode 0 passes
 * the count to a VideoPlayerActivity's updateProgress step, and any other mode passes it to an
 * ExploreFramesActivity's retry step.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import androidx.appcompat.app.AppCompatActivity;

public final class DelayedActivityRunnable implements Runnable {
    public final AppCompatActivity activity;
    public final int count;
    public final int mode;

    /**
     * The activity's runtime class must match the mode, because run() casts it without checking.
     */
    public DelayedActivityRunnable(AppCompatActivity appCompatActivity, int count, int mode) {
        this.mode = mode;
        this.activity = appCompatActivity;
        this.count = count;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                VideoPlayerActivity$executeVideoSharing$1$1.invoke$updateProgress((VideoPlayerActivity) this.activity, this.count);
                return;
            default:
                ExploreFramesActivity$loadWallpapersWithRetry$1.invoke$lambda$2((ExploreFramesActivity) this.activity, this.count);
                return;
        }
    }
}
