package com.pelvinex.happynewyear.newyear2020.Gif2020;

import android.view.View;

/**
 * One listener per slide position; the mode fixed at construction decides which method of the
 * activity it forwards to.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final int mode;
    public final newYearstickerdeutschSliderActivity activity;
    public final int position;


    public ActivityClickListener(newYearstickerdeutschSliderActivity activity, int position, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Only mode 0 picks the home-wallpaper option; every other value goes to the lock-screen
        // option.
        switch (mode) {
            case 0:
                activity.setWallpaper(position);
                break;
            default:
                activity.setLockScreen(position);
                break;
        }
    }
}
