/*
 * Shows a paged, two-column grid of items fetched from a remote content API for the category and
 * app ids in the launching intent. onCreate builds the toolbar, banner and grid, starts an
 * interstitial load and requests page 0 through getData. getData posts the request with Retrofit
 * over an OkHttp client that shares one disk cache. Its callback appends the parsed WallModel
 * items to the static infoList, advances page and refreshes the adapter. Reaching the end of the
 * grid, or pressing the error button, requests the page held in page. Tapping an item opens
 * StatusSliderActivity2021gif with that item's fields and its position.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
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

public class StatusActivity2021gif extends AppCompatActivity {


    String Title;
    EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    /**
     * Static, so it outlives the activity and is shared by every instance. onCreate replaces it
     * with a new list, and the adapter and openactivity both read this same object.
     */
    public static  List<WallModel> infoList;
    RecyclerView recyclerView;
    WallModel wallmodel;
    Toolbar mToolbar;
    /**
     * Next page to request. It advances only after a response parses completely, so a failed or
     * broken page is asked for again.
     */
    int page=0;
    Button err_btn;
    TextView err_msg;
    ProgressBar progressBar;
    GridLayoutManager gridLayoutManager;
    RelativeLayout load_more_view;
    ListAdapter mAdapter;
    /**
     * Created once, on the first getData call. It is then reused by every client that getData
     * builds, so all of them read and write the same 10 MiB directory.
     */
    private static Cache httpCache;
    private AdView adView;
    private LinearLayout adContainerView;
    AdManagerInterstitialAd mInterstitialAd;
    /**
     * Index of the most recently tapped item; openactivity reads it to pick the item and forwards
     * it as the "position" extra.
     */
    private int pos=0;
    Context context;
    String category,application;
    LinearLayout error_layout;

    private final Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            Response.Builder responseBuilder = response.newBuilder();
            responseBuilder.header("Cache-Control", "Max Age=" +1200);
            return responseBuilder.build();
        }
    };
    /**
     * getData registers this as a network interceptor. Whatever the server sent, each response
     * passed back gets Cache-Control "public, max-age=900", which lets the OkHttp cache keep it
     * for 15 minutes.
     */
    public final Interceptor mCacheControlInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The rebuilt request, with its cache header, replaces the original before it is sent:
            // cached answers only while offline.
            if(request.method().equals("POST")) {
                if (!Utils.isConnected(StatusActivity2021gif.this)) {
                    Request.Builder cacheBuilder = request.newBuilder();
                    cacheBuilder.header("Cache-Control", "only-if-cached");
                    request = cacheBuilder.build();
                } else {
                    Request.Builder cacheBuilder = request.newBuilder();
                    // While online, a POST accepts a cached answer up to 900 seconds past its
                    // freshness.
                    cacheBuilder.header("Cache-Control", "public, max-stale=" + 900);
                    request = cacheBuilder.build();
                }
            }
            Response originalResponse = chain.proceed(request);
            Response.Builder responseBuilder = originalResponse.newBuilder();
            responseBuilder.header("Cache-Control", "public, max-age=" + 900);
            return responseBuilder.build();
        }
    };

    /**
     * Each flag independently shows or hides its view. The message text is set even when the
     * layout is hidden. The Boolean arguments are unboxed, so passing null throws a
     * NullPointerException.
     */
    private void ShowErrorContent(String message,Boolean btn_visibility,Boolean layout_visibility)
    {
        if(layout_visibility)
        {
            error_layout.setVisibility(View.VISIBLE);

        }
        else
        {
            error_layout.setVisibility(View.GONE);

        }
        if(btn_visibility)
        {
            err_btn.setVisibility(View.VISIBLE);
        }
        else
        {
            err_btn.setVisibility(View.GONE);
        }
        err_msg.setText(message);

    }

    /**
     * Records the tapped index before openactivity runs, because openactivity reads the item again
     * from infoList by pos.
     */
    private void onItemClick(View view, int position) {
        this.pos=position;
        wallmodel = infoList.get(position);
        openactivity();
    }

    /**
     * Converts the container's pixel width to density-independent pixels for the adaptive banner.
     * For example, 1080 px at density 2.75 gives 392 dp, since the cast truncates 392.7.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // getWidth is 0 until the container has been laid out. That is the case when this runs
        // from onCreate, so the fallback below uses the display width.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Integer truncation rounds down, so the ad is never wider than the measured space.
        int adWidth = (int) (adWidthPixels / density);

        // Return the adaptive banner size.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Requires adContainerView to be assigned first, which onCreate does just before calling it.
     * Each call adds another AdView to the container.
     */
    private void loadbannerad() {
        // Create an ad.
        adView = new AdView(this);
        adView.setAdUnitId("");


        // Determine the screen width (less decorations) to use for the ad width.
        // If the ad hasn't been laid out, default to the full screen width.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adContainerView.addView(adView);
        adView.loadAd(adRequest);
    }
    /**
     * The title comes from the "title" intent extra. getSupportActionBar is non-null here only
     * because setSupportActionBar was just called with the layout's toolbar.
     */
    private void initToolbar()
    {
        Title=getIntent().getStringExtra("title");
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

            setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTitle = (TextView) findViewById(R.id.toolbarTitle);
        if (mTitle != null) {
            mTitle.setText(Title);
        }
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    /**
     * Asynchronous: the request is only queued here, and infoList is returned at once, before any
     * item arrives. The callback later fills that same list on the main thread. pageNumber travels
     * with the JSON body through getDataFed1.
     */
    public List<WallModel> getData(int pageNumber) {
        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("token", "YOUR_API_TOKEN");
        paramObject.addProperty("action", "getcontent");
        paramObject.addProperty("cat_id", category);
        paramObject.addProperty("app_id", application);
        paramObject.addProperty("item_per_page", "10");
        // Lazy creation of the static cache; it is built once per process.
        if (httpCache == null) {
            httpCache = new Cache(getCacheDir(), 10 * 1024 * 1024);
        }
        Cache cache = httpCache;
        // A new OkHttpClient and Retrofit instance are built on every call; only the cache object
        // is shared between them.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.cache(cache);
        httpClient.connectTimeout(60, TimeUnit.SECONDS);
        httpClient.readTimeout(60,TimeUnit.SECONDS);
        httpClient.addNetworkInterceptor(mCacheControlInterceptor);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        httpClient.addInterceptor(logging);
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://content.example/APIS/PictureContent_api/");
        Retrofit retrofit = builder.addConverterFactory(GsonConverterFactory.create()).client(httpClient.build()).build();
        Restapi apiInterface = retrofit.create(Restapi.class);
        Call<ResponseBody> call = apiInterface.getDataFed1(paramObject,pageNumber);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                String jsonbody=null;
                try
                {
                    // Retrofit gives a null body for non-2xx responses. Here that becomes a null
                    // jsonbody, and the empty-string substitution below makes JSONObject throw.
                    // That exception lands in the catch, which hides the spinners and leaves page
                    // unchanged.
                    jsonbody= response.body() == null ? null : response.body().string();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                JSONObject jObj = null;
                try
                {
                    jObj = new JSONObject(jsonbody == null ? "" : jsonbody);
                    // A missing "data" or "total" key throws JSONException, so a response without
                    // either adds nothing.
                    String array=jObj.getString("data");
                    int total=jObj.getInt("total");
                    JSONArray aryJson = jObj.getJSONArray("data");

                    // Every element must carry image, id, title, cat_id and app_id. A missing key
                    // throws JSONException, and page is not advanced for that response.
                    for (int i = 0; i < aryJson.length(); i++)
                    {
                        JSONObject json = (JSONObject) aryJson.get(i);
                        String img = json.get("image").toString();
                        String con_id = json.get("id").toString();
                        int id= Integer.parseInt(con_id);
                        String title = json.get("title").toString();
                        String cat_id = json.get("cat_id").toString();
                        String app_id = json.get("app_id").toString();
                        WallModel obj = new WallModel();
                        obj.setImageCategory(title);
                        // Every item stores the response's overall total, which openactivity later
                        // forwards as the "count" extra.
                        obj.setCount(total);
                        obj.setcon_id(id);
                        obj.setCat_id(cat_id);
                        obj.setApp_id(app_id);
                        obj.setImageUrl(img);
                        infoList.add(obj);
                    }
                    progressBar.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                    // The only place page advances, reached once the whole array has been added.
                    page++;
                    load_more_view.setVisibility(View.GONE);
                    error_layout.setVisibility(View.GONE);
                    int lastitem = mAdapter.getItemCount();

                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    load_more_view.setVisibility(View.GONE);
                }

            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                progressBar.setVisibility(View.GONE);
                // The error screen appears only when nothing has loaded yet. If items are already
                // shown, a failed load-more just hides its spinners.
                if  (mAdapter.getItemCount()==0)
                {
                    showErrorMessage(StatusActivity2021gif.this,getString(R.string.network_error),true);

                }
                load_more_view.setVisibility(View.GONE);



            }
        });
        // This is the same list object the adapter holds, returned before the callback has added
        // anything.
        return infoList;
    }

    @Override
    public void onBackPressed ()
    {
        super.onBackPressed();
    }

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore);
        initToolbar();
        category=getIntent().getStringExtra("cat id");
        application=getIntent().getStringExtra("app id");
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adContainerView = findViewById(R.id.ad_view_container3);
        loadbannerad();
        AdManagerInterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", new AdManagerAdRequest.Builder().build(),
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
        progressBar=(ProgressBar)findViewById(R.id.progressBar);
        error_layout=(LinearLayout) findViewById(R.id.error_layout);
        err_btn=(Button)findViewById(R.id.err_btn);
        err_msg=(TextView)findViewById(R.id.err_msg);
        // A fresh list on each creation, so a recreated activity starts empty even though the
        // field is static.
        infoList=new ArrayList<>();
        infoList.clear();
        gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            public int getSpanSize(int position) {
                // Positions 0, 11, 22 and so on span both columns, and every other position takes
                // one. For example, 11 % 11 == 0 gives span 2, while 12 gives 1.
                return ((position % 11 == 0) ? 2 : 1);
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        load_more_view=(RelativeLayout)findViewById(R.id.load_more_view);
        mAdapter = new ListAdapter(this, infoList, R.layout.item_list);
        recyclerView.setAdapter(mAdapter);
        // The first page is requested only when connected. Otherwise the error layout is shown
        // with its retry button visible.
        if(Utils.isConnected(this))
        {
            // getData returns infoList itself, so reassigning keeps the adapter and the field
            // pointing at the list the callback fills.
            infoList=getData(page);
        }
        else
        {
            ShowErrorContent(getString(R.string.network_error),true,true);

        }
        err_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utils.isConnected(StatusActivity2021gif.this))
                {

                    // Retries the page held in page, which is still the one that failed because
                    // page advances only on success. The success path hides the error layout
                    // again.
                    infoList=getData(page);
                }
                else
                {
                    showErrorMessage(StatusActivity2021gif.this,getString(R.string.network_error),true);

                }
            }
        });
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // The listener's current_page is ignored. The activity's own page counter decides
                // which page is fetched.
                if(Utils.isConnected(StatusActivity2021gif.this))
                {
                    progressBar.setVisibility(View.VISIBLE);
                    load_more_view.setVisibility(View.VISIBLE);
                    getData(page);
                }
                else
                {
                    showErrorMessage(StatusActivity2021gif.this,getString(R.string.network_error),true);
                }

            }
        };
        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                StatusActivity2021gif.this.onItemClick(view,position);
            }
        }));
    }

    /**
     * A static wrapper that always shows the error layout, with the button visibility chosen by
     * the caller.
     */
    public static void showErrorMessage(StatusActivity2021gif ctx, String message, Boolean button_visibility)
    {
        ctx.ShowErrorContent(message, button_visibility, true);

    }


    @Override
    public void onDestroy ()
    {
        super.onDestroy();
    }

    @Override
    public void onPause ()
    {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resets the scroll listener with 0 on every resume, including the first one after
        // onCreate. The page field is not touched, so the next load still continues from it.
        endlessRecyclerOnScrollListener.reset(0,true);
        super.onResume();
    }

    @Override
    public void onSaveInstanceState (Bundle outstate)
    {
        super.onSaveInstanceState(outstate);
        // Empties the bundle after the superclass filled it, so a recreated activity keeps no
        // saved state and restarts from page 0 with an empty list.
        outstate.clear();


    }
    /**
     * The slider receives the tapped item's own category and app ids, not the ones this activity
     * was launched with.
     */
    public  void openactivity() {

        wallmodel = infoList.get(pos);
        String Name =wallmodel.getImageCategory();
        int count =wallmodel.getCount();
        String category_id=wallmodel.getCat_id();
        String app_id=wallmodel.getApp_id();
        int content_id=wallmodel.getcon_id();
        Intent i =new Intent();
        i.putExtra("title", Name);
        i.putExtra("count", count);
        i.putExtra("content_id", content_id);
        i.putExtra("cat", category_id);
        i.putExtra("app", app_id);
        i.putExtra("position", pos);
        i.setClass(this, StatusSliderActivity2021gif.class);
        startActivity(i);
    }

}
