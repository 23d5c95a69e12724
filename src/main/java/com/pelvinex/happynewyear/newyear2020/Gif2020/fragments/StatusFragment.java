/*
 * Shows a two-column grid of categories fetched from a remote JSON endpoint, with an adaptive
 * banner ad, and opens StatusActivity2021gif for the tapped category. onCreateView wires the
 * views, adapter and ad, then calls getData only when Utils.isConnected reports a connection.
 * getData builds a Retrofit client over a shared static OkHttp Cache and posts a JSON body along
 * with the page number. The asynchronous callback refills the items list that FeaturedAdapter
 * displays, and toggles the error layout through ShowErrorContent. The retry button sends the same
 * request again through loadData.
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
import com.pelvinex.happynewyear.newyear2020.Gif2020.StatusActivity2021gif;
import com.pelvinex.happynewyear.newyear2020.Gif2020.adapters.FeaturedAdapter;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.Actors;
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

public class StatusFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "StatusFragment";
    Context context;

    LinearLayout error_layout;
    RecyclerView recyclerView;
    /**
     * The same list object is handed to FeaturedAdapter, refilled in place by the response
     * callback and read by position in the item click listener.
     */
    List<Actors> items;

    FeaturedAdapter mAdapter;
    Actors actors;
    /**
     * Sent with the first load and with every retry from err_btn.
     */
    int page = 1;
    ProgressBar progressBar;

    GridLayoutManager gridLayoutManager;
    RelativeLayout load_more_view;
    EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;

    String application;
    String category;
    Button err_btn;
    TextView err_msg;
    private AdView adView;
    private LinearLayout adContainerView;
    /**
     * Static, so every instance and every request shares one Cache in the context's cache
     * directory; it is created on the first getData call.
     */
    private static Cache cache;

    public StatusFragment() {

    }

    /**
     * The Boolean arguments are unboxed, so passing null would throw a NullPointerException. The
     * message text is set even when the layout is hidden.
     */
    private void ShowErrorContent(String message, Boolean btnVisibility, Boolean layoutVisibility) {
        if (layoutVisibility) {
            error_layout.setVisibility(View.VISIBLE);
        } else {
            error_layout.setVisibility(View.GONE);
        }
        if (btnVisibility) {
            err_btn.setVisibility(View.VISIBLE);
        } else {
            err_btn.setVisibility(View.GONE);
        }
        err_msg.setText(message);
    }
    /**
     * Converts the container width from pixels to dp for the adaptive banner. For example, an
     * unmeasured container (width 0) on a 1080 px wide screen with density 2.75 gives 1080 / 2.75
     * = 392.7, truncated to 392 dp. Needs context and adContainerView to be set first.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }
    /**
     * The page parameter shadows the field of the same name. A new client is built on each call,
     * but the cache is reused.
     */
    private void getData(int page) {

        // 10 MiB (10,485,760 bytes); used only when the static cache does not exist yet.
        int cacheSize = 10 * 1024 * 1024;
        if (cache == null) {
            cache = new Cache(context.getCacheDir(), cacheSize);
        }

        // mCacheControlInterceptor runs as an application interceptor, before the cache, so its
        // request header decides whether the network may be used.
        final OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder().cache(cache).connectTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).addInterceptor(mCacheControlInterceptor);

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Added as a network interceptor, so it logs only exchanges that actually reach the
        // network, not answers served from the cache.
        okHttpClientBuilder.addNetworkInterceptor(logging);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://test.service.example/APIS/PictureContent_api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClientBuilder.build())
                .build();
        Restapi service = retrofit.create(Restapi.class);
        // Body passed to getDataFed1 together with the page number.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", "YOUR_API_TOKEN");
        jsonObject.addProperty("action", "getcategories");
        jsonObject.addProperty("app_id", "YOUR_APP_ID");

        Call<ResponseBody> responseBodyCall = service.getDataFed1(jsonObject, page);

        responseBodyCall.enqueue(new Callback<ResponseBody>() {


            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    // Retrofit's body() is null for a non-2xx response, so the
                    // NullPointerException catch below turns such replies into the network-error
                    // view.
                    String displayResponse = response.body().string();
                    JSONObject result = new JSONObject(displayResponse);
                    String status_code = result.getString("data");
                    // A missing "data" key throws a JSONException, which is handled by the second
                    // catch.
                    JSONArray reader = result.getJSONArray("data");

                    // Cleared before refilling, so each response replaces the grid's contents
                    // instead of appending to them.
                    items.clear();
                    for (int i = 0; i < reader.length(); i++) {
                        JSONObject jsonObject1 = (JSONObject) reader.get(i);
                        // Each element must contain "image", "category_name", "cid" and "app_id".
                        // A missing key throws a JSONException, and the whole response is then
                        // shown as a network error.
                        String url = jsonObject1.get("image").toString();
                        Log.d("Image url", url);
                        Actors actors = new Actors();
                        actors.setTitle(jsonObject1.get("category_name").toString());
                        actors.setCat_id(jsonObject1.get("cid").toString());
                        actors.setApp_id(jsonObject1.get("app_id").toString());
                        actors.setImage(url);
                        items.add(actors);
                    }
                    progressBar.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                    load_more_view.setVisibility(View.GONE);
                    // An empty "data" array shows a toast and the no-record message without a
                    // retry button; otherwise the error layout is hidden.
                    if (mAdapter.getItemCount() == 0) {
                        Toast.makeText(context, "No More Data Available", Toast.LENGTH_LONG).show();
                        setErrorContent(StatusFragment.this, getSafeStringFor(StatusFragment.this, R.string.no_record), false, true);
                    } else {
                        setErrorContent(StatusFragment.this, getSafeStringFor(StatusFragment.this, R.string.no_record), false, false);
                    }
                } catch (IOException | NullPointerException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    setErrorContent(StatusFragment.this, getSafeStringFor(StatusFragment.this, R.string.network_error), true, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    setErrorContent(StatusFragment.this, getSafeStringFor(StatusFragment.this, R.string.network_error), true, true);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Unlike the parse failures, this path shows the throwable's raw message instead
                // of a string resource.
                Log.e(StatusFragment.getLogTag(), "API call failed: ", t);
                progressBar.setVisibility(View.GONE);

                setErrorContent(StatusFragment.this, "Network error: " + t.getMessage(), true, true);

            }
        });
    }

    /**
     * getString needs an attached fragment, and the callback may arrive after detach. In that
     * case, fixed English text is chosen by resource id instead.
     */
    private String getSafeString(int resourceId) {
        try {
            if (isAdded() && getContext() != null) {
                return getString(resourceId);
            } else {
                // Return default strings if fragment is not attached
                if (resourceId == R.string.no_record) {
                    return "No records found";
                }
                if (resourceId == R.string.network_error) {
                    return "Network error occurred";
                }
                return "Unknown error";
            }
        } catch (Exception e) {
            android.util.Log.e("StatusFragment", "getSafeString: Error getting string resource - " + e.getMessage());
            return "Error loading content";
        }
    }

    private final Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = chain -> {
        Response originalResponse = chain.proceed(chain.request());

        Response.Builder builder = originalResponse.newBuilder();
        builder.header("Cache-Control", "Max Age=" + 1200);

        return builder.build();
    };
    /**
     * For POST requests: when offline, only-if-cached makes OkHttp answer from the cache or fail
     * without using the network; when online, a cached answer up to 900 seconds (60 * 15) stale
     * may be used. Reads the context field, so it relies on onCreate having run.
     */
    public final Interceptor mCacheControlInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String method = request.method();

            // The rebuilt request, with its cache header, replaces the original before it is sent:
            // cached answers only while offline.
            if (method.equals("POST")) {
                if (!Utils.isConnected(context)) {
                    request = request.newBuilder().header("Cache-Control", "only-if-cached").build();
                } else {
                    request = request.newBuilder().header("Cache-Control", "public, max-stale=" + 60 * 15).build();
                }
            }


            Response.Builder responseBuilder = chain.proceed(request).newBuilder();
            // Every response, network or cached, is rewritten to declare public, max-age=900,
            // replacing whatever the server sent.
            responseBuilder.header("Cache-Control", "public, max-age=" + 60 * 15);
            return responseBuilder.build();
        }
    };


    /**
     * These static wrappers let the anonymous callbacks reach the private instance methods.
     */
    public static void setErrorContent(StatusFragment fragment, String msg, Boolean btnvisibility, Boolean layout_visi) {
        fragment.ShowErrorContent(msg, btnvisibility, layout_visi);
    }

    public static String getSafeStringFor(StatusFragment fragment, int resourceId) {
        return fragment.getSafeString(resourceId);
    }

    public static void loadData(StatusFragment fragment, int page) {
        fragment.getData(page);
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Must run after adContainerView is assigned. Because the container is usually unmeasured at
     * this point, getAdSize falls back to the full screen width.
     */
    private void loadbannerad() {
        // Create a new ad view.
        adView = new AdView(context);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adContainerView.addView(adView);
        adView.loadAd(adRequest);
    }

    /**
     * Stores two strings in the arguments; nothing shown in this class reads them back.
     */
    public static StatusFragment newInstance(String param1, String param2) {
        StatusFragment fragment = new StatusFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context2) {
        super.onAttach(context2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here so that getData, the interceptor, the ad code and the click handlers all
        // have a context before onCreateView runs.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_featured, container, false);
        // The listener is empty, and the banner load below goes ahead without waiting for
        // initialization to finish.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        adContainerView = view.findViewById(R.id.ad_view_container2);

        loadbannerad();

        this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        this.error_layout = (LinearLayout) view.findViewById(R.id.error_layout);
        this.err_btn = (Button) view.findViewById(R.id.err_btn);
        this.err_msg = (TextView) view.findViewById(R.id.err_msg);

        // Each view creation gets a fresh list and adapter, so a recreated view loads its data
        // from the request again.
        this.items = new ArrayList<>();
        this.items.clear();

       this.gridLayoutManager = new GridLayoutManager(this.context, 2);
        this.recyclerView.setLayoutManager(this.gridLayoutManager);

        this.load_more_view = (RelativeLayout) view.findViewById(R.id.load_more_view);

        this.mAdapter = new FeaturedAdapter(this.context, this.items, R.layout.item_list_gifview);
        this.recyclerView.setAdapter(this.mAdapter);


        // Without a connection, no request is made; the network-error message appears with the
        // retry button.
        if (Utils.isConnected(this.context)) {
            getData(this.page);
        } else {
            setErrorContent(this, this.context.getString(R.string.network_error), true, true);
        }

        this.err_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Utils.isConnected(context)) {
                    loadData(StatusFragment.this, page);
                } else {
                    setErrorContent(StatusFragment.this, context.getString(R.string.network_error), true, true);
                }
            }
        });

        // The position indexes items directly, so the adapter must show items in list order.
        this.recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String cat_id = items.get(position).getCat_id();
                String app_id = items.get(position).getApp_id();
                actors = items.get(position);
                Intent intent = new Intent();

                // The keys "cat id", "app id" and "title" are what StatusActivity2021gif receives.
                intent.putExtra("cat id", cat_id);
                intent.putExtra("app id", app_id);
                Log.d(cat_id,"Category id");
                Log.d(app_id, "App id");
                intent.putExtra("title", items.get(position).getTitle());
                intent.setClass(getActivity(), StatusActivity2021gif.class);
                startActivity(intent);

            }
        }));
        return view;
    }

    @Override
    public void onDestroyView() {
        // Destroying the banner with the view and nulling the field keeps a repeated call from
        // destroying it twice.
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

    @Override
    public void onResume() {
        super.onResume();
    }

}
