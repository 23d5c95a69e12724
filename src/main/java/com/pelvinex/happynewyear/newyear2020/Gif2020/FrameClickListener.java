package com.pelvinex.happynewyear.newyear2020.Gif2020;

import android.view.View;

/**
 * Routes clicks in FrameActivity to the handler selected by mode
 */
public final class FrameClickListener implements View.OnClickListener {

    public final int mode;
    public final FrameActivity activity;

    public FrameClickListener(FrameActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Modes 0 to 2 are back, set wallpaper and rewarded cancel. Any other value, including
        // negatives, dismisses the rewarded ad dialog.
        switch (mode) {
            case 0:
                FrameActivity.onBackButtonClick(activity, view);
                break;
            case 1:
                FrameActivity.onSetWallpaperButtonClick(activity, view);
                break;
            case 2:
                FrameActivity.onRewardedCancelClick(activity, view);
                break;
            default:
                FrameActivity.dismissRewardedAdDialog(activity, view);
                break;
        }
    }
}
