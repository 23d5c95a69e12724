/*
 * Holds an activity, an action code and a string, and when run hands the activity and string to
 * one of three static helpers chosen by the code. This lets one Runnable class be posted for
 * several deferred steps of the video download and share flow.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

public final class DeferredVideoActionRunnable implements Runnable {

    public final int id;

    public final VideoTextEditorActivity activity;

    public final String text;

    public DeferredVideoActionRunnable(VideoTextEditorActivity videoTextEditorActivity, int i, String str) {
        this.id = i;
        this.activity = videoTextEditorActivity;
        this.text = str;
    }

    @Override
    public final void run() {
        int i = this.id;
        if (i == 0) {
            VideoTextEditorActivity$shareOriginalVideo$1$3.showDownloadError(this.activity, this.text);
        } else if (i != 1) {
            VideoTextEditorActivity.showCircularProgressUi(this.activity, this.text);
        } else {
            VideoTextEditorActivity$startBackgroundVideoDownload$1$2$3.showDownloadFailed(this.activity, this.text);
        }
    }
}
