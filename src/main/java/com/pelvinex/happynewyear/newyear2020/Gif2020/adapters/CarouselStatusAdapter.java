/*
 * Supplies StatusItemFragment pages to a ViewPager, scales pages as they are swiped, and appends
 * more WallModel entries fetched from a remote JSON endpoint. moreData sends a paged request
 * through Retrofit on a client that shares one static disk cache. Its callback adds each parsed
 * entry to this adapter's own list, has the activity's static adapter refresh, and advances the
 * page counter. The call is asynchronous, so the list moreData returns does not yet hold the new
 * entries. onPageSelected and the callback reach into static fields of StatusSliderActivity2021gif
 * for the title, progress bar, pager and adapter.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.adapters;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.pelvinex.happynewyear.newyear2020.Gif2020.Carousel2020LinearLayout;
import com.pelvinex.happynewyear.newyear2020.Gif2020.R;
import com.pelvinex.happynewyear.newyear2020.Gif2020.StatusSliderActivity2021gif;
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.StatusItemFragment;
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

public class CarouselStatusAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
    public static final float BIG_SCALE = 1.0f;
    public static final float SMALL_SCALE = 0.9f;
    public static final float DIFF_SCALE = BIG_SCALE - SMALL_SCALE;
    private float scale;
    private FragmentManager fragmentManager;
    private StatusSliderActivity2021gif context;
    /**
     * Static, so all instances and all moreData calls reuse one on-disk cache; it is created on
     * the first moreData call.
     */
    private static Cache cache;
    WallModel wallmodel;
    /**
     * Counts pages fetched and parsed successfully; only the success path of the moreData callback
     * advances it.
     */
    int page = 0;
    List<WallModel> infoList = new ArrayList<>();

    public CarouselStatusAdapter(StatusSliderActivity2021gif context, FragmentManager fm, List<WallModel> infoList) {
        super(fm);
        this.fragmentManager = fm;
        this.context = context;
        // A null argument becomes an empty list here, so infoList is never null and the moreData
        // callback can always append to it.
        this.infoList = infoList != null ? new ArrayList<>(infoList) : new ArrayList<>();
    }

    private String getFragmentTag(int position) {
        return "android:switcher:" + StatusSliderActivity2021gif.pager.getId() + ":" + position;
    }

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
        try {
            // Ensure infoList is not empty
            if (infoList == null || infoList.isEmpty()) {
                Log.e("CarouselStatusAdapter", "No items available in adapter");
                return new Fragment(); // Return dummy fragment to avoid crash
            }

            // Only FIRST_PAGE starts at full size; every other page starts at 0.9 until
            // onPageScrolled enlarges it.
            if (position == StatusSliderActivity2021gif.FIRST_PAGE) {
                scale = BIG_SCALE;
            } else {
                scale = SMALL_SCALE;
            }

            // Ensure position is within bounds
            int total = StatusSliderActivity2021gif.total;
            // A total of 0 sends every position to 0 instead of dividing by zero; with total 10,
            // position 23 becomes 3.
            position = total > 0 ? position % total : 0;

            return StatusItemFragment.newInstance(context, position, scale, infoList);
        } catch (Exception e) {
            Log.e("CarouselStatusAdapter", "Error creating fragment at position " + position, e);
            return new Fragment(); // Return dummy fragment in case of error
        }
    }


    public List<WallModel> moreData(int page) {
        if (cache == null) {
            // 10 * 1024 * 1024 = 10,485,760 bytes, stored in the app's cache directory.
            cache = new Cache(context.getCacheDir(), (10 * 1024 * 1024));
        }
        // A new client is built on every call; only the Cache object is shared between them.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.cache(cache);
        httpClient.connectTimeout(60L, TimeUnit.SECONDS);
        httpClient.readTimeout(60L, TimeUnit.SECONDS);
        // As a network interceptor it sees the requests that actually go out and the raw
        // responses, so its rewritten Cache-Control is what the cache stores. The logging
        // interceptor below is an application interceptor at BASIC level, which logs request and
        // response lines only.
        httpClient.addNetworkInterceptor(mCacheControlInterceptor);
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        httpClient.addInterceptor(interceptor);
        // Category and app id come from the activity's static fields, and item_per_page is sent as
        // the string "10". The page number is passed to getDataFed1 as a separate argument.
        JsonObject gsonObject = new JsonObject();
        gsonObject.addProperty("token", "YOUR_API_TOKEN");
        gsonObject.addProperty("action", "getcontent");
        gsonObject.addProperty("cat_id", StatusSliderActivity2021gif.Category);
        gsonObject.addProperty("app_id", StatusSliderActivity2021gif.Application);
        gsonObject.addProperty("item_per_page", "10");

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://content.example/APIS/PictureContent_api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();

        Restapi service = retrofit.create(Restapi.class);
        // Inside moreData the parameter page shadows the field, so this uses the number the caller
        // passed.
        Call<ResponseBody> call = service.getDataFed1(gsonObject, page);
        // enqueue returns at once; the callback runs later, after moreData has already returned.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {

                String resp = null;
                try {
                    // A missing body, or one that cannot be read, leaves resp null.
                    resp = response.body() == null ? null : response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.e("hello sun zra", String.valueOf(resp));
                try {
                    // A null resp becomes an empty string, which is not valid JSON, so it ends in
                    // the JSONException branch with nothing added.
                    JSONObject jsonObject = new JSONObject(resp == null ? "" : resp);
                    // Throws when the response has no data key, before any entry is added.
                    jsonObject.getString("data");
                    // The server's overall count is stored on every model built from this page.
                    int total = jsonObject.getInt("total");

                    JSONArray dataArray = jsonObject.getJSONArray("data");

                    // An entry missing title, cat_id, app_id or image throws JSONException;
                    // entries added before it stay in infoList, and the catch notifies the pager
                    // of them.
                    for (int d = 0; d < dataArray.length(); d++) {
                        JSONObject dataobj = (JSONObject) dataArray.get(d);

                        String image = dataobj.get("image").toString();

                        WallModel wallModel = new WallModel();

                        wallModel.setImageCategory(dataobj.get("title").toString());
                        wallModel.setCount(total);
                        wallModel.setCat_id(dataobj.get("cat_id").toString());
                        wallModel.setApp_id(dataobj.get("app_id").toString());
                        wallModel.setImageUrl(image);
                        infoList.add(wallModel);


                    }

                    StatusSliderActivity2021gif.progressBar.setVisibility(View.GONE);
                    StatusSliderActivity2021gif.adapter.notifyDataSetChanged();

                    // The field needs the qualifier because the bare name page means the parameter
                    // here.
                    CarouselStatusAdapter.this.page = CarouselStatusAdapter.this.page + 1;

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("TAG CArousel", "getDataList: " + e.toString());

                    // Also reached for a null body or a missing data or total key; the page
                    // counter stays unchanged in this branch.
                    StatusSliderActivity2021gif.progressBar.setVisibility(View.GONE);
                    StatusSliderActivity2021gif.adapter.notifyDataSetChanged();


                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a transport failure the list and the page counter are left as they were.
                StatusSliderActivity2021gif.progressBar.setVisibility(View.GONE);

            }


        });
        // This is the same list object that the callback appends to later.
        return infoList;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Offsets outside 0..1 are skipped.
        if (positionOffset >= 0f && positionOffset <= 1f) {
            try {

                Carousel2020LinearLayout cur = getRootView(position);
                Carousel2020LinearLayout next = getRootView(position + 1);


                // The scales cross linearly: at offset 0.5 the current page drops from 1.0 to 0.95
                // and the next rises from 0.9 to 0.95. A missing fragment at position + 1, as on
                // the last page, throws before either is set.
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
        // These checks let a selection arrive before the activity has set its static fields.
        if (StatusSliderActivity2021gif.txt_title != null && StatusSliderActivity2021gif.title != null) {
            StatusSliderActivity2021gif.txt_title.setText(StatusSliderActivity2021gif.title);
        }
        if (StatusSliderActivity2021gif.progressBar != null) {
            StatusSliderActivity2021gif.progressBar.setVisibility(View.GONE);
        }
        // Only the final index shows the toast; an empty list gives -1, which no page matches.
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
        Response originalResponse = chain.proceed(request);
        // Whatever the method, the response's Cache-Control is overwritten, allowing the shared
        // cache to keep it for 15 * 60 = 900 seconds.
        return originalResponse.newBuilder()
                .header("Cache-Control", "public, max-age=" + 15 * 60)
                .build();
    };


}
