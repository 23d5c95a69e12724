/*
 * Feeds a ViewPager with one ItemCatFragment per WallModel and, as the pager's page-change
 * listener, scales the visible page and the page to its right while the user swipes. Fragments
 * built in getItem receive a starting scale and the full list. onPageScrolled then looks those
 * fragments up by the tag FragmentPagerAdapter assigns and resizes their root layouts.
 * onPageSelected updates static views on HappyNewYear2020Slider2020CategoryActivity, so that
 * activity's pager, title view and progress bar must be set before any page change. The public
 * interceptor rewrites Cache-Control headers for whichever OkHttp client it is added to.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.adapters;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelvinex.happynewyear.newyear2020.Gif2020.Carousel2020LinearLayout;
import com.pelvinex.happynewyear.newyear2020.Gif2020.HappyNewYear2020Slider2020CategoryActivity;
import com.pelvinex.happynewyear.newyear2020.Gif2020.R;
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.ItemCatFragment;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.WallModel;
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CarouselPagerCatAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
    public static final float BIG_SCALE = 1.0f;
    public static final float SMALL_SCALE = 0.9f;
    /**
     * 0.1: the size change a page goes through over one complete swipe.
     */
    public static final float DIFF_SCALE = BIG_SCALE - SMALL_SCALE;
    private float scale;
    private FragmentManager fragmentManager;
    private HappyNewYear2020Slider2020CategoryActivity context;
    WallModel wallmodel;
    int page = 0;
    List<WallModel> infoList = new ArrayList<>();

    public CarouselPagerCatAdapter(HappyNewYear2020Slider2020CategoryActivity context, FragmentManager fm, List<WallModel> infoList) {
        super(fm);
        this.fragmentManager = fm;
        this.context = context;
        // A copy, as in CarouselStatusAdapter: the explore screen behind keeps appending its next
        // pages to its list, and a pager whose adapter grows unnotified throws.
        this.infoList = infoList != null ? new ArrayList<>(infoList) : null;
    }

    /**
     * Matches the tag FragmentPagerAdapter puts on its fragments, built from the pager's view id
     * and the item id. With the default getItemId that id equals the position, so position 4 finds
     * the fragment shown at 4.
     */
    private String getFragmentTag(int position) {
        return "android:switcher:" + HappyNewYear2020Slider2020CategoryActivity.pager.getId() + ":" + position;
    }

    /**
     * Throws a NullPointerException instead of returning null if there is no fragment with the tag
     * or the fragment has no view yet, so the caller must catch it.
     */
    private Carousel2020LinearLayout getRootView(int position) {
        return (Carousel2020LinearLayout)
                fragmentManager.findFragmentByTag(getFragmentTag(position))
                        .getView().findViewById(R.id.root_container);
    }

    @Override
    public int getCount() {
        // A null list means zero pages.
        return infoList != null ? infoList.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {

        try {
            // scale is a field overwritten on each call. Only FIRST_PAGE begins at full size;
            // every other fragment begins at 0.9 and is enlarged only by onPageScrolled.
            if (position == HappyNewYear2020Slider2020CategoryActivity.FIRST_PAGE) {
                scale = BIG_SCALE;
            } else {
                scale = SMALL_SCALE;
            }
            // Brings the position into the activity's total range: with total 8, position 10
            // becomes 2. If total is 0 the modulo throws, and the catch leaves the position as it
            // was.
            position = position % HappyNewYear2020Slider2020CategoryActivity.total;
        }catch (Exception e){
            e.printStackTrace();
        }
        return ItemCatFragment.newInstance(context, position, scale, infoList);


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Offsets outside the 0..1 range are skipped.
        if (positionOffset >= 0f && positionOffset <= 1f) {
            try {

                // On the last page, position + 1 has no fragment, so the second lookup throws and
                // neither view is scaled.
                Carousel2020LinearLayout cur = getRootView(position);
                Carousel2020LinearLayout next = getRootView(position + 1);


                // The sizes cross over linearly. At offset 0.25 the current page drops from 1.0 to
                // 0.975 and the next rises from 0.9 to 0.925; at offset 1 they have traded places.
                cur.setScaleBoth(BIG_SCALE - DIFF_SCALE * positionOffset);
                next.setScaleBoth(SMALL_SCALE + DIFF_SCALE * positionOffset);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPageSelected(int pos) {

        Log.e("size", String.valueOf(infoList.size() - 1));

        // Each selection puts back the activity's title and hides its progress bar.
        HappyNewYear2020Slider2020CategoryActivity.txt_title.setText(HappyNewYear2020Slider2020CategoryActivity.title);
        HappyNewYear2020Slider2020CategoryActivity.progressBar.setVisibility(View.GONE);

        // The toast fires only at the last index; an empty list yields -1, which no page equals.
        if (pos == infoList.size() - 1) {
            Toast.makeText(context, R.string.goback, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    private final Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = chain -> chain.proceed(chain.request())
            .newBuilder()
            .header("Cache-Control", "Max Age=" + 20 * 60)
            .build();

    public final Interceptor mCacheControlInterceptor = chain -> {
        Request request = chain.request();
        if (request.method().equals("POST")) {
            // The rebuilt request, with its cache header, replaces the original before it is sent:
            // cached answers only while offline.
            if (!Utils.isConnected(context)) {
                request = request.newBuilder()
                        .header("Cache-Control", "only-if-cached")
                        .build();
            } else {
                request = request.newBuilder()
                        .header("Cache-Control", "public, max-stale=" + 15 * 60)
                        .build();
            }
        }
        // For every method the response's Cache-Control is overwritten, so OkHttp's cache may
        // store it for 15 * 60 = 900 seconds.
        Response originalResponse = chain.proceed(request);
        return originalResponse.newBuilder()
                .header("Cache-Control", "public, max-age=" + 15 * 60)
                .build();
    };
}
