/*
 * Dispatches a finished result back to one of several activities. The integer code picks both the
 * static handler to call and the types that the stored activity and object are cast to. Posting
 * one of these runs that handler later with the pair it was given. The code must match the
 * activity and object given to the constructor.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import android.app.AlertDialog;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

public final class ResultDispatchRunnable implements Runnable {

    public final int id;

    public final AppCompatActivity activity;
    public final Object object;

    public ResultDispatchRunnable(AppCompatActivity appCompatActivity, Object obj, int i) {
        this.id = i;
        this.activity = appCompatActivity;
        this.object = obj;
    }

    @Override
    public final void run() {
        // The casts happen only at run time, so a code paired with the wrong activity or object
        // type throws ClassCastException when run.
        switch (this.id) {
            case 0:
                VideoTextEditorActivity$startBackgroundVideoDownload$1$2.notifyDownloadError((VideoTextEditorActivity) this.activity, (Exception) this.object);
                return;
            case 1:
                VideoTextEditorActivity$startBackgroundVideoDownload$1$2$2.notifyDownloadComplete((VideoTextEditorActivity) this.activity, (File) this.object);
                return;
            case 2:
                ExploreFramActivity.showDialogIfActive((ExploreFramActivity) this.activity, (AlertDialog) this.object);
                return;
            case 3:
                ExploreFramesActivity.showDialog((ExploreFramesActivity) this.activity, (AlertDialog) this.object);
                return;
            case 4:
                FrameActivity.onWallpaperDialogShow((FrameActivity) this.activity, (AlertDialog) this.object);
                return;
            // Code 5 and every value outside 0 to 4 land here.
            default:
                newYearstickerdeutschSliderActivity.showWallpaperDialogIfAlive((newYearstickerdeutschSliderActivity) this.activity, (AlertDialog) this.object);
                return;
        }
    }
}
