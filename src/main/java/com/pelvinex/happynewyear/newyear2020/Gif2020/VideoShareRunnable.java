/*
 * Runs one of two video-share helpers when executed. The constructor stores the activity, file and
 * content, and run() hands them on unchanged, choosing the helper by type.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvinex.happynewyear.newyear2020.Gif2020.model.VideoContent;

import java.io.File;

public final class VideoShareRunnable implements Runnable {
    public final int type;
    public final AppCompatActivity activity;
    public final File file;
    public final VideoContent content;

    public VideoShareRunnable(AppCompatActivity activity, File file, VideoContent content, int type) {
        this.type = type;
        this.activity = activity;
        this.file = file;
        this.content = content;
    }

    @Override
    public final void run() {
        // 0 shares from the video player, anything else shares the original video from the text editor
        switch (type) {
            case 0:
                // The activity is cast to match the helper, so type 0 needs a VideoPlayerActivity
                // and any other value a VideoTextEditorActivity; otherwise run() throws
                // ClassCastException.
                VideoPlayerActivity$executeVideoSharing$1$2.c((VideoPlayerActivity) activity, file, content);
                return;
            default:
                VideoTextEditorActivity$shareOriginalVideo$1$2.c((VideoTextEditorActivity) activity, file, content);
                return;
        }
    }
}
