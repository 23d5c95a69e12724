/*
 * Shows a two-column grid of category tiles loaded from a remote JSON API, with an adaptive banner
 * ad and an error panel that has a retry button. onCreateView binds the views, loads the banner
 * and creates the adapter over the shared "items" list. If the device is online it then calls
 * getData. getData enqueues a Retrofit call through an OkHttp client whose interceptor rewrites
 * cache headers over a disk cache shared by every instance. The callback parses the "data" array
 * into Actors rows, appends them to "items" and switches the spinner and error views. Tapping a
 * tile starts ExploreFramActivity with that row's ids and title.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.JsonObject;
import com.pelvinex.happynewyear.newyear2020.Gif2020.ExploreFramActivity;
import com.pelvinex.happynewyear.newyear2020.Gif2020.ExplorenewyearFrohes2021Activity;
import com.pelvinex.happynewyear.newyear2020.Gif2020.R;
import com.pelvinex.happynewyear.newyear2020.Gif2020.adapters.FeaturedAdapter;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.Actors;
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

public class FrameFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * These view fields are null until onCreateView binds them, so every method that touches them
     * must run after it.
     */
    RecyclerView recyclerView;
    LinearLayout error_layout;
    RelativeLayout load_more_view;
    GridLayoutManager gridLayoutManager;

    private LinearLayout adContainerView;
    WallModel wallmodel;
    /**
     * The list object passed to FeaturedAdapter; the callback appends to it and item clicks index
     * it by adapter position, so it must stay the same object the adapter holds.
     */
    List<Actors> items;

    EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    FeaturedAdapter mAdapter;
    Actors actors;
    Context context;
    String category;
    String application;
    Button err_btn;
    TextView err_msg;

    /**
     * Sent as the "position" extra by openactivity; nothing in this class changes it from 0.
     */
    private int pos=0;

    ProgressBar progressBar;
    private AdView adView;
    /**
     * Static, so one disk cache is shared by every instance and outlives fragment recreation;
     * getData creates it on first use.
     */
    private static Cache cache;

    /**
     * Sent as the page argument of the API call; nothing in this class changes it from 1, so the
     * first load and each retry request the same page.
     */
    int page=1;

    //CacheInterceptor
    private final Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response.Builder originalResponse = chain.proceed(chain.request()).newBuilder();
            originalResponse.header("Cache-Control", "Max Age=1200");
            return originalResponse.build();
        }
    };

    /**
     * Added as a network interceptor in getData. It rewrites the request's Cache-Control only for
     * POST requests, choosing between cached-only and stale-tolerant by connectivity. Every
     * response passing through gets a 15-minute max-age so the OkHttp cache can store it.
     */
    public final Interceptor mCacheControlInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            if (request.method().equals("POST")) {

                // Reads the context set in onCreate, so a request must not be made before
                // onCreate.
                final boolean isConnected = Utils.isConnected(context);
                if (!isConnected) {

                        // the built request replaces the original: cached answers only while offline
                        Request.Builder builder = request.newBuilder();
                        builder.header("Cache-Control", "only-if-cached");
                        request = builder.build();
                }

                else {
                        Request.Builder builder = request.newBuilder();
                        // 60 * 15 = 900, so a cached answer up to 900 seconds stale may be used
                        // while online.
                        builder.header("Cache-Control", "public, max-stale=" + 60 * 15);
                        request = builder.build();

                }

            }

            // Proceeds with the rewritten request when the branch above replaced it, otherwise
            // with the original.
            final Response.Builder originalResponse = chain.proceed(request).newBuilder();

            // Replaces the server's Cache-Control for every method, so the cache treats the
            // response as fresh for 900 seconds.
            originalResponse.header("Cache-Control", "public, max-age=" + 60 * 15);

            return originalResponse.build();
 }
    };

    public FrameFragment() {
        // Required empty public constructor
    }

    /**
     * visibility shows or hides the whole panel and showbtn the retry button on their own; the
     * message text is set even when the panel is hidden.
     */
    private void ShowErrorContent(String msg, Boolean showbtn, Boolean visibility) {
        if (visibility) {
            error_layout.setVisibility(View.VISIBLE);
        } else {
            error_layout.setVisibility(View.GONE);
        }

        if (showbtn) {
            err_btn.setVisibility(View.VISIBLE);
        } else {
            err_btn.setVisibility(View.GONE);
        }

        err_msg.setText(msg);
    }

    /**
     * Converts the container's pixel width to dp for the anchored adaptive banner. For example,
     * 1080 px at density 2.75 gives 392.7, cast down to 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // getWidth returns 0 before the container has been laid out, which is the case when
        // onCreateView calls this right after inflating.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    /**
     * Builds a fresh client and Retrofit instance on every call over one shared disk cache. The
     * request is enqueued asynchronously, so this method returns before any rows arrive. It returns
     * the same list object it fills later, which keeps "items" and the adapter's list identical
     * after the caller reassigns it.
     */
    private List<Actors> getData(final int page) {

        // Setup cache

        int cacheSize = 10 * 1024 * 1024; // 10 MiB
        // Needs an attached context for getCacheDir; later calls reuse the existing cache whatever
        // cacheSize says.
        if (cache == null) {
            cache = new Cache(context.getCacheDir(), cacheSize);
        }

        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        okHttpBuilder.cache(cache);
        okHttpBuilder.connectTimeout(60L, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(60L, TimeUnit.SECONDS);
        // As a network interceptor it runs only when a request goes to the network, not when
        // OkHttp answers from the cache.
        okHttpBuilder.addNetworkInterceptor(mCacheControlInterceptor);

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // the request body carries the API token, so bodies are not logged
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        // Added as an application interceptor, so it logs every call, including those answered
        // from the cache.
        okHttpBuilder.addInterceptor(logging);

        Retrofit.Builder adapterBuilder = new Retrofit.Builder();
        adapterBuilder.baseUrl("https://api.example/APIS/PictureContent_api/");
        adapterBuilder.addConverterFactory(GsonConverterFactory.create());
        adapterBuilder.client(okHttpBuilder.build()); //Here we are using the okhttp client that handles the cache

        Restapi api = adapterBuilder.build().create(Restapi.class);

        JsonObject params = new JsonObject();
        params.addProperty("token", "YOUR_API_TOKEN");
        params.addProperty("action", "getcategories");
        params.addProperty("app_id", "YOUR_APP_ID");

        Call<ResponseBody> map = api.getDataFed1(params, page);

        // Retrofit on Android delivers these callbacks on the main thread, which is why they
        // update views directly.
        map.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {

                // A JSONException on any element (for example a missing "data", "image",
                // "category_name", "cid" or "app_id") leaves the rows added so far in the list.
                // The adapter is then notified and the error is shown with the retry button.
                try {
                    // For a non-2xx response body() is null. The resulting NullPointerException is
                    // caught below and shown as a load error.
                    String json = response.body().string();
                    JSONObject jsonObject = new JSONObject(json);
                    // getString throws JSONException when "data" is absent, before any row is
                    // added.
                    Log.e("FrameLinkDate", jsonObject.getString("data"));
                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject index = (JSONObject) jsonArray.get(i);

                        // get throws JSONException for a missing key. Values are read with
                        // toString, so numbers arrive as their text form.
                        String image = index.get("image").toString();

                        Log.e("FrameLink", image);

                        Actors actor = new Actors();
                        actor.setTitle(index.get("category_name").toString());
                        actor.setCat_id(index.get("cid").toString());
                        actor.setApp_id(index.get("app_id").toString());

                actor.setImage(image);
                // Rows are appended, never replacing earlier ones, so a caller must clear the list
                // before reloading the same page.
                items.add(actor);
            }

                    progressBar.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                    load_more_view.setVisibility(View.GONE);

                    // An empty "data" array leaves the adapter at 0 items: a toast and the
                    // no-record panel appear without the retry button. Otherwise the panel is
                    // hidden.
                    if (mAdapter.getItemCount() == 0) {
                        Toast.makeText(context, "No More Data Available", Toast.LENGTH_LONG).show();
                        ShowErrorContent(getSafeString(R.string.no_record), false, true);
                    } else {
                        ShowErrorContent(getSafeString(R.string.no_record), false, false);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    showLoadError();

                } catch (NullPointerException e) {
                    e.printStackTrace();
                    showLoadError();

                } catch (JSONException e) {
                    e.printStackTrace();
                    showLoadError();

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                t.printStackTrace();
                showLoadError();

            }
        });

        return items;
    }

    /**
     * Hides both progress views and refreshes the grid with whatever rows were already added. It
     * then shows the network error with the retry button.
     */
    private void showLoadError() {
        progressBar.setVisibility(View.GONE);
        load_more_view.setVisibility(View.GONE);
        mAdapter.notifyDataSetChanged();
        ShowErrorContent(getSafeString(R.string.network_error), true, true);
    }

    
    //Safe string method
    private String getSafeString(int resId) {
        try {
            if (isAdded() && getContext() != null) {
                return getString(resId);
            } else {
                switch (resId) {
                    case R.string.no_record:
                        return "No records found";
                    case R.string.network_error:
                        return "Network error occurred";
                    default:
                        return "Unknown error";
                }
            }
        } catch (Exception e) {
            Log.e("FrameFragment", "getSafeString: Error getting string resource - " + e.getMessage());
            return "Error loading content";
        }
    }

    /**
     * Must run after adContainerView is bound, because getAdSize reads its width. The view is
     * added to the container before loadAd starts the request.
     */
    private void loadbannerad() {
        adView = new AdView(context);
        adView.setAdUnitId(getString(R.string.banner_ad_id));
        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        adContainerView.addView(adView);
        adView.loadAd(adRequest);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     *
     * @return A new instance of fragment FrameFragment.
     */
    public static FrameFragment newInstance(String param1, String param2) {
        FrameFragment fragment = new FrameFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context cont) {

        super.onAttach(cont);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The host activity is kept as the context for the interceptor, the cache directory, the
        // adapter and the toasts.
        context = getActivity();

    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_featured, container, false);

        adContainerView = (LinearLayout) view.findViewById(R.id.ad_view_container2);

        // Runs before the remaining views are bound; it only needs adContainerView.
        loadbannerad();

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        error_layout = (LinearLayout) view.findViewById(R.id.error_layout);

        err_btn = (Button) view.findViewById(R.id.err_btn);

        err_msg = (TextView) view.findViewById(R.id.err_msg);

        // A fresh list is made for each view creation, so the clear right after it has nothing to
        // remove.
        items = new ArrayList<Actors>();

        items.clear();

        // Two columns per row.
        gridLayoutManager = new GridLayoutManager(context, 2);

        recyclerView.setLayoutManager(gridLayoutManager);

        load_more_view = (RelativeLayout) view.findViewById(R.id.load_more_view);

        // The adapter keeps this same list object, which getData fills later.
        mAdapter = new FeaturedAdapter(context, items, R.layout.item_list_gifview);

        // Configure the RecyclerView

        recyclerView.setAdapter(mAdapter);
        // Check internet connectivity

        if (Utils.isConnected(context)) {

            // load data
            items = getData(page); // call API

        } else {

            String msg = context.getString(R.string.network_error);

            ShowErrorContent(msg, true, true);

        }

        err_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing and notifying first empties the grid, so the reload does not append
                // duplicates. The error panel stays until the callback hides or updates it.
                if (Utils.isConnected(context)) {

                    items.clear();
                    mAdapter.notifyDataSetChanged();
                    items = getData(page);

                } else {

                    String msg = context.getString(R.string.network_error);

                    ShowErrorContent(msg, true, true);

                }

            }

        });

        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {

                        // The touch listener's position indexes items directly, which holds only
                        // while items is the adapter's list.
                        String cat_id = items.get(position).getCat_id();

                        String app_id = items.get(position).getApp_id();

                        Log.e("App_id", app_id + " - " + cat_id);

                        actors = items.get(position);

                        Intent i = new Intent();

                        i.putExtra("cat_id", cat_id);

                        i.putExtra("app_id", app_id);

                        i.putExtra("title", items.get(position).getTitle());

                        i.setClass(getActivity(), ExploreFramActivity.class);

                        startActivity(i);

                    }

                })
        );

        return view;
    }

    @Override
    public void onDestroy() {
        // adView is null only if onCreateView never ran, since loadbannerad always assigns it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();

    }

    @Override

    public void onDetach() {

        super.onDetach();

    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();

    }


    /**
     * Passes the category fields under "cat" and "app" along with "position".
     */
    public void openactivity() {

        // wallmodel must be set before this is called, since every extra below is read from it.
        String title = wallmodel.getImageCategory();

        int count = wallmodel.getCount();

        String cat_id= wallmodel.getCat_id();

        String app_id = wallmodel.getApp_id();

        int content_id = wallmodel.getcon_id();

        Intent intent = new Intent();

        intent.putExtra("title", title);

        intent.putExtra("count", count);

        intent.putExtra("content_id", content_id);

        intent.putExtra("cat", cat_id);

        intent.putExtra("app", app_id);

        intent.putExtra("position",pos);

        // Targets ExplorenewyearFrohes2021Activity, unlike tile clicks, which open
        // ExploreFramActivity with "cat_id" and "app_id" keys.
        intent.setClass(getActivity(), ExplorenewyearFrohes2021Activity.class);

        startActivity(intent);
    }

}
