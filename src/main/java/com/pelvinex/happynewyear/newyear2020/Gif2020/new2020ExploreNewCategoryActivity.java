/*
 * Shows a paged two-column grid of image items for one category and application, both read from
 * the launching intent, and opens a slider screen for a tapped item. getData posts a JSON body
 * through Retrofit over an OkHttp client with a shared disk cache. Its callback appends parsed
 * WallModel entries to infoList, advances page and refreshes the adapter, which was built on that
 * same list. The first page loads in onCreate, the error button retries, and the endless scroll
 * listener requests whatever page the page field holds. A tap may first show a loaded interstitial
 * ad, after which openactivity passes the tapped item's fields on.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.gson.JsonObject;
import com.pelvinex.happynewyear.newyear2020.Gif2020.adapters.ListAdapter;
import com.pelvinex.happynewyear.newyear2020.Gif2020.listener.ListItemClickListener;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.WallModel;
import com.pelvinex.happynewyear.newyear2020.Gif2020.rest.Restapi;
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.BaseActivity;
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.RecyclerViewUtils.EndlessRecyclerOnScrollListener;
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

public class new2020ExploreNewCategoryActivity extends BaseActivity implements ListItemClickListener {

    private static final String TAG = new2020ExploreNewCategoryActivity.class.getSimpleName();
    RecyclerView recyclerView;
    /**
     * Static, so every instance shares it. onCreate assigns a new list before the adapter is
     * built, and the response callback appends to the list this field held when the request was
     * made.
     */
    public static List<WallModel> infoList;
    /**
     * Static, so the disk cache is created once, on the first getData call, and reused by every
     * client built afterwards, in this instance and in later ones.
     */
    private static Cache httpCache;
    ListAdapter mAdapter;
    Toolbar mToolbar;
    /**
     * Title fills the toolbar, while category and application are sent as cat_id and app_id in
     * every request body.
     */
    String Title, category, application;
    GridLayoutManager gridLayoutManager;
    Context context;
    WallModel wallmodel;
    ProgressBar progressBar;
    RelativeLayout load_more_view;
    LinearLayout error_layout;
    TextView err_msg;
    Button err_btn;
    EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    /**
     * Next page number to request. It starts at 0 and rises by one only after a response parses,
     * so a failed load leaves it unchanged and a retry asks for the same page.
     */
    int page = 0;
    /**
     * Index of the last tapped item, forwarded as the position extra.
     */
    private int pos = 0;
    /**
     * Null until the load callback delivers an ad, and set back to null when loading fails;
     * onListItemClick checks it before showing anything.
     */
    AdManagerInterstitialAd mInterstitialAd;

    /**
     * Sets the message and shows or hides the panel and its retry button independently; the text
     * is set even when the panel is hidden.
     */
    private void ShowErrorContent(String errorMsg, Boolean isBtnShow, Boolean isLlayoutshow) {
        if (isLlayoutshow)
            error_layout.setVisibility(View.VISIBLE);
        else
            error_layout.setVisibility(View.GONE);
        if (isBtnShow)
            err_btn.setVisibility(View.VISIBLE);
        else
            err_btn.setVisibility(View.GONE);
        err_msg.setText(errorMsg);
    }

    /**
     * Static form used from callbacks and listeners; it always makes the panel visible.
     */
    public static void showError(new2020ExploreNewCategoryActivity context, String error, Boolean showButton) {
        context.ShowErrorContent(error, showButton, true);
    }

    public static String getTag() {
        return TAG;
    }

    private void initToolbar() {
        Title = getIntent().getStringExtra("title");
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(Title);
        // getSupportActionBar is called only after this line installs the toolbar, so it refers to
        // that toolbar.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The up arrow acts like the system back action.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private final Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response.Builder builder = chain.proceed(chain.request()).newBuilder();
            builder.header("Cache-Control", "Max Age=1200");
            return builder.build();
        }
    };

    /**
     * Added in getData as a network interceptor. For POST requests it sets request Cache-Control
     * to only-if-cached when Utils.isConnected reports no connection, and to max-stale=900
     * otherwise. Every response is rewritten to max-age=900, so stored entries count as fresh for
     * 900 seconds (15 minutes).
     */
    public final Interceptor mCacheControlInterceptor = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            if (request.method().equals("POST")) {

                if (!Utils.isConnected(new2020ExploreNewCategoryActivity.this)) {
                    Request.Builder requestBuilder = request.newBuilder();
                    requestBuilder.header("Cache-Control", "only-if-cached");
                    request = requestBuilder.build();
                } else {
                    Request.Builder requestBuilder = request.newBuilder();
                    requestBuilder.header("Cache-Control", "public, max-stale=900");
                    request = requestBuilder.build();
                }
            }

            Response originalResponse = chain.proceed(request);

            Response.Builder responseBuilder = originalResponse.newBuilder();
            responseBuilder.header("Cache-Control", "public, max-age=900");
            return responseBuilder.build();

        }
    };

    /**
     * Builds a new client and Retrofit instance over one shared cache on every call and enqueues
     * the request asynchronously. The list is returned at once, before the response arrives, so it does not
     * yet hold the requested page.
     */
    public List<WallModel> getData(int pageNumber) {
        //define cache
        if (httpCache == null) {
            // Kept in the app's cache directory; the size is the cache's upper bound in bytes
            // (10,485,760).
            httpCache = new Cache(getCacheDir(), 10 * 1024 * 1024); //10Mb
        }
        Cache cache = httpCache;

        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        okHttpClient.cache(cache);
        okHttpClient.connectTimeout(60, TimeUnit.SECONDS);
        okHttpClient.readTimeout(60, TimeUnit.SECONDS);
        // A network interceptor sees the response before it is written to the cache, so the cache
        // stores the rewritten max-age.
        okHttpClient.addNetworkInterceptor(mCacheControlInterceptor);

        HttpLoggingInterceptor request = new HttpLoggingInterceptor();
        // BASIC logs only the request and response lines, not headers or bodies.
        request.setLevel(HttpLoggingInterceptor.Level.BASIC);
        okHttpClient.addInterceptor(request);

        // item_per_page is sent as the string "10", while the page number travels separately as
        // the second argument to getDataFed1.
        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("token", "YOUR_API_TOKEN");
        paramObject.addProperty("action", "getcontent");
        paramObject.addProperty("cat_id", category);
        paramObject.addProperty("app_id", application);
        paramObject.addProperty("item_per_page", String.valueOf(10));

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://content.example/APIS/PictureContent_api/");
        GsonConverterFactory factory = GsonConverterFactory.create();
        builder.addConverterFactory(factory);
        builder.client(okHttpClient.build());

        final List<WallModel> targetList = infoList;
        Retrofit retrofit1 = builder.build();
        retrofit1.create(Restapi.class)
                .getDataFed1(paramObject, pageNumber)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        String mJsonString = "";

                        try {
                            // string() reads the whole body. An IOException is logged and leaves
                            // mJsonString unchanged before parsing.
                            if (response.body() != null) mJsonString = response.body().string();

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        try {

                            JSONObject jsonObject = new JSONObject(mJsonString);
                            // The result is discarded; this throws JSONException when the data key
                            // is absent, which sends control to the catch before any item is
                            // added.
                            jsonObject.getString("data");
                            // The response-level total is copied into every item's count.
                            int total=jsonObject.getInt("total");

                            JSONArray jsonMainNode = jsonObject.getJSONArray("data");

                            // Each element needs image, id, title, cat_id and app_id keys. A
                            // missing key throws midway, so the items already added stay in the
                            // list, but page++ and the adapter refresh are skipped.
                            for (int i = 0; i < jsonMainNode.length(); i++) {

                                JSONObject jsonObject1 = (JSONObject) jsonMainNode.get(i);
                                String images = jsonObject1.get("image").toString();
                                int con_id = Integer.parseInt(jsonObject1.get("id").toString());

                                WallModel imageList = new WallModel();
                                imageList.setImageCategory(jsonObject1.get("title").toString());
                                imageList.setCount(total);
                                imageList.setcon_id(con_id);
                                imageList.setCat_id(jsonObject1.get("cat_id").toString());
                                imageList.setApp_id(jsonObject1.get("app_id").toString());
                                imageList.setImageUrl(images);

                                targetList.add(imageList);
                            }

                            progressBar.setVisibility(View.GONE);
                            // Raised only on success, so the next scroll or retry asks for the
                            // following page; for example, once page 0 parses, page becomes 1.
                            page++;
                            // The adapter holds the same list, so the appended rows appear only
                            // after this notification.
                            mAdapter.notifyDataSetChanged();

                            load_more_view.setVisibility(View.GONE);
                            error_layout.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e(TAG, "getDataList: " + e.toString());
                            progressBar.setVisibility(View.GONE);
                            load_more_view.setVisibility(View.GONE);
                        }
                    }


                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        // The error panel appears only when nothing has loaded yet. A failed later
                        // page just hides the spinners and keeps the rows already shown.
                        if (mAdapter.getItemCount() == 0) {
                            showError(new2020ExploreNewCategoryActivity.this, getString(R.string.network_error), true);
                        }
                        load_more_view.setVisibility(View.GONE);
                    }
                });


        // This is the same list object the callback fills, so assigning the result to infoList
        // keeps the field and the adapter on one list.
        return infoList;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore_dp_images);
        initToolbar();
        // The extra keys contain a space and must match the keys the launching screen uses.
        category = getIntent().getStringExtra("cat id");
        application = getIntent().getStringExtra("app id");
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        AdManagerAdRequest adRequest2 = new AdManagerAdRequest.Builder().build();
        // Loads asynchronously. A tap that comes before onAdLoaded finds mInterstitialAd null and
        // opens the slider directly.
        AdManagerInterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest2, new AdManagerInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        error_layout = (LinearLayout) findViewById(R.id.error_layout);
        err_btn = (Button) findViewById(R.id.err_btn);
        err_msg = (TextView) findViewById(R.id.err_msg);

        // Each onCreate makes a fresh list and hands it to the adapter below; calling clear() on a
        // new list changes nothing.
        infoList = new ArrayList<>();
        infoList.clear();

        gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 0, 11, 22 and so on span both columns as full-width rows. For example,
                // position 11 gives 11 % 11 = 0 and a width of 2, while position 12 takes one
                // column.
                if (position % (11) == 0) {
                    return (2);
                } else {
                    return (1);
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        load_more_view = (RelativeLayout) findViewById(R.id.load_more_view);
        mAdapter = new ListAdapter(this, infoList, R.layout.item_list);
        recyclerView.setAdapter(mAdapter);

        // With no connection nothing is requested, and the panel is shown with its retry button.
        if (Utils.isConnected(this)) {
            infoList = getData(page);
        } else {
            ShowErrorContent(getString(R.string.network_error), true, true);
        }

        // Retries with the current page value, which rises only after a success, so it re-requests
        // the page that failed.
        err_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isConnected(new2020ExploreNewCategoryActivity.this)) {
                    infoList = getData(page);
                } else {
                    showError(new2020ExploreNewCategoryActivity.this, getString(R.string.network_error), true);
                }
            }
        });


        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // The listener's current_page is not used; the page field decides what is fetched.
                // The spinners shown here are hidden again by either callback.
                if (Utils.isConnected(new2020ExploreNewCategoryActivity.this)) {
                    progressBar.setVisibility(View.VISIBLE);
                    load_more_view.setVisibility(View.VISIBLE);
                    getData(page);
                } else {
                    showError(new2020ExploreNewCategoryActivity.this, getString(R.string.network_error), true);
                }
            }
        };

        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onListItemClick(int clickedItemIndex) {
        pos = clickedItemIndex;
        // The item is stored in wallmodel now because openactivity may run later, after the ad
        // closes.
        wallmodel = infoList.get(clickedItemIndex);
        // With a loaded ad, the slider opens only when the ad is dismissed or fails to show;
        // without one, it opens at once.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                @Override
                public void onAdDismissedFullScreenContent() {
                    openactivity();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    openactivity();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                }

                @Override
                public void onAdImpression() {
                }

                @Override
                public void onAdClicked() {
                }
            });
        } else {
            openactivity();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Runs before super.onResume. The listener is created in onCreate, which always runs
        // before onResume, so it is not null here.
        endlessRecyclerOnScrollListener.reset(0, true);
        super.onResume();
    }

    /**
     * Requires wallmodel to have been set by onListItemClick. Copies the item's title, count,
     * content id, category id and app id, plus the tapped position, into extras for
     * NewYear2020SliderNew2020CategoryActivity.
     */
    public void openactivity() {
        String cat = wallmodel.getImageCategory();
        int images = wallmodel.getCount();
        String cat_id = wallmodel.getCat_id();
        String app_id = wallmodel.getApp_id();
        int con_id = wallmodel.getcon_id();
        Intent intent = new Intent();
        intent.putExtra("title", cat);
        intent.putExtra("count", images);
        intent.putExtra("content_id", con_id);
        intent.putExtra("cat", cat_id);

        intent.putExtra("app", app_id);
        intent.putExtra("position", pos);

        intent.setClass(this, NewYear2020SliderNew2020CategoryActivity.class);
        startActivity(intent);

    }

}
