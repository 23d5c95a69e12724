package com.pelvinex.happynewyear.newyear2020.Gif2020;

import android.view.View;

/**
 * Click listener that routes a click to one of three VideoTextEditorActivity handlers chosen by
 * actionType: 0 goes back, 1 adds text, and any other value shares. The clicked view is passed on
 * to the handler.
 */
public final class VideoEditorClickListener implements View.OnClickListener {
    public final VideoTextEditorActivity activity;
    public final int actionType;

    public VideoEditorClickListener(VideoTextEditorActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0:
                VideoTextEditorActivity.onBackButtonClick(activity, view);
                return;
            case 1:
                VideoTextEditorActivity.onAddTextClick(activity, view);
                return;
            default:
                VideoTextEditorActivity.onShareButtonClick(activity, view);
                return;
        }
    }
}
