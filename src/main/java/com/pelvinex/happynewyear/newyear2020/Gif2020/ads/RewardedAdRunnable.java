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
        // Action 0 is the preload after a reward, 1 the one after a dismissal, and any other value
        // the one after a failed show; each loads the next ad.
        switch (action) {
            case 0:
                manager.loadRewardedAd(activity, null);
                return;
            case 1:
                manager.loadRewardedAd(activity, null);
                return;
            default:
                manager.loadRewardedAd(activity, null);
                return;
        }
    }
}
