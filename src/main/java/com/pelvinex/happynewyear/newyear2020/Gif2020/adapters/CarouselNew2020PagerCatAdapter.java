/*
 * Feeds a category image carousel in a ViewPager and loads its data page by page from a remote
 * API. The page count and first page come from static fields of
 * NewYear2020SliderNew2020CategoryActivity, and getItem builds an Item2020Fragment over the shared
 * WallModel list. moreData posts a JSON request through Retrofit on an OkHttp client with a disk
 * cache. It appends the parsed items to that same list, hides the activity's progress bar and
 * notifies the activity's adapter. As the pager's listener it rescales the current and next page
 * views while scrolling, and refreshes the activity's title on page selection.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.adapters;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.pelvinex.happynewyear.newyear2020.Gif2020.Carousel2020LinearLayout;
import com.pelvinex.happynewyear.newyear2020.Gif2020.NewYear2020SliderNew2020CategoryActivity;
import com.pelvinex.happynewyear.newyear2020.Gif2020.R;
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.Item2020Fragment;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.WallModel;
import com.pelvinex.happynewyear.newyear2020.Gif2020.rest.Restapi;
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CarouselNew2020PagerCatAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
    public static final float BIG_SCALE = 1.0f;
    public static final float DIFF_SCALE = 0.100000024f;
    public static final float SMALL_SCALE = 0.9f;
    private float scale;
    WallModel wallmodel;
    /**
     * Counts successful loads; onResponse increments it after a page of items has been parsed and
     * added.
     */
    int page = 0;
    /**
     * Filled from the constructor's cache list or later by moreData. The same list object goes to
     * every fragment, so appended items are visible to them.
     */
    List<WallModel> infoList = new ArrayList<>();
    private NewYear2020SliderNew2020CategoryActivity context;
    private FragmentManager fragmentManager;
    /**
     * Created on the first moreData call and kept, so later clients share one cache directory.
     */
    private Cache cache;
    /**
     * Replaces any Cache-Control header on each response passing through it with the fixed value
     * shown.
     */
    private final Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        public Response intercept(Chain chain) throws IOException {
            Response.Builder builder = chain.proceed(chain.request()).newBuilder();
            builder.header("Cache-Control", "Max Age=1200");
            return builder.build();
        }
    };
    public final Interceptor mCacheControlInterceptor = new Interceptor() {
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Only POST requests get their Cache-Control rewritten. Offline they ask for a cached
            // answer only; online they accept a cached answer up to 900 seconds stale.
            if (request.method().equals("POST")) {
                // The connection check needs a Context, reached through the static getActivity
                // accessor.
                if (!Utils.isConnected(CarouselNew2020PagerCatAdapter.getActivity(CarouselNew2020PagerCatAdapter.this))) {
                    Request.Builder builder = request.newBuilder();
                    builder.header("Cache-Control", "only-if-cached");
                    request = builder.build();
                } else {
                    Request.Builder builder2 = request.newBuilder();
                    builder2.header("Cache-Control", "public, max-stale=900");
                    request = builder2.build();
                }
            }
            Response.Builder responseBuilder = chain.proceed(request).newBuilder();
            // Every response, POST or not, leaves with max-age=900, replacing whatever
            // Cache-Control the server sent.
            responseBuilder.header("Cache-Control", "public, max-age=900");
            return responseBuilder.build();
        }
    };

    public CarouselNew2020PagerCatAdapter(NewYear2020SliderNew2020CategoryActivity context2, FragmentManager fm, List<WallModel> cacheList) {
        super(fm, 0);
        this.fragmentManager = fm;
        this.context = context2;
        this.infoList = cacheList != null ? cacheList : new ArrayList<>();
    }

    public int getCount() {
        try {
            // Unlike the GIF carousel this is the real item total, not a multiple, so the carousel
            // ends after total pages.
            return NewYear2020SliderNew2020CategoryActivity.total;
        } catch (Exception e) {
            Log.e("CarouselNew2020PagerCatAdapter", "Error in getCount: " + e.getMessage(), e);
            return 0;
        }
    }

    public Fragment getItem(int i) {
        int realPosition = i;
        try {
            if (i == NewYear2020SliderNew2020CategoryActivity.FIRST_PAGE) {
                this.scale = BIG_SCALE;
            } else {
                this.scale = SMALL_SCALE;
            }
            
            int total = NewYear2020SliderNew2020CategoryActivity.total;
            // Because getCount returns the same total, positions stay below it and the modulo
            // normally leaves them unchanged: total 40 and position 12 give 12.
            realPosition = total > 0 ? i % total : i;
        } catch (Exception e) {
            Log.e("CarouselNew2020PagerCatAdapter", "Error in getItem: " + e.getMessage(), e);
        }
        return Item2020Fragment.newInstance(this.context, realPosition, this.scale, this.infoList);
    }

    public void onPageScrolled(int i, float f, int i2) {
        // BIG_SCALE is 1.0 here, used only as the upper bound of the scroll offset.
        if (f >= 0.0f && f <= BIG_SCALE) {
            try {
                Carousel2020LinearLayout rootView = getRootView(i);
                Carousel2020LinearLayout rootView2 = getRootView(i + 1);

                if (rootView != null) {
                    // Shrinks the current page from 1.0 toward 0.9 and grows the next from 0.9
                    // toward 1.0. At offset 0.25 they are 0.975 and 0.925.
                    rootView.setScaleBoth(BIG_SCALE - DIFF_SCALE * f);
                }
                if (rootView2 != null) {
                    rootView2.setScaleBoth(SMALL_SCALE + DIFF_SCALE * f);
                }
            } catch (Exception e) {
                Log.e("CarouselNew2020PagerCatAdapter", "Error in onPageScrolled: " + e.getMessage(), e);
            }
        }
    }

    private Carousel2020LinearLayout getRootView(int i) {
        try {
            // Only the manager is checked up front. A missing fragment or view also gives null,
            // and onPageScrolled then leaves that page as it is.
            if (fragmentManager == null) {
                Log.e("CarouselNew2020PagerCatAdapter", "FragmentManager is null");
                return null;
            }

            Fragment fragment = fragmentManager.findFragmentByTag(getFragmentTag(i));
            if (fragment == null) {
                Log.e("CarouselNew2020PagerCatAdapter", "Fragment not found for position: " + i);
                return null;
            }

            if (fragment.getView() == null) {
                Log.e("CarouselNew2020PagerCatAdapter", "Fragment view is null for position: " + i);
                return null;
            }

            return (Carousel2020LinearLayout) fragment.getView().findViewById(R.id.root_container);
        } catch (Exception e) {
            Log.e("CarouselNew2020PagerCatAdapter", "Error in getRootView: " + e.getMessage(), e);
            return null;
        }
    }

    private String getFragmentTag(int i) {
        try {
            // Rebuilds the name FragmentPagerAdapter assigns, from the activity's static pager id
            // and the position. With no pager the id 0 is used.
            if (NewYear2020SliderNew2020CategoryActivity.pager != null) {
                return "android:switcher:" + NewYear2020SliderNew2020CategoryActivity.pager.getId() + ":" + i;
            } else {
                return "android:switcher:0:" + i; // Fallback
            }
        } catch (Exception e) {
            Log.e("CarouselNew2020PagerCatAdapter", "Error in getFragmentTag: " + e.getMessage(), e);
            return "android:switcher:0:" + i; // Fallback
        }
    }

    public List<WallModel> moreData(int pageNumber) {
        if (this.cache == null) {
            // 10485760 bytes is 10 × 1024 × 1024, a 10 MiB limit.
            this.cache = new Cache(this.context.getCacheDir(), 10485760);
        }
        Cache cache = this.cache;

        // Set your client to use the Cache we made
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cache(cache);
        // A new client and Retrofit instance are built on every call; only the cache object is
        // reused between calls.
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        // Registered as a network interceptor, so it runs only for requests that reach the
        // network, not for answers served from the cache.
        builder.addNetworkInterceptor(this.mCacheControlInterceptor);
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level BODY logs the full request and response bodies, including the token field below.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(interceptor);
        JsonObject jsonObject = new JsonObject();
        // The request body carries the fixed token and action, the activity's current static
        // category and application ids, and a page size of "10" sent as a string.
        jsonObject.addProperty("token", "YOUR_API_TOKEN");
        jsonObject.addProperty("action", "getcontent");
        jsonObject.addProperty("cat_id", NewYear2020SliderNew2020CategoryActivity.Category);
        jsonObject.addProperty("app_id", NewYear2020SliderNew2020CategoryActivity.Application);
        jsonObject.addProperty("item_per_page", "10");
        Retrofit.Builder builder2 = new Retrofit.Builder();
        builder2.baseUrl("https://content.example/APIS/PictureContent_api/");
        GsonConverterFactory factory = GsonConverterFactory.create();
        builder2.addConverterFactory(factory);
        // Below, pageNumber is sent beside the JSON body and the call runs asynchronously, with
        // the callback reporting back later.
        builder2.client(builder.build());

        ((Restapi) builder2.build().create(Restapi.class)).getDataFed1(jsonObject, pageNumber).enqueue(new Callback<ResponseBody>() {
            public void onFailure(Call<ResponseBody> call, Throwable th) {
                // A failed call only hides the progress bar; the list, the adapter and page stay
                // unchanged.
                NewYear2020SliderNew2020CategoryActivity.progressBar.setVisibility(View.GONE);
            }

            // Retrofit delivers this callback on the Android main thread, so the view and adapter
            // calls here run on the UI thread.
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                String str = null;
                try {
                    ResponseBody body = (ResponseBody) response.body();
                    if (body == null) {
                        NewYear2020SliderNew2020CategoryActivity.progressBar.setVisibility(View.GONE);
                        return;
                    }
                    // string() reads the whole body into memory. A read error hides the progress
                    // bar and stops without parsing.
                    str = body.string();
                } catch (IOException e) {
                    e.printStackTrace();
                    NewYear2020SliderNew2020CategoryActivity.progressBar.setVisibility(View.GONE);
                    return;
                }
                try {
                    JSONObject jSONObject = new JSONObject(str);
                    // The result is discarded. The call throws JSONException when data is missing,
                    // sending control to the catch before any item is added.
                    jSONObject.getString("data");

                    // The server's total is copied into every model of this page.
                    int count =  jSONObject.getInt("total");

                    JSONArray jSONArray = jSONObject.getJSONArray("data");
                    for (int i = 0; i < jSONArray.length(); i++) {
                        // Each item needs image, title, cat_id and app_id. A missing key throws
                        // partway, which leaves earlier items of this page in the list but skips
                        // the notify and the page increment.
                        JSONObject jSONObject2 = (JSONObject) jSONArray.get(i);
                        String obj = jSONObject2.get("image").toString();
                        WallModel model = new WallModel();
                        model.setImageCategory(jSONObject2.get("title").toString());
                        model.setCount(count);
                        model.setCat_id(jSONObject2.get("cat_id").toString());
                        model.setApp_id(jSONObject2.get("app_id").toString());
                        model.setImageUrl(obj);
                        CarouselNew2020PagerCatAdapter.this.infoList.add(model);
                    }
                    NewYear2020SliderNew2020CategoryActivity.progressBar.setVisibility(View.GONE);
                    NewYear2020SliderNew2020CategoryActivity.adapter.notifyDataSetChanged();
                    CarouselNew2020PagerCatAdapter.this.page++;
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    Log.e("TAG CArousel", "getDataList: " + e2.toString());
                    NewYear2020SliderNew2020CategoryActivity.progressBar.setVisibility(View.GONE);
                }
            }
        });
        // Returns before the response arrives, so the caller gets the list as it is now; the new
        // items are appended to the same object later.
        return this.infoList;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Not needed for this implementation
    }


    public void onPageSelected(int i) {
        try {
            List<WallModel> list = this.infoList;
            if (list != null) {
                Log.e("size", String.valueOf(list.size() - 1));
            }
            
            // One-based position, used only in the log below.
            int currentDisplayPosition = i + 1;
            
            // Each selection resets the title view to the activity's static title and hides the
            // progress bar, guarding both against null.
            if (NewYear2020SliderNew2020CategoryActivity.txt_title != null) {
                NewYear2020SliderNew2020CategoryActivity.txt_title.setText(NewYear2020SliderNew2020CategoryActivity.title);
            }
            if (NewYear2020SliderNew2020CategoryActivity.progressBar != null) {
                NewYear2020SliderNew2020CategoryActivity.progressBar.setVisibility(View.GONE);
            }
            
            List<WallModel> list2 = this.infoList;
            // The index check limits the log to positions that have loaded data; any exception in
            // this method is logged rather than thrown.
            if (list2 != null && i >= 0 && i < list2.size()) {
                Log.d("CarouselNew2020PagerCatAdapter", "onPageSelected: Viewing image " + currentDisplayPosition + " of " + this.infoList.size() + " - unlimited scrolling enabled");
            }
        } catch (Exception e) {
            Log.e("CarouselNew2020PagerCatAdapter", "Error in onPageSelected: " + e.getMessage(), e);
        }
    }

    /**
     * Static accessor that the cache interceptor uses to reach the activity's context.
     */
    public static NewYear2020SliderNew2020CategoryActivity getActivity(CarouselNew2020PagerCatAdapter carouselNew2020PagerCatAdapter) {
        return carouselNew2020PagerCatAdapter.context;
    }
}
