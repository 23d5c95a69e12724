/*
 * Handles FrameActivity clicks by mode: 0 goes back, 1 starts the wallpaper flow, and every other
 * value closes the rewarded-ad dialog.
 */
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
        switch (mode) {
            case 0:
                activity.onBackPressed();
                break;
            case 1:
                // The interstitial ad request tagged set_wallpaper is issued before the wallpaper
                // dialog opens, and that dialog receives null as its argument.
                activity.showInterstitialAd("set_wallpaper");
                activity.alertDialogWallpaper(null);
                break;
            case 2:
                // Mode 2 and the default do the same thing. The null check skips dismiss when the
                // activity has no rewarded-ad dialog.
                if (activity.getAlertDialogRewardedAd() != null) activity.getAlertDialogRewardedAd().dismiss();
                break;
            default:
                if (activity.getAlertDialogRewardedAd() != null) activity.getAlertDialogRewardedAd().dismiss();
                break;
        }
    }
}
