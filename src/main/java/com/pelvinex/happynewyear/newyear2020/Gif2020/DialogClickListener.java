/*
 * Applies the slider activity's wallpaper or lock-screen setter to one fixed position when a
 * dialog view is clicked, and then closes that dialog.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import android.app.AlertDialog;
import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final int mode;
    public final newYearstickerdeutschSliderActivity activity;
    public final int position;
    public final AlertDialog dialog;

    public DialogClickListener(newYearstickerdeutschSliderActivity activity, int position, AlertDialog alertDialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.position = position;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 sets the wallpaper and any other value sets the lock screen, not just 1. Both
        // branches dismiss the dialog after the action.
        switch (mode) {
            case 0:
                activity.setWallpaper(position);
                dialog.dismiss();
                break;
            default:
                activity.setLockScreen(position);
                dialog.dismiss();
                break;
        }
    }
}
