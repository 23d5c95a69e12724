/*
 * Shows the device's sticker packs in a two-column grid and reconciles them with a JSON pack list
 * downloaded from GlobalConfig.API_Content_Url. onCreate loads StickerBook from its archive,
 * builds a progress snackbar and preloads an interstitial ad. onCreateView adds a banner and calls
 * loadStickerPack, which sorts and displays the local packs and then starts FetchNewData.
 * FetchNewData stores the server's "sticker_packs" array in cloudArray and runs
 * CompaireStickerSetsNew, which adds new packs, flags dropped ones and reloads the grid. Tapping a
 * pack, or dismissing the interstitial, opens StickerPackDetailsActivity for the identifier in
 * identifier_glbobe, and StickerBook is written back through DataArchiver on pause and destroy.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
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
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.pelvinex.happynewyear.newyear2020.Gif2020.R;
import com.pelvinex.happynewyear.newyear2020.Gif2020.stickermaker.Album;
import com.pelvinex.happynewyear.newyear2020.Gif2020.stickermaker.DataArchiver;
import com.pelvinex.happynewyear.newyear2020.Gif2020.stickermaker.GlobalConfig;
import com.pelvinex.happynewyear.newyear2020.Gif2020.stickermaker.StickerBook;
import com.pelvinex.happynewyear.newyear2020.Gif2020.stickermaker.WhatsAppBasedCode.AlbumsAdapter;
import com.pelvinex.happynewyear.newyear2020.Gif2020.stickermaker.WhatsAppBasedCode.StickerPack;
import com.pelvinex.happynewyear.newyear2020.Gif2020.stickermaker.WhatsAppBasedCode.StickerPackDetailsActivity;
import com.pelvinex.happynewyear.newyear2020.Gif2020.stickermaker.onStickerItemListener;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the sticker packs in a grid and keeps them in sync with the packs listed online.
 */
