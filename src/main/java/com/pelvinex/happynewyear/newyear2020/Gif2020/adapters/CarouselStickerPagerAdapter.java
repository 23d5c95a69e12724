/*
 * Drives a ViewPager carousel of sticker pages and scales neighbouring pages as the user swipes.
 * getItem builds one StatusItemFragment per position, wrapping the position by the activity's
 * static total and handing every fragment the same shared infoList. moreData posts a paged content
 * request through a lazily built OkHttp client and Retrofit. Its callback appends parsed WallModel
 * entries to that list and then asks the activity's adapter to refresh. onPageScrolled finds the
 * current and next fragment views by the tag FragmentPagerAdapter gives them and moves their scale
 * between 1.0 and 0.9. Much of the shared state lives in static fields of the activity: pager,
 * total, progressBar, adapter, title, Category and Application.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.adapters;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.pelvinex.happynewyear.newyear2020.Gif2020.Carousel2020LinearLayout;
import com.pelvinex.happynewyear.newyear2020.Gif2020.R;
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.StatusItemFragment;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.WallModel;
import com.pelvinex.happynewyear.newyear2020.Gif2020.newYearstickerdeutschSliderActivity;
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

/**
 * Acts as both the page adapter and the page-change listener, so the scale effect only runs if the
 * activity also registers this object as the ViewPager's listener.
 */
