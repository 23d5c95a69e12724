/*
 * Lists the categories of one wishes application as a two-column grid and opens the tapped one.
 * onCreate reads the app id, binds the views and shares the list items with FeaturedAdapter. It
 * then runs the retry listener once, which calls getData only when Utils.isConnected allows.
 * getData posts a getcategories request through Retrofit. The callback refills items in place and
 * shows the empty or error panel through ShowErrorContent.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelvinex.happynewyear.newyear2020.Gif2020.adapters.FeaturedAdapter;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.Actors;
import com.pelvinex.happynewyear.newyear2020.Gif2020.rest.Restapi;
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.RecyclerItemClickListener;
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The categories of one wishes application (extras "app_id", "app_name" from
 * Featured2020Fragment): a two-column grid from getcategories; a tap opens that category's
 * content in ExplorenewyearFrohes2021Activity.
 */
public class GetCat2024Activity extends AppCompatActivity {
    /**
     * The "app_id" extra of the launching intent. It is sent as app_id in every request and is
     * null when the extra is missing.
     */
    String application;
    /**
     * Shared by reference with mAdapter and the click listener. getData clears and refills it in
     * place, and a grid position indexes straight into it.
     */
    List<Actors> items;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    LinearLayout error_layout;
    Button err_btn;
    TextView err_msg;
    FeaturedAdapter mAdapter;

    /**
     * visibility shows or hides the whole error panel, and showbtn only the retry button inside
     * it. The message is set either way. Example: a load that returns 3 rows calls (no_record,
     * false, false), so the panel is gone.
     */
    private void ShowErrorContent(String msg, boolean showbtn, boolean visibility) {
        error_layout.setVisibility(visibility ? View.VISIBLE : View.GONE);
        err_btn.setVisibility(showbtn ? View.VISIBLE : View.GONE);
        err_msg.setText(msg);
    }

    /**
     * Builds a new client and Retrofit instance on each call, including each retry. Both connect
     * and read time out after 60 s.
     */
    private void getData() {
        progressBar.setVisibility(View.VISIBLE);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        Restapi api = new Retrofit.Builder()
                .baseUrl("https://api.example/APIS/PictureContent_api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build().create(Restapi.class);

        // The request body is one JSON object holding token, action and app_id.
        JsonObject params = new JsonObject();
        params.addProperty("token", "YOUR_API_TOKEN");
        params.addProperty("action", "getcategories");
        params.addProperty("app_id", application);

        // enqueue runs the call off the main thread. On Android, Retrofit delivers onResponse and
        // onFailure on the main thread, so the callbacks may touch views.
        api.getDataFed1(params, 1).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                progressBar.setVisibility(View.GONE);
                try {
                    // An HTTP error status still reaches onResponse, with a null body, so body()
                    // throws NullPointerException and the catch below shows the network error.
                    // Each element needs category_name, cid, app_id and image, and a missing key
                    // throws JSONException into the same catch.
                    JSONArray jsonArray = new JSONObject(response.body().string()).getJSONArray("data");
                    // Clearing before the loop makes a reload replace the rows rather than append
                    // to them.
                    items.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject index = jsonArray.getJSONObject(i);
                        Actors actor = new Actors();
                        actor.setTitle(index.get("category_name").toString());
                        actor.setCat_id(index.get("cid").toString());
                        actor.setApp_id(index.get("app_id").toString());
                        actor.setImage(index.get("image").toString());
                        items.add(actor);
                    }
                    mAdapter.notifyDataSetChanged();
                    // The no_record panel appears only when data is an empty array. With rows, the
                    // call hides a panel left over from an earlier error.
                    ShowErrorContent(getString(R.string.no_record), false, items.isEmpty());
                } catch (IOException | JSONException | NullPointerException e) {
                    Log.e("GetCat2024Activity", "getcategories: " + e.getMessage());
                    ShowErrorContent(getString(R.string.network_error), true, true);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures, such as a 60 s timeout or no connection, land here and offer
                // the retry button.
                progressBar.setVisibility(View.GONE);
                ShowErrorContent(getString(R.string.network_error), true, true);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore);
        application = getIntent().getStringExtra("app_id");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("app_name"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progressBar);
        error_layout = findViewById(R.id.error_layout);
        err_btn = findViewById(R.id.err_btn);
        err_msg = findViewById(R.id.err_msg);
        // All categories come in one request, so the layout's load-more view stays hidden.
        findViewById(R.id.load_more_view).setVisibility(View.GONE);

        items = new ArrayList<>();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new FeaturedAdapter(this, items, R.layout.item_list_gifview);
        recyclerView.setAdapter(mAdapter);

        // The same listener serves as the error button's action and as the first load. Checking
        // connectivity first shows the error panel and its button at once, instead of waiting for
        // a request to time out.
        View.OnClickListener retry = v -> {
            if (Utils.isConnected(this)) {
                getData();
            } else {
                ShowErrorContent(getString(R.string.network_error), true, true);
            }
        };
        err_btn.setOnClickListener(retry);
        // Invoked directly with err_btn to start the first load.
        retry.onClick(err_btn);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, (view, position) -> {
            Actors actor = items.get(position);
            Intent intent = new Intent(this, ExplorenewyearFrohes2021Activity.class);
            // The keys contain spaces ("cat id", "app id"), unlike the "app_id" extra this
            // activity reads. They must match what ExplorenewyearFrohes2021Activity reads.
            intent.putExtra("cat id", actor.getCat_id());
            intent.putExtra("app id", actor.getApp_id());
            intent.putExtra("title", actor.getTitle());
            startActivity(intent);
        }));
    }
}
