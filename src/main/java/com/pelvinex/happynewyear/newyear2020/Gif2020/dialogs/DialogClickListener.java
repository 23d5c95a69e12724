/*
 * Routes a click to one of four static handlers on AdUnlockDialog, chosen by the id fixed at
 * construction, so one listener class can serve several buttons.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.dialogs;

import android.view.View;

/**
 * Forwards a click to one of the dialog's click handlers, selected by id.
 */
public final class DialogClickListener implements View.OnClickListener {

    public final AdUnlockDialog dialog;
    public final int $id;

    public DialogClickListener(AdUnlockDialog target, int i) {
        this.$id = i;
        this.dialog = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.$id) {
            case 0:
                AdUnlockDialog.onWatchAdClicked(this.dialog, view);
                return;
            case 1:
                AdUnlockDialog.onCloseClicked(this.dialog, view);
                return;
            case 2:
                AdUnlockDialog.onDismissClicked(this.dialog, view);
                return;
            // Any id other than 0, 1 or 2 falls through to the retry handler.
            default:
                AdUnlockDialog.onRetryClicked(this.dialog, view);
                return;
        }
    }
}
