package com.pelvinex.happynewyear.newyear2020.Gif2020;

/**
 * Runnable that calls one of nine static VideoTextEditorActivity helpers on the given activity,
 * chosen by actionType. Values 0 to 7 each select a distinct helper, covering download status and
 * start, progress hiding, text centering, visibility checks and video reload checks. Any other
 * value only logs the text overlay state. Each instance is bound to one activity and one action
 * for its whole life.
 */
public final class VideoEditorTask implements Runnable {
    public final VideoTextEditorActivity activity;
    public final int actionType;

    public VideoEditorTask(VideoTextEditorActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (actionType) {
            case 0:
                VideoTextEditorActivity.onDownloadStatusChecked(activity);
                return;
            case 1:
                VideoTextEditorActivity.hideCircularProgressUi(activity);
                return;
            case 2:
                VideoTextEditorActivity.recenterTextInVideo(activity);
                return;
            case 3:
                VideoTextEditorActivity.checkVideoVisibilityDelayed(activity);
                return;
            case 4:
                VideoTextEditorActivity.centerTextOverlayIfVisible(activity);
                return;
            case 5:
                VideoTextEditorActivity.checkReloadedVideo(activity);
                return;
            case 6:
                VideoTextEditorActivity.showDownloadStart(activity);
                return;
            case 7:
                VideoTextEditorActivity.centerTextInVideoNow(activity);
                return;
            default:
                VideoTextEditorActivity.logTextOverlayState(activity);
                return;
        }
    }
}
