/*
 * Forwards clicks in ExplorenewyearFrohes2025Activity to its static handlers, giving each one the
 * activity and the clicked view.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import android.view.View;

// Routes clicks in ExplorenewyearFrohes2025Activity to the handler selected by mode

public final class ExplorenewyearFrohes2025ClickListener implements View.OnClickListener {
    public final int mode;
    public final ExplorenewyearFrohes2025Activity activity;

    public ExplorenewyearFrohes2025ClickListener(ExplorenewyearFrohes2025Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 calls onRetryClick; mode 1 and every other value call onNavigationClick.
        switch (mode) {
            case 0:
                ExplorenewyearFrohes2025Activity.onRetryClick(activity, view);
                break;
            default:
                ExplorenewyearFrohes2025Activity.onNavigationClick(activity, view);
                break;
        }
    }
}
