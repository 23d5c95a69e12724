package com.pelvinex.happynewyear.newyear2020.Gif2020;

/**
 * Runnable that acts on one video path for a VideoPlayerActivity: actionType 0 reports a sharing
 * failure for that path, and any other value reloads the video from it. The activity, path and
 * action are fixed when the task is constructed.
 */
public final class VideoPlayerTask implements Runnable {
    public final VideoPlayerActivity activity;
    public final int actionType;
    public final String videoPath;

    public VideoPlayerTask(VideoPlayerActivity activity, String videoPath, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
        this.videoPath = videoPath;
    }

    @Override
    public final void run() {
        switch (actionType) {
            case 0:
                VideoSharingFailureReporter.showSharingFailure(activity, videoPath);
                return;
            default:
                VideoReloader.reloadVideo(activity, videoPath);
                return;
        }
    }
}
