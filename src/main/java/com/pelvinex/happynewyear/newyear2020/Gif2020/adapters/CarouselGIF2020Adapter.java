/*
 * Drives a looping image carousel in a ViewPager. getCount advertises a thousand copies of the
 * activity's static count, and getItem folds each pager position back into the data range with a
 * modulo before building an Item2020Fragment with a start scale and the shared WallModel list. As
 * the pager's scroll listener, it finds the fragments for the current and next positions by the
 * tag FragmentPagerAdapter gives them. It then scales their root layouts so one shrinks while the
 * other grows.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.adapters;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelvinex.happynewyear.newyear2020.Gif2020.Carousel2020LinearLayout;
import com.pelvinex.happynewyear.newyear2020.Gif2020.HappyNewYear2020SliderGIF2020Activity;
import com.pelvinex.happynewyear.newyear2020.Gif2020.R;
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.Item2020Fragment;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.WallModel;

import java.util.ArrayList;
import java.util.List;

public class CarouselGIF2020Adapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
    public static final float BIG_SCALE = 1.0f;
    /**
     * Equals BIG_SCALE minus SMALL_SCALE in float arithmetic, so interpolating by it runs exactly
     * between the two sizes.
     */
    public static final float DIFF_SCALE = 0.100000024f;
    public static final float SMALL_SCALE = 0.9f;
    private static final String TAG = "CarouselGIF2020Adapter";
    /**
     * Shared across getItem calls; each call overwrites it before use.
     */
    private float scale;
    private FragmentManager fragmentManager;
    private HappyNewYear2020SliderGIF2020Activity context;
    List<WallModel> infoList;


    public CarouselGIF2020Adapter(HappyNewYear2020SliderGIF2020Activity context, FragmentManager fm, List<WallModel> cacheList) {
        super(fm, 0);
        this.fragmentManager = fm;
        this.context = context;
        this.infoList = cacheList != null ? cacheList : new ArrayList<>();
    }

    @Override
    public int getCount() {
        try {
            // With count 5 the pager reports 5000 pages; a count of 0 or below reports 0 pages.
            return HappyNewYear2020SliderGIF2020Activity.count > 0 ? HappyNewYear2020SliderGIF2020Activity.count * 1000 : 0;
        } catch (Exception e) {
            Log.e(TAG, "Error in getCount: " + e.getMessage(), e);
            return 0;
        }
    }

    @Override
    public Fragment getItem(int position) {
        int realPosition = position;
        try {
            // Only the page equal to FIRST_PAGE starts at full size. Every other fragment starts
            // at SMALL_SCALE and grows only through onPageScrolled.
            if (position == HappyNewYear2020SliderGIF2020Activity.FIRST_PAGE) {
                scale = BIG_SCALE;
            } else {
                scale = SMALL_SCALE;
            }

            // Maps a pager position onto the data: count 5 and position 2503 give index 3. With no
            // count the position passes through unchanged.
            realPosition = HappyNewYear2020SliderGIF2020Activity.count > 0 ? position % HappyNewYear2020SliderGIF2020Activity.count : position;
        } catch (Exception e) {
            Log.e(TAG, "Error in getItem: " + e.getMessage(), e);
        }
        return Item2020Fragment.newInstance(context, realPosition, scale, infoList);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionOffset >= 0f && positionOffset <= 1f) {
            try {
                Carousel2020LinearLayout cur = getRootView(position);
                Carousel2020LinearLayout next = getRootView(position + 1);

                if (cur != null) {
                    // At offset 0.5 the current page scales to 1.0 - 0.1 * 0.5 = 0.95 and the next
                    // to 0.9 + 0.05 = 0.95, so the two meet halfway through the swipe.
                    cur.setScaleBoth(BIG_SCALE - DIFF_SCALE * positionOffset);
                }
                if (next != null) {
                    next.setScaleBoth(SMALL_SCALE + DIFF_SCALE * positionOffset);
                }
            } catch (Exception e) {
                Log.e(TAG, "Error in onPageScrolled: " + e.getMessage(), e);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Not needed for this implementation
    }

    private String getFragmentTag(int position) {
        try {
            if (context != null && context.pager != null) {
                // Matches the name FragmentPagerAdapter gives its fragments, built from the
                // pager's view id and the item id, which defaults to the position.
                return "android:switcher:" + context.pager.getId() + ":" + position;
            } else {
                return "android:switcher:0:" + position; // Fallback
            }
        } catch (Exception e) {
            Log.e(TAG, "Error in getFragmentTag: " + e.getMessage(), e);
            return "android:switcher:0:" + position; // Fallback
        }
    }

    private Carousel2020LinearLayout getRootView(int position) {
        try {
            // Each missing piece yields null, as does a fragment not created yet or already
            // destroyed. onPageScrolled then leaves that page's scale as it is.
            if (fragmentManager == null || context == null || context.pager == null) {
                Log.e(TAG, "FragmentManager or context is null");
                return null;
            }

            Fragment fragment = fragmentManager.findFragmentByTag(getFragmentTag(position));
            if (fragment == null) {
                Log.e(TAG, "Fragment not found for position: " + position);
                return null;
            }

            if (fragment.getView() == null) {
                Log.e(TAG, "Fragment view is null for position: " + position);
                return null;
            }

            // The root_container view must be a Carousel2020LinearLayout. Any other type raises
            // ClassCastException, which the catch logs and turns into null.
            return (Carousel2020LinearLayout) fragment.getView().findViewById(R.id.root_container);
        } catch (Exception e) {
            Log.e(TAG, "Error in getRootView: " + e.getMessage(), e);
            return null;
        }
    }

}
