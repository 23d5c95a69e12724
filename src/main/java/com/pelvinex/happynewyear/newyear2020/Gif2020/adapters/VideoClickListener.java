/*
 * Forwards a tap on a video item to one of two static handlers on VideoAdapter.VideoViewHolder,
 * passing the adapter and content captured when the listener was created. Kind 0 selects the
 * thumbnail handler, and every other value selects the play handler.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.adapters;

import android.view.View;

import com.pelvinex.happynewyear.newyear2020.Gif2020.model.VideoContent;

// Click listener for VideoAdapter items, dispatching by kind
public final class VideoClickListener implements View.OnClickListener {
    public final int kind;
    public final VideoAdapter adapter;
    public final VideoContent content;

    public VideoClickListener(VideoAdapter adapter, VideoContent content, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.content = content;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                VideoAdapter.VideoViewHolder.dispatchThumbnailClick(adapter, content, view);
                return;
            default:
                VideoAdapter.VideoViewHolder.dispatchPlayClick(adapter, content, view);
                return;
        }
    }
}
