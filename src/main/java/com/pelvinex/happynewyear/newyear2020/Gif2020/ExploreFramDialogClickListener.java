/*
 * Forwards a click in an ExploreFramActivity dialog to one of two static handlers on that
 * activity, passing the activity, the dialog and the clicked view.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import android.app.AlertDialog;
import android.view.View;

/** Routes dialog button clicks in ExploreFramActivity to the handler selected by mode */
public final class ExploreFramDialogClickListener implements View.OnClickListener {

    public final int mode;
    public final ExploreFramActivity activity;
    public final AlertDialog dialog;

    public ExploreFramDialogClickListener(ExploreFramActivity activity, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 selects onGalleryOptionClick; every other mode, not just 1, selects
        // onCameraOptionClick.
        switch (mode) {
            case 0:
                ExploreFramActivity.onGalleryOptionClick(activity, dialog, view);
                break;
            default:
                ExploreFramActivity.onCameraOptionClick(activity, dialog, view);
                break;
        }
    }
}
