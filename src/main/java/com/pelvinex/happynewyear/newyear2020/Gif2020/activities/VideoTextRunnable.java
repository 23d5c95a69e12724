/*
 * Defers a text-on-video step. The constructor captures an enabled flag, an activity and a path,
 * and run() forwards all three to one of three static helpers selected by type, casting the
 * activity to the class that helper expects.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.activities;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvinex.happynewyear.newyear2020.Gif2020.activities.VideoTextEditorActivity;
import com.pelvinex.happynewyear.newyear2020.Gif2020.activities.VideoTextEditorActivity$tryFallbackProcessing$1;

public final class VideoTextRunnable implements Runnable {
    public final int type;
    public final boolean enabled;
    public final AppCompatActivity activity;
    public final String path;

    public VideoTextRunnable(boolean enabled, AppCompatActivity activity, String path, int type) {
        this.type = type;
        this.enabled = enabled;
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void run() {
        // 0: add text, 1: add text (simple), otherwise: fallback processing in the editor
        switch (type) {
            case 0:
                // Types 0 and 1 both need an ExampleVideoTextActivity; the cast throws
                // ClassCastException for any other activity.
                ExampleVideoTextActivity$addTextToVideo$1.c(this.enabled, (ExampleVideoTextActivity) this.activity, this.path);
                return;
            case 1:
                ExampleVideoTextActivity$addTextToVideoSimple$1.c(this.enabled, (ExampleVideoTextActivity) this.activity, this.path);
                return;
            default:
                // Every type other than 0 or 1, negatives included, lands here and needs a
                // VideoTextEditorActivity.
                VideoTextEditorActivity$tryFallbackProcessing$1.d(this.enabled, (VideoTextEditorActivity) this.activity, this.path);
                return;
        }
    }
}
