/*
 * Re-enables the view it holds when run, and both modes do the same. ThrottledClickListener
 * schedules it after its delay, so it ends the period during which a clicked view stays disabled.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import android.view.View;

public final class ViewRunnable implements Runnable {
    public final int mode;
    public final View view;

    public ViewRunnable(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                this.view.setEnabled(true);
                return;
            default:
                this.view.setEnabled(true);
                return;
        }
    }
}
