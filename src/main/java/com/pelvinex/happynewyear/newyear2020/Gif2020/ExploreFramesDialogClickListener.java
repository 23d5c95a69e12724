/*
 * Forwards a click in an ExploreFramesActivity dialog to its static gallery or camera handler,
 * passing the activity, the dialog and the clicked view.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import android.app.AlertDialog;
import android.view.View;

/** Click listener for ExploreFramesActivity dialog buttons */
public final class ExploreFramesDialogClickListener implements View.OnClickListener {

    public final int mode;
    public final ExploreFramesActivity activity;
    public final AlertDialog dialog;

    public ExploreFramesDialogClickListener(ExploreFramesActivity activity, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Only mode 0 reaches onGalleryOptionClick; mode 1 and any other value go to
        // onCameraOptionClick.
        switch (mode) {
            case 0:
                ExploreFramesActivity.onGalleryOptionClick(activity, dialog, view);
                break;
            default:
                ExploreFramesActivity.onCameraOptionClick(activity, dialog, view);
                break;
        }
    }
}
