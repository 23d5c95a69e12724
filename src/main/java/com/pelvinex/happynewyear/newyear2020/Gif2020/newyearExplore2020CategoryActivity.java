/*
 * Shows one category's images in a two-column grid, loading pages from a remote content API as the
 * user scrolls. A tapped item opens a detail slider, with an interstitial shown first when one has
 * loaded. onCreate wires the views, ads and listeners and requests the first page. getData posts a
 * request, and its callback appends the parsed WallModel items to infoList, refreshes the adapter
 * and advances page. The scroll listener and the retry button call getData again with the current
 * page.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.gson.JsonObject;
import com.pelvinex.happynewyear.newyear2020.Gif2020.adapters.ListAdapter;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.WallModel;
import com.pelvinex.happynewyear.newyear2020.Gif2020.rest.Restapi;
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.RecyclerItemClickListener;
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

public class newyearExplore2020CategoryActivity extends AppCompatActivity {

    private static final String TAG = "newyearExplore2020CategoryActivity";
    ListAdapter mAdapter;
    /**
     * Static, so it is shared by every instance. onCreate replaces it with a new list, and each
     * getData callback appends to whichever list was current when its request started.
     */
    public static List<WallModel> infoList;
    /**
     * Next page to request. Only a successful parse advances it, so after a failed or unparsable
     * response the same page is requested again.
     */
    int page = 0;
    GridLayoutManager gridLayoutManager;
    RelativeLayout load_more_view;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    String category, Title;
    Context context;
    Toolbar mToolbar;
    String application;

    LinearLayout error_layout;
    Button err_btn;
    TextView err_msg;
    AdManagerInterstitialAd mInterstitialAd;
    EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    /**
     * Item from the last tap, with pos as its grid position. openactivity reads both, so they must
     * be set before it runs.
     */
    WallModel wallmodel;
    private int pos = 0;
    private LinearLayout adContainerView;
    private AdView adView;
    /**
     * Static, so every client that getData builds reuses one cache over the app cache directory.
     */
    private static Cache httpCache;

    /**
     * show_btn2 controls the whole error layout and show_btn only the retry button inside it,
     * while msg is set in every case. Both Booleans are unboxed, so passing null would throw.
     */
    private void ShowErrorContent(String msg, Boolean show_btn, Boolean show_btn2) {
        if (show_btn2)
            error_layout.setVisibility(View.VISIBLE);
        else
            error_layout.setVisibility(View.GONE);

        if (show_btn)
            err_btn.setVisibility(View.VISIBLE);
        else
            err_btn.setVisibility(View.GONE);

        err_msg.setText(msg);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore);
        initToolbar();


        // Both extras are sent in every API request as cat_id and app_id. If an extra is missing,
        // Gson adds it as JSON null.
        category = getIntent().getStringExtra("cat id");
        application = getIntent().getStringExtra("app id");

// Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            // The completion result is ignored, and the banner and interstitial loads below start
            // without waiting for it.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // Must be found before loadbannerad, which measures this container and adds the banner to
        // it.
        adContainerView = findViewById(R.id.ad_view_container3);

        // Start loading ads here...
        loadbannerad();


        AdManagerAdRequest adRequests = new AdManagerAdRequest.Builder().build();
        String adUnitIds = "YOUR_INTERSTITIAL_AD_UNIT_ID";


        // Loads asynchronously. mInterstitialAd stays null until a load succeeds and is reset to
        // null on failure, so a tap made before then opens the slider with no ad.
        AdManagerInterstitialAd.load(this, adUnitIds, adRequests,
                new AdManagerInterstitialAdLoadCallback() {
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
        progressBar = findViewById(R.id.progressBar);
        error_layout = findViewById(R.id.error_layout);
        err_btn = findViewById(R.id.err_btn);
        err_msg = findViewById(R.id.err_msg);
        // A fresh list on every creation. The adapter receives this same object, and the getData
        // callbacks fill it.
        infoList = new ArrayList<>();
        infoList.clear();

        gridLayoutManager = new GridLayoutManager(this, 2);
        // Positions divisible by 11 take both columns and all others take one. Positions 0, 11 and
        // 22 span the full width, while 1 through 10 sit two to a row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (i % 11 == 0) {
                    return 2;
                }
                return 1;
            }
        });


        recyclerView.setLayoutManager(gridLayoutManager);
        load_more_view = findViewById(R.id.load_more_view);
        mAdapter = new ListAdapter(newyearExplore2020CategoryActivity.this, infoList, R.layout.item_list);
        recyclerView.setAdapter(mAdapter);


        // getData returns infoList itself, so this assignment keeps the list the adapter holds.
        if (Utils.isConnected(this)) {
            infoList = getData(page);
        } else {
            ShowErrorContent(getString(R.string.network_error), true, true);
        }

        // Retry requests the current page, which is still the one that failed, since page advances
        // only on success.
        err_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isConnected(newyearExplore2020CategoryActivity.this)) {
                    infoList = getData(page);
                } else {
                    ShowErrorContent(getString(R.string.network_error), true, true);
                }
            }
        });
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(gridLayoutManager) {

            @Override
            public void onLoadMore(int current_page) {

                // Requests the page held in the field rather than current_page. Both loading
                // indicators are shown here, and each handled outcome of the callback hides them
                // again.
                if (Utils.isConnected(newyearExplore2020CategoryActivity.this)) {
                    progressBar.setVisibility(View.VISIBLE);
                    load_more_view.setVisibility(View.VISIBLE);
                    getData(page);
                } else {
                    ShowErrorContent(getString(R.string.network_error), true, true);
                }

            }
        };
        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);


        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this,
                (view, position) -> showInterstitialThenOpen(view, position)));
    }

    /**
     * wallmodel and pos are stored first because openactivity reads them. That happens at once
     * when no ad is loaded, or later from the ad's dismissed or failed-to-show callback.
     */
    private void showInterstitialThenOpen(View view, int position) {
        pos = position;
        wallmodel = infoList.get(position);


        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);

            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                @Override
                public void onAdShowedFullScreenContent() {
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show.
                    openactivity();

                }

                // Both dismissal and failure to show end in openactivity, so the tap leads to the
                // detail screen whether or not the ad displays.
                @Override
                public void onAdDismissedFullScreenContent() {
                    openactivity();


                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdImpression() {
                    // Called when an impression is recorded for an ad.
                }
            });
        } else {
            openactivity();
        }

    }

    private void loadbannerad() {

        // Create an ad.
        adView = new AdView(this);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad into the app.

        AdRequest adRequest = new AdRequest.Builder().build();

// Add the ad view to your view hierarchy.
        adContainerView.addView(adView);

        adView.loadAd(adRequest);


    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // The local named widthPixels holds the display density, not a width. The ad width in dp
        // is the container's pixel width divided by density, using the screen width while the
        // container still reports 0. For example, 1080 px at density 2.75 gives 392.7, which is
        // cast to 392 dp.
        float widthPixels = outMetrics.density;

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) ((adContainerView.getWidth() == 0 ? outMetrics.widthPixels : adContainerView.getWidth()) / widthPixels));
    }


    /**
     * Hides the built-in title and writes the title extra into toolbarTitle when the layout has
     * that view. The navigation icon acts as back.
     */
    private void initToolbar() {
        Title = getIntent().getStringExtra("title");

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolbarTitle = findViewById(R.id.toolbarTitle);
        if (toolbarTitle != null) toolbarTitle.setText(Title);

        mToolbar.setNavigationOnClickListener(view -> onBackPressed());

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();


    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        // Resets the scroll listener with (0, true) on every resume, before super.onResume. The
        // listener exists by then because onCreate creates it.
        endlessRecyclerOnScrollListener.reset(0, true);

        super.onResume();
    }

    /**
     * Starts an asynchronous request for one page and returns at once. The returned list is the
     * current infoList, and the callback fills it later. Every call builds a new client over one
     * shared 10 MB cache in the app cache dir.
     */
    public List<WallModel> getData(int page) {


        // 10 * 1024 * 1024 is 10,485,760 bytes, and this size applies only when the static cache
        // is first created.
        int cacheSize = 10 * 1024 * 1024; // 10 MB
        if (httpCache == null) {
            httpCache = new Cache(this.getCacheDir(), cacheSize);
        }
        Cache cache = httpCache;

        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder()
                .cache(cache);
        okHttpClient.connectTimeout(60, TimeUnit.SECONDS);
        okHttpClient.readTimeout(60, TimeUnit.SECONDS);
        okHttpClient.addNetworkInterceptor(mCacheControlInterceptor);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        okHttpClient.addInterceptor(logging);
        JsonObject jo = new JsonObject();
        jo.addProperty("token", "YOUR_API_TOKEN");
        jo.addProperty("action", "getcontent");
        jo.addProperty("cat_id", category);
        jo.addProperty("app_id", application);
        // Every request asks for 23 items, while the page number is passed separately as
        // getDataFed1's second argument.
        jo.addProperty("item_per_page", "23");

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://content.example/APIS/PictureContent_api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient.build())
                .build();

        Restapi service = retrofit.create(Restapi.class);
        // Captured now, so a late response still fills the list that was current when this call
        // started.
        final List<WallModel> targetList = infoList;
        final retrofit2.Call<ResponseBody> call = service.getDataFed1(jo, page);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {

                String result = null;
                try {
                    if (response.body() != null)
                        result = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // With no body or a read error, the indicators are hidden and the method returns
                // without advancing page, so the same page is requested next time.
                if (result == null) {
                    progressBar.setVisibility(View.GONE);
                    load_more_view.setVisibility(View.GONE);
                    return;
                }
                try {
                    JSONObject parent = new JSONObject(result);
                    JSONArray cards = parent.getJSONArray("data");
                    parent.getString("data");
                    // total is copied into every item's count.
                    int total = parent.getInt("total");

                    for (int i = 0; i < cards.length(); i++) {
                        JSONObject object = (JSONObject) cards.get(i);
                        String photo = object.get("image").toString();
                        Log.e("Content image", "content_img");
                        int con_id = Integer.parseInt(object.get("id").toString());
                        WallModel wallmodel = new WallModel();
                        wallmodel.setImageCategory(object.get("title").toString());
                        wallmodel.setCount(total);
                        wallmodel.setcon_id(con_id);
                        wallmodel.setCat_id(object.get("cat_id").toString());
                        wallmodel.setApp_id(object.get("app_id").toString());


                        wallmodel.setImageUrl(photo);
                        targetList.add(wallmodel);
                    }

                    // The adapter is notified only after all items are added, and page then
                    // advances so the next request fetches the following page.
                    progressBar.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                    newyearExplore2020CategoryActivity.this.page++;
                    load_more_view.setVisibility(View.GONE);
                    error_layout.setVisibility(View.GONE);

                    mAdapter.getItemCount();


                } catch (JSONException e) {
                    // A malformed body or a missing key lands here. Items added before the error
                    // stay in the list, but the adapter is not notified and page does not advance.
                    e.printStackTrace();
                    Log.e(TAG, "getDataList: " + e.toString());
                    progressBar.setVisibility(View.GONE);
                    load_more_view.setVisibility(View.GONE);
                }
            }

            // After a failed request the error layout is shown with the retry button, and only
            // when no items are loaded yet. Otherwise the loaded items stay visible.
            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                if (mAdapter.getItemCount() == 0)
                    ShowErrorContent(getString(R.string.network_error), true, true);
                load_more_view.setVisibility(View.GONE);
            }
        });
        // Returns at once, before any response arrives.
        return infoList;
    }

    /**
     * Requires wallmodel to be set by a prior tap. Passes the tapped item's fields and its grid
     * position to the slider activity as extras.
     */
    public void openactivity() {
        String title = wallmodel.getImageCategory();
        int count = wallmodel.getCount();
        String cat_id = wallmodel.getCat_id();
        String app_id = wallmodel.getApp_id();
        int con_id = wallmodel.getcon_id();
        Intent i = new Intent();
        i.putExtra("title", title);
        i.putExtra("count", count);
        i.putExtra("content_id", con_id);
        i.putExtra("cat", cat_id);
        i.putExtra("app", app_id);
        i.putExtra("position", pos);

        i.setClass(newyearExplore2020CategoryActivity.this, HappyNewYear2020Slider2020CategoryActivity.class);
        startActivity(i);
    }

    private final Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());
            return originalResponse.newBuilder()
                    .header("Cache-Control", "Max Age=" + 1200)
                    .build();
        }
    };
    /**
     * For POST requests it adds max-stale of 60 * 15 = 900 seconds when connected and
     * only-if-cached when offline. Every response then gets public, max-age=900, which replaces
     * the server's Cache-Control header.
     */
    public final Interceptor mCacheControlInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (request.method().equals("POST")) {
                if (Utils.isConnected(newyearExplore2020CategoryActivity.this))
                    request = request.newBuilder().header("Cache-Control", "public, max-stale=" + 60 * 15).build();
                else
                    request = request.newBuilder().header("Cache-Control", "only-if-cached").build();
            }
            Response originalResponse = chain.proceed(request);
            originalResponse = originalResponse.newBuilder()
                    .header("Cache-Control", "public, max-age=" + 60 * 15)
                    .build();

            return originalResponse;
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after super runs drops everything super saved. A recreated activity also starts
        // again from page 0, since page is an instance field.
        outState.clear();
    }


}
