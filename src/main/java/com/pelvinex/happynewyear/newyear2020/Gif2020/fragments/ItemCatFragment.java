/*
 * Builds one carousel page for the category slider. Screen size measured in onCreate sizes the
 * image, and the arguments supply the position, scale and item list. Glide loads the item's URL
 * into the image view, then the root container gets the scale. The arguments are assumed present
 * and the position valid, and an image is requested only when the URL's extension matches exactly.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvinex.happynewyear.newyear2020.Gif2020.Carousel2020LinearLayout;
import com.pelvinex.happynewyear.newyear2020.Gif2020.HappyNewYear2020Slider2020CategoryActivity;
import com.pelvinex.happynewyear.newyear2020.Gif2020.R;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.WallModel;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ItemCatFragment extends Fragment {

    private static final String SCALE = "scale";
    private static final String POSITON = "position";
    private static final String DRAWABLE_RESOURE = "resource";
    private static final String TAG = "Item2020Fragment";
    private int screenHeight;
    private int screenWidth;

    List<WallModel> imageArray = new ArrayList<>();

    /**
     * File takes the name from the URL's last path segment, and the extension is the text after
     * its last dot. "card.gif" gives "gif", while a name with no dot or only a leading dot gives
     * "".
     */
    private static String getFileExtension(File file) {
        String filename = file.getName();
        if (filename.lastIndexOf(".") != -1 && filename.lastIndexOf(".") != 0)
            return filename.substring(filename.lastIndexOf(".") + 1);
        else
            return "";
    }

    private void getWidthAndHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
    }

    /**
     * The category slider activity serves as the context for instantiate. The list must be
     * Serializable, and onCreateView casts it back to ArrayList.
     */
    public static Fragment newInstance(HappyNewYear2020Slider2020CategoryActivity context, int pos, float scale,
            List<WallModel> imageArray) {
        Bundle b = new Bundle();
        b.putInt(POSITON, pos);
        b.putFloat(SCALE, scale);
        b.putSerializable("info", (Serializable) imageArray);

        return Fragment.instantiate(context, ItemCatFragment.class.getName(), b);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs an attached activity to read the display metrics.
        getWidthAndHeight();
    }

    @Override
    @SuppressLint("ValidFragment")
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        // Arguments are read without checks, so the fragment must come from newInstance and pos
        // must be a valid index into the list.
        int pos = this.getArguments().getInt(POSITON);
        float scale = this.getArguments().getFloat(SCALE);

        imageArray = (ArrayList<WallModel>) this.getArguments().getSerializable("info");

        // Example: a 1080 by 1920 screen gives a 1000 by 1280 image area.
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(screenWidth - 80, screenHeight * 2 / 3);

        RelativeLayout linearLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_image, container, false);
        TextView textView = (TextView) linearLayout.findViewById(R.id.text);
        Carousel2020LinearLayout root = (Carousel2020LinearLayout) linearLayout.findViewById(R.id.root_container);
        ImageView pagerImage = (ImageView) linearLayout.findViewById(R.id.pagerImg);
        textView.setText("Carousel item: " + pos);

        pagerImage.setLayoutParams(parms);

        // Only gif and jpg images are loaded
        String fileName = getFileExtension(new File(imageArray.get(pos).getImageUrl()));
        // The comparison is case-sensitive and takes everything after the last dot. So "card.JPG"
        // or "card.gif?w=300" matches neither branch, and the image view gets no request.
        if (fileName.equals("gif")) {
            // The gif and jpg requests are built identically, with no_thumbnail_3 shown while
            // loading and no_thumbnail on error.
            Glide.with(getContext())
                    .load(imageArray.get(pos).getImageUrl())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .fitCenter()
                    .placeholder(R.drawable.no_thumbnail_3)
                    .error(R.drawable.no_thumbnail)
                    .into(pagerImage);
        } else if (fileName.equals("jpg")) {
            Glide.with(getContext())
                    .load(imageArray.get(pos).getImageUrl())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .fitCenter()
                    .placeholder(R.drawable.no_thumbnail_3)
                    .error(R.drawable.no_thumbnail)
                    .into(pagerImage);
        }

        // Applied after the image request is set up; a missing scale entry reads as 0f.
        root.setScaleBoth(scale);
        return linearLayout;
    }

}
