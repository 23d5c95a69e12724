/*
 * Feeds a ViewPager with one Item2020Fragment per WallModel and, as the pager's page-change
 * listener, resizes the visible page and its right-hand neighbour during a swipe. getItem gives
 * each fragment a starting scale and the whole list. onPageScrolled later finds those same
 * fragments again by the tag FragmentPagerAdapter gives them, then scales their root layouts.
 * onPageSelected writes into static views of newYear2020SliderActivity, so that activity's pager,
 * title view and progress bar must exist before pages change. The public interceptor rewrites
 * Cache-Control headers for an OkHttp client it is added to.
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
import com.pelvinex.happynewyear.newyear2020.Gif2020.R;
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.Item2020Fragment;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.WallModel;
import com.pelvinex.happynewyear.newyear2020.Gif2020.newYear2020SliderActivity;
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CarouselPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
    public static final float BIG_SCALE = 1.0f;
    public static final float SMALL_SCALE = 0.9f;
    /**
     * 0.1 is how much a page grows or shrinks over one full swipe.
     */
    public static final float DIFF_SCALE = BIG_SCALE - SMALL_SCALE;
    private float scale;
    private FragmentManager fragmentManager;
    private newYear2020SliderActivity context;
    WallModel wallmodel;
    int page = 0;
    List<WallModel> infoList = new ArrayList<>();

    public CarouselPagerAdapter(newYear2020SliderActivity context, FragmentManager fm, List<WallModel> infoList) {
        super(fm);
        this.fragmentManager = fm;
        this.context = context;
        // A copy, as in CarouselStatusAdapter: the explore screen behind keeps appending its next
        // pages to its list, and a pager whose adapter grows unnotified throws.
        this.infoList = infoList != null ? new ArrayList<>(infoList) : null;
    }

    /**
     * Rebuilds the tag FragmentPagerAdapter gives the fragments it adds: the pager's view id plus
     * the item id. With the default getItemId the item id is the position, so this finds the
     * fragment currently placed at that position.
     */
    private String getFragmentTag(int position) {
        return "android:switcher:" + newYear2020SliderActivity.pager.getId() + ":" + position;
    }

    /**
     * A missing link in this chain throws a NullPointerException instead of returning null, so
     * callers must catch it. The link may be missing because no fragment has that tag yet, or
     * because the fragment has no view.
     */
    private Carousel2020LinearLayout getRootView(int position) {
        return (Carousel2020LinearLayout)
                fragmentManager.findFragmentByTag(getFragmentTag(position))
                        .getView().findViewById(R.id.root_container);
    }

    @Override
    public int getCount() {
        return infoList != null ? infoList.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // scale is a field reused per call. Only the page at FIRST_PAGE starts full size; every
        // other fragment starts at 0.9 and grows only through onPageScrolled.
        try {
            if (position == newYear2020SliderActivity.FIRST_PAGE) {
                scale = BIG_SCALE;
            } else {
                scale = SMALL_SCALE;
            }
            // Wraps the position by the activity's total: with total 10, position 12 becomes 2. A
            // total of 0 throws here, and the catch passes the position on unchanged.
            position = position % newYear2020SliderActivity.total;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Item2020Fragment.newInstance(context, position, scale, infoList);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Offsets outside 0..1 are ignored.
        if (positionOffset >= 0f && positionOffset <= 1f) {
            try {

                // On the last page no fragment exists at position + 1, so the second lookup throws
                // and the catch leaves both views unscaled.
                Carousel2020LinearLayout cur = getRootView(position);
                Carousel2020LinearLayout next = getRootView(position + 1);


                // The two scales move in opposite directions and meet halfway: at offset 0.5 the
                // current page drops from 1.0 to 0.95 and the next rises from 0.9 to 0.95. At
                // offset 1 they have swapped sizes.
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

        // Every selection restores the activity's title and hides its progress bar.
        newYear2020SliderActivity.txt_title.setText(newYear2020SliderActivity.title);
        newYear2020SliderActivity.progressBar.setVisibility(View.GONE);

        // Only the final index shows the toast; an empty list gives -1, which no page can match.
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
        // Whatever the method, the response's Cache-Control is replaced, so OkHttp's cache may
        // keep it for 15 * 60 = 900 seconds.
        Response originalResponse = chain.proceed(request);
        return originalResponse.newBuilder()
                .header("Cache-Control", "public, max-age=" + 15 * 60)
                .build();
    };
}
