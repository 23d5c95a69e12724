/*
 * Shows a two-column grid of app entries fetched from a remote API, with an adaptive banner ad and
 * an error panel that has a retry button. onCreateView wires the views, creates the list the
 * adapter shares, loads the ad, and calls getData only when a connection is present. getData posts
 * a JSON body through Retrofit over an OkHttp client with a shared disk cache. Its callback
 * appends the parsed entries to the shared list and switches the progress, load-more and error
 * views. Tapping a cell opens GetCat2024Activity with that entry's app_id and app_name.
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
import com.pelvinex.happynewyear.newyear2020.Gif2020.GetCat2024Activity;
import com.pelvinex.happynewyear.newyear2020.Gif2020.R;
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

@SuppressWarnings("ALL")
public class Featured2020Fragment extends Fragment {
    /**
     * Assigned in onCreate from the host activity. The interceptor, the ad code and getData all
     * read it, so none of them may run before onCreate.
     */
    Context context;
    /**
     * Holds the entry most recently tapped in the grid.
     */
    Actors actors;
    /**
     * The adapter holds this exact list. getData appends to it and returns it, so assigning its
     * result keeps the same instance the adapter displays.
     */
    List<Actors> items;
    RecyclerView recyclerView;
    String application;
    /**
     * Nothing here changes it, so the first load and every retry request page 0.
     */
    int page = 0;
    ProgressBar progressBar;
    String category;
    private AdView adView;
    private LinearLayout adContainerView;
    FeaturedAdapter mAdapter;
    private final static String TAG = "Dp2020Fragment";
    LinearLayout error_layout;
    Button err_btn;
    TextView err_msg;
    GridLayoutManager gridLayoutManager;
    EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    RelativeLayout load_more_view;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Static, so every instance of this fragment in the process shares one cache. getData creates
     * it on its first call.
     */
    private static Cache cache;
    private final Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response.Builder responseBuilder = chain.proceed(chain.request()).newBuilder();
            responseBuilder.header("Cache-Control", "Max Age=1200");
            return responseBuilder.build();
        }
    };

    /**
     * Added as a network interceptor in getData, so it runs only for calls that reach the network.
     * For POST requests it sets only-if-cached when offline, or allows stale answers up to 15*60 =
     * 900 seconds when online. It then stamps every response with max-age 900, replacing any value
     * the server sent.
     */
    public final Interceptor mCacheControlInterceptor = new Interceptor() {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Requests with any other method pass through with their headers unchanged.
            if (request.method().equals("POST")) {
                // The rebuilt request, with its cache header, replaces the original before it is
                // sent: cached answers only while offline.
                if (!Utils.isConnected(context)) {
                    Request.Builder requestBuilder = request.newBuilder();
                    requestBuilder.header("Cache-Control", "only-if-cached");
                    request = requestBuilder.build();
                } else {
                    Request.Builder requestBuilder = request.newBuilder();
                    requestBuilder.header("Cache-Control",
                            "public, max-stale=" + 15 * 60);
                    request = requestBuilder.build();
                }
            }
            Response originalResponse = chain.proceed(request);

            Response.Builder responseBuilder = originalResponse.newBuilder();
            responseBuilder.header("Cache-Control", "public, max-age=" + 15 * 60);
            return responseBuilder.build();
        }
    };

    /**
     * Forwards to ShowErrorContent on the given fragment. err controls the retry button and status
     * controls the whole panel.
     */
    public static void showErrorFor(Featured2020Fragment fragment, String msg, Boolean err, Boolean status) {
        fragment.ShowErrorContent(msg, err, status);
    }

    /**
     * The message text is set even when the panel is hidden. A null flag would throw on unboxing.
     */
    private void ShowErrorContent(String msg, Boolean showbtn, Boolean showstatus) {
        if (showstatus)
            error_layout.setVisibility(View.VISIBLE);
        else
            error_layout.setVisibility(View.GONE);
        if (showbtn)
            err_btn.setVisibility(View.VISIBLE);
        else
            err_btn.setVisibility(View.GONE);
        err_msg.setText(msg);
    }

    /**
     * Converts a pixel width into density-independent pixels for an adaptive banner. When called
     * from onCreateView, the container has not been measured yet, so getWidth returns 0 and the
     * screen width is used. Example: 1080 px at density 2.75 gives 392.7, truncated to 392 dp.
     */
    private AdSize getAdSize() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Determine the container width to use for the ad width.
        float widthPixels = (float) adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (widthPixels == 0) {
            widthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                context, adWidth);
    }

    /**
     * Returns the resource string while the fragment is attached. Otherwise it picks a fixed
     * English text by resource id, and any exception yields a generic message.
     */
    private String getSafeString(int resourceId) {
        try {
            if (isAdded() && getContext() != null) {
                return getString(resourceId);
            } else {
                // Fallback messages if fragment is not attached
                if (resourceId == R.string.no_record) {
                    return "No records found";
                } else if (resourceId == R.string.network_error) {
                    return "Network error occurred";
                } else {
                    return "Unknown error";
                }
            }
        } catch (Exception e) {
            Log.e("Featured2020Fragment", "getSafeString: Error getting string resource - " + e.getMessage());
            return "Error loading content";
        }
    }

    public static String getSafeStringFor(Featured2020Fragment fragment, int resourceId) {
        return fragment.getSafeString(resourceId);
    }

    /**
     * Forwards to getData. Like getData, it returns the shared list at once, before any results
     * arrive.
     */
    public static List<Actors> getDataFor(Featured2020Fragment fragment, int page_id) {
        return fragment.getData(page_id);
    }

    /**
     * Notifying the adapter makes any entries added before the failure visible. The network error
     * is then shown with the retry button.
     */
    private void showLoadFailure() {
        progressBar.setVisibility(View.GONE);
        load_more_view.setVisibility(View.GONE);
        mAdapter.notifyDataSetChanged();
        ShowErrorContent(getSafeString(R.string.network_error), true, true);
    }

    /**
     * Builds a new AdView sized by getAdSize, adds it to the container and starts loading. It
     * needs context and adContainerView set first. onDestroyView releases the view.
     */
    private void loadbannerad() {
        adView = new AdView(context);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adContainerView.addView(adView);
        adView.loadAd(adRequest);
    }

    /**
     * Starts an asynchronous request and returns right away. The list returned is the same
     * instance the adapter holds, and it is filled later by the callback. Every call builds a new
     * client over one shared 10 MiB cache.
     */
    private List<Actors> getData(int page_id) {
        // 10 * 1024 * 1024 = 10,485,760 bytes.
        int cacheSize = 10 * 1024 * 1024; // 10 MiB
        if (cache == null) {
            cache = new Cache(context.getApplicationContext().getCacheDir(), cacheSize);
        }
        // A new client is built on every call, but all of them share the static cache.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.cache(cache);
        httpClient.connectTimeout(60, TimeUnit.SECONDS);
        httpClient.readTimeout(60, TimeUnit.SECONDS);
        // The logging interceptor is added as an application interceptor, so it records each call
        // once, including calls answered from the cache.
        httpClient.addNetworkInterceptor(mCacheControlInterceptor);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // The request body carries the API token, so it is not logged
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        httpClient.addInterceptor(logging);

        OkHttpClient client = httpClient.build();
        // Retrofit requires a base URL that ends in a slash. Relative endpoint paths in Restapi
        // resolve against it.
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl("https://api.example/APIS/PictureContent_api/");
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(client);
        Restapi service = builder.build().create(Restapi.class);
        // Every page request sends the same three fields. app_id goes as the string "16", not as a
        // number.
        JsonObject postparam = new JsonObject();
        postparam.addProperty("token", "YOUR_API_TOKEN");
        postparam.addProperty("action", "getapplication");
        postparam.addProperty("app_id", "16");


        // The page number travels alongside the JSON body. On Android, Retrofit runs these
        // callbacks on the main thread, so they can touch views directly.
        service.getDataFed1(postparam,page_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {

                    // Each element of "data" must have image, app_name and app_id. If one is
                    // missing, a JSONException stops the loop: items added so far stay in the
                    // list, and the error panel with the retry button is shown.
                    String stringResponse = response.body().string();
                    JSONObject jsonObject = new JSONObject(stringResponse);
                    // getString throws JSONException when "data" is missing, so that case goes to
                    // showLoadFailure before the array is read.
                    Log.e(jsonObject.getString("data"), "data array");
                    JSONArray array = jsonObject.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject1 = (JSONObject) array.get(i);
                        String image = jsonObject1.get("image").toString();
                        Actors actors = new Actors();
                        actors.setTitle(jsonObject1.get("app_name").toString());
                        actors.setApp_id(jsonObject1.get("app_id").toString());
                        actors.setImage(image);
                        // Appends to the list the adapter holds. The adapter sees the new entries
                        // only after notifyDataSetChanged below.
                        items.add(actors);
                    }
                    progressBar.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                    load_more_view.setVisibility(View.GONE);
                    // Example: a reply with "data": [] on a first load adds nothing. The count is
                    // 0, so a toast appears and the no-record message is shown without a retry
                    // button. Otherwise the panel is hidden.
                    if (mAdapter.getItemCount() == 0) {
                        Toast.makeText(context, context.getString(R.string.no_more_data), Toast.LENGTH_LONG).show();
                        showErrorFor(Featured2020Fragment.this, getSafeStringFor(Featured2020Fragment.this, R.string.no_record), false, true);
                    } else {
                        showErrorFor(Featured2020Fragment.this, getSafeStringFor(Featured2020Fragment.this, R.string.no_record), false, false);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    showLoadFailure();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    showLoadFailure();
                } catch (JSONException e) {
                    e.printStackTrace();
                    showLoadFailure();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed request is logged and the error panel with the retry button is shown.
                t.printStackTrace();
                showLoadFailure();
            }
        });
        // Returned before the callback runs, so at this point the list holds only what it held
        // before the call.
        return items;
    }

    public Featured2020Fragment() {
        // Required empty public constructor
    }

    /**
     * Stores param1 and param2 in the argument Bundle under the keys param1 and param2.
     */
    public static Dp2020Fragment newInstance(String param1, String param2) {
        Dp2020Fragment fragment = new Dp2020Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_featured, container, false);
        // Initialization runs asynchronously with an empty listener. The banner is requested right
        // after it, without waiting for completion.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adContainerView = view.findViewById(R.id.ad_view_container2);
        loadbannerad();
        recyclerView = view.findViewById(R.id.recyclerView);
        progressBar = view.findViewById(R.id.progressBar);
        error_layout =(LinearLayout) view.findViewById(R.id.error_layout);
        err_btn=(Button)view.findViewById(R.id.err_btn);
        err_msg=(TextView)view.findViewById(R.id.err_msg);
        // Each view creation starts with a fresh empty list, so the adapter and getData share this
        // new instance.
        items = new ArrayList<>();
        items.clear();
        // Two columns per row.
        gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        load_more_view =(RelativeLayout) view.findViewById(R.id.load_more_view);
        mAdapter = new FeaturedAdapter(context, items, R.layout.item_list_gifview);
        recyclerView.setAdapter(mAdapter);
        // When offline at creation, no request is made and the network error panel is shown with
        // its retry button.
        if (Utils.isConnected(context)) {
            items=getData(page);
        }else{
            ShowErrorContent(context.getString(R.string.network_error),true,true);
        }
        err_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked again on every tap, so a retry while still offline only re-shows the
                // error.
                if (Utils.isConnected(context)){
                    // A retry asks for the same page again, and whatever it returns is appended to
                    // the list, which is cleared first.
                    items.clear();
                    mAdapter.notifyDataSetChanged();
                    items=getDataFor(Featured2020Fragment.this,page);
                }else{
                    showErrorFor(Featured2020Fragment.this,context.getString(R.string.network_error),true,true);
                }
            }
        });
        // position indexes the shared list, so it matches the adapter's order only while that list
        // is what the grid shows.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                String app_id = items.get(position).getApp_id();
                Log.e("App id", app_id);
                actors = items.get(position);
                Intent intent = new Intent();
                intent.putExtra("app_id", app_id);
                intent.putExtra("app_name", items.get(position).getTitle());
                // The target activity receives app_id and app_name as string extras.
                intent.setClass(getActivity(), GetCat2024Activity.class);
                startActivity(intent);

            }
        }));
        return view;
    }

    @Override
    public void onDestroyView() {
        // Each onCreateView creates a new AdView, so the one from this view is destroyed here.
        // Clearing the field prevents a second destroy on the same object.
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
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
