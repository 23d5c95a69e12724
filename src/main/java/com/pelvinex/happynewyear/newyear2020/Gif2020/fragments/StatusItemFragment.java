/*
 * Renders one carousel page showing a single WallModel image picked by position, sized from the
 * screen dimensions, with a scale applied to its root container. newInstance packs the position,
 * the scale and the whole item list into arguments. onCreate measures the screen, and onCreateView
 * reads the arguments back, checks the position and loads the image URL with Glide. Problems along
 * the way are logged and fall back to a placeholder text, a placeholder drawable or a null view.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.fragments;

import android.content.Context;
import android.annotation.SuppressLint;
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
import com.pelvinex.happynewyear.newyear2020.Gif2020.Carousel2020LinearLayout;
import com.pelvinex.happynewyear.newyear2020.Gif2020.R;
import com.pelvinex.happynewyear.newyear2020.Gif2020.StatusSliderActivity2021gif;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.WallModel;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StatusItemFragment extends Fragment {
    private static final String POSITON = "position";
    private static final String SCALE = "scale";
    private static final String DRAWABLE_RESOURE = "resource";
    private static final String TAG = "StatusItemFragment";

    private int screenWidth;
    private int screenHeight;
    List<WallModel> imageArray = new ArrayList<>();

    /**
     * Returns the text after the last dot of the file name. For example, "dir/pic.gif" gives
     * "gif", while ".nomedia" (dot at index 0) and "pic" (no dot) both give "".
     */
    private static String getFileExtension(File file) {
        String name = file.getName();
        if (name.lastIndexOf(".") != -1 && name.lastIndexOf(".") != 0)
            return name.substring(name.lastIndexOf(".") + 1);
        else return "";
    }

    /**
     * Fills screenWidth and screenHeight from the activity's display metrics. It falls back to
     * 1080 x 1920 when there is no activity or the lookup throws.
     */
    private void getWidthAndHeight() {
        try {
            if (getActivity() != null) {
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                screenHeight = displaymetrics.heightPixels;
                screenWidth = displaymetrics.widthPixels;
            } else {
                // Fallback values if activity is null
                screenWidth = 1080;  // Default width
                screenHeight = 1920; // Default height
                android.util.Log.w(TAG, "Activity is null, using default screen dimensions");
            }
        } catch (Exception e) {
            // Fallback values in case of error
            screenWidth = 1080;
            screenHeight = 1920;
            android.util.Log.e(TAG, "Error getting screen dimensions: " + e.getMessage());
        }
    }

    /**
     * The list is cast to Serializable, so a list type that is not serializable throws here. The
     * catch then returns a fragment with an empty list, which shows "No content available".
     */
    public static Fragment newInstance(Context context, int pos,
                                       float scale, List<WallModel> items) {
        try {
            Bundle b = new Bundle();
            b.putInt(POSITON, pos);
            b.putFloat(SCALE, scale);
            if (items != null) {
                b.putSerializable("info", (Serializable) items);
            } else {
                b.putSerializable("info", new ArrayList<>());
                android.util.Log.w(TAG, "Items list is null, using empty list");
            }
            android.util.Log.d(TAG, "Creating fragment with position: " + pos + ", scale: " + scale);
            return Fragment.instantiate(context, StatusItemFragment.class.getName(), b);
        } catch (Exception e) {
            android.util.Log.e(TAG, "Error creating fragment instance", e);
            // Return a minimal fragment as fallback
            StatusItemFragment fallbackFragment = new StatusItemFragment();
            Bundle fallbackBundle = new Bundle();
            fallbackBundle.putInt(POSITON, 0);
            fallbackBundle.putFloat(SCALE, 1.0f);
            fallbackBundle.putSerializable("info", new ArrayList<>());
            fallbackFragment.setArguments(fallbackBundle);
            return fallbackFragment;
        }
    }


    /**
     * Measures the screen here so that onCreateView has the sizes ready when it builds the layout.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getWidthAndHeight();
        } catch (Exception e) {
            android.util.Log.e(TAG, "Error in onCreate: " + e.getMessage());
        }
    }

    @SuppressLint({"NonConstantResourceId", "SuspiciousIndentation"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Null safety for container
        if (container == null) {
            return null;
        }

        try {
            int pos = 0;
            float scale = 1.0f;
            
            // Null safety for arguments
            if (getArguments() != null) {
                pos = getArguments().getInt(POSITON);
                scale = getArguments().getFloat(SCALE);
                this.imageArray = (ArrayList<WallModel>) getArguments().getSerializable("info");
            } else {
                // With no arguments, imageArray becomes null and the check below takes the
                // placeholder branch.
                this.imageArray = null;
            }

            // Null check for imageArray and position
            if (this.imageArray == null || this.imageArray.isEmpty() || pos < 0 || pos >= this.imageArray.size()) {
                android.util.Log.e(TAG, "Invalid position: " + pos + ", imageArray size: " + 
                        (imageArray != null ? imageArray.size() : "null"));
                // Return a simple layout without setting image
                View mainLayout = inflater.inflate(
                        R.layout.fragment_image,
                        container, false);
                if (mainLayout != null) {
                    TextView text = mainLayout.findViewById(R.id.text);
                    if (text != null) {
                        text.setText("No content available");
                    }
                }
                return mainLayout;
            }

            android.widget.RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(screenWidth - 80, screenHeight * 2 / 3);

            View mainLayout = (RelativeLayout) inflater.inflate(
                    R.layout.fragment_image,
                    container, false);
            
            // Null check for mainLayout
            if (mainLayout == null) {
                android.util.Log.e(TAG, "Failed to inflate layout");
                return null;
            }

            ImageView image = (ImageView) mainLayout.findViewById(R.id.pagerImg);
            Carousel2020LinearLayout root = (Carousel2020LinearLayout) mainLayout.findViewById(R.id.root_container);
            TextView text = (TextView) mainLayout.findViewById(R.id.text);

            // Null safety for UI components
            if (image != null) {
                // The width is the screen width minus 80 px and the height is two thirds of the
                // screen. On 1080 x 1920 this gives 1000 x 1280.
                image.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth - 80, screenHeight * 2 / 3));
            }
            
            if (text != null) {
                text.setText("Carousel item: " + pos);
            }


            // Images loading 
            if (image != null && imageArray.get(pos) != null && imageArray.get(pos).getImageUrl() != null && !imageArray.get(pos).getImageUrl().isEmpty()) {
                try {
                    String imageUrl = imageArray.get(pos).getImageUrl();
                    android.util.Log.d(TAG, "Loading image URL: " + imageUrl);
                    File imagePath = new File(imageUrl);
                    String ext = getFileExtension(imagePath);


                    // Additional safety checks before loading image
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
                                        // Both callbacks return false, so Glide still sets the
                                        // resource or the error drawable on the target itself.
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            android.util.Log.e(TAG, "Glide load failed for URL: " + imageUrl, e);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            android.util.Log.d(TAG, "Glide load successful for URL: " + imageUrl);
                                            return false;
                                        }
                                    })
                                    .into(image);
                        } catch (Exception e) {
                            android.util.Log.e(TAG, "Glide error: " + e.getMessage());
                            image.setImageResource(R.drawable.no_thumbnail);
                        }
                    } else {
                        android.util.Log.w(TAG, "Fragment not properly attached, skipping image load");
                    }
                } catch (Exception e) {
                    android.util.Log.e(TAG, "Error loading image: " + e.getMessage());
                    if (image != null) {
                        image.setImageResource(R.drawable.no);
                    }
                }
            }

            // The scale defaults to 1.0f when the arguments are missing.
            if (root != null) {
                root.setScaleBoth(scale);
            }

            return mainLayout;
        } catch (Exception e) {
            android.util.Log.e(TAG, "Error in onCreateView: " + e.getMessage());
            return null;
        }
    }
}
