/*
 * Click handler for NewMainActivity whose action is chosen by a mode number. Mode 0 starts the
 * app-sharing flow, and every other mode value closes the activity with finish().
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import android.view.View;

public final class ActivityClickListener2 implements View.OnClickListener {
    public final int mode;
    public final NewMainActivity activity;

    public ActivityClickListener2(NewMainActivity newMainActivity, int mode) {
        this.mode = mode;
        this.activity = newMainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.activity.shareApp();
                return;
            default:
                this.activity.finish();
                return;
        }
    }
}
