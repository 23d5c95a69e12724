/*
 * Shows wallpapers passed in by the launching intent as a horizontal pager that moves one page at
 * a time, and lets the user favorite the shown image, set it as home, lock or both wallpapers, or
 * save it to the gallery. The intent may carry a serialized list of models, a list of URLs or a
 * single URL; each becomes wallpaperList plus a starting currentPosition. Every action reads
 * currentPosition, which refreshCurrentPosition re-derives from the page the snap helper centers,
 * updating the heart icon and title as it changes. Favorites go through FavoriteViewModel, whose
 * LiveData drive the icon and messages, and older favorites kept in shared preferences are moved
 * into it when the activity is created. Setting and saving load a bitmap with Glide and run
 * through executeActionWithSharedAd, which shows an interstitial on the first and every fifth
 * action.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvinex.happynewyear.newyear2020.Gif2020.adapters.WallpaperDetailAdapter;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.WallModel;
import com.pelvinex.happynewyear.newyear2020.Gif2020.viewmodel.FavoriteViewModel;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements the adapter's click listener so that tapping a page opens the same wallpaper options
 * sheet as the wallpaper button.
 */
public class WallpaperDetailActivity extends AppCompatActivity implements WallpaperDetailAdapter.OnWallpaperClickListener {
    private static final String TAG = "WallpaperDetailActivity";
    private static final String PREFS_NAME = "WallpaperPrefs";
    /**
     * Key under which older favorites are stored as a JSON array of URL strings in the "Favorites"
     * preferences file.
     */
    private static final String FAVORITES_KEY = "favorites";

    private Toolbar toolbar;
    private TextView categoryTitle;
    private ImageButton btnBack, btnClose, btnFavorite, btnWallpaper, btnDownload;
    private RecyclerView wallpaperRecyclerView;
    private ProgressBar progressBar;
    private LinearLayout adContainer;
    private WallpaperDetailAdapter wallpaperAdapter;
    private FavoriteViewModel favoriteViewModel;
    private List<WallModel> wallpaperList;
    private Set<String> favoriteUrls;
    private SharedPreferences prefs;
    /**
     * Index into wallpaperList of the page on screen. It starts from the intent's "position"
     * extra, which is not range-checked, so every reader compares it against the list size first.
     */
    private int currentPosition = 0;
    private String categoryName;
    private AdView adView;
    /**
     * Counts download and set-wallpaper actions for this activity instance only; a new instance
     * starts again at zero.
     */
    private int actionCounter = 0; // Counter to track actions

    /**
     * Both are assigned only when setupRecyclerView gets a non-empty list; while they are null,
     * refreshCurrentPosition leaves currentPosition as it is.
     */
    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;

