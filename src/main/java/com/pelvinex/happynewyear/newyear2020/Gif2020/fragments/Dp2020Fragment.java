/*
 * Shows a two-column grid of categories fetched from a remote endpoint, with an adaptive banner ad
 * loaded into a container in the same layout. onCreate stores the activity as context, and
 * onCreateView needs it for the ads, the adapter, the connectivity check and the HTTP cache.
 * onCreateView then wires the views, creates the items list it shares with FeaturedAdapter, and
 * calls getData when connected, or shows the error layout with a retry button. getData's
 * asynchronous callback appends rows to that list and refreshes the adapter, and any failure ends
 * in handleNetworkError. Tapping a cell opens the category screen with that row's ids and title.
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
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.gson.JsonObject;
import com.pelvinex.happynewyear.newyear2020.Gif2020.R;
import com.pelvinex.happynewyear.newyear2020.Gif2020.adapters.FeaturedAdapter;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.Actors;
import com.pelvinex.happynewyear.newyear2020.Gif2020.newyearExplore2020CategoryActivity;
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

public class Dp2020Fragment extends Fragment {
    /**
     * Tag for every log line this fragment writes.
     */
    private static final String TAG = Dp2020Fragment.class.getSimpleName();

    //Recycleview
    RecyclerView recyclerView;
    /**
     * Set from getActivity() in onCreate, so it is null until then; the cache directory, ads,
     * adapter and connectivity checks all read it.
     */
    Context context;
    FeaturedAdapter mAdapter;
    GridLayoutManager gridLayoutManager;
    EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    RelativeLayout load_more_view;
    ProgressBar progressBar;
    LinearLayout error_layout;
    Button err_btn;
    TextView err_msg;


    Actors actors;


    private LinearLayout adContainerView;
    private AdView adView;
    /**
     * Static, so one cache object is shared by every instance of this fragment; getData creates it
     * lazily on its first call and reuses it for each client it builds after that.
     */
    private static Cache cache;

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    String category;
    String application;

    /**
     * Page number passed to getData; it starts at 1 and the retry button sends the same value
     * again.
     */
    int page = 1;

    /**
     * One list shared with FeaturedAdapter. getData appends to it and returns this same reference,
     * so the assignments from getData leave this field and the adapter pointing at one list.
     */
    List<Actors> items;

    /**
     * Replaces the Cache-Control header on the response it passes along with the text built below,
     * leaving the body untouched.
     */
    private final Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Response.Builder builder = chain.proceed(chain.request()).newBuilder();
            builder.header("Cache-Control", "Max Age=" + 1200);
            return builder.build();
        }
    };

    /**
     * Added as a network interceptor in getData. For POST requests it asks for a cached copy only
     * when offline, or accepts a stored copy up to 900 seconds stale (15 * 60) when online.
     */
    public final Interceptor mCacheControlInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            if (request.method().equals("POST")) {
                if (!Utils.isConnected(context)) {
                    Request.Builder builder = request.newBuilder();
                    builder.header("Cache-Control", "only-if-cached");
                    request = builder.build();
                } else {
                    Request.Builder builder = request.newBuilder();
                    builder.header("Cache-Control", "public, max-stale=" + 15 * 60);
                    request = builder.build();
                }
            }
            // Every response leaving this interceptor gets max-age=900, overwriting the server's
            // own header, so the shared cache may keep it for 15 minutes.
            Response.Builder responsebuilder = chain.proceed(request).newBuilder();
            responsebuilder.header("Cache-Control", "public, max-age=" + 15 * 60);
            return responsebuilder.build();
        }
    };

    /**
     * showHeader_layout toggles the whole error layout and showbtn only the retry button; the
     * message is set even when the layout is hidden. The Boolean arguments are unboxed, so a null
     * would throw.
     */
    private void ShowErrorContent(String message, Boolean showbtn, Boolean showHeader_layout) {
        if (showHeader_layout) {
            error_layout.setVisibility(View.VISIBLE);
        } else {
            error_layout.setVisibility(View.GONE);
        }

        if (showbtn) {
            err_btn.setVisibility(View.VISIBLE);
        } else {
            err_btn.setVisibility(View.GONE);
        }
        err_msg.setText(message);
    }

    /**
     * Width in dp comes from the container width, or the screen width when that is 0, divided by
     * density; for example 1080 px at density 2.75 gives 392 dp after the cast truncates 392.7.
     * Returns BANNER when the fragment is detached or any step throws.
     */
    private AdSize getAdSize() {
        try {
            // Check if fragment is attached and has context
            if (!isAdded() || getActivity() == null) {
                Log.e(TAG, "getAdSize: Fragment not attached, returning default ad size");
                return AdSize.BANNER; // Return default ad size
            }

            // Determine the screen width (in dp) to use for ad size.
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float density = outMetrics.density;

            // Ensure adContainerView is not null before accessing its width
            float adWidthPixels = 0;
            if (adContainerView != null) {
                adWidthPixels = adContainerView.getWidth();
            }
            
            // If the container view width is 0, fall back to screen width
            if (adWidthPixels == 0) {
                adWidthPixels = outMetrics.widthPixels;
            }

            int adWidth = (int) (adWidthPixels / density);
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
        } catch (Exception e) {
            Log.e(TAG, "getAdSize: Error getting ad size - " + e.getMessage(), e);
            return AdSize.BANNER; // Return default ad size in case of error
        }
    }

    /**
     * Builds a new client over one shared 10 MiB cache and a new Retrofit instance on every call.
     * Rows from each response are appended to items, and nothing here clears the list between
     * calls; the retry button clears it first.
     */
    private List<Actors> getData(int pageno) {


        // 10 * 1024 * 1024 = 10,485,760 bytes. The cache is built only on the first call, in the
        // cache directory of whichever context was current then.
        int cacheSize = 10 * 1024 * 1024; // your desired maximum cache size
        if (cache == null) {
            cache = new Cache(context.getCacheDir(), cacheSize);
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cache(cache);
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        // The cache-control interceptor sits on the network side, while the logging interceptor,
        // at BASIC, is an application interceptor that logs the request line and the response code
        // and size.
        builder.addNetworkInterceptor(mCacheControlInterceptor);
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addInterceptor(interceptor);

        Retrofit.Builder builder1 = new Retrofit.Builder();
        // Retrofit requires a base URL that ends in a slash; the endpoint path in Restapi is
        // resolved against it.
        builder1.baseUrl("https://content.example/APIS/PictureContent_api/");
        GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create();
        builder1.addConverterFactory(gsonConverterFactory);
        OkHttpClient okHttpClient = builder.build();
        builder1.client(okHttpClient);
        Retrofit retrofit = builder1.build();
        Restapi apifuntions = retrofit.create(Restapi.class);

        // This body goes with the page number to getDataFed1; the token, action and app_id fields
        // select what the server returns.
        JsonObject json = new JsonObject();
        json.addProperty("token", "YOUR_API_TOKEN");
        json.addProperty("action", "getcategories");
        json.addProperty("app_id", "YOUR_APP_ID");

        Call<ResponseBody> responseBodyCall = apifuntions.getDataFed1(json, pageno);
        // enqueue runs the call in the background and delivers these callbacks on the main thread,
        // so getData returns before any row has been added.
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // Check if fragment is still attached to activity
                if (!isAdded() || getContext() == null) {
                    Log.e(TAG, "onResponse: Fragment not attached, ignoring response");
                    return;
                }
                
                try {
                    // body() is null for a non-2xx response; the NullPointerException that follows
                    // is caught below and shows the network error.
                    String json = response.body().string();
                    JSONObject jsonObject = new JSONObject(json);
                    // A reply without a "data" key throws JSONException here and goes to
                    // handleNetworkError.
                    jsonObject.getString("data");
                    JSONArray array = jsonObject.getJSONArray("data");
                    // Each element must have image, category_name, cid and app_id. A missing key
                    // throws mid-loop, and the rows already added stay in items, while the adapter
                    // is not notified on that path.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = (JSONObject) array.get(i);
                        String image = object.get("image").toString();

                        Actors movieItem = new Actors();
                        movieItem.setTitle(object.get("category_name").toString());
                        movieItem.setCat_id(object.get("cid").toString());
                        movieItem.setApp_id(object.get("app_id").toString());
                        movieItem.setImage(image);
                        items.add(movieItem);
                    }

                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }

                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    if (load_more_view != null) {
                        load_more_view.setVisibility(View.GONE);
                    }

                    // Check if adapter is not null before accessing
                    if (mAdapter != null && mAdapter.getItemCount() == 0) {
                        if (context != null) {
                            Toast.makeText(context, context.getString(R.string.no_more_data), Toast.LENGTH_LONG).show();
                        }
                        ShowErrorContent(getSafeString(R.string.no_record), false, true);
                    } else {
                        ShowErrorContent(getSafeString(R.string.no_record), false, false);
                    }

                } catch (IOException e) {
                    Log.e(TAG, "onResponse: IOException - " + e.getMessage(), e);
                    handleNetworkError();
                } catch (NullPointerException e) {
                    Log.e(TAG, "onResponse: NullPointerException - " + e.getMessage(), e);
                    handleNetworkError();
                } catch (JSONException e) {
                    Log.e(TAG, "onResponse: JSONException - " + e.getMessage(), e);
                    handleNetworkError();
                } catch (Exception e) {
                    Log.e(TAG, "onResponse: Unexpected error - " + e.getMessage(), e);
                    handleNetworkError();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Check if fragment is still attached to activity
                if (!isAdded() || getContext() == null) {
                    Log.e(TAG, "onFailure: Fragment not attached, ignoring failure");
                    return;
                }
                
                Log.e(TAG, "onFailure: Network request failed - " + t.getMessage(), t);
                handleNetworkError();
            }
        });
        // Returns the shared list at once, still holding only what it had before this call.
        return items;
    }

    /**
     * Creates a new instance of this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Dp2020Fragment.
     */
    public static Dp2020Fragment newInstance(String param1, String param2) {
        // The arguments bundle is kept by the framework and survives recreation of the fragment.
        Dp2020Fragment fragment = new Dp2020Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public Dp2020Fragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Capturing the activity here makes it available before onCreateView, which depends on it.
        context = getActivity();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_featured, container, false);

        // The completion listener is empty, so loadbannerad runs right away without waiting for
        // initialization to finish.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        adContainerView = v.findViewById(R.id.ad_view_container2);
        // Must come after adContainerView is found, because loadbannerad reads its width and adds
        // the AdView to it.
        loadbannerad();

        recyclerView = v.findViewById(R.id.recyclerView);
        progressBar = v.findViewById(R.id.progressBar);
        error_layout = v.findViewById(R.id.error_layout);
        err_btn = v.findViewById(R.id.err_btn);
        err_msg = v.findViewById(R.id.err_msg);

        // Initialize the items list
        items = new ArrayList<>();
        items.clear();

        gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        load_more_view = v.findViewById(R.id.load_more_view);
        mAdapter = new FeaturedAdapter(context, items, R.layout.item_list_gifview);
        recyclerView.setAdapter(mAdapter);

        // When offline no request is made; the error layout with the retry button is shown
        // instead.
        if (Utils.isConnected(context)) {
            items = getData(page);
        } else {
            ShowErrorContent(getSafeString(R.string.network_error), true, true);
        }

        err_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isConnected(context)) {
                    // Clearing and notifying first empties the grid, so the refetched rows are not
                    // appended after the old ones.
                    items.clear();
                    mAdapter.notifyDataSetChanged();
                    items = getData(page);
                } else {
                    ShowErrorContent(getSafeString(R.string.network_error), true, true);
                }
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes items, the same list the adapter draws, so the tapped cell and
                // the row read here match.
                String ct_id = items.get(position).getCat_id();
                String app_id = items.get(position).getApp_id();
                actors = items.get(position);
                Intent intent = new Intent();
                // The keys contain spaces; the category activity must read exactly "cat id", "app
                // id" and "title".
                intent.putExtra("cat id", ct_id);
                intent.putExtra("app id", app_id);
                intent.putExtra("title", items.get(position).getTitle());
                intent.setClass(getActivity(), newyearExplore2020CategoryActivity.class);
                startActivity(intent);
            }
        }));


        return v;
    }

    // Get a string resource, falling back to fixed text when the fragment is detached
    private String getSafeString(int resId) {
        try {
            if (isAdded() && getContext() != null) {
                return getString(resId);
            } else {
                // Fallback to common error messages
                if (resId == R.string.no_record) {
                    return "No records found";
                } else if (resId == R.string.network_error) {
                    return "Network error occurred";
                } else {
                    return "Unknown error";
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getSafeString: Error getting string resource - " + e.getMessage(), e);
            return "Error loading content";
        }
    }
    
    // Handle network errors safely
    private void handleNetworkError() {
        // Hides the progress bar and the load-more view, then shows the network error with retry;
        // when detached it only logs.
        try {
            if (isAdded() && getContext() != null) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (load_more_view != null) {
                    load_more_view.setVisibility(View.GONE);
                }
                ShowErrorContent(getSafeString(R.string.network_error), true, true);
            } else {
                Log.e(TAG, "handleNetworkError: Fragment not attached, cannot show error");
            }
        } catch (Exception e) {
            Log.e(TAG, "handleNetworkError: Error handling network error - " + e.getMessage(), e);
        }
    }

    private void loadbannerad() {
        // Needs context and adContainerView already set; the size is fixed before the view is
        // added and the ad is requested.
        adView = new AdView(context);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);
        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        adContainerView.addView(adView);
        adView.loadAd(adRequest);
    }

    @Override
    public void onDestroyView() {
        // The ad is destroyed with the view, so it does not keep loading for a layout that is
        // gone; nulling it makes a second call a no-op.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
