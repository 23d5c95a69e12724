/*
 * Shows a three-column grid of images fetched page by page from a remote JSON feed, next to a
 * banner ad. onCreateView builds the views and starts the first load. Scrolling near the end and
 * the retry button both call getData again with the shared page counter. getData enqueues an
 * asynchronous request; its callback parses the reply, appends WallModel items to infoList (the
 * same list the adapter holds), advances page and toggles the progress, load-more and error views.
 * Tapping a cell opens the slider activity with that item and its position.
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

public class DiscoverFragment extends Fragment implements ListItemClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "Featured2020Fragment";
    Button err_btn;
    EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    ListAdapter mAdapter;
    Context context;
    LinearLayout error_layout;
    /**
     * Shared with mAdapter: items are appended in place, and the reference must not be replaced or
     * the adapter would keep drawing the old list.
     */
    List<WallModel> infoList;
    RelativeLayout load_more_view;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    TextView err_msg;
    GridLayoutManager gridLayoutManager;
    WallModel wallModel;
    /**
     * Next page to request. It starts at 1 and rises only after a reply parses without
     * JSONException, so a failed request asks for the same page again.
     */
    int page = 1;

    public static Featured2020Fragment newInstance(String param1, String param2) {
        Featured2020Fragment fragment = new Featured2020Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public DiscoverFragment() {
        // Required empty public constructor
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
        View rootView = inflater.inflate(R.layout.fragment_featured, container, false);
        AdView adView = rootView.findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        recyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerView);
        progressBar = (ProgressBar)rootView.findViewById(R.id.progressBar);
        error_layout = (LinearLayout)rootView.findViewById(R.id.error_layout);
        err_btn = (Button)rootView.findViewById(R.id.err_btn);
        err_msg = (TextView)rootView.findViewById(R.id.err_msg);
        infoList = new ArrayList<>();
        infoList.clear();
        // Three columns. The endless scroll listener is given this same manager.
        gridLayoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        load_more_view = (RelativeLayout) rootView.findViewById(R.id.load_more_view);
        mAdapter = new ListAdapter(context, infoList,R.layout.item_list);
        recyclerView.setAdapter(mAdapter);
        // The first page is requested only when online; otherwise the error panel with its retry
        // button is shown.
        if (Utils.isConnected(context)) {
            // getData returns infoList itself, so this assignment keeps the adapter's reference;
            // the items arrive later, in the callback.
            infoList = getData(page);
        } else {
            ShowErrorContent(context.getString(R.string.network_error),true,true);
        }
        err_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isConnected(context)) {
                    infoList = getData(page);
                } else {
                    ShowErrorContent(context.getString(R.string.network_error),true,true);
                }
            }
        });
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // current_page from the listener is ignored; the fragment's own page counter
                // chooses the next page.
                if (Utils.isConnected(context)) {
                    load_more_view.setVisibility(View.VISIBLE);
                    getData(page);
                } else {
                    ShowErrorContent(getString(R.string.network_error),true,true);
                }
            }
        };
        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);
        // Clicks are resolved by adapter position, which matches infoList indexes because the
        // adapter draws that list.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, (view, position) -> onListItemClick(position)));
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onListItemClick(int position) {
        wallModel = infoList.get(position);
        Intent intent = new Intent();
        // WallModel goes into the Intent as an extra, so it must be Serializable or Parcelable.
        intent.putExtra("info", wallModel);
        intent.putExtra("position", position);
        intent.setClass(getActivity(), HappyNewYear2020SliderGIF2020Activity.class);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        // The listener exists here because onCreateView runs before onResume.
        endlessRecyclerOnScrollListener.reset(0, true);
        super.onResume();
    }

    /**
     * show toggles the whole error panel and resultBtn the retry button inside it; the message
     * text is set either way, even when the panel is hidden.
     */
    private void ShowErrorContent(String Msg, Boolean resultBtn, Boolean show) {
        if(show) {
            error_layout.setVisibility(View.VISIBLE);
        } else {
            error_layout.setVisibility(View.GONE);
        }
        if (resultBtn)
            err_btn.setVisibility(View.VISIBLE);
            else
            err_btn.setVisibility(View.GONE);
        err_msg.setText(Msg);
    }

    private List<WallModel> getData(final int pageNumber) {
        // Only the static RestClient.get() is used below; the constructed instance is not kept.
        new RestClient("http://content.example/Android/Newyear/", context);

        Call<String> call = RestClient.get().getDataFeed("Christmas", pageNumber);
        // enqueue returns at once and the callbacks run later, so the list returned below has not
        // yet changed when it is returned.
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // The error panel appears only when nothing is shown yet; a failed load-more keeps
                // the grid and just hides the footer.
                if(mAdapter.getItemCount() == 0) {
                    ShowErrorContent(getSafeString(R.string.network_error), true, true);
                }
                load_more_view.setVisibility(View.GONE);
            }
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.isSuccessful()) {
                    String jsonData = response.body();
                    try {
                        // Turn JSON nulls into blank strings before parsing
                        if(jsonData.contains("null")){
                            // Only a bare null after ':', '[' or ',' and before ',', '}' or ']' is
                            // replaced, keeping its leading spaces through $1. For example {"a":
                            // null} becomes {"a": " "}, while "x":"null" is untouched because a
                            // quote comes before it.
                            jsonData = jsonData.replaceAll("(?<=[:\\[,])(\\s*)null(?=\\s*[,}\\]])", "$1\" \"");
                        }
                        JSONObject jsonResponse = new JSONObject(jsonData);
                        JSONTokener jsonTokener = new JSONTokener(jsonData);
                        jsonTokener.nextValue();
                        String status = jsonResponse.getString("status");
                        // total is read before status is checked, so a reply without it throws
                        // JSONException and the rest is skipped.
                        int total = jsonResponse.getInt("total");
                        // matches needs the whole string to fit, so here it works as an exact
                        // comparison with success.
                        if (status.matches("success")) {
                            JSONArray arrayInfo =
                                    jsonResponse.getJSONArray("data");
                            for (int i = 0; i < arrayInfo.length(); i++) {
                                JSONObject jsonObject = arrayInfo.getJSONObject(i);
                                WallModel objAndroid = new WallModel();
                                objAndroid.setImageUrl(jsonObject.getString("url"));
                                objAndroid.setImageCategory(jsonObject.getString("category"));
                                // Every item of the page carries the feed's overall total.
                                objAndroid.setCount(total);
                                infoList.add(objAndroid);
                            }
                        }
                        progressBar.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();
                        // page advances after any parsed reply, even one whose status is not
                        // success.
                        page++;
                        load_more_view.setVisibility(View.GONE);
                        // An empty adapter after parsing shows the no-record text without a retry
                        // button; otherwise the panel is hidden.
                        if(mAdapter.getItemCount() == 0) {
                            ShowErrorContent(getSafeString(R.string.no_record), false, true);
                        } else {
                            ShowErrorContent(getSafeString(R.string.no_record), false, false);
                        }
                    } catch (JSONException e) {
                        // A parse error hides the spinners but leaves page unchanged and shows no
                        // message.
                        e.printStackTrace();
                        Log.e(TAG, "getDataList: "+e.toString());
                        progressBar.setVisibility(View.GONE);
                        load_more_view.setVisibility(View.GONE);
                    }
                }
                else{
                    // An HTTP error also keeps page, and shows no-record only when the grid is
                    // empty.
                    int statusCode  = response.code();
                    Log.e("Error", response.errorBody().toString());
                    progressBar.setVisibility(View.GONE);
                    if(mAdapter.getItemCount() == 0) {
                        ShowErrorContent(getSafeString(R.string.no_record), false, true);
                    }
                    load_more_view.setVisibility(View.GONE);
                }
            }
        });
        return infoList;
    }

    /**
     * Callbacks can arrive after the fragment is detached, when getString would throw. The literal
     * fallbacks cover the two messages this class asks for, and any other exception yields a
     * generic text.
     */
    private String getSafeString(int stringResId) {
        try {
            if (isAdded() && getContext() != null) {
                return getString(stringResId);
            } else {
                // Fallback strings if context is not available
                if (stringResId == R.string.no_record) {
                    return "No records found";
                } else if (stringResId == R.string.network_error) {
                    return "Network error occurred";
                } else {
                    return "Unknown error";
                }
            }
        } catch (Exception e) {
            Log.e("DiscoverFragment", "getSafeString: Error getting string resource - " + e.getMessage());
            return "Error loading content";
        }
    }
}
