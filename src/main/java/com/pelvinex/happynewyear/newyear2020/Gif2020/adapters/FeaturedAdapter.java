/*
 * Shows Actors entries in a RecyclerView using a row layout chosen by the caller, each row with a
 * title and a Picasso-loaded thumbnail. Each bind first hides the row's progress bar and shows the
 * image. Every failure path ends with the no_thumbnail drawable in place: an empty URL, a load
 * error or a thrown exception. addItem, clearData and setData edit the held list, but only
 * clearData and setData notify the view.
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

public class FeaturedAdapter extends RecyclerView.Adapter<FeaturedAdapter.ViewHolder> {
    public static final String TAG = "FeaturedAdapter";

    /**
     * Held by reference, and addItem, clearData and setData change it in place, so the caller's
     * list changes with it.
     */
    private List<Actors> infoList;
    Actors info;
    private Context context;
    /**
     * Layout resource inflated for every row. It needs the lyt_parent, image, prgressbar and title
     * ids that the ViewHolder looks up, or those fields stay null.
     */
    int layout;
    public static int id_2;
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View list_item_view;
        TextView title;
        MaterialRippleLayout lyt_parent;
        ImageView thumb;
        ProgressBar progressBar;

        public ViewHolder(View v) {
            super(v);
            list_item_view = v;
            lyt_parent = (MaterialRippleLayout) v.findViewById(R.id.lyt_parent);
            thumb = (ImageView) v.findViewById(R.id.image);
            progressBar = (ProgressBar) v.findViewById(R.id.prgressbar);
            title = (TextView) v.findViewById(R.id.title);

            // Logs whether the thumbnail and progress bar were found in the inflated layout.
            android.util.Log.d(TAG, "ViewHolder initialized - ImageView: " + (thumb != null ? "OK" : "NULL") +
                    ", ProgressBar: " + (progressBar != null ? "OK" : "NULL"));
        }
    }

    public FeaturedAdapter(Context context, List<Actors> infoList, int layout) {
        this.infoList = infoList;
        this.context = context;
        this.layout = layout;

    }

    public void addItem(Actors info) {
        // No notify call follows, so the owner has to tell the RecyclerView about the new item.
        this.infoList.add(info);
    }

    public void clearData() {
        int size = this.infoList.size();
        if (size > 0) {
            // Removing index 0 once per item empties the list from the front. For example, size 4
            // means four removals, then one range notification covering positions 0 to 3.
            for (int i = 0; i < size; i++) {
                this.infoList.remove(0);
            }

            this.notifyItemRangeRemoved(0, size);
        }
    }

    @Override
    public int getItemCount() {
        return this.infoList.size();
    }
    public void setData(List<Actors> infoList) {
        this.infoList.clear();                    // clear old data
        this.infoList.addAll(infoList);           // add new data
        notifyDataSetChanged();                   // refresh RecyclerView
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        info = infoList.get(position);
        holder.title.setText(infoList.get(position).getTitle());
        Log.e("image link",String.valueOf(infoList.get(position).getImage()));

        final String TAG = FeaturedAdapter.TAG;
        
        Log.d(TAG, "onBindViewHolder - Position: " + position + ", ImageView visibility: " + 
                holder.thumb.getVisibility() + 
                ", ProgressBar visibility: " + 
                holder.progressBar.getVisibility());

        // Reset before loading because a recycled holder may still show the state of a previous
        // row.
        holder.progressBar.setVisibility(View.GONE);
        holder.thumb.setVisibility(View.VISIBLE);

        Log.d(TAG, "Starting image load for position: " + position);

        // set the image url:
        try {
            String imageUrl = infoList.get(position).getImage();
            Log.d(TAG, "Image URL for position " + position + ": " + imageUrl);
            
            if (imageUrl != null && !imageUrl.isEmpty()) {
                Log.d(TAG, "Loading image with Picasso for position: " + position);

                // Set placeholder immediately
                holder.thumb.setImageResource(R.drawable.no_thumbnail);
                
                // fit() waits until the ImageView has been measured and resizes the image to its
                // bounds, and noFade() skips the fade-in animation.
                RequestCreator requestCreator = Picasso.get().load(imageUrl);
                requestCreator.noFade();
                requestCreator.fit();
                requestCreator.placeholder(R.drawable.no_thumbnail);
                requestCreator.error(R.drawable.no_thumbnail);
                
                // Both outcomes hide the progress bar and show the image view; on error the
                // no_thumbnail drawable replaces whatever was displayed.
                requestCreator.into(holder.thumb, new Callback() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "✅ Image loaded successfully for position: " + position);
                        holder.progressBar.setVisibility(View.GONE);
                        holder.thumb.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.e(TAG, "❌ Error loading image for position " + position + ": " + imageUrl, e);
                        holder.progressBar.setVisibility(View.GONE);
                        holder.thumb.setVisibility(View.VISIBLE);
                        holder.thumb.setImageResource(R.drawable.no_thumbnail);
                    }
                });
            } else {
                Log.w(TAG, "⚠️ Image URL is null or empty for position: " + position);
                // Cancels any Picasso request still aimed at this recycled ImageView, so an
                // earlier row's image cannot arrive after the placeholder is set.
                Picasso.get().cancelRequest(holder.thumb);
                holder.progressBar.setVisibility(View.GONE);
                holder.thumb.setVisibility(View.VISIBLE);
                holder.thumb.setImageResource(R.drawable.no_thumbnail);
            }
        } catch (IllegalArgumentException err) {
            // without image url, show default:
            Log.e(TAG, "❌ Invalid image URL for position " + position + ": " + infoList.get(position).getImage(), err);
            // Picasso.load throws IllegalArgumentException for a path that is blank after
            // trimming. A URL made only of spaces passes the empty check above and ends up here.
            holder.progressBar.setVisibility(View.GONE);
            holder.thumb.setVisibility(View.VISIBLE);
            holder.thumb.setImageResource(R.drawable.no_thumbnail);
        } catch (Exception err) {
            Log.e(TAG, "❌ Unexpected error loading image for position " + position + ": " + infoList.get(position).getImage(), err);
            holder.progressBar.setVisibility(View.GONE);
            holder.thumb.setVisibility(View.VISIBLE);
            holder.thumb.setImageResource(R.drawable.no_thumbnail);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);

        // The ViewHolder constructor looks up all child views once, so onBindViewHolder only fills
        // them in.
        ViewHolder vh = new ViewHolder(itemView);


        return vh;
    }

}
