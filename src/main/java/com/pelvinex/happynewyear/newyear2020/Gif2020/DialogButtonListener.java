/*
 * Click handler that cancels the dialog it was built with. Both mode values take the same path, so
 * the mode does not change the outcome.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import android.app.Dialog;
import android.view.View;

public final class DialogButtonListener implements View.OnClickListener {
    public final int mode;
    public final Dialog dialog;

    public DialogButtonListener(Dialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.dialog.cancel();
                return;
            default:
                this.dialog.cancel();
                return;
        }
    }
}
