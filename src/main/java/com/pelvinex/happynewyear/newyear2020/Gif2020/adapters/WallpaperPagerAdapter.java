/*
 * Feeds a ViewPager with one page per wallpaper, each page an inflated image view loaded through
 * OptimizedImageLoader with a progress bar. instantiateItem creates each page, adds it to the
 * container and returns the page view itself as its key. That is why isViewFromObject compares by
 * identity and destroyItem removes the key cast back to a View.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.pelvinex.happynewyear.newyear2020.Gif2020.R;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.WallModel;
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.OptimizedImageLoader;

import java.util.List;

public class WallpaperPagerAdapter extends PagerAdapter {

    private Context context;
    private List<WallModel> wallpaperList;
    private LayoutInflater inflater;

    public WallpaperPagerAdapter(Context context, List<WallModel> wallpaperList) {
        this.context = context;
        this.wallpaperList = wallpaperList;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_wallpaper_pager, container, false);

        ImageView wallpaperImage = view.findViewById(R.id.wallpaperImage);
        ProgressBar progressBar = view.findViewById(R.id.imageProgressBar);

        // Guards against a position past the end of the list. Such a page is still added, but
        // nothing is loaded into it.
        if (position < wallpaperList.size()) {
            WallModel wallpaper = wallpaperList.get(position);
            String imageUrl = wallpaper.getImageUrl();

            if (imageUrl != null && !imageUrl.isEmpty()) {
                // Use optimized loader for ViewPager images
                OptimizedImageLoader.INSTANCE.loadDetailImage(
                        context,
                        imageUrl,
                        wallpaperImage,
                        progressBar,
                        null
                );
            } else {
                // With no URL there is nothing to load, so the spinner is hidden and a bundled
                // drawable is shown. Null and empty strings both take this path.
                progressBar.setVisibility(View.GONE);
                wallpaperImage.setImageResource(R.drawable.no);
            }
        }

        // PagerAdapter expects instantiateItem to add the page to the container itself. Without
        // this call the page would not appear.
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return wallpaperList != null ? wallpaperList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
