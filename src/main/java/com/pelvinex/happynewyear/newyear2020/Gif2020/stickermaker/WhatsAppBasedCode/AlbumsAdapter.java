/*
 * Binds each Album of albumList to an album_card view, showing its title, its sticker count and a
 * thumbnail that Glide loads with a placeholder. The card's click handler reads the holder's
 * current position and passes it, with the StickerPack at the same index of stickerPacks, to the
 * listener. Both lists must therefore stay in step and be the same size.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.stickermaker.WhatsAppBasedCode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvinex.happynewyear.newyear2020.Gif2020.R;
import com.pelvinex.happynewyear.newyear2020.Gif2020.databinding.AlbumCardBinding;
import com.pelvinex.happynewyear.newyear2020.Gif2020.stickermaker.Album;
import com.pelvinex.happynewyear.newyear2020.Gif2020.stickermaker.onStickerItemListener;

import java.util.List;

/**
 * The sticker pack grid: one album_card a pack. albumList and stickerPacks are in the same order;
 * a tap hands the position and its pack to the listener.
 */
public class AlbumsAdapter extends RecyclerView.Adapter<AlbumsAdapter.MyViewHolder> {

    private Context mContext;
    private List<Album> albumList;
    private List<StickerPack> stickerPacks;
    private onStickerItemListener listener;

    public AlbumsAdapter(Context mContext, List<Album> albumList, List<StickerPack> stickerPacks,
                         onStickerItemListener listener) {
        this.mContext = mContext;
        this.albumList = albumList;
        this.stickerPacks = stickerPacks;
        this.listener = listener;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        final AlbumCardBinding binding;

        MyViewHolder(AlbumCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(AlbumCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        Album album = albumList.get(position);
        holder.binding.title.setText(album.getName());
        // Shows the count, a space and then the string resource's text, so a count of 12 reads as
        // 12 followed by that text.
        holder.binding.count.setText(album.getStickerCount() + " " + mContext.getString(R.string.stcikers_text));
        // no_thumbnail shows until Glide has the image.
        Glide.with(mContext).load(album.getThumbnail()).placeholder(R.drawable.no_thumbnail).into(holder.binding.thumbnail);
        holder.binding.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the card is clicked rather than captured at bind time,
                // because the item may have moved since the card was bound.
                int position = holder.getAdapterPosition();
                listener.onClick(position, stickerPacks.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from albumList only, and stickerPacks is indexed by the same positions.
        return albumList.size();
    }
}
