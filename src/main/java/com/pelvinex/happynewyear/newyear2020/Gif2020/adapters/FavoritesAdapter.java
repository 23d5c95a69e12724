/*
 * Binds a list of favourite stickers to a RecyclerView, each row showing a Glide-loaded image and
 * a remove button. Clicks are not acted on here. They are forwarded, with the row's adapter
 * position at click time, to the optional item-click and remove listeners, and the owner decides
 * what happens. removeAt and updateData then change the held list and notify the view.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvinex.happynewyear.newyear2020.Gif2020.R;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.WallModel;

import java.util.List;

public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.FavVH> {

    private final Context ctx;
    /**
     * The caller's list object is kept as is, so removeAt and updateData also change the caller's
     * list.
     */
    private final List<WallModel> data;
    private final OnFavRemoveListener removeListener;
    private final OnItemClickListener clickListener;

    // Click callback (sticker object, position)
    public interface OnItemClickListener {
        void onItemClick(WallModel sticker, int position);
    }

    /**
     * Constructor without a click listener.
     */
    public FavoritesAdapter(Context ctx, List<WallModel> data, OnFavRemoveListener removeListener) {
        // Passes null as the click listener, so image taps do nothing.
        this(ctx, data, removeListener, null);
    }

    /**
     * Full constructor with optional click listener.
     */
    public FavoritesAdapter(Context ctx, List<WallModel> data, OnFavRemoveListener removeListener, OnItemClickListener clickListener) {
        this.ctx = ctx;
        this.data = data;
        this.removeListener = removeListener;
        this.clickListener = clickListener;
    }

    public interface OnFavRemoveListener {
        void onFavRemoved(String imageUrl, int position);
    }

    public static class FavVH extends RecyclerView.ViewHolder {
        ImageView image;
        ImageButton btnFav;

        public FavVH(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgFav);
            btnFav = itemView.findViewById(R.id.btnRemoveFav);
        }
    }

    @NonNull
    @Override
    public FavVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(ctx).inflate(R.layout.item_favorite, parent, false);
        return new FavVH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull FavVH holder, int position) {
        WallModel sticker = data.get(position);
        // DiskCacheStrategy.DATA keeps only the original downloaded data on disk, not resized
        // versions.
        Glide.with(ctx)
                .load(sticker.getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(holder.image);

        // Open the item on image click
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are set again on every bind so they capture this row's sticker, while
                // the position is read only when the click happens.
                onItemClicked(sticker, holder, v);
            }
        });

        // Remove favorite
        holder.btnFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRemoveClicked(sticker, holder, v);
            }
        });
    }

    /**
     * Forwards an image click to the click listener.
     */
    void onItemClicked(WallModel sticker, @NonNull FavVH holder, View v) {
        if (clickListener != null) {
            // While an adapter update is pending, getAdapterPosition can return
            // RecyclerView.NO_POSITION (-1), and that value is passed on as is.
            clickListener.onItemClick(sticker, holder.getAdapterPosition());
        }
    }

    /**
     * Forwards a remove click to the remove listener.
     */
    void onRemoveClicked(WallModel sticker, @NonNull FavVH holder, View v) {
        if (removeListener != null) {
            removeListener.onFavRemoved(sticker.getImageUrl(), holder.getAdapterPosition());
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Returns the item at the given position, or null if it is out of range.
     */
    public com.pelvinex.happynewyear.newyear2020.Gif2020.model.WallModel getWallModelAt(int favoritePosition) {
        // For example, with 3 items, positions 0 to 2 return an item and -1 or 3 return null.
        if (favoritePosition >= 0 && favoritePosition < data.size()) {
            return data.get(favoritePosition);
        }
        return null;
    }

    public void removeAt(int position) {
        // There is no range check here, unlike getWallModelAt, so an out-of-range position throws
        // from List.remove.
        data.remove(position);
        notifyItemRemoved(position);
    }

    // Replace the adapter's data
    public void updateData(List<WallModel> newList) {
        // The held list is emptied and refilled in place rather than swapped, so the caller's list
        // ends up with the new contents.
        data.clear();
        data.addAll(newList);
        notifyDataSetChanged();
    }
}
