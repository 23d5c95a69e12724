/*
 * Binds a List<WallModel> to rows inflated from the layout id passed in, each with an ImageView
 * image and a ProgressBar prgressbar. onBindViewHolder shows the spinner, starts a Glide load of
 * the item's imageUrl, and hides the spinner in both RequestListener callbacks. Clicks are wired
 * only when the constructor's Context implements ListItemClickListener.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelvinex.happynewyear.newyear2020.Gif2020.R;
import com.pelvinex.happynewyear.newyear2020.Gif2020.listener.ListItemClickListener;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.WallModel;

import java.util.List;

/**
 * Grid of WallModel pictures (static or GIF) with a caller-supplied item layout holding image and
 * prgressbar. The list is kept by reference: callers append and then notify. A Context that is a
 * ListItemClickListener gets the tapped position.
 */
public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

    private final List<WallModel> infoList;
    private final Context context;
    /**
     * Inflated for every row. It must hold views with ids image and prgressbar, or the holder's
     * fields are null and binding throws.
     */
    private final int layout;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb;
        ProgressBar progressBar;

        public ViewHolder(View v) {
            super(v);
            thumb = (ImageView) v.findViewById(R.id.image);
            progressBar = (ProgressBar) v.findViewById(R.id.prgressbar);
        }
    }

    public ListAdapter(Context context, List<WallModel> infoList, int layout) {
        this.context = context;
        this.infoList = infoList;
        this.layout = layout;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Shown again on every bind, because a recycled holder may still have it hidden from its
        // previous item.
        holder.progressBar.setVisibility(View.VISIBLE);
        // With an Activity or Fragment context, Glide ties the load to that lifecycle.
        // no_thumbnail fills the image both while the load runs and after it fails.
        Glide.with(context)
                .load(infoList.get(position).getImageUrl())
                .placeholder(R.drawable.no_thumbnail)
                .error(R.drawable.no_thumbnail)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide go on to set the error drawable. Returning
                        // true would leave the target untouched.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        // False again, so Glide itself puts the loaded drawable into thumb.
                        return false;
                    }
                })
                .into(holder.thumb);
        if (context instanceof ListItemClickListener) {
            // The position is read at click time, so it stays right when rows are inserted above
            // without a rebind. It is NO_POSITION (-1) while the row is being removed.
            holder.itemView.setOnClickListener(v -> ((ListItemClickListener) context).onListItemClick(holder.getBindingAdapterPosition()));
        }
    }

    @Override
    public int getItemCount() {
        return infoList.size();
    }
}
