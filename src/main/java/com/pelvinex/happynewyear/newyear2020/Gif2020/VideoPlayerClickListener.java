/*
 * Click handler for VideoPlayerActivity. Mode 0 closes the activity, mode 1 starts a share request
 * tagged "shareButton", and any other mode starts one tagged "shareAdLock", naming the control
 * that was tapped.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import android.view.View;

public final class VideoPlayerClickListener implements View.OnClickListener {
    public final int mode;
    public final VideoPlayerActivity activity;

    public VideoPlayerClickListener(VideoPlayerActivity videoPlayerActivity, int mode) {
        this.mode = mode;
        this.activity = videoPlayerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.activity.finish();
                return;
            case 1:
                this.activity.handleShareRequest("shareButton");
                return;
            default:
                this.activity.handleShareRequest("shareAdLock");
                return;
        }
    }
}
