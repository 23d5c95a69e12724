/*
 * A View.OnClickListener that holds one slider activity and a fixed action index. Each click calls
 * the matching static handler on newYearstickerdeutschSliderActivity, passing that activity and
 * the clicked view. Indexes 0 to 6 each select their own handler. Any other value falls through to
 * the default branch. One instance is made per button, so each button's behaviour depends only on
 * the index given to the constructor.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import android.view.View;

// Routes a click to one of the slider activity's handlers, chosen by the action index.
public final class ClickDispatcher implements View.OnClickListener {
    public final int action;
    public final newYearstickerdeutschSliderActivity activity;

    public ClickDispatcher(newYearstickerdeutschSliderActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                newYearstickerdeutschSliderActivity.handleBackClick(activity, view);
                return;
            case 1:
                newYearstickerdeutschSliderActivity.startDownloadAndShare(activity, view);
                return;
            case 2:
                newYearstickerdeutschSliderActivity.startInstagramShare(activity, view);
                return;
            case 3:
                newYearstickerdeutschSliderActivity.onInterstitialOrWallpaperClick(activity, view);
                return;
            case 4:
                newYearstickerdeutschSliderActivity.onDownloadClick(activity, view);
                return;
            case 5:
                newYearstickerdeutschSliderActivity.startShareTask(activity, view);
                return;
            case 6:
                newYearstickerdeutschSliderActivity.onRewardedCancelClick(activity, view);
                return;
            // Any index outside 0–6, negative ones included, ends up here and dismisses the
            // rewarded dialog.
            default:
                newYearstickerdeutschSliderActivity.dismissRewardedDialog(activity, view);
                return;
        }
    }
}
