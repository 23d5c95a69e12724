package com.pelvinex.happynewyear.newyear2020.Gif2020.ads;

import android.app.Activity;

// Runs one of the rewarded-ad callbacks, selected by action, for the given manager and activity.
public final class RewardedAdRunnable implements Runnable {
    public final int action;
    public final RewardedAdManager manager;
    public final Activity activity;

    public RewardedAdRunnable(RewardedAdManager manager, Activity activity, int action) {
        this.action = action;
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Action 0 reloads the ad and 1 runs the dismissed handler. Any other value, including a
        // negative one, runs the failed-to-show handler.
        switch (action) {
            case 0:
                RewardedAdManager.reloadAd(manager, activity);
                return;
            case 1:
                RewardedAdManager$showRewardedAd$2.onAdDismissed(manager, activity);
                return;
            default:
                RewardedAdManager$showRewardedAd$2.onAdFailedToShow(manager, activity);
                return;
        }
    }
}
