/*
 * Binds a list of Actors into rows of the layout resource given to the constructor, setting each
 * row's title and loading its image URL with Picasso into the thumbnail; the row's progress bar is
 * hidden once loading ends either way. The constructor keeps the caller's list object itself, so
 * addItem, clearData and setData all change that same list. clearData and setData notify the
 * RecyclerView, and addItem does not. When a load fails, the error callback loads the bundled
 * no_thumbnail drawable in its place.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.pelvinex.happynewyear.newyear2020.Gif2020.R;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.Actors;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class FeaturedAllAdapter extends RecyclerView.Adapter<FeaturedAllAdapter.ViewHolder> {
    public static final String TAG = "FeaturedAllAdapter";
    private List<Actors> infoList;
    private Context context;
    int layout;
    /**
     * Overwritten on every bind, so it holds only the most recently bound item.
     */
    Actors info;
    public static int id_2;

    public FeaturedAllAdapter(Context c, List<Actors> info, int layoutResourceId) {
        this.infoList = info;
        this.context = c;
        this.layout = layoutResourceId;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View list_item_view;
        ImageView thumb;
        TextView title;
        ProgressBar progressBar;
        MaterialRippleLayout lyt_parent;

        public ViewHolder(View itemView) {
            super(itemView);
            list_item_view = itemView;
            lyt_parent = (MaterialRippleLayout) itemView.findViewById(R.id.lyt_parent);
            thumb = (ImageView) itemView.findViewById(R.id.image);
            progressBar = (ProgressBar) itemView.findViewById(R.id.prgressbar);
            title = (TextView) itemView.findViewById(R.id.title);

        }
    }

    /**
     * Appends without any notify call, so the RecyclerView learns of the new row only when a later
     * notification reaches it.
     */
    public void addItem(Actors item) {
        this.infoList.add(item);
    }

    public void clearData() {
        // Removes the head element size times, then sends a single range notification. For
        // example, with 3 items it removes index 0 three times and reports positions 0 to 2 as
        // removed. An empty list sends nothing.
        int size = this.infoList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                this.infoList.remove(0);
            }

            this.notifyItemRangeRemoved(0, size);
        }
    }

    @Override
    public int getItemCount() {
        return infoList.size();
    }

    /**
     * Replaces the contents of the same list object rather than swapping the reference, then
     * redraws every row.
     */
    public void setData(List<Actors> info) {
        this.infoList.clear();
        this.infoList.addAll(info);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        info = infoList.get(position);
        holder.title.setText(infoList.get(position).getTitle());
        Log.e("image link", String.valueOf(infoList.get(position).getImage()));
        // Picasso's load throws IllegalArgumentException for an empty or blank path. This catch
        // logs it, drops any pending request for the cell, hides its spinner and shows no image.
        try {
            RequestCreator creator = Picasso.get().load(infoList.get(position).getImage());
            creator.noFade();
            creator.fit();
            creator.into(holder.thumb, new Callback() {

                        @Override
                        public void onSuccess() {
                            holder.progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            holder.progressBar.setVisibility(View.GONE);
                            // fall back to the bundled placeholder image
                            Picasso picasso = Picasso.get();
                            int noThumbnail = R.drawable.no_thumbnail;
                            // Picasso's load(int) rejects a zero resource ID with this same
                            // exception. This check runs inside the callback, so the surrounding
                            // try does not catch it.
                            if (noThumbnail == 0) {
                                throw new IllegalArgumentException("Resource ID must not be zero.");
                            }
                            picasso.load(noThumbnail).into(holder.thumb, null);
                        }
                    });

        } catch (IllegalArgumentException e) {
            Log.e("", "getUser_pic(): " + e.toString());
            Picasso.get().cancelRequest(holder.thumb);
            holder.thumb.setImageDrawable(null);
            holder.progressBar.setVisibility(View.GONE);
        }

    }

    @Override
    public FeaturedAllAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates the constructor's layout against the parent for its layout params, but does not
        // attach it, since the RecyclerView does that itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new FeaturedAllAdapter.ViewHolder(v);
    }


}
