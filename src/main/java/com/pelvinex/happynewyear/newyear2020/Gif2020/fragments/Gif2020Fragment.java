/*
 * Shows a three-column grid of feed images and opens a slider activity for the tapped item,
 * fetching the feed page by page. onCreateView builds the views and an adapter around one shared
 * list, then starts the first fetch. getData enqueues an asynchronous request whose callback
 * parses the JSON, appends items to that list, refreshes the adapter and advances the page
 * counter. The first load, the retry button and reaching the end of the scroll all request the
 * current page field. Every callback path hides the progress and load-more indicators and may show
 * the error panel.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pelvinex.happynewyear.newyear2020.Gif2020.HappyNewYear2020SliderGIF2020Activity;
import com.pelvinex.happynewyear.newyear2020.Gif2020.R;
import com.pelvinex.happynewyear.newyear2020.Gif2020.adapters.ListAdapter;
import com.pelvinex.happynewyear.newyear2020.Gif2020.listener.ListItemClickListener;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.WallModel;
import com.pelvinex.happynewyear.newyear2020.Gif2020.rest.RestClient;
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.RecyclerItemClickListener;
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.RecyclerViewUtils.EndlessRecyclerOnScrollListener;
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Gif2020Fragment extends Fragment
    implements ListItemClickListener {

    private static final String TAG = "Featured2020Fragment";

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    WallModel wallModel;
    List<WallModel> infoList;
    ListAdapter mAdapter;

    GridLayoutManager gridLayoutManager;
    RecyclerView recyclerView;
    ProgressBar progressBar;

    /**
     * Next page to request, starting at 1. It is incremented only when a response parses as JSON,
     * so a failed or unparsable page is asked for again on the next attempt.
     */
    int page = 1;
    EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    Context context;
    LinearLayout error_layout;
    Button err_btn;
    TextView err_msg;
    RelativeLayout load_more_view;

    public Gif2020Fragment() {
    }

    public static Featured2020Fragment newInstance(String param1, String param2) {
        Featured2020Fragment fragment = new Featured2020Fragment();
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

        // Captured once, so context is the host activity for later resource lookups and
        // connectivity checks, including inside callbacks.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_featured, container, false);

        AdView mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        recyclerView = view.findViewById(R.id.recyclerView);
        progressBar = view.findViewById(R.id.progressBar);
        error_layout = view.findViewById(R.id.error_layout);
        err_btn = view.findViewById(R.id.err_btn);
        err_msg = view.findViewById(R.id.err_msg);

        infoList = new ArrayList<>();
        infoList.clear();

        // The same manager is handed to the endless scroll listener below.
        gridLayoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        load_more_view = view.findViewById(R.id.load_more_view);

        // The adapter holds the same list instance that getData's callback appends to, so
        // notifyDataSetChanged there is enough to show new items.
        mAdapter = new ListAdapter(context, infoList, R.layout.item_list);
        recyclerView.setAdapter(mAdapter);

        // Without a connection the first page is not requested, and the error panel shows the
        // network message with the retry button.
        if (Utils.isConnected(context)) {
            // getData returns the shared list at once, before the request completes; the items
            // arrive later in the callback.
            infoList = getData(page);
        } else {
            ShowErrorContent(context.getString(R.string.network_error), true, true);
        }

        err_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isConnected(context)) {
                    // Retries with the page field as it stands, so after a failed first load this
                    // asks for page 1 again.
                    infoList = fetchPage(Gif2020Fragment.this, page);
                } else {
                    ShowErrorContent(context.getString(R.string.network_error), true, true);
                }
            }
        });

        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                if (Utils.isConnected(context)) {
                    // Shown before the request is sent; each callback path hides it again.
                    load_more_view.setVisibility(View.VISIBLE);
                    fetchPage(Gif2020Fragment.this, page);
                } else {
                    ShowErrorContent(getString(R.string.network_error), true, true);
                }
            }
        };
        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);
        // Tap positions are resolved against infoList, which matches the adapter because both
        // refer to the same list.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, (v, position) -> onListItemClick(position)));

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onListItemClick(int clickedItemIndex) {
        // The position indexes infoList directly, so it must lie within the items loaded so far.
        wallModel = infoList.get(clickedItemIndex);

        Intent intent = new Intent();
        intent.putExtra("info", wallModel);
        intent.putExtra("position", clickedItemIndex);
        intent.setClass(getActivity(), HappyNewYear2020SliderGIF2020Activity.class);

        startActivity(intent);
    }

    @Override
    public void onResume() {
        // Resets the endless scroll listener with (0, true) on every resume, before the superclass
        // call. The listener is created in onCreateView, so that must have run first.
        endlessRecyclerOnScrollListener.reset(0, true);
        super.onResume();
    }

    /**
     * Returns getString(resourceId) only while the fragment is added and has a context. Otherwise
     * network_error and no_record map to fixed English texts and any other ID maps to a generic
     * one. An exception from either branch yields a further fixed text.
     */
    private String getSafeString(int resourceId) {
        try {
            if (isAdded() && getContext() != null) {
                return getString(resourceId);
            } else {
                // Fallback strings when not attached to context
                switch (resourceId) {
                    case R.string.no_record:
                        return "No records found";
                    case R.string.network_error:
                        return "Network error occurred";
                    default:
                        return "Unknown error";
                }
            }
        } catch (Exception e) {
            Log.e("Gif2020Fragment", "getSafeString: Error getting string resource - " + e.getMessage());
            return "Error loading content";
        }
    }

    /**
     * Both flags are boxed Booleans that get unboxed here, so passing null throws. The message
     * text is set even when the panel is hidden.
     */
    private void ShowErrorContent(String ErrorMsg, Boolean isButtonVisible, Boolean isErrorContentVisible) {
        if (isErrorContentVisible) {
            error_layout.setVisibility(View.VISIBLE);
        } else {
            error_layout.setVisibility(View.GONE);
        }

        if (isButtonVisible) {
            err_btn.setVisibility(View.VISIBLE);
        } else {
            err_btn.setVisibility(View.GONE);
        }

        err_msg.setText(ErrorMsg);
    }

    private List<WallModel> getData(int page) {
        // A client is built from the feed base URL and the context right before RestClient.get()
        // is used for the request.
        new RestClient("http://newyear-feed.example/Android/Newyear/", context);
        // Requests the NewYearGif feed for the given page; the body arrives as a raw String and is
        // parsed by hand below.
        RestClient.get().getDataFeed("NewYearGif", page).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable e) {
                progressBar.setVisibility(View.GONE);
                // The error panel with retry appears only when nothing is loaded yet, so a failed
                // load-more leaves the existing grid in view.
                if (mAdapter.getItemCount() == 0) {
                    ShowErrorContent(getSafeStringFor(Gif2020Fragment.this, R.string.network_error), true, true);
                }
                load_more_view.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only successful HTTP responses are parsed. Any other status goes to the branch
                // that shows the no-record message when the grid is empty.
                if (response.isSuccessful()) {
                    String servicesString = response.body();
                    try {
                        // Just patching null values in the string
                        if (servicesString.contains("null")) {
                            // Every JSON null value is replaced, so "url":null becomes
                            // "url":" " and getString returns a single space instead of throwing.
                            servicesString = servicesString.replaceAll("(?<=[:\\[,])(\\s*)null(?=\\s*[,}\\]])", "$1\" \"");
                        }

                        // The patch leaves quoted text alone, so "name":"null" is unchanged
                        // because a quote precedes the word. A null array element, as in [null,5],
                        // becomes [" ",5].
                        JSONObject jsonObj = new JSONObject(servicesString);
                        JSONArray jsonArray;
                        JSONTokener token = new JSONTokener(servicesString);

                        token.nextValue();

                        // status and total are both required. If either key is missing, a
                        // JSONException goes to the catch below, which hides the indicators
                        // without adding items or advancing the page.
                        String status = jsonObj.getString("status");
                        int total = jsonObj.getInt("total");

                        // matches treats "success" as a whole-string pattern, so the status must
                        // equal it exactly. Any other status adds no items, yet the page still
                        // advances further down.
                        if (status.matches("success")) {
                            jsonArray = jsonObj.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jObj = jsonArray.getJSONObject(i);
                                WallModel treat = new WallModel();

                                // url and category are required in every element. One missing key
                                // aborts the loop, leaving the items added before it in the list
                                // with no notifyDataSetChanged call.
                                treat.setImageUrl(jObj.getString("url"));
                                treat.setImageCategory(jObj.getString("category"));
                                // Each item of the page gets the response-wide total rather than a
                                // per-item value.
                                treat.setCount(total);

                                infoList.add(treat);
                            }
                        }

                        progressBar.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();
                        // The page advances after any parsed response, whether or not the status
                        // matched.
                        Gif2020Fragment.this.page++;
                        load_more_view.setVisibility(View.GONE);
                        // When items are present the panel is hidden, so the message passed there
                        // is never seen. With no items, no_record is shown without the retry
                        // button.
                        if (mAdapter.getItemCount() == 0) {
                            ShowErrorContent(getSafeStringFor(Gif2020Fragment.this, R.string.no_record), false, true);
                        } else {
                            ShowErrorContent(getSafeStringFor(Gif2020Fragment.this, R.string.no_record), false, false);
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        Log.e(TAG, "getDataList: " + ex.toString());
                        progressBar.setVisibility(View.GONE);
                        load_more_view.setVisibility(View.GONE);
                    }
                } else {
                    int statusCode = response.code();
                    Log.e("Error", response.errorBody().toString());
                    progressBar.setVisibility(View.GONE);
                    if (mAdapter.getItemCount() == 0) {
                        ShowErrorContent(getSafeStringFor(Gif2020Fragment.this, R.string.no_record), false, true);
                    }
                    load_more_view.setVisibility(View.GONE);
                }
            }
        });
        // Returned immediately, before the enqueued callback has run; callers get the same shared
        // list reference.
        return infoList;
    }

    /**
     * Static delegate used from the anonymous callback, which passes Gif2020Fragment.this.
     */
    private static String getSafeStringFor(Gif2020Fragment f, int resId) {
        return f.getSafeString(resId);
    }

    /**
     * Delegates to getData with the given page; the result is typed as a raw List.
     */
    private static List fetchPage(Gif2020Fragment f, int page) {
        return f.getData(page);
    }
}