    // Interstitial Ad
    private InterstitialAd interstitialAd;
    private static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_detail);

        // Initialize views
        toolbar = findViewById(R.id.toolbar);
        // The toolbar's own title is hidden because the category name is shown in categoryTitle.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        categoryTitle = findViewById(R.id.categoryTitle);
        btnBack = findViewById(R.id.btnBack);
        btnClose = findViewById(R.id.btnClose);
        wallpaperRecyclerView = findViewById(R.id.wallpaperRecyclerView);
        btnFavorite = findViewById(R.id.btnFavorite);
        btnWallpaper = findViewById(R.id.btnWallpaper);
        btnDownload = findViewById(R.id.btnDownload);
        progressBar = findViewById(R.id.progressBar);
        adContainer = findViewById(R.id.adContainer);

        // Set listeners
        btnBack.setOnClickListener(this::onBackClicked);
        btnClose.setOnClickListener(this::dismissActivity);
        btnFavorite.setOnClickListener(this::onFavoriteClicked);
        btnWallpaper.setOnClickListener(this::onWallpaperButtonClicked);
        btnDownload.setOnClickListener(this::onDownloadClicked);

        // favoriteViewModel and prefs must both exist before migrateOldFavoritesToRoom runs,
        // because the migration reads prefs and writes through the view model.
        favoriteViewModel = new ViewModelProvider(this).get(FavoriteViewModel.class);
        prefs = getSharedPreferences("Favorites", MODE_PRIVATE);

        // Migration
        migrateOldFavoritesToRoom();

        // Load interstitial ad
        loadInterstitialAd();

        // Get data from intent
        Intent intent = getIntent();
        // The extras are tried in this order and the first one found wins. If none is present,
        // wallpaperList stays null and setupRecyclerView leaves the pager empty.
        if (intent != null) {
            if (intent.hasExtra("wallpapers")) {
                // The "wallpapers" extra is cast without a check and must hold an ArrayList of
                // WallModel.
                wallpaperList = (ArrayList<WallModel>) intent.getSerializableExtra("wallpapers");
                currentPosition = intent.getIntExtra("position", 0);
            } else if (intent.hasExtra("IMAGE_URLS")) {
                ArrayList<String> imageUrls = intent.getStringArrayListExtra("IMAGE_URLS");
                currentPosition = intent.getIntExtra("position", 0);
                wallpaperList = new ArrayList<>();
                if (imageUrls != null) {
                    for (String url : imageUrls) {
                        WallModel wallModel = new WallModel();
                        wallModel.setImageUrl(url);
                        // The same TITLE applies to every URL. For example, three URLs and no
                        // TITLE give three models, each with the category "Wallpaper".
                        String category = intent.getStringExtra("TITLE");
                        wallModel.setImageCategory(category != null ? category : "Wallpaper");
                        wallpaperList.add(wallModel);
                    }
                }
            } else if (intent.hasExtra("IMAGE_URL")) {
                String imageUrl = intent.getStringExtra("IMAGE_URL");
                String category = intent.getStringExtra("TITLE");
                wallpaperList = new ArrayList<>();
                WallModel wallModel = new WallModel();
                wallModel.setImageUrl(imageUrl);
                wallModel.setImageCategory(category != null ? category : "Wallpaper");
                wallpaperList.add(wallModel);
                // A single image ignores any "position" extra and always starts at index 0.
                currentPosition = 0;
            }
        }

        // The RecyclerView is set up before the title is set, so layoutManager and snapHelper are
        // in place for later position lookups.
        setupRecyclerView();

        // Initialize banner ad
        initializeBannerAd();

        // Set category title initially
        if (wallpaperList != null && !wallpaperList.isEmpty() && currentPosition < wallpaperList.size()) {
            String imageCategory = wallpaperList.get(currentPosition).getImageCategory();
            if (categoryTitle != null && imageCategory != null) {
                categoryTitle.setText(formatTitle(imageCategory));
            }
        }

        setupFavoriteObserver();
        // Posted so the first favorite lookup runs on a later main-thread pass, after onCreate has
        // returned.
        wallpaperRecyclerView.post(this::updateFavoriteButtonAfterLayout);
    }

    @Override
    public void onDestroy() {
        // Clean up
        interstitialAd = null;

        // adView is only created once the Mobile Ads SDK has finished initializing, so it can
        // still be null if the activity is destroyed first.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle back button if needed
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Converts the screen width from pixels to dp for the adaptive banner. For example, 1080 px at
     * density 2.75 gives 392.7, truncated to 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (in dp) to use for ad sizing.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        // Use the current orientation anchored adaptive banner size
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Creating the banner waits for the SDK initialization callback, so loadBannerAd and adView
     * run only after initialization has completed.
     */
    private void initializeBannerAd() {
        // Initialize the Mobile Ads SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // SDK initialized, now load the banner ad
                loadBannerAd();
            }
        });
    }




        void onBackClicked(View v) {
            onBackPressed();
        }

        void dismissActivity(View v) {
            finish();
        }

        void onFavoriteClicked(View v) {
            toggleFavorite();
        }

        void onWallpaperButtonClicked(View v) {
            showWallpaperOptions();
        }

        /**
         * Only download and the three set-wallpaper options go through the interstitial wrapper;
         * favoriting and opening the sheet do not.
         */
        void onDownloadClicked(View view) {
            executeActionWithSharedAd(this::downloadWallpaper);
        }

        void updateFavoriteButtonAfterLayout() {
            Log.d(TAG, "Post-layout: Updating favorite button for position " + currentPosition);
            updateFavoriteButton();
        }

        @Override
        public void onResume() {
            super.onResume();
            Log.d(TAG, "onResume: Room database will auto-update via LiveData");
            // The refresh waits 100 ms on the RecyclerView's queue and then resyncs the position,
            // title and heart icon, for instance after returning from FavoritesActivity.
            wallpaperRecyclerView.postDelayed(this::onResumeRefresh, 100);
        }

        void onResumeRefresh() {
            refreshCurrentPosition();
            updateFavoriteButton();
        }

        /**
         * Used as the action of the "Added to favorites" Snackbar.
         */
        void onOpenFavoritesClicked(View view) {
            startActivity(new Intent(this, FavoritesActivity.class));
        }

        /**
         * Messages containing "Added to favorites" get a Snackbar whose View action opens the
         * favorites screen, and any other message gets a short toast. clearMessage is called after
         * either one so that the view model drops text that has already been handled.
         */
        void onFavoriteMessage(String message) {
            if (message != null && !message.isEmpty()) {
                if (message.contains("Added to favorites")) {
                    Snackbar snackbar = Snackbar.make(wallpaperRecyclerView, message, Snackbar.LENGTH_LONG);
                    snackbar.setAction("View", this::onOpenFavoritesClicked);
                    snackbar.show();
                } else {
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                }
                favoriteViewModel.clearMessage();
            }
        }

        /**
         * A toggle event changes the icon only when its URL matches the page currently shown;
         * events for a page the user has swiped away leave the button alone.
         */
        void onFavoriteToggled(FavoriteViewModel.FavoriteToggleEvent event) {
            if (event != null) {
                String url = event.getUrl();
                boolean isFavorite = event.isFavorite();
                if (wallpaperList != null && currentPosition < wallpaperList.size()) {
                    String currentUrl = wallpaperList.get(currentPosition).getImageUrl();
                    if (url.equals(currentUrl)) {
                        btnFavorite.setImageResource(isFavorite ? R.drawable.ic_favorite : R.drawable.ic_favorite_border);
                    }
                }
            }
        }

        /**
         * Keeps at most the first two comma-separated parts, trimmed. For example, "Fireworks,
         * Night , Party" gives "Fireworks, Night", "Snow" stays "Snow", and null gives an empty
         * string.
         */
        private String formatTitle(String title) {
            if (title == null) {
                return "";
            }
            String[] parts = title.split(",");
            int wordsToShow = Math.min(parts.length, 2); // Max 2 comma-separated parts
            StringBuilder formatted = new StringBuilder();
            for (int i = 0; i < wordsToShow; i++) {
                if (i > 0) {
                    formatted.append(", ");
                }
                formatted.append(parts[i].trim());
            }
            return formatted.toString();
        }


        private void setupRecyclerView() {
            // Returning here leaves layoutManager and snapHelper null, so refreshCurrentPosition
            // and every action guarded by it become no-ops.
            if (wallpaperList == null || wallpaperList.isEmpty()) {
                Log.e(TAG, "No wallpapers to display");
                return;
            }
            Log.d(TAG, "Setting up RecyclerView with " + wallpaperList.size() + " items");

            layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            wallpaperRecyclerView.setLayoutManager(layoutManager);

            // PagerSnapHelper makes each fling settle on exactly one page, and findSnapView in
            // refreshCurrentPosition relies on that to tell which page is shown.
            snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(wallpaperRecyclerView);

            wallpaperAdapter = new WallpaperDetailAdapter(this, wallpaperList);
            wallpaperAdapter.setOnWallpaperClickListener(this);
            wallpaperRecyclerView.setAdapter(wallpaperAdapter);

            if (currentPosition < wallpaperList.size()) {
                // Posted so the jump to the starting page happens after the adapter is attached
                // and a layout pass has been queued.
                wallpaperRecyclerView.post(this::scrollToCurrentPosition);

            }

            wallpaperRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Position is read only once scrolling is idle, so the pages passed during a
                    // fling do not flicker the title or the icon.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        refreshCurrentPosition();
                        Log.d(TAG, "Scroll ended, current position: " + currentPosition);
                    }
                }
            });
        }

        @Override
        public void onWallpaperClick(int position) {
            showWallpaperOptions();
        }

        private void showWallpaperOptions() {
            // Refreshing first makes sure the sheet's actions apply to the page on screen and not
            // to a stale index.
            refreshCurrentPosition();
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
            // Inflated with a null root because the dialog supplies the parent when setContentView
            // is called.
            View bottomSheetView = getLayoutInflater().inflate(R.layout.dialog_wallpaper_options, null);
            bottomSheetDialog.setContentView(bottomSheetView);

            LinearLayout btnSetHome = bottomSheetView.findViewById(R.id.btnSetHome);
            LinearLayout btnSetLock = bottomSheetView.findViewById(R.id.btnSetLock);
            LinearLayout btnSetBoth = bottomSheetView.findViewById(R.id.btnSetBoth);

            btnSetHome.setOnClickListener(v -> onHomeOptionClicked(bottomSheetDialog, v));
            btnSetLock.setOnClickListener(v -> onLockOptionClicked(bottomSheetDialog, v));
            btnSetBoth.setOnClickListener(v -> onBothOptionClicked(bottomSheetDialog, v));

            bottomSheetDialog.show();
        }

        void onHomeOptionClicked(BottomSheetDialog bottomSheetDialog, View v) {
            bottomSheetDialog.dismiss();
            executeActionWithSharedAd(this::applyHomeWallpaper);
        }

        void applyHomeWallpaper() {
            setWallpaper(WallpaperManager.FLAG_SYSTEM);
        }

        void onLockOptionClicked(BottomSheetDialog bottomSheetDialog, View v) {
            bottomSheetDialog.dismiss();
            executeActionWithSharedAd(this::applyLockWallpaper);
        }

        void applyLockWallpaper() {
            setWallpaper(WallpaperManager.FLAG_LOCK);
        }

        void onBothOptionClicked(BottomSheetDialog bottomSheetDialog, View v) {
            bottomSheetDialog.dismiss();
            executeActionWithSharedAd(this::applyBothWallpaper);
        }

        void applyBothWallpaper() {
            // Both flags are ORed together. Because this value equals neither single flag,
            // setWallpaper's toast picks the "both" message.
            setWallpaper(WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
        }

        private void loadBannerAd() {
            adView = new AdView(this);
            // The banner unit id comes from a string resource, and the view is added to
            // adContainer before its size and request are set.
            adView.setAdUnitId(getString(R.string.banner_ad_unit_id));

            // Configure adContainer to hold the ad
            adContainer.addView(adView);

            // Set the adaptive ad size to match the screen width
            AdSize adSize = getAdSize();
            adView.setAdSize(adSize);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

        }

        // Interstitial Ad methods
        private void loadInterstitialAd() {
            // Loading is asynchronous: until onAdLoaded fires, interstitialAd stays null and any
            // action that qualifies for an ad shows none. A failed load also leaves it null.
            InterstitialAd.load(this, INTERSTITIAL_AD_UNIT_ID, new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd ad) {
                            interstitialAd = ad;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            interstitialAd = null;
                        }
                    });
        }

        /**
         * The action runs first and the ad is shown afterwards. The Glide load it starts finishes
         * later, so the ad can appear while the image is still loading. The counter goes up even
         * when the action returns early, for example when there is no URL.
         */
        private void executeActionWithSharedAd(Runnable action) {
            refreshCurrentPosition();
            // Execute the action (download or set wallpaper)
            action.run();

            // Increment counter
            actionCounter++;

            // Show ad on the first action, then on every fifth
            if (actionCounter == 1 || actionCounter % 5 == 0) {
                if (interstitialAd != null) {
                    // Both callbacks request a fresh ad, because the shown one is dropped below
                    // and cannot be shown again.
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            loadInterstitialAd(); // Pre-load next ad
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            loadInterstitialAd(); // Try to load again
                        }
                    });
                    interstitialAd.show(this);
                    // Drop the ad once it has been shown
                    interstitialAd = null;
                }
            }
        }

        /**
         * Nothing is returned; the result arrives through the message and toggle-event LiveData
         * observed in setupFavoriteObserver.
         */
        private void toggleFavorite() {
            refreshCurrentPosition();
            if (wallpaperList == null || wallpaperList.isEmpty() || currentPosition >= wallpaperList.size()) {
                Log.e(TAG, "Cannot toggle favorite - invalid wallpaper list or position");
                return;
            }
            WallModel currentWallpaper = wallpaperList.get(currentPosition);
            Log.d(TAG, "Toggling favorite for URL: " + currentWallpaper.getImageUrl());
            favoriteViewModel.toggleFavorite(currentWallpaper);
        }

        private void updateFavoriteButton() {
            // Returns without registering an observer when the list is missing or the index is
            // past its end.
            if (wallpaperList == null || wallpaperList.isEmpty() || currentPosition >= wallpaperList.size()) {
                return;
            }
            String currentUrl = wallpaperList.get(currentPosition).getImageUrl();
            // This observer is tied to the activity lifecycle. Null values, and values for a page
            // no longer shown, are ignored, so the button keeps its last icon until a real value
            // arrives.
            favoriteViewModel.isFavoriteLiveData(currentUrl).observe(this, isFavorite -> {
                if (isFavorite != null && currentUrl.equals(wallpaperList.get(currentPosition).getImageUrl())) {
                    btnFavorite.setImageResource(isFavorite ? R.drawable.ic_favorite : R.drawable.ic_favorite_border);
                    Log.d(TAG, "Updated favorite button - URL: " + currentUrl + ", isFavorite: " + isFavorite);
                }
            });
        }

        /**
         * Called once from onCreate; both observers stop delivering when the activity's lifecycle
         * ends.
         */
        private void setupFavoriteObserver() {
            // Observe messages
            favoriteViewModel.getMessage().observe(this, this::onFavoriteMessage);
            // Observe favorite toggle events (for immediate UI update)
            favoriteViewModel.getFavoriteToggled().observe(this, this::onFavoriteToggled);
        }

        /**
         * Reads the stored JSON set of URLs and adds each one to the view model as a model with
         * the category "Migrated". For example, '["a","b"]' makes two addToFavorites calls. A
         * parse error is logged and treated as an empty set, so the key is kept and read again on
         * the next onCreate.
         */
        private void migrateOldFavoritesToRoom() {
            try {
                Set<String> oldFavorites = new HashSet<>();
                String favoritesJson = prefs.getString(FAVORITES_KEY, null);
                if (favoritesJson != null && !favoritesJson.isEmpty()) {
                    try {
                        Type type = new TypeToken<Set<String>>() {}.getType();
                        Set<String> parsed = new Gson().fromJson(favoritesJson, type);
                        if (parsed != null) {
                            oldFavorites.addAll(parsed);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Error parsing JSON: " + e.getMessage());
                    }
                }

                if (!oldFavorites.isEmpty()) {
                    Log.d(TAG, "Migrating " + oldFavorites.size() + " favorites to Room database");
                    for (String url : oldFavorites) {
                        WallModel wallModel = new WallModel();
                        wallModel.setImageUrl(url);
                        wallModel.setImageCategory("Migrated");
                        favoriteViewModel.addToFavorites(wallModel);
                    }
                    // The old key is removed only after every URL has been handed to the view
                    // model, so a failure partway through leaves it in place.
                    prefs.edit().remove(FAVORITES_KEY).apply();
                    Log.d(TAG, "Migration completed and old data cleared");
                }
            } catch (Exception e) {
                Log.e(TAG, "Error during migration: " + e.getMessage());
                e.printStackTrace();
            }
        }

        /**
         * Finds the view the snap helper centers and asks the layout manager for its adapter
         * position. For example, after a swipe from page 0 to page 2 it sets currentPosition to 2,
         * then updates the heart icon and the title. When the position is unchanged, or no snap
         * view exists yet, nothing happens.
         */
        private void refreshCurrentPosition() {
            if (layoutManager != null && snapHelper != null) {
                View snapView = snapHelper.findSnapView(layoutManager);
                if (snapView != null) {
                    int newPosition = layoutManager.getPosition(snapView);
                    if (newPosition != RecyclerView.NO_POSITION && newPosition != currentPosition) {
                        Log.d(TAG, "Position changed from " + currentPosition + " to " + newPosition);
                        currentPosition = newPosition;
                        updateFavoriteButton();
                        // Update category title
                        if (wallpaperList != null && currentPosition < wallpaperList.size() && categoryTitle != null) {
                            String imageCategory = wallpaperList.get(currentPosition).getImageCategory();
                            if (imageCategory != null) {
                                categoryTitle.setText(formatTitle(imageCategory));
                            }
                        }
                    }
                }
            }
        }

        void scrollToCurrentPosition() {
            wallpaperRecyclerView.scrollToPosition(currentPosition);
        }

        /**
         * Validates the page and its URL, shows the spinner, and loads a bitmap through a Glide
         * request manager bound to this activity. The wallpaper is applied in the callback with
         * the given WallpaperManager flag.
         */
        private void setWallpaper(int which) {
            refreshCurrentPosition();
            if (wallpaperList == null || wallpaperList.isEmpty() || currentPosition >= wallpaperList.size()) {
                Toast.makeText(this, getString(R.string.error_no_image_url), Toast.LENGTH_SHORT).show();
                return;
            }
            String imageUrl = wallpaperList.get(currentPosition).getImageUrl();
            if (imageUrl == null || imageUrl.isEmpty()) {
                Toast.makeText(this, getString(R.string.error_no_image_url), Toast.LENGTH_SHORT).show();
                return;
            }
            progressBar.setVisibility(View.VISIBLE);
            Glide.get(this).getRequestManagerRetriever()
                    .get(this)
                    .asBitmap()
                    .load(imageUrl)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            try {
                                WallpaperManager wallpaperManager = WallpaperManager.getInstance(WallpaperDetailActivity.this);
                                // From API 24 the call takes the flag; a null crop hint uses the
                                // whole image and true allows backup. Older versions have only the
                                // single-argument form, which ignores which.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    wallpaperManager.setBitmap(resource, null, true, which);
                                } else {
                                    wallpaperManager.setBitmap(resource);
                                }
                                Toast.makeText(WallpaperDetailActivity.this,
                                        which == WallpaperManager.FLAG_SYSTEM ? R.string.success_wallpaper_home :
                                                which == WallpaperManager.FLAG_LOCK ? R.string.success_wallpaper_lock :
                                                        R.string.success_wallpaper_both,
                                        Toast.LENGTH_SHORT).show();
                            } catch (IOException e) {
                                Toast.makeText(WallpaperDetailActivity.this, R.string.error_wallpaper_failed, Toast.LENGTH_SHORT).show();
                            }
                            // The spinner is hidden after success or an IOException alike.
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(WallpaperDetailActivity.this, R.string.error_wallpaper_failed, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            progressBar.setVisibility(View.GONE);
                        }
                    });
        }

        /**
         * Uses the same checks and Glide loading as setWallpaper, but writes the bitmap into the
         * shared MediaStore images collection instead.
         */
        void downloadWallpaper() {
            refreshCurrentPosition();
            if (wallpaperList == null || wallpaperList.isEmpty() || currentPosition >= wallpaperList.size()) {
                Toast.makeText(this, getString(R.string.error_no_image_url), Toast.LENGTH_SHORT).show();
                return;
            }
            String imageUrl = wallpaperList.get(currentPosition).getImageUrl();
            if (imageUrl == null || imageUrl.isEmpty()) {
                Toast.makeText(this, getString(R.string.error_no_image_url), Toast.LENGTH_SHORT).show();
                return;
            }
            progressBar.setVisibility(View.VISIBLE);
            Glide.get(this).getRequestManagerRetriever()
                    .get(this)
                    .asBitmap()
                    .load(imageUrl)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // The millisecond timestamp gives each save a new display name.
                            String filename = "Wallpaper_" + System.currentTimeMillis() + ".jpg";
                            ContentValues contentValues = new ContentValues();
                            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
                            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                            // RELATIVE_PATH exists only from API 29; on older versions MediaStore
                            // chooses where the file goes.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                            }

                            // When insert returns null, no toast is shown, but the spinner is
                            // still hidden below.
                            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                            if (uri != null) {
                                try (OutputStream out = getContentResolver().openOutputStream(uri)) {
                                    // JPEG at quality 100; try-with-resources closes the stream
                                    // even when writing throws.
                                    resource.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                    Toast.makeText(WallpaperDetailActivity.this, R.string.success_gallery_save, Toast.LENGTH_SHORT).show();
                                } catch (IOException e) {
                                    Toast.makeText(WallpaperDetailActivity.this, R.string.error_gallery_save, Toast.LENGTH_SHORT).show();
                                }
                            }
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(WallpaperDetailActivity.this, R.string.error_gallery_save, Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
