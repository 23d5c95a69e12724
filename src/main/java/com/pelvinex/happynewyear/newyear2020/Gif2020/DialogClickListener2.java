/*
 * Button handler for a FrameActivity choice dialog. Mode 0 applies the image as the lock screen
 * and any other mode applies it as the wallpaper. In both cases the dialog is dismissed only after
 * the activity call returns.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import android.app.AlertDialog;
import android.view.View;

public final class DialogClickListener2 implements View.OnClickListener {
    public final int mode;
    public final AlertDialog dialog;
    public final FrameActivity activity;

    public DialogClickListener2(FrameActivity frameActivity, AlertDialog alertDialog, int mode) {
        this.mode = mode;
        this.activity = frameActivity;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.activity.setLockScreen();
                this.dialog.dismiss();
                return;
            default:
                this.activity.setWallpaper();
                this.dialog.dismiss();
                return;
        }
    }
}