public class StickerFragment extends Fragment implements onStickerItemListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "Dp2020Fragment";

    RecyclerView recyclerView;
    private AlbumsAdapter adapter;
    /**
     * Rebuilt on every showStickerPackListSeatch call, with one Album per pack in the same order
     * as the adapter's pack list.
     */
    private List<Album> albumList;
    String application;
    String category;
    /**
     * Local packs sorted by numeric identifier, newest first, and compared against cloudArray in
     * both passes of CompaireStickerSetsNew.
     */
    ArrayList<StickerPack> stickerPackList;
    /**
     * Identifier of a pack to open after the next comparison; an empty string means nothing is
     * pending, and the value is cleared once it is used.
     */
    private String _Value = "";

    /**
     * Guards the one-time grid setup, because addItemDecoration accumulates and each refresh would
     * otherwise stack another 10dp spacing.
     */
    boolean IsFirstTime = true;
    /**
     * Set from getActivity in onCreate, before onCreateView uses it for MobileAds, the banner
     * AdView and the adaptive ad size.
     */
    private FragmentActivity context;
    /**
     * Latest "sticker_packs" array from the server, assigned through setCloudArray just before
     * each comparison runs.
     */
    private JSONArray cloudArray;
    private AdView adView_loader;
    /**
     * Indefinite progress snackbar built in onCreate; it is dismissed when the list is shown, when
     * the user taps Dismiss, or when the server response fails to parse.
     */
    private Snackbar snackbar;

    private LinearLayout adContainerView;
    private AdView adView;
    RelativeLayout load_more_view;
    /**
     * Null until a load succeeds, and reset to null when a load fails.
     */
    AdManagerInterstitialAd mInterstitialAd;
    LinearLayout error_layout;
    Button err_btn;
    TextView err_msg;
    ProgressBar progressBar;
    GridLayoutManager gridLayoutManager;
    AlertDialog alertDialog;
    SearchView searchView;



    /**
     * Reconciles local packs with the server list in two passes. Example: local identifiers 1 and
     * 2 with server identifiers 2 and 3 give pack 3 added to StickerBook and pack 1 flagged with
     * setRemove(true), so sticker_pack_changes is true.
     */
    private void CompaireStickerSetsNew() throws JSONException {

        boolean sticker_pack_changes = false;

        //add new Sticker Sets
        for (int i = 0; i < cloudArray.length(); i++) {
            // Reset for each server entry and set by any local pack with an equal identifier.
            boolean IsStickerSetExist = false;
            String identifier = null;
            JSONObject sticker_pack_Model = null;
            try {
                sticker_pack_Model = cloudArray.getJSONObject(i);
                identifier = sticker_pack_Model.getString("identifier");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Nested linear scan, so the cost grows as server entries times local packs.
            for (int j = 0; j < stickerPackList.size(); j++) {
                if (identifier.equals(stickerPackList.get(j).getIdentifier()))
                    IsStickerSetExist = true;
            }
            if (!IsStickerSetExist && sticker_pack_Model != null) {
                JSONObject cloud_sticker_pack_Model = new JSONObject(sticker_pack_Model.toString());
                JSONArray cloud_sticker_pack_sticker_array = cloud_sticker_pack_Model.getJSONArray("stickers");
                String identifier_cloud = cloud_sticker_pack_Model.getString("identifier");

                String name_cloud = cloud_sticker_pack_Model.getString("name");
                String tray_image_file = cloud_sticker_pack_Model.getString("tray_image_file");
                String publisher_cloud = cloud_sticker_pack_Model.getString("publisher");
                // isAnimated is optional: if the key is missing or not a boolean, the exception is
                // ignored and the pack is treated as static.
                boolean isAnimated = false;

                try {
                    isAnimated = cloud_sticker_pack_Model.getBoolean("isAnimated");
                } catch (Exception ignored) {
                }

                // The count passed is the length of the server's "stickers" array; the sticker
                // entries themselves are not copied here.
                StickerPack new_sticker_pack = new StickerPack(identifier_cloud, name_cloud, publisher_cloud, cloud_sticker_pack_sticker_array.length(),
                        getActivity(), isAnimated, tray_image_file);
                StickerBook.addStickerPackExisting(new_sticker_pack);
                sticker_pack_changes = true;
            }

        }

        //remove sticker sets that are no longer online
        for (int i = 0; i < stickerPackList.size(); i++) {
            StickerPack IT = stickerPackList.get(i);
            String needToRemove = IT.getIdentifier();

            // Starts true and is cleared by any server entry with a matching identifier, so only
            // packs absent from the server are flagged.
            boolean removeSticker = true;
            for (int j = 0; j < cloudArray.length(); j++) {

                String jsonobject_cloud = cloudArray.getJSONObject(j).getString("identifier");
                if (jsonobject_cloud.equals(needToRemove)) {
                    removeSticker = false;
                }

            }
            if (removeSticker) {
                IT.setRemove(true);
                sticker_pack_changes = true;
            }
        }


        // loadStickerPack re-reads StickerBook and starts another FetchNewData, so each detected
        // change leads to another download and comparison.
        if (sticker_pack_changes)
            loadStickerPack();

        // Opens a pending pack once the list is current. Any exception from dismissing the dialog,
        // including when none was created, is swallowed.
        if (!_Value.equals("")) {
            try {
                alertDialog.dismiss();
            } catch (Exception ignored) {
            }
            StickerPack ShowPack = StickerBook.getStickerPackById(_Value);
            // Cleared before the activity starts, so a later comparison does not open the same
            // pack again.
            _Value = "";
            Intent intent = new Intent(getActivity(), StickerPackDetailsActivity.class);
            intent.putExtra("show_up_button", true);
            intent.putExtra("sticker_pack", ShowPack.getIdentifier());
            startActivity(intent);


        }

    }



    /**
     * Sets the visibility of the error layout and of its button independently; the message text is
     * replaced in every case.
     */
    private void ShowErrorContent(String msg, Boolean ShowErrorBtn, Boolean show_layout) {
        if (show_layout)
            error_layout.setVisibility(View.VISIBLE);
        else
            error_layout.setVisibility(View.GONE);


        if (ShowErrorBtn)
            err_btn.setVisibility(View.VISIBLE);
        else
            err_btn.setVisibility(View.GONE);

        err_msg.setText(msg);


    }

    /**
     * Identifier of the most recently tapped pack. startActivyt reads it both on a direct tap and
     * after an interstitial is dismissed.
     */
    private String identifier_glbobe = "";

    /**
     * Needs an attached activity, because the snackbar is anchored to the activity's content view;
     * it stays up until it is dismissed in code or through its action.
     */
    private void _progressAdvanced(String _msg) {
        snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), _msg, BaseTransientBottomBar.LENGTH_INDEFINITE);
        snackbar.setAction("Dismiss", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through getSnackbar so that the snackbar held in the field at click time is
                // the one dismissed.
                getSnackbar(StickerFragment.this).dismiss(); //dismiss
            }
        });
        //set dark theme
        ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(R.color.colorBlack));
        // Tints the snackbar black and colours the action with the accent colour, so it reads as a
        // dark progress bar.
        snackbar.getView().setBackgroundTintList(colorStateList);

        snackbar.setActionTextColor(getResources().getColor(R.color.colorAccent));
        snackbar.show();
    }

    /**
     * Converts density pixel to pixel
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    public static Snackbar getSnackbar(StickerFragment AppCompatActivity) {
        return AppCompatActivity.snackbar;
    }

    /**
     * Converts the container width from pixels to dp for the adaptive banner. Example: width 1080
     * px at density 2.75 gives (int) 392.7 = 392 dp.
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

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    /**
     * Only the write permission is checked, but both read and write are requested under code 120,
     * which onRequestPermissionsResult handles. When access is already granted, it shows progress
     * and starts a download.
     */
    private void getPermissions() {

        int storagePermissionGranted = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (storagePermissionGranted != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    120);
        } else {

            snackbar.show(); //show progress

             new FetchNewData().execute(); //fetch content data from web

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Order matters: Fresco must exist before tray images load, StickerBook must be read before
     * onCreateView displays it, and the snackbar must exist before loadStickerPack dismisses it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context activity = getActivity();

        // Initialize Fresco for the sticker images
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(activity);
        }

        StickerBook.init(getActivity()); //read archive
        _progressAdvanced(getResources().getString(R.string.UI_MSG_Checking));
        context = getActivity();
        ini_intersitialad();
    }




    /**
     * Loads an interstitial and attaches a callback; on dismissal the callback requests the next
     * ad and opens the pack in identifier_glbobe. Its body is the same as requestNewInterstitial.
     */
    public void ini_intersitialad()
    {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        AdManagerInterstitialAd.load(getActivity(), getString(R.string.inter_ad_unit_id), adRequest,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;

                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                            }



                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed: load the next one and open the pack.
                                StickerFragment.requestInterstitialFor(StickerFragment.this);

                                startActivyt();
                            }



                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                            }



                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;
                    }
                });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment...
        View view = inflater.inflate(R.layout.fragment_featured, container, false);



        // Uses the context assigned in onCreate; the completion listener does nothing, and the ads
        // are requested right away.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        adContainerView = view.findViewById(R.id.ad_view_container2);
        // adContainerView must be assigned first, because getAdSize reads its width and the banner
        // is added into it.
        loadbannerad();


        recyclerView = view.findViewById(R.id.recyclerView);
        load_more_view = view.findViewById(R.id.load_more_view);
        progressBar = view.findViewById(R.id.progressBar);
        error_layout = view.findViewById(R.id.error_layout);
        err_btn = view.findViewById(R.id.err_btn);
        err_msg = view.findViewById(R.id.err_msg);



        // progressBar is checked for null because the layout may not contain it; the error views
        // are used without a check.
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        err_msg.setVisibility(View.GONE);
        err_btn.setVisibility(View.GONE);

        load_more_view.setVisibility(View.GONE);





        // Shows the archived packs at once, before the network response arrives.
        loadStickerPack(); //load content fast

        return view;
    }


    /**
     * Sorts the local packs, drops the progress snackbar, shows the grid and starts a server
     * download. Identifiers are compared as integers, so "12" sorts ahead of "3", where string
     * order would do the reverse. Each identifier must parse as an int.
     */
    private void loadStickerPack() {

        stickerPackList = StickerBook.getAllStickerPacks();
        Collections.sort(stickerPackList, new Comparator<StickerPack>() {
            @Override
            public int compare(StickerPack o1, StickerPack o2) {
                // o2 is compared with o1, which gives descending order.
                return Integer.valueOf(o2.getIdentifier()).compareTo(Integer.valueOf(o1.getIdentifier()));
            }
        });

        if (snackbar != null)
            snackbar.dismiss();
        showStickerPackList(stickerPackList);

         new FetchNewData().execute(); //fetch content data from web

    }


    /**
     * Saves StickerBook so that packs added or flagged by the comparison persist; any failure is
     * only logged.
     */
    @Override
    public void onDestroy() {
        try {
            DataArchiver.writeStickerBookJSON(StickerBook.getAllStickerPacks(), getActivity());
        } catch (Exception e) {
            Log.d("ERROR", String.valueOf(e.getMessage()));
        }
        super.onDestroy();
    }

    /**
     * Builds the banner with the adaptive size from getAdSize, adds it to the container and then
     * requests an ad.
     */
    private void loadbannerad() {
        // Create a new ad view.
        adView = new AdView(context);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");


        AdSize adSize = getAdSize();

        adView.setAdSize(adSize);


        AdRequest adRequest =
                new AdRequest.Builder().build();

        // Add the ad view to your activity layout.
        adContainerView.addView(adView);

        adView.loadAd(adRequest);

    }


    /**
     * Handles only request code 120, and grantResults[0] is the read permission because it was
     * requested first. On denial it shows a notice whose button calls verifyStoragePermissions
     * (code 1) and immediately calls getPermissions again. On a grant it shows progress and starts
     * a download.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 120) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                AlertDialog ad = new AlertDialog.Builder(getActivity()).setPositiveButton("Let's Go", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        verifyStoragePermissions(getActivity());
                    }
                }).create();
                ad.setTitle(getResources().getString(R.string.Notice));
                ad.setMessage(getResources().getString(R.string.NoticeMSG));
                ad.show();
                getPermissions();
            } else {
                snackbar.show(); //Show progress
                new FetchNewData().execute();

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved on every pause, so StickerBook changes survive if the process is later killed.
        DataArchiver.writeStickerBookJSON(StickerBook.getAllStickerPacks(), getActivity());
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // A new interstitial is requested on every resume, replacing mInterstitialAd once it
        // loads.
        requestNewInterstitial();
    }





    /**
     * Downloads the pack list off the main thread; onPostExecute then runs on the main thread,
     * where the fragment's views and StickerBook are updated.
     */
    public class FetchNewData extends AsyncTask<Void, Void, String> {
        private FetchNewData() {
        }

        @Override
        public String doInBackground(Void... voids) {
            // Lines are joined without separators, which keeps the JSON valid because the parser
            // ignores whitespace between tokens.
            StringBuilder result = new StringBuilder();
            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(GlobalConfig.API_Content_Url);
                urlConnection = (HttpURLConnection) url.openConnection();
                BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                String line;
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                urlConnection.disconnect();
            }
            return result.toString();
        }

        /**
         * Expects a top-level object with a "sticker_packs" array. A JSONException from parsing or
         * from the comparison itself lands in the catch block and only dismisses the progress
         * snackbar.
         */
        @Override
        public void onPostExecute(String result) {

            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray sticker_packs_array = jsonObject.getJSONArray("sticker_packs");
                StickerFragment.setCloudArray(StickerFragment.this, sticker_packs_array);
                StickerFragment.compareStickerSetsFor(StickerFragment.this);
            } catch (JSONException e) {
                e.printStackTrace();
                getSnackbar(StickerFragment.this).dismiss();
            }
        }

    }

    /**
     * Static entry points used by the inner task and the ad callbacks to reach this fragment's
     * instance members.
     */
    public static void setCloudArray(StickerFragment StickerFragment, JSONArray jsonArray) {
        StickerFragment.cloudArray = jsonArray;
    }

    public static void compareStickerSetsFor(StickerFragment StickerFragment) throws JSONException {
        StickerFragment.CompaireStickerSetsNew();
    }

    public static void requestInterstitialFor(StickerFragment StickerFragment) {
        StickerFragment.requestNewInterstitial();
    }



    /**
     * Loads the next interstitial with the same callback as ini_intersitialad, so each dismissal
     * chains another load and opens the selected pack.
     */
    private void requestNewInterstitial()
    {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

        AdManagerInterstitialAd.load(getActivity(), getString(R.string.inter_ad_unit_id), adRequest,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;

                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                            }



                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed: load the next one and open the pack.
                                StickerFragment.requestInterstitialFor(StickerFragment.this);

                                startActivyt();
                            }



                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                            }



                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;
                    }
                });
    }


    /**
     * Shows all packs by delegating with an empty search term.
     */
    public void showStickerPackList(List<StickerPack> stickerPackList) {


        showStickerPackListSeatch(stickerPackList, "");

    }


    /**
     * Creates a new layout manager and adapter on each call. Grid items come from
     * StickerBook.getAllStickerPacks(findFor), and albumList is rebuilt alongside them.
     */
    public void showStickerPackListSeatch(List<StickerPack> stickerPackList, String findFor) {


        albumList = new ArrayList<>();
        getActivity();
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        if (IsFirstTime) {
            // Uses two spans with 10dp spacing, including the outer edges, which
            // GridSpacingItemDecoration spreads evenly.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(10), true));

            recyclerView.setItemAnimator(new DefaultItemAnimator());
            IsFirstTime = false;
        }

        List<StickerPack> KK = StickerBook.getAllStickerPacks(findFor);
        for (int i = 0; i < KK.size(); i++) {
            StickerPack T = KK.get(i);
            // Each Album takes the pack's name, its loaded sticker list size, its tray image URI
            // and its declared sticker count.
            Album a = new Album(T.getName(), T.getStickers().size(), T.getTrayImageUri(), T.getStickerCount());
            albumList.add(a);
        }




        // The adapter gets the albums and the packs in matching order, plus this fragment as
        // listener, so taps reach onClick with the right pack.
        adapter = new AlbumsAdapter(getActivity(), this.albumList, KK, StickerFragment.this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();


    }





    @Override
    public void onClick(int position, StickerPack stickerPack) {
        // Stored in the field, not passed along, because startActivyt is also called from the
        // ad-dismissal callback, which has no pack at hand.
        identifier_glbobe = stickerPack.identifier;
                startActivyt();
    }

    /**
     * Opens the details screen with an up button for the pack in identifier_glbobe.
     */
    public void startActivyt()
    {
            Intent intent = new Intent(getActivity(), StickerPackDetailsActivity.class);
            intent.putExtra("show_up_button", true);
            intent.putExtra("sticker_pack", identifier_glbobe);
            startActivity(intent);
    }

    /**
     * Requests both permissions under code 1, which onRequestPermissionsResult does not act on;
     * nothing happens when write access is already granted.
     */
    public void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int writePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1
            );
        }
    }


    /**
     * RecyclerView item decoration - give equal margin around grid item
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        /**
         * Spaces items so that outer and inner gaps are equal. Example with two spans, spacing 20
         * and edges included: column 0 gets left 20 and right 10, and column 1 gets left 10 and
         * right 20, so the middle gap is 10 + 10 = 20. Only the first row gets top spacing, and
         * every item gets bottom spacing.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
