/*
 * Closes an AlertDialog when a view bound to this listener is clicked.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import android.app.AlertDialog;
import android.view.View;

/** Routes AlertDialog button clicks to the activity handler selected by mode */
public final class AlertDialogClickListener implements View.OnClickListener {

    public final int mode;
    public final AlertDialog dialog;

    public AlertDialogClickListener(AlertDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Every branch, including the default, calls dismiss on the same dialog, so the mode value
        // has no effect on what a click does.
        switch (mode) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
