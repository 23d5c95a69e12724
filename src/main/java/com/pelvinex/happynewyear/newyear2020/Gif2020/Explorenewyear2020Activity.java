/*
 * Shows a two-column grid of images for one category and app, fetched page by page from a remote
 * API, with a banner and an interstitial ad. onCreate reads the title, category and app ids from
 * the launching intent and binds the adapter to the static infoList. It then asks getData for the
 * current page when online; the retry button and the scroll listener's load-more request that same
 * page counter again. getData posts an asynchronous Retrofit request over OkHttp with a disk cache
 * shared by every call, and its callback appends parsed WallModel items, advances page, and hides
 * the loading and error views. Tapping an item records its position and opens the slider activity
 * with that item's fields as extras.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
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

public class Explorenewyear2020Activity extends AppCompatActivity {
    WallModel wallmodel;
    RecyclerView recyclerView;
    ListAdapter mAdapter;
    Toolbar mToolbar;
    ProgressBar progressBar;
    GridLayoutManager gridLayoutManager;
    RelativeLayout load_more_view;
    LinearLayout error_layout;
    Button err_btn;
    TextView err_msg;
    EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    private static final String TAG = "newyearExplore2020CategoryActivity";
    AdManagerInterstitialAd mInterstitialAd;
    /**
     * Static, so shared across instances; onCreate replaces it with a new list, and both the
     * adapter and item clicks read from it.
     */
    public static List<WallModel> infoList;
    Context context;
    String Title;
    /**
     * Next page to request; it is advanced only after a response parses, so a failed page is asked
     * for again on the next retry or load-more.
     */
    int page = 0;
    /**
     * Index of the last tapped item, sent on as the "position" extra.
     */
    private int pos = 0;
    String category;
    String application;
    private LinearLayout adContainerView;
    private AdView adView;
    /**
     * Created by the first getData call and reused by every later client, in this and any later
     * instance.
     */
    private static Cache httpCache;
    private final Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response.Builder responseBuilder = chain.proceed(chain.request()).newBuilder();
            StringBuilder sb = new StringBuilder();
            sb.append("Max Age=");
            sb.append(1200);
            responseBuilder.header("Cache-Control", sb.toString());
            return responseBuilder.build();
        }
    };



    /**
     * Both flags are unboxed, so passing null for either throws NullPointerException; the message
     * text is set even when the layout is hidden.
     */
    private void ShowErrorContent(String strMessage, Boolean btn_visible, Boolean layout_visible) {
        if (layout_visible.booleanValue()) {
            error_layout.setVisibility(View.VISIBLE);
        } else {
            error_layout.setVisibility(View.GONE);
        }
        if (btn_visible.booleanValue()) {
            err_btn.setVisibility(View.VISIBLE);
        } else {
            err_btn.setVisibility(View.GONE);
        }
        err_msg.setText(strMessage);
    }
    public static String getTag() {
        return TAG;
    }
    /**
     * Lets the anonymous listeners and the Retrofit callback reach the private ShowErrorContent;
     * the error layout is always made visible here.
     */
    public static void showErrorMessage(Explorenewyear2020Activity activity, String message, Boolean buttonVisible) {
        activity.ShowErrorContent(message, buttonVisible, true);
    }
    /**
     * Lets the touch listener built in onCreate reach the private onItemClick.
     */
    public static void handleItemClick(Explorenewyear2020Activity activity, View view, int position) {
        activity.onItemClick(view, position);
    }
    /**
     * Added as a network interceptor in getData; it rewrites POST request cache headers according
     * to connectivity and stamps every response.
     */
    public final Interceptor mCacheControlInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Only POST requests get a new request header; other methods pass through unchanged.
            if (request.method().equals("POST")) {
                if (!Utils.isConnected(Explorenewyear2020Activity.this)) {
                    Request.Builder requestBuilder = request.newBuilder();
                    // Offline, the request asks to be answered from the cache only.
                    requestBuilder.header("Cache-Control", "only-if-cached");
                    request = requestBuilder.build();
                } else {
                    Request.Builder onlineRequestBuilder = request.newBuilder();
                    // Online, a cached answer up to 900 seconds stale is accepted.
                    onlineRequestBuilder.header("Cache-Control", "public, max-stale=900");
                    request = onlineRequestBuilder.build();
                }
            }
            Response.Builder responseBuilder = chain.proceed(request).newBuilder();
            // Every response, POST or not, is marked fresh for 900 seconds (15 minutes) before it
            // reaches the cache.
            responseBuilder.header("Cache-Control", "public, max-age=900");
            return responseBuilder.build();
        }
    };
    /**
     * Builds an anchored adaptive banner size from the container width converted to
     * density-independent pixels.
     */
    private AdSize getAdSize() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        float density = displayMetrics.density;
        float width = (float) this.adContainerView.getWidth();
        // Before layout the container reports width 0, so the full screen width is used instead.
        if (width == 0.0f) {
            width = (float) displayMetrics.widthPixels;
        }
        // For example, a 1080 px width at density 2.75 gives 392 dp.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (width / density));
    }
    /**
     * The "title" extra may be absent; the toolbar then gets a null title and the custom title
     * view is left untouched.
     */
    private void initToolbar() {
        this.Title = getIntent().getStringExtra("title");
        Toolbar toolbar = findViewById(R.id.toolbar);
        this.mToolbar = toolbar;
        toolbar.setTitle(this.Title);
        TextView textView = (TextView) this.mToolbar.findViewById(R.id.toolbarTitle);
        if (!(textView == null || this.Title == null)) {
            textView.setText(this.Title);
        }
        setSupportActionBar(this.mToolbar);
        // Safe to dereference because setSupportActionBar was just called with a toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The navigation arrow behaves exactly like the system back key.
        this.mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Explorenewyear2020Activity.this.onBackPressed();
            }
        });
    }



    /**
     * i is the adapter position; it indexes infoList directly because the adapter was built on
     * that same list.
     */
    private void onItemClick(View view, int i) {
        this.pos = i;
        this.wallmodel = (WallModel) infoList.get(i);
        openactivity();
    }

    /**
     * adContainerView must already be found, since getAdSize reads its width and the banner is
     * added to it; onCreate sets it just before the call.
     */
    private void loadbannerad() {
        this.adView = new AdView(this);
        this.adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        this.adView.setAdSize(getAdSize());
        AdView bannerView = this.adView;
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adContainerView.addView(this.adView);
        bannerView.loadAd(adRequest);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_explore);
        this.context = this;
        initToolbar();
        this.category = getIntent().getStringExtra("cat id");
        this.application = getIntent().getStringExtra("app id");
        // The completion callback does nothing, and the ads below are requested without waiting
        // for initialization to finish.
        MobileAds.initialize((Context) this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        this.adContainerView = findViewById(R.id.ad_view_container3);
        loadbannerad();
        // mInterstitialAd holds the loaded ad, or null after a load failure.
        AdManagerInterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdManagerAdRequest.Builder().build(), new AdManagerInterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Explorenewyear2020Activity.this.mInterstitialAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull AdManagerInterstitialAd adManagerInterstitialAd) {
                Explorenewyear2020Activity.this.mInterstitialAd = adManagerInterstitialAd;
            }
        });
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.error_layout = (LinearLayout) findViewById(R.id.error_layout);
        this.err_btn = (Button) findViewById(R.id.err_btn);
        this.err_msg = (TextView) findViewById(R.id.err_msg);
        // A fresh list on each onCreate, so a recreated activity starts empty; it must exist
        // before the adapter below captures it.
        infoList = new ArrayList();
        infoList.clear();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        this.gridLayoutManager = layoutManager;
        // Every 11th item spans the full row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Position 0 and 11 return 2 and fill the row; position 5 returns 1 and takes half
                // of it.
                return i % 11 == 0 ? 2 : 1;
            }
        });
        this.recyclerView.setLayoutManager(this.gridLayoutManager);
        this.load_more_view = (RelativeLayout) findViewById(R.id.load_more_view);
        this.mAdapter = new ListAdapter((Context) this, (List) infoList, R.layout.item_list);
        this.recyclerView.setAdapter(this.mAdapter);
        // On a first start without connectivity, the error layout with its retry button is shown
        // and nothing is requested.
        if (Utils.isConnected(this)) {
            // getData returns the same infoList object, so this assignment leaves the adapter's
            // list in place.
            infoList = getData(this.page);
        } else {
            ShowErrorContent(getString(R.string.network_error), true, true);
        }
        this.err_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries with the current page, which did not advance after a failure.
                if (Utils.isConnected(Explorenewyear2020Activity.this)) {
                    Explorenewyear2020Activity activity = Explorenewyear2020Activity.this;
                    Explorenewyear2020Activity.infoList = activity.getData(activity.page);
                    return;
                }
                Explorenewyear2020Activity activity = Explorenewyear2020Activity.this;
                Explorenewyear2020Activity.showErrorMessage(activity, activity.getString(R.string.network_error), true);
            }
        });
        this.endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(this.gridLayoutManager) {
            @Override
            public void onLoadMore(int i) {
                if (Utils.isConnected(Explorenewyear2020Activity.this)) {
                    // Both spinners stay visible until onResponse or onFailure hides them.
                    Explorenewyear2020Activity.this.progressBar.setVisibility(View.VISIBLE);
                    Explorenewyear2020Activity.this.load_more_view.setVisibility(View.VISIBLE);
                    Explorenewyear2020Activity activity = Explorenewyear2020Activity.this;
                    activity.getData(activity.page);
                    return;
                }
                Explorenewyear2020Activity activity = Explorenewyear2020Activity.this;
                Explorenewyear2020Activity.showErrorMessage(activity, activity.getString(R.string.network_error), true);
            }
        };
        this.recyclerView.addOnScrollListener(this.endlessRecyclerOnScrollListener);
        this.recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public final void onItemClick(View view, int i) {
                Explorenewyear2020Activity.handleItemClick(Explorenewyear2020Activity.this, view, i);
            }
        }));
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Clearing after super discards everything the framework just saved, so a recreated
        // activity restores no view state and reloads from page 0.
        bundle.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // The listener is assigned in onCreate, which always runs before onResume, so it is
        // non-null here.
        this.endlessRecyclerOnScrollListener.reset(0, true);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Asynchronous. The returned list is infoList as it is right now; new items are appended later
     * on the callback, and the adapter is notified only then. Each call builds a new client over
     * one cache shared by all calls.
     */
    public List<WallModel> getData(int i) {
        // Captured so the callback appends to the list that existed when the request was made,
        // even if a new onCreate replaces infoList meanwhile.
        final List<WallModel> targetList = infoList;
        if (httpCache == null) {
            // 10485760 bytes is 10 MiB (10 × 1024 × 1024) of disk space under the app cache
            // directory.
            httpCache = new Cache(getCacheDir(), 10485760);
        }
        Cache cache = httpCache;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cache(cache);
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.addNetworkInterceptor(this.mCacheControlInterceptor);
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // The logging interceptor is an application interceptor at BASIC level, so it logs request
        // and response lines but not bodies.
        builder.addInterceptor(httpLoggingInterceptor);
        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("token", "YOUR_API_TOKEN");
        requestJson.addProperty("action", "getcontent");
        requestJson.addProperty("cat_id", this.category);
        requestJson.addProperty("app_id", this.application);
        requestJson.addProperty("item_per_page", "10");
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl("https://api.example/APIS/PictureContent_api/");
        GsonConverterFactory converterFactory = GsonConverterFactory.create();
        retrofitBuilder.addConverterFactory(converterFactory);
        retrofitBuilder.client(builder.build());
        ((Restapi) retrofitBuilder.build().create(Restapi.class)).getDataFed1(requestJson, i).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable error) {
                Explorenewyear2020Activity.this.progressBar.setVisibility(View.GONE);
                // An error is shown only when nothing is listed yet, with the retry button.
                // Later page failures just hide the spinners.
                if (Explorenewyear2020Activity.this.mAdapter.getItemCount() == 0) {
                    Explorenewyear2020Activity activity = Explorenewyear2020Activity.this;
                    Explorenewyear2020Activity.showErrorMessage(activity, activity.getString(R.string.network_error), true);
                }
                Explorenewyear2020Activity.this.load_more_view.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                String str;
                try {
                    ResponseBody body = (ResponseBody) response.body();
                    // A null body or a read failure leaves str null, which is then parsed as an
                    // empty string.
                    str = body == null ? null : body.string();
                } catch (IOException e) {
                    e.printStackTrace();
                    str = null;
                }
                try {
                    // An empty or non-JSON string throws JSONException here and lands in the catch
                    // below.
                    JSONObject responseJson = new JSONObject(str == null ? "" : str);
                    // Only checks that "data" is present; a missing key throws JSONException.
                    responseJson.getString("data");
                    // The overall total is copied into every parsed item as its count.
                    int total = responseJson.getInt("total");
                    JSONArray dataArray = responseJson.getJSONArray("data");
                    for (int index = 0; index < dataArray.length(); index++) {
                        JSONObject itemJson = (JSONObject) dataArray.get(index);
                        String imageUrl = itemJson.get("image").toString();
                        int parseInt = Integer.parseInt(itemJson.get("id").toString());
                        WallModel wallModel = new WallModel();
                        wallModel.setImageCategory(itemJson.get("title").toString());
                        wallModel.setCount(total);
                        wallModel.setcon_id(parseInt);
                        wallModel.setCat_id(itemJson.get("cat_id").toString());
                        wallModel.setApp_id(itemJson.get("app_id").toString());
                        wallModel.setImageUrl(imageUrl);
                        // Appends to the list this request was made for, so items from earlier
                        // pages stay and keep their positions.
                        targetList.add(wallModel);
                    }
                    Explorenewyear2020Activity.this.progressBar.setVisibility(View.GONE);
                    Explorenewyear2020Activity.this.mAdapter.notifyDataSetChanged();
                    // The page advances only here, after every item in the page has parsed.
                    Explorenewyear2020Activity.this.page++;
                    Explorenewyear2020Activity.this.load_more_view.setVisibility(View.GONE);
                    Explorenewyear2020Activity.this.error_layout.setVisibility(View.GONE);
                    Explorenewyear2020Activity.this.mAdapter.getItemCount();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(Explorenewyear2020Activity.getTag(), "getDataList: " + e.toString());
                    Explorenewyear2020Activity.this.progressBar.setVisibility(View.GONE);
                    Explorenewyear2020Activity.this.load_more_view.setVisibility(View.GONE);
                    // A parse failure shows the error only when the list is still empty, mirroring
                    // onFailure.
                    if (Explorenewyear2020Activity.this.mAdapter.getItemCount() == 0) {
                        Explorenewyear2020Activity activity = Explorenewyear2020Activity.this;
                        Explorenewyear2020Activity.showErrorMessage(activity, activity.getString(R.string.network_error), true);
                    }
                }
            }
        });
        return infoList;
    }

    /**
     * Expects wallmodel to be set, which onItemClick does before calling this.
     */
    public void openactivity() {
        String imageCategory = this.wallmodel.getImageCategory();
        int count = this.wallmodel.getCount();
        String cat_id = this.wallmodel.getCat_id();
        String app_id = this.wallmodel.getApp_id();
        int contentId = this.wallmodel.getcon_id();
        Log.e("Show position", String.valueOf(cat_id));
        Intent intent = new Intent();
        intent.putExtra("title", imageCategory);
        intent.putExtra("count", count);
        intent.putExtra("content_id", contentId);
        intent.putExtra("cat", cat_id);
        intent.putExtra("app", app_id);
        // pos matches the item's index in infoList, which the slider receives along with the ids.
        intent.putExtra("position", this.pos);
        intent.setClass(this, newYear2020SliderActivity.class);
        startActivity(intent);
    }
}
