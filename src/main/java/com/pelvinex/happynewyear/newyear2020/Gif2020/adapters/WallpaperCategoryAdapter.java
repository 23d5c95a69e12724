/*
 * Shows wallpaper categories in a RecyclerView, each row with a name and an image. The image
 * starts as a bundled drawable and may be replaced by a Pixabay preview. Binding sets the local
 * image and then starts an asynchronous search built from the category's query. The callback swaps
 * in the first hit's preview only if the holder is still bound to that same category. Taps reach
 * the holder through WallpaperClickListener with kind 1 and go to the listener registered with
 * setOnCategoryClickListener, looked up by the holder's current adapter position.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvinex.happynewyear.newyear2020.Gif2020.R;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.PixabayImage;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.PixabayResponse;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.WallpaperCategory;
import com.pelvinex.happynewyear.newyear2020.Gif2020.rest.PixabayApiService;
import com.pelvinex.happynewyear.newyear2020.Gif2020.rest.RetrofitClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WallpaperCategoryAdapter extends RecyclerView.Adapter<WallpaperCategoryAdapter.CategoryViewHolder> {

    /**
     * Held by reference as passed in and replaced wholesale by updateCategories or setCategories.
     * A null list gives zero rows.
     */
    private List<WallpaperCategory> categories;
    private final Context context;
    private OnCategoryClickListener listener;
    /**
     * Built once per adapter and shared by every holder's preview request.
     */
    private final PixabayApiService apiService;

    private static final String TAG = "WallpaperCatAdapter";

    /**
     * Receives the category at the tapped row. Until one is set, taps are ignored.
     */
    public interface OnCategoryClickListener {
        void onCategoryClick(WallpaperCategory category);
    }

    public WallpaperCategoryAdapter(Context context, List<WallpaperCategory> categories) {
        this.context = context;
        this.categories = categories;
        this.apiService = RetrofitClient.createService(PixabayApiService.class);
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    public void updateCategories(List<WallpaperCategory> categories) {
        this.categories = categories;
        // Redraws every row, because no per-item change is computed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wallpaper_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        WallpaperCategory category = categories.get(position);
        holder.bind(category);
    }

    @Override
    public int getItemCount() {
        return categories != null ? categories.size() : 0;
    }

    public void setCategories(List<WallpaperCategory> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final ImageView categoryImage;
        private final TextView categoryName;
        private WallpaperCategory boundCategory;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryImage = itemView.findViewById(R.id.categoryImage);
            categoryName = itemView.findViewById(R.id.categoryName);

            // Kind 1 makes the shared listener call handleClick below. Kind 0 would cast this
            // holder to WallpaperAdapter's holder type and fail on tap.
            itemView.setOnClickListener(new WallpaperClickListener(this, 1));
        }

        /**
         * Static entry point for WallpaperClickListener, which cannot reach the private
         * onItemClick.
         */
        public static void handleClick(CategoryViewHolder holder, View view) {
            holder.onItemClick(view);
        }

        private void onItemClick(View v) {
            // The position is read at tap time, not bind time, so it reflects later moves.
            // NO_POSITION means the row is not currently laid out, and the tap is dropped.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && listener != null) {
                listener.onCategoryClick(categories.get(position));
            }
        }

        public void bind(WallpaperCategory category) {
            // Recorded before the request starts, so the callback can tell whether this holder has
            // since been rebound to another category.
            boundCategory = category;
            categoryName.setText(category.getName());

            // Set default local image first
            Glide.with(context)
                    .load(Integer.valueOf(category.getImageResId()))
                    .into(categoryImage);

            // Fetch real preview from Pixabay
            fetchCategoryPreview(category);
        }

        // Fetch a preview image from the Pixabay API
        private void fetchCategoryPreview(WallpaperCategory category) {
            String apiKey = "YOUR_PIXABAY_API_KEY";

            // Debug log
            Log.d(TAG, "Fetching: " + category.getQuery());

            // A new search is issued on every bind, so scrolling a row back into view requests its
            // preview again.
            Call<PixabayResponse> call = apiService.searchImages(
                    apiKey,
                    category.getQuery(),  // Use specific query for each category
                    3,
                    3,
                    "photo",
                    "vertical",
                    true,
                    category.getQuery()
            );

            // enqueue runs the request asynchronously, and on Android Retrofit delivers the
            // callback on the main thread, so the views can be updated directly here.
            call.enqueue(new Callback<PixabayResponse>() {
                @Override
                public void onResponse(@NonNull Call<PixabayResponse> call,
                                       @NonNull Response<PixabayResponse> response) {
                    // This is an identity check. For example, a holder binds A, is recycled and
                    // rebinds B, and then A's response arrives. Because boundCategory is now B,
                    // the response is discarded instead of overwriting B's image. An unsuccessful
                    // reply or an empty hit list also leaves the local drawable in place.
                    if (boundCategory == category &&
                            response.isSuccessful() && response.body() != null &&
                            !response.body().getHits().isEmpty()) {

                        // Only the first hit is used, even though several may be returned.
                        PixabayImage firstImage = response.body().getHits().get(0);
                        String previewUrl = firstImage.getPreviewURL();

                        // Load the fetched image
                        Glide.with(context)
                                .load(previewUrl)
                                .placeholder(category.getImageResId()) // Show local while loading
                                .error(category.getImageResId())       // Show local on error
                                .into(categoryImage);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<PixabayResponse> call, @NonNull Throwable t) {
                    // The error is only logged, and the local drawable set in bind stays visible.
                    Log.e(TAG, "Error: " + category.getName(), t);
                }
            });
        }
    }
}