public class CarouselStickerPagerAdapter
        extends FragmentPagerAdapter
        implements ViewPager.OnPageChangeListener {

    public static final float BIG_SCALE = 1.0f;
    public static final float SMALL_SCALE = 0.9f;
    /**
     * DIFF_SCALE is 0.1, up to float rounding, and is the full distance a page's scale travels
     * during one swipe.
     */
    public static final float DIFF_SCALE = BIG_SCALE - SMALL_SCALE;
    private FragmentManager fragmentManager;
    /**
     * Set in getItem just before each fragment is created and passed to it, so it only holds the
     * scale of the most recently created page.
     */
    private float scale;
    /**
     * Advanced in the moreData callback only after a response has been parsed without a
     * JSONException.
     */
    int page = 0;
    WallModel wallmodel;
    List<WallModel> infoList = new ArrayList<WallModel>();
    /**
     * Static, so the 10 MB disk cache is created once per process and shared by every adapter
     * instance, while each instance builds its own client around it.
     */
    private static Cache httpCache;
    private OkHttpClient httpClient;
    private final Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response originalResponse = chain.proceed(request);
            Response.Builder builder = originalResponse.newBuilder();
            String depart = "Max Age=" + 60 * 20;

            builder.header("Cache-Control", depart);
            return builder.build();
        }
    };
    /**
     * Added as a network interceptor in moreData. For POST requests it sends only-if-cached when
     * Utils.isConnected reports no connection, and otherwise allows stale data up to 60 * 15 = 900
     * seconds. Every response, POST or not, has its Cache-Control replaced with max-age=900.
     */
    public final Interceptor mCacheControlInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            if (request.method().equals("POST")) {
                // The activity reached through the static accessor below is the Context the
                // connectivity check receives.
                if (!Utils.isConnected(getContext(CarouselStickerPagerAdapter.this))) {
                    Request.Builder builder = request.newBuilder();
                    builder.header("Cache-Control", "only-if-cached");
                    request = builder.build();
                } else {
                    Request.Builder builder = request.newBuilder();
                    builder.header("Cache-Control", "public, max-stale=" + 60 * 15);
                    request = builder.build();
                }
            }

            Response originalResponse = chain.proceed(request);
            Response.Builder builder = originalResponse.newBuilder();
            // Let responses be cached for 15 minutes.
            builder.header("Cache-Control", "public, max-age=" + 60 * 15);
            return builder.build();
        }
    };

    private newYearstickerdeutschSliderActivity context;

    public CarouselStickerPagerAdapter(newYearstickerdeutschSliderActivity context, FragmentManager fm, List<WallModel> dataList) {
        // BEHAVIOR_SET_USER_VISIBLE_HINT keeps the behaviour in which pages learn their visibility
        // through setUserVisibleHint rather than through limited lifecycle states.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        fragmentManager = fm;
        this.context = context;
        
        // Add null checks to prevent crashes
        if (dataList == null) {
            // A null argument becomes a fresh empty list, so infoList is never null inside the
            // adapter.
            this.infoList = new ArrayList<WallModel>();
        } else {
            // The caller's list is kept as the same object, not copied. moreData appends into it,
            // and every StatusItemFragment receives this same list.
            this.infoList = dataList;
        }
    };

    /**
     * Static accessor used by the anonymous interceptor to reach the activity held by this
     * adapter.
     */
    public static newYearstickerdeutschSliderActivity getContext(CarouselStickerPagerAdapter carouselStickerPagerAdapter) {
        return carouselStickerPagerAdapter.context;
    }
    
    /**
     * Safe method to get fragment tag for ViewPager
     */
    private String getFragmentTag(int position) {
        // Rebuilds the tag FragmentPagerAdapter gives each page: "android:switcher:", the pager
        // id, ":", then the item id, which by default equals the position. For example, pager id
        // 42 and position 3 give "android:switcher:42:3". When the static pager is not set, id 0
        // is used instead.
        try {
            if (newYearstickerdeutschSliderActivity.pager != null) {
                return "android:switcher:" + newYearstickerdeutschSliderActivity.pager.getId() + ":" + position;
            } else {
                return "android:switcher:0:" + position; // ID=0
            }
        } catch (Exception e) {
            Log.e("CarouselStickerPagerAdapter", "Error in getFragmentTag: " + e.getMessage(), e);
            return "android:switcher:0:" + position; // ID=0
        }
    }
    
    /**
     * Safe method to get Carousel2020LinearLayout from fragment
     */
    private Carousel2020LinearLayout getRootView(int position) {
        // Each missing link returns null: no manager, no fragment added yet for that tag, or a
        // fragment whose view is not created. Callers then skip scaling that page.
        try {
            if (fragmentManager == null) {
                Log.e("CarouselStickerPagerAdapter", "FragmentManager is null");
                return null;
            }
            
            Fragment fragment = fragmentManager.findFragmentByTag(getFragmentTag(position));
            if (fragment == null) {
                Log.e("CarouselStickerPagerAdapter", "Fragment not found for position: " + position);
                return null;
            }
            
            View fragmentView = fragment.getView();
            if (fragmentView == null) {
                Log.e("CarouselStickerPagerAdapter", "Fragment view is null for position: " + position);
                return null;
            }
            
            // The cast expects root_container to be a Carousel2020LinearLayout; a
            // ClassCastException is caught below and also yields null.
            return (Carousel2020LinearLayout) fragmentView.findViewById(R.id.root_container);
        } catch (Exception e) {
            Log.e("CarouselStickerPagerAdapter", "Error in getRootView: " + e.getMessage(), e);
            return null;
        }
    }

    @Override
    public int getCount() {
        try {
            // The page count comes from the activity's static total rather than from infoList's
            // size, so the two can differ.
            return newYearstickerdeutschSliderActivity.total;
        } catch (Exception e) {
            Log.e("CarouselStickerPagerAdapter", "Error in getCount: " + e.getMessage(), e);
            return 0;
        }
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // Only the FIRST_PAGE position starts at full size, and every other page starts at 0.9
            // so it can grow while scrolled in. The check uses the raw position, before it is
            // wrapped below.
            scale = (position == newYearstickerdeutschSliderActivity.FIRST_PAGE) ? BIG_SCALE : SMALL_SCALE;
            
            // Wrap the position around the total count
            if (newYearstickerdeutschSliderActivity.total > 0) {
                // For example, total 10 and position 23 give 3. When total is 0 the position is
                // left unchanged, which avoids a division by zero.
                position = position % newYearstickerdeutschSliderActivity.total;
            }
        } catch (Exception e) {
            Log.e("CarouselStickerPagerAdapter", "Error in getItem: " + e.getMessage(), e);
        }
        Log.e("position scroll", String.valueOf(position));

        // Every fragment receives the same infoList object, so items that moreData appends later
        // reach them through that reference.
        return StatusItemFragment.newInstance(context, position, scale,infoList);
    }

    /**
     * Starts an asynchronous POST for one page and returns infoList at once, before any response.
     * The list is filled later in the callback, which Retrofit runs on the main thread on Android.
     * The client and its cache are built on the first call and reused afterwards.
     */
    public List<WallModel> moreData(int currentPage) {


        if (httpClient == null) {
            if (httpCache == null) {
                // 10 * 1024 * 1024 = 10,485,760 bytes, stored in the activity's cache directory.
                httpCache = new Cache(context.getCacheDir(), 10 * 1024 * 1024);
            }
            OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
            okHttpClient.cache(httpCache);
            okHttpClient.connectTimeout(60L, TimeUnit.SECONDS);
            okHttpClient.readTimeout(60L, TimeUnit.SECONDS);
            // As a network interceptor it only runs for calls that go to the network, while the
            // BASIC logger below is an application interceptor and sees every call.
            okHttpClient.addNetworkInterceptor(mCacheControlInterceptor);
            HttpLoggingInterceptor logging_interceptor = new HttpLoggingInterceptor();
            logging_interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            okHttpClient.addInterceptor(logging_interceptor);
            httpClient = okHttpClient.build();
        }

        // cat_id and app_id are read from the activity's static fields when the call is made, and
        // item_per_page is sent as the string "10".
        JsonObject postParam = new JsonObject();

        postParam.addProperty("token", "YOUR_API_TOKEN");
        postParam.addProperty("action", "getcontent");
        postParam.addProperty("cat_id", newYearstickerdeutschSliderActivity.Category);
        postParam.addProperty("app_id", newYearstickerdeutschSliderActivity.Application);
        postParam.addProperty("item_per_page","10");
        // A new Retrofit instance and service proxy are built on every call; only the OkHttp
        // client is reused.
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://content.example/APIS/PictureContent_api/");
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(httpClient);
        Retrofit retrofit = builder.build();
        Restapi requestInterface = retrofit.create(Restapi.class);
        // currentPage goes to getDataFed1 as its own argument next to the JSON body.
        requestInterface.getDataFed1(postParam,currentPage).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a transport failure only the spinner is hidden; nothing is added and page
                // does not advance.
                newYearstickerdeutschSliderActivity.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                String jsonData;
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    // Retrofit gives a null body for non-2xx responses, so HTTP errors end here
                    // too: spinner hidden and no data added.
                    ResponseBody body = response.body();
                    if (body == null) {
                        throw new IOException("Empty response body, HTTP " + response.code());
                    }
                    // string() reads the whole body into memory and closes it, so it can only be
                    // read once.
                    jsonData = body.string();
                } catch (IOException e) {
                    e.printStackTrace();
                    jsonData = null;
                    newYearstickerdeutschSliderActivity.progressBar.setVisibility(View.GONE);
                    return;
                }

                try {

                    // Expects an object with an integer total and a data array whose entries carry
                    // image, title, cat_id and app_id. A missing key throws JSONException, and any
                    // entries already added by this loop stay in the list.
                    JSONObject jObjMain = new JSONObject(jsonData);
                    // The result is discarded; the call only throws when data is absent.
                    jObjMain.getString("data");
                    // The server's total is copied into every model built from this page.
                    int count = jObjMain.getInt("total");
                    JSONArray jArray = jObjMain.getJSONArray("data");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jsonObj = (JSONObject) jArray.get(i);
                        String image = jsonObj.get("image").toString();

                        WallModel model = new WallModel();
                        model.setImageCategory(jsonObj.get("title").toString());
                        model.setCount(count);
                        model.setCat_id(jsonObj.get("cat_id").toString());
                        model.setApp_id(jsonObj.get("app_id").toString());
                        model.setImageUrl(image);


                        // Always appends and never replaces, so loading the same page twice adds
                        // its items twice.
                        infoList.add(model);

                    }
                    newYearstickerdeutschSliderActivity.progressBar.setVisibility(View.GONE);
                    // Refreshes through the activity's static adapter reference rather than
                    // calling notifyDataSetChanged on this object directly.
                    newYearstickerdeutschSliderActivity.adapter.notifyDataSetChanged();


                    page++;

                } catch (JSONException e1) {
                    e1.printStackTrace();
                    Log.e("TAG CArousel", "getDataList: " + e1.toString());
                    newYearstickerdeutschSliderActivity.progressBar.setVisibility(View.GONE);
                }
            }

        });
        // Returned before the callback runs, so the caller gets the list's current contents; new
        // items appear in the same list later.
        return infoList;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Safe null checks and error handling
        try {
            // For example, at offset 0.4 the current page gets 1.0 - 0.1 * 0.4 = 0.96 and the next
            // gets 0.9 + 0.04 = 0.94, so the two scales always add up to 1.9.
            if (positionOffset >= 0f && positionOffset <= 1f) {
                final Carousel2020LinearLayout cur = getRootView(position);
                // There may be no fragment at position + 1, such as on the last page or one not
                // yet created. getRootView then returns null and only the current page is scaled.
                final Carousel2020LinearLayout next = getRootView(position + 1);
                
                // Handle null cases safely
                if (cur != null) {
                    cur.setScaleBoth(BIG_SCALE - DIFF_SCALE * positionOffset);
                }
                if (next != null) {
                    next.setScaleBoth(SMALL_SCALE + DIFF_SCALE * positionOffset);
                }
            }
        } catch (Exception e) {
            Log.e("CarouselStickerPagerAdapter", "Error in onPageScrolled: " + e.getMessage(), e);
        }
    }

    @Override
    public void onPageSelected(int position) {
        try {
            // Log current position and size
            if (infoList != null) {
                Log.e("size", String.valueOf(infoList.size() - 1));
            }
            int position1 = position + 1;
            
            // Update UI elements safely
            if (newYearstickerdeutschSliderActivity.txt_title != null) {
                // The title is reset from the activity's static title on every page change.
                newYearstickerdeutschSliderActivity.txt_title.setText(newYearstickerdeutschSliderActivity.title);
            }
            if (newYearstickerdeutschSliderActivity.progressBar != null) {
                // Selecting a page hides the spinner even while a moreData request is still in
                // flight.
                newYearstickerdeutschSliderActivity.progressBar.setVisibility(View.GONE);
            }
            
            // The range check only gates this debug log; nothing else here depends on the
            // position.
            if (infoList != null && position >= 0 && position < infoList.size()) {
                Log.d("CarouselStickerPagerAdapter", "onPageSelected: Viewing sticker " + position1 + " of " + infoList.size() + " - unlimited browsing enabled");
            }
        } catch (Exception e) {
            Log.e("CarouselStickerPagerAdapter", "Error in onPageSelected: " + e.getMessage(), e);
        }
    }

    /**
     * Scroll state changes are ignored; scaling depends only on onPageScrolled.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
