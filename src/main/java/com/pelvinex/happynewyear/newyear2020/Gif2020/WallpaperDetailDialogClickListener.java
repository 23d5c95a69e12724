/*
 * Routes clicks on the home, lock or both options of a bottom sheet to WallpaperDetailActivity. It
 * passes along the dialog the listener was built with, so the handler can act on that same sheet.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class WallpaperDetailDialogClickListener implements View.OnClickListener {
    public final int id;

    public final WallpaperDetailActivity activity;

    public final BottomSheetDialog dialog;

    public WallpaperDetailDialogClickListener(WallpaperDetailActivity wallpaperDetailActivity, BottomSheetDialog bottomSheetDialog, int i) {
        this.id = i;
        this.activity = wallpaperDetailActivity;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                this.activity.onHomeOptionClicked(this.dialog, view);
                return;
            case 1:
                this.activity.onLockOptionClicked(this.dialog, view);
                return;
            // Code 2 and every other value besides 0 and 1 go to the both-screens option.
            default:
                this.activity.onBothOptionClicked(this.dialog, view);
                return;
        }
    }
}
