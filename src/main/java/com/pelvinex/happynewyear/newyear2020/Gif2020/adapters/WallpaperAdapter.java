/*
 * Shows PixabayImage wallpapers in a RecyclerView with a native ad row after every ten wallpapers.
 * Rows are not kept in one list: each adapter position is mapped, by arithmetic on AD_FREQUENCY +
 * 1, to either a wallpaper index or an ad index, and getItemViewType, getItemCount, binding and
 * clicks all rely on that same mapping. Wallpaper rows load webformatURL with Picasso behind a
 * shimmer and report taps to the listener. Ad rows take loaded NativeAds in the order they arrive
 * and hide themselves while their ad has not arrived. clear destroys every ad held.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.pelvinex.happynewyear.newyear2020.Gif2020.R;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.PixabayImage;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_WALLPAPER = 0;
    private static final int TYPE_NATIVE_AD = 1;
    /**
     * Ten wallpapers per ad, so one block of ten wallpapers plus its ad spans AD_FREQUENCY + 1 =
     * 11 positions.
     */
    private static final int AD_FREQUENCY = 10;
    private List<PixabayImage> wallpapers;
    private List<NativeAd> nativeAds;
    private Context context;
    private OnWallpaperClickListener listener;

    public interface OnWallpaperClickListener {
        void onWallpaperClick(PixabayImage wallpaper);
    }

    public WallpaperAdapter(Context context, OnWallpaperClickListener listener) {
        this.context = context;
        this.wallpapers = new ArrayList<>();
        this.nativeAds = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return isAdPosition(position) ? TYPE_NATIVE_AD : TYPE_WALLPAPER;
    }

    private boolean isAdPosition(int position) {
        // True for positions 10, 21, 32 and so on, the last slot of each 11-position block.
        // Position 0 gives 1 % 11, so it is never an ad slot.
        return position > 0 && (position + 1) % (AD_FREQUENCY + 1) == 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_NATIVE_AD) {
            View adView = LayoutInflater.from(context)
                    .inflate(R.layout.item_native_ad, parent, false);
            return new NativeAdViewHolder(adView);
        } else {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_wallpaper, parent, false);
            return new WallpaperViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NativeAdViewHolder) {
            NativeAd nativeAd = getNativeAdForPosition(position);
            ((NativeAdViewHolder) holder).bind(nativeAd);
        } else if (holder instanceof WallpaperViewHolder) {
            PixabayImage wallpaper = getWallpaperForPosition(position);
            ((WallpaperViewHolder) holder).bind(wallpaper);
        }
    }

    private NativeAd getNativeAdForPosition(int position) {
        // Counts the completed 11-position blocks before this row, so position 10 gives ad 0 and
        // position 21 gives ad 1. Returns null when that ad has not been added yet, and bind turns
        // null into a hidden row.
        int adIndex = position / (AD_FREQUENCY + 1);
        return adIndex < nativeAds.size() ? nativeAds.get(adIndex) : null;
    }

    private PixabayImage getWallpaperForPosition(int position) {
        // Subtracts the ad rows that come before this position. For example, position 9 gives 9,
        // position 11 gives 11 - 1 = 10, and position 22 gives 22 - 2 = 20. Returns null when the
        // index runs past the list.
        int wallpaperIndex = position - (position / (AD_FREQUENCY + 1));
        return wallpaperIndex < wallpapers.size() ? wallpapers.get(wallpaperIndex) : null;
    }

    @Override
    public int getItemCount() {
        // Adds one ad row per full ten wallpapers, whether or not an ad has loaded. For example,
        // 25 wallpapers give 25 + 2 = 27 rows, with ad slots at 10 and 21.
        if (wallpapers.size() == 0) return 0;
        return wallpapers.size() + (wallpapers.size() / AD_FREQUENCY);
    }

    public void addNativeAd(NativeAd nativeAd) {
        // Redraws every row, so an ad row already on screen but hidden for lack of an ad rebinds
        // with the new one.
        nativeAds.add(nativeAd);
        notifyDataSetChanged();
    }

    public void setWallpapers(List<PixabayImage> wallpapers) {
        // Keeps the caller's list object, so addWallpapers and clear later change that same list.
        this.wallpapers = wallpapers;
        notifyDataSetChanged();
    }

    public void addWallpapers(List<PixabayImage> newWallpapers) {
        // Null or empty input does nothing. startPosition is the adapter row count, ad slots
        // included; the new wallpapers and any ad slots they complete are appended after it.
        if (wallpapers != null && newWallpapers != null && !newWallpapers.isEmpty()) {
            int startPosition = getItemCount();
            wallpapers.addAll(newWallpapers);
            // For example, 9 wallpapers (9 rows) plus 1 new one gives 10 wallpapers and 11 rows,
            // so rows 9 and 10 are reported: the new wallpaper and the ad slot it completes.
            notifyItemRangeInserted(startPosition, getItemCount() - startPosition);
        }
    }

    public void clear() {
        wallpapers.clear();
        // Each ad is destroyed before its reference is dropped, so the ad SDK can release it.
        for (NativeAd ad : nativeAds) {
            ad.destroy();
        }
        nativeAds.clear();
        notifyDataSetChanged();
    }


    /**
     * An inner class, so its click listener can read the adapter's listener and its position
     * mapping.
     */
    public class WallpaperViewHolder extends RecyclerView.ViewHolder {
        private final ImageView wallpaperImage;
        private final ShimmerFrameLayout shimmerLayout;
        private final ProgressBar progressBar;

        public WallpaperViewHolder(@NonNull View itemView) {
            super(itemView);
            wallpaperImage = itemView.findViewById(R.id.wallpaperImageView);
            shimmerLayout = itemView.findViewById(R.id.shimmerLayout);
            progressBar = itemView.findViewById(R.id.imageProgressBar);

            // Set once per holder. The position is read at click time, so a recycled or moved row
            // needs no new listener.
            itemView.setOnClickListener(new WallpaperClickListener()); // Single listener
        }

        /**
         * Runs the click logic through a new listener bound to the given holder, the same path a
         * tap takes.
         */
        public static void handleClick(WallpaperViewHolder holder, View view) {
            holder.new WallpaperClickListener().onClick(view);
        }

        private class WallpaperClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                // Ignores the click when the holder has no current position, no listener is set,
                // or the row is an ad slot.
                if (position != RecyclerView.NO_POSITION && listener != null && !isAdPosition(position)) {
                    PixabayImage wallpaper = getWallpaperForPosition(position);
                    if (wallpaper != null) {
                        listener.onWallpaperClick(wallpaper);
                    }
                }
            }
        }

        public void bind(PixabayImage wallpaper) {
            // A null wallpaper returns before any view is touched.
            if (wallpaper == null) return;

            // Show shimmer effect and start its animation once attached
            if (shimmerLayout != null) {
                shimmerLayout.setVisibility(View.VISIBLE);
                shimmerLayout.startShimmer();
            }

            // The image stays hidden while it loads, so the shimmer is what shows. The placeholder
            // drawable sits in a view that stays invisible until a callback runs.
            if (wallpaperImage != null) {
                wallpaperImage.setVisibility(View.GONE);
            }

            // The progress bar is hidden here and in both callbacks, so in this flow it never
            // shows.
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }

            // Load image with Picasso
            Picasso.get()
                    .load(wallpaper.getWebformatURL())
                    .placeholder(R.drawable.background_image)
                    .error(R.drawable.background_image)
                    .into(wallpaperImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            if (shimmerLayout != null) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                            }
                            if (wallpaperImage != null) {
                                wallpaperImage.setVisibility(View.VISIBLE);
                            }
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                        }

                        // The error path ends the same way as success: the shimmer stops and the
                        // image view reappears, now holding the background_image error drawable.
                        @Override
                        public void onError(Exception e) {
                            if (shimmerLayout != null) {
                                shimmerLayout.stopShimmer();
                                shimmerLayout.setVisibility(View.GONE);
                            }
                            if (wallpaperImage != null) {
                                wallpaperImage.setVisibility(View.VISIBLE);
                            }
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    /**
     * An inner class holding each asset view of item_native_ad; bind fills in and registers these
     * views for each ad.
     */
    public class NativeAdViewHolder extends RecyclerView.ViewHolder {
        private final NativeAdView nativeAdView;
        private final TextView headlineView;
        private final TextView bodyView;
        private final Button callToActionView;
        private final ImageView iconView;
        private final TextView priceView;
        private final TextView storeView;
        private final TextView advertiserView;
        private final RatingBar starRatingView;
        private final MediaView mediaView;

        public NativeAdViewHolder(@NonNull View itemView) {
            super(itemView);
            nativeAdView = itemView.findViewById(R.id.ad_view);
            headlineView = itemView.findViewById(R.id.ad_headline);
            bodyView = itemView.findViewById(R.id.ad_body);
            callToActionView = itemView.findViewById(R.id.ad_call_to_action);
            iconView = itemView.findViewById(R.id.ad_icon);
            priceView = itemView.findViewById(R.id.ad_price);
            storeView = itemView.findViewById(R.id.ad_store);
            advertiserView = itemView.findViewById(R.id.ad_advertiser);
            starRatingView = itemView.findViewById(R.id.ad_stars);
            mediaView = itemView.findViewById(R.id.ad_media);
        }

        public void bind(NativeAd nativeAd) {
            // With no ad for this slot yet, the row is hidden and nothing else is set. A later
            // addNativeAd redraws it.
            if (nativeAd == null) {
                itemView.setVisibility(View.GONE);
                return;
            }

            itemView.setVisibility(View.VISIBLE);

            // Unlike the fields below, headline and media change no visibility when they are
            // absent.
            if (nativeAd.getHeadline() != null) {
                headlineView.setText(nativeAd.getHeadline());
                nativeAdView.setHeadlineView(headlineView);
            }

            if (nativeAd.getBody() != null) {
                bodyView.setText(nativeAd.getBody());
                bodyView.setVisibility(View.VISIBLE);
                nativeAdView.setBodyView(bodyView);
            } else {
                // INVISIBLE keeps the view's space in the layout, so the ad's arrangement holds
                // when a field is missing. The icon below uses GONE and gives up its space.
                bodyView.setVisibility(View.INVISIBLE);
            }

            if (nativeAd.getCallToAction() != null) {
                callToActionView.setText(nativeAd.getCallToAction());
                callToActionView.setVisibility(View.VISIBLE);
                nativeAdView.setCallToActionView(callToActionView);
            } else {
                callToActionView.setVisibility(View.INVISIBLE);
            }

            if (nativeAd.getIcon() != null) {
                iconView.setImageDrawable(nativeAd.getIcon().getDrawable());
                iconView.setVisibility(View.VISIBLE);
                nativeAdView.setIconView(iconView);
            } else {
                iconView.setVisibility(View.GONE);
            }

            if (nativeAd.getPrice() != null) {
                priceView.setText(nativeAd.getPrice());
                priceView.setVisibility(View.VISIBLE);
                nativeAdView.setPriceView(priceView);
            } else {
                priceView.setVisibility(View.INVISIBLE);
            }

            if (nativeAd.getStore() != null) {
                storeView.setText(nativeAd.getStore());
                storeView.setVisibility(View.VISIBLE);
                nativeAdView.setStoreView(storeView);
            } else {
                storeView.setVisibility(View.INVISIBLE);
            }

            if (nativeAd.getAdvertiser() != null) {
                advertiserView.setText(nativeAd.getAdvertiser());
                advertiserView.setVisibility(View.VISIBLE);
                nativeAdView.setAdvertiserView(advertiserView);
            } else {
                advertiserView.setVisibility(View.INVISIBLE);
            }

            if (nativeAd.getStarRating() != null) {
                // getStarRating returns a Double, which is converted to a float for the RatingBar.
                starRatingView.setRating(nativeAd.getStarRating().floatValue());
                starRatingView.setVisibility(View.VISIBLE);
                nativeAdView.setStarRatingView(starRatingView);
            } else {
                starRatingView.setVisibility(View.INVISIBLE);
            }

            if(nativeAd.getMediaContent() != null ) {
                mediaView.setMediaContent(nativeAd.getMediaContent());
                nativeAdView.setMediaView(mediaView);
            }

            // The last step hands the ad to the NativeAdView, once every asset view present has
            // been filled and registered.
            nativeAdView.setNativeAd(nativeAd);
        }
    }

    /**
     * Returns the live list, not a copy, so changes made through it bypass the adapter's
     * notifications.
     */
    public List<PixabayImage> getWallpapers() {
        return wallpapers;
    }
}
