/*
 * Builds one page of an image carousel from a position, a scale and an item list passed in its
 * arguments. onCreate records the screen size. onCreateView uses that size to set the image to the
 * screen width less 80 pixels and two-thirds of the height, loads the item's URL into it with
 * Glide, and scales the root container. Missing or invalid arguments give a placeholder page with
 * a notice. Any exception while building the view is logged and yields no view.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdRequest;
import com.pelvinex.happynewyear.newyear2020.Gif2020.Carousel2020LinearLayout;
import com.pelvinex.happynewyear.newyear2020.Gif2020.R;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.WallModel;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Item2020Fragment extends Fragment {

    private static final String SCALE = "scale";
    private static final String POSITON = "position";
    private static final String DRAWABLE_RESOURE = "resource";
    private static final String TAG = "Item2020Fragment";

    private int screenHeight;
    private int screenWidth;
    AdRequest adRequest;

    List<WallModel> imageArray = new ArrayList<>();

    /**
     * Returns the text after the last dot of the file name. It returns "" when there is no dot or
     * the only dot leads the name: "card.gif" gives "gif", while ".gif" and "card" give "".
     */
    private static String getFileExtension(File file) {
        String filename = file.getName();
        if (filename.lastIndexOf(".") != -1 && filename.lastIndexOf(".") != 0)
            return filename.substring(filename.lastIndexOf(".") + 1);
        return "";
    }

    /**
     * Reads the default display through getActivity(), so an attached activity is needed; the
     * values are raw pixels.
     */
    private void getWidthAndHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
    }

    /**
     * The list is cast to Serializable, so a list that does not implement it throws
     * ClassCastException here. onCreateView later casts it back to ArrayList.
     */
    public static Fragment newInstance(Context context, int pos, float scale,
            List<WallModel> imageArray) {
        Bundle b = new Bundle();
        b.putInt(POSITON, pos);
        b.putFloat(SCALE, scale);
        b.putSerializable("info", (Serializable) imageArray);

        return Fragment.instantiate(context, Item2020Fragment.class.getName(), b);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen size is measured once per instance here, before any view is created.
        getWidthAndHeight();
    }

    @Override
    @SuppressLint("ValidFragment")
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Without a parent container no view is created at all.
        if (container == null) {
            return null;
        }

        try {
            // Safely get arguments with null checks
            int position = 0;
            float scale = 1.0f;

            if (getArguments() != null) {
                position = getArguments().getInt(POSITON, 0);
                // getFloat returns 0f when the key is absent, so the 1.0f default holds only when
                // there are no arguments at all.
                scale = getArguments().getFloat(SCALE);

                // A list that is not an ArrayList fails this cast; the outer catch then logs the
                // exception and the method returns null.
                imageArray = (ArrayList<WallModel>) getArguments().getSerializable("info");
            } else {
                imageArray = null;
            }

            // Validate imageArray and position
            if (imageArray == null || imageArray.isEmpty() || position < 0 || position >= imageArray.size()) {
                Log.e(TAG, "Invalid position: " + position + ", imageArray size: " +
                        (imageArray != null ? imageArray.size() : "null"));

                // Return a placeholder view instead of crashing
                View view = inflater.inflate(R.layout.fragment_image, container, false);
                if (view != null) {
                    TextView textView = (TextView) view.findViewById(R.id.text);
                    if (textView != null) {
                        textView.setText("No content available");
                    }
                }
                return view;
            }

            // Example: on a 1080 by 1920 screen the image is 1000 wide and 1920*2/3 = 1280 high;
            // integer division drops any remainder.
            RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(screenWidth - 80, screenHeight * 2 / 3);

            View view = (RelativeLayout) inflater.inflate(R.layout.fragment_image, container, false);
            if (view == null) {
                Log.e(TAG, "Failed to inflate layout");
                return null;
            }

            ImageView pagerImage = (ImageView) view.findViewById(R.id.pagerImg);
            Carousel2020LinearLayout root = (Carousel2020LinearLayout) view.findViewById(R.id.root_container);
            TextView textView = (TextView) view.findViewById(R.id.text);

            // Null checks for views
            if (pagerImage != null) {
                pagerImage.setLayoutParams(parms);
            }

            if (textView != null) {
                textView.setText("Carousel item: " + position);
            }

            // A null item, or an item whose URL is null or empty, leaves the image view with no
            // load request.
            if (pagerImage != null && imageArray.get(position) != null) {
                try {
                    String imageUrl = imageArray.get(position).getImageUrl();

                    if (imageUrl != null && !imageUrl.isEmpty()) {
                        Log.d(TAG, "Loading image URL: " + imageUrl);

                        getFileExtension(new File(imageUrl));

                        // Glide.with needs a live context, so no load is started once the fragment
                        // is no longer added.
                        if (getContext() != null && !isDetached() && isAdded()) {
                            try {
                                Glide.with(getContext())
                                        .load(imageUrl)
                                        .centerCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .skipMemoryCache(false)
                                        .fitCenter()
                                        .placeholder(R.drawable.no_thumbnail)
                                        .error(R.drawable.no_thumbnail)
                                        .listener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                    Target<Drawable> target, boolean isFirstResource) {
                                                Log.e(TAG, "Glide load failed for URL: " + imageUrl, e);
                                                return false; // Let Glide handle the error placeholder
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model,
                                                    Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                Log.d(TAG, "Glide load successful for URL: " + imageUrl);
                                                return false; // Let Glide handle setting the resource
                                            }
                                        })
                                        .into(pagerImage);
                            } catch (Exception e) {
                                // A failure thrown while building the request falls back to
                                // no_thumbnail; failures during the load itself reach the listener
                                // instead.
                                Log.e(TAG, "Glide error: " + e.getMessage());
                                pagerImage.setImageResource(R.drawable.no_thumbnail);
                            }
                        } else {
                            Log.w(TAG, "Fragment not properly attached, skipping image load");
                        }
                    }

                } catch (Exception e) {
                    // Errors outside the Glide chain, such as reading the URL, fall back to the no
                    // drawable instead.
                    Log.e(TAG, "Error loading image: " + e.getMessage());
                    if (pagerImage != null) {
                        pagerImage.setImageResource(R.drawable.no); // Fallback image
                    }
                }
            }

            if (root != null) {
                // Receives the scale read from the arguments, which is 0f when arguments exist
                // without a scale entry.
                root.setScaleBoth(scale);
            }

            return view;

        } catch (Exception e) {
            // Any exception above ends with no view instead of a crash; only the message is
            // logged.
            Log.e(TAG, "Error in onCreateView: " + e.getMessage());
            return null;
        }
    }
}
