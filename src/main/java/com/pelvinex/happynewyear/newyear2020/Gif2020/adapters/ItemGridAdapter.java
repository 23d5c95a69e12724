/*
 * Fills a grid with ImageInfo entries, showing each entry's category as its title and its drawable
 * resource as its image, and slides each cell in from the bottom the first time its position is
 * reached. Tapping a cell starts Explorenewyear2020Activity with the category in the "tag" extra.
 * The theme's selectableItemBackground is resolved once in the constructor and set as every cell's
 * background in onCreateViewHolder.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvinex.happynewyear.newyear2020.Gif2020.Explorenewyear2020Activity;
import com.pelvinex.happynewyear.newyear2020.Gif2020.R;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.ImageInfo;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class ItemGridAdapter extends RecyclerView.Adapter<ItemGridAdapter.ViewHolder> {

    private static final String TAG = "ItemGridAdapter";

    private Context ctx;
    private List<ImageInfo> original_items = new ArrayList<>();
    /**
     * A shared field reassigned on every bind and every click, so it holds whichever item was
     * touched last, not a per-cell selection.
     */
    ImageInfo selectedItem;

    private final int mBackground;
    private final TypedValue mTypedValue = new TypedValue();

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title, like, total;
        public GifImageView image;
        public RelativeLayout lyt_parent;

        public ViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            like = v.findViewById(R.id.like);
            total = v.findViewById(R.id.total);
            image = v.findViewById(R.id.image);
            lyt_parent = (RelativeLayout) v.findViewById(R.id.lyt_parent);
        }
    }

    public ItemGridAdapter(Context context, List<ImageInfo> items) {
        ctx = context;
        original_items = items;
        // With resolveRefs set to true, resolveAttribute follows the theme attribute through to a
        // resource, whose ID is kept in mBackground.
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, mTypedValue, true);
        mBackground = mTypedValue.resourceId;
    }

    // animate items with the slide in from bottom animation
    private int lastPosition = -1;

    /**
     * Animates only positions past the highest one animated so far. For example, after binding 0,
     * 1 and 2, lastPosition is 2, so scrolling back to 1 shows it without animation, and only 3
     * onward slide in.
     */
    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(ctx, R.anim.slide_in_bottom);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return original_items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ImageInfo list_data = (selectedItem = original_items.get(position));
        holder.title.setText(list_data.getCategory());
        // String.matches needs the whole category to match, so only the exact values NewYearGif
        // and Christmas take this direct path. Every other category goes through Picasso, resized
        // to 200x200 pixels.
        if (selectedItem.getCategory().matches("NewYearGif")) {
            holder.image.setImageResource(selectedItem.getImageRes());
        } else if (selectedItem.getCategory().matches("Christmas")) {
                holder.image.setImageResource(selectedItem.getImageRes());
            } else {
                // use picasso, resized to 200x200
                Picasso picasso = Picasso.get();
                int imageRes = selectedItem.getImageRes();
                // A zero resource ID throws straight out of onBindViewHolder, because nothing here
                // catches it.
                if (imageRes == 0) {
                    throw new IllegalArgumentException("Resource ID must not be zero.");
                }
                RequestCreator creator = picasso.load(imageRes);
                creator.resize(200, 200);
                creator.into(holder.image, null);
            }

        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the item at the position captured when this cell was bound, not a position
                // looked up at click time.
                selectedItem = original_items.get(position);
                Intent intent = new Intent();
                intent.putExtra("tag",selectedItem.getCategory());
                intent.setClass( ctx,Explorenewyear2020Activity.class);
                ctx.startActivity(intent);
            }
        });

        setAnimation(holder.itemView, position);
        
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid, parent, false);
        view.setBackgroundResource(mBackground);
        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the item ID, so an ID belongs to a slot rather than to an
        // item.
        return position;
    }
}
