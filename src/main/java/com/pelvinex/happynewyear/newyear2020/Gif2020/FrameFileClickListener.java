/*
 * Binds a File to a click so that a static handler can act on it. Each constructor fixes the mode:
 * 0 for FrameActivity and 1 for newYearstickerdeutschSliderActivity. onClick uses that mode to
 * cast the stored activity back to its concrete type and call the matching handler.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import android.view.View;

import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.BaseActivity;

import java.io.File;

/** Routes clicks that act on a file to FrameActivity or newYearstickerdeutschSliderActivity */
public final class FrameFileClickListener implements View.OnClickListener {

    public final int mode;
    public final File file;
    /**
     * Typed as BaseActivity so that one field can hold either activity.
     */
    public final BaseActivity activity;

    public FrameFileClickListener(FrameActivity activity, File file) {
        this.mode = 0;
        this.activity = activity;
        this.file = file;
    }

    public FrameFileClickListener(File file, newYearstickerdeutschSliderActivity activity) {
        this.mode = 1;
        this.file = file;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only the two constructors set mode, so the cast in each branch matches the activity type
        // that constructor stored.
        switch (mode) {
            case 0:
                FrameActivity.onSnackbarViewClick((FrameActivity) activity, file, view);
                break;
            default:
                newYearstickerdeutschSliderActivity.onViewImageClick(file, (newYearstickerdeutschSliderActivity) activity, view);
                break;
        }
    }
}
