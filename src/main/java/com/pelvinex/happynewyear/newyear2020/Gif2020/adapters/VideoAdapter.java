/*
 * Binds VideoContent items to item_video rows: title, an m:ss duration and a Glide thumbnail. Each
 * bind attaches a new VideoClickListener with the video to both the thumbnail and the play button.
 * The holder's static dispatchThumbnailClick and dispatchPlayClick both pass the video to the one
 * OnVideoClickListener, so the two targets act alike.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvinex.happynewyear.newyear2020.Gif2020.R;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.VideoContent;

import java.util.List;
import java.util.Locale;

/**
 * Grid of videos (row layout item_video). A tap on the thumbnail or on the play button hands the
 * video to the listener.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    private final List<VideoContent> videos;
    /**
     * Called on every click of either target. A null listener throws on the first click.
     */
    private final OnVideoClickListener listener;
    /**
     * Used to inflate rows and as the Glide scope, so thumbnail loads end with this activity's
     * lifecycle.
     */
    private final FragmentActivity activity;

    public interface OnVideoClickListener {
        void onVideoClick(VideoContent video);
    }

    public VideoAdapter(List<VideoContent> videos, OnVideoClickListener listener, FragmentActivity activity) {
        this.videos = videos;
        this.listener = listener;
        this.activity = activity;
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnailImage;
        ImageView playButton;
        TextView titleText;
        TextView durationText;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnailImage = itemView.findViewById(R.id.thumbnailImage);
            playButton = itemView.findViewById(R.id.playButton);
            titleText = itemView.findViewById(R.id.titleText);
            durationText = itemView.findViewById(R.id.durationText);
        }

        // Click targets of VideoClickListener (kind 0 and 1)
        public static void dispatchThumbnailClick(VideoAdapter adapter, VideoContent content, View view) {
            adapter.listener.onVideoClick(content);
        }

        public static void dispatchPlayClick(VideoAdapter adapter, VideoContent content, View view) {
            adapter.listener.onVideoClick(content);
        }
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_video, parent, false);
        return new VideoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        VideoContent video = videos.get(position);
        holder.titleText.setText(video.getTitle());
        // getDuration is in milliseconds, and integer division drops the remainder: 125999 ms
        // gives 125 s, shown as 2:05.
        long seconds = video.getDuration() / 1000;
        // Locale.US keeps the digits ASCII whatever the device locale. Minutes are not capped at
        // 60, so 3725 s reads 62:05.
        holder.durationText.setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
        Glide.with(activity)
                .load(video.getThumbnailUrl())
                .into(holder.thumbnailImage);
        // The listener is made per bind, so a recycled row reports its current video.
        holder.thumbnailImage.setOnClickListener(new VideoClickListener(this, video, 0));
        holder.playButton.setOnClickListener(new VideoClickListener(this, video, 1));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
