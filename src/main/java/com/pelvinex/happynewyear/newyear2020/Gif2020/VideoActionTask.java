package com.pelvinex.happynewyear.newyear2020.Gif2020;

/**
 * Runnable that holds an activity and an item position and, when run, passes them to one of two
 * static progress helpers chosen by mode.
 */
public final class VideoActionTask implements Runnable {
    public final int mode;
    public final VideoTextEditorActivity activity;
    public final int position;

    public VideoActionTask(VideoTextEditorActivity videoTextEditorActivity, int position, int mode) {
        this.mode = mode;
        this.activity = videoTextEditorActivity;
        this.position = position;
    }

    @Override
    public final void run() {
        // Mode 0 shows download progress; any other value shows background-download progress.
        switch (this.mode) {
            case 0:
                VideoTextEditorActivity$shareOriginalVideo$1$1.showDownloadProgress(this.activity, this.position);
                return;
            default:
                VideoTextEditorActivity$startBackgroundVideoDownload$1$2$1.showBackgroundProgress(this.activity, this.position);
                return;
        }
    }
}
