/*
 * A Runnable that calls navigateToNextActivity on the splash activity it holds. The step field
 * picks a branch, but both branches make that same call, so any step value behaves the same.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

public final class SplashRunnable implements Runnable {
    public final int step;
    public final stickerdeutschSplashActivity activity;

    public SplashRunnable(stickerdeutschSplashActivity activity, int step) {
        this.step = step;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (step) {
            case 0:
                activity.navigateToNextActivity();
                return;
            default:
                activity.navigateToNextActivity();
                return;
        }
    }
}
