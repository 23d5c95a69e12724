/*
 * Lists wallpapers as full detail images and hands each load, together with its progress bar, to
 * OptimizedImageLoader. A tap on a row reports only that row's index to the single listener set
 * through setOnWallpaperClickListener. The caller then maps the index back to its own copy of the
 * data.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvinex.happynewyear.newyear2020.Gif2020.R;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.WallModel;
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.OptimizedImageLoader;

import java.util.List;

public class WallpaperDetailAdapter extends RecyclerView.Adapter<WallpaperDetailAdapter.WallpaperViewHolder> {

    /**
     * Held by reference and never changed here, so a caller that edits the list must notify the
     * adapter itself.
     */
    private final List<WallModel> wallpapers;
    private final Context context;
    private OnWallpaperClickListener listener;

    public interface OnWallpaperClickListener {
        void onWallpaperClick(int position);
    }

    public WallpaperDetailAdapter(Context context, List<WallModel> wallpapers) {
        this.context = context;
        this.wallpapers = wallpapers;
    }

    public void setOnWallpaperClickListener(OnWallpaperClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public WallpaperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wallpaper_detail, parent, false);
        return new WallpaperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WallpaperViewHolder holder, int position) {
        WallModel wallpaper = wallpapers.get(position);

        // Optimized detail image loading
        OptimizedImageLoader.INSTANCE.loadDetailImage(
                context,
                wallpaper.getImageUrl(),
                holder.wallpaperImage,
                holder.progressBar,
                null
        );

        // Click listener
        holder.itemView.setOnClickListener(v -> {
            // Taps made before a listener is set are ignored.
            if (listener != null) {
                listener.onWallpaperClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return wallpapers != null ? wallpapers.size() : 0;
    }

    /**
     * Static, so holders keep no reference to the adapter. The fields are package-private so that
     * onBindViewHolder can reach them.
     */
    public static class WallpaperViewHolder extends RecyclerView.ViewHolder {
        ImageView wallpaperImage;
        ProgressBar progressBar;

        public WallpaperViewHolder(@NonNull View itemView) {
            super(itemView);
            wallpaperImage = itemView.findViewById(R.id.wallpaperImage);
            progressBar = itemView.findViewById(R.id.imageProgressBar);
        }
    }
}
