/*
 * Shows a swipeable carousel of image items taken from StatusActivity2021gif.infoList and lets the
 * user save, share or set the current item as wallpaper. onCreate copies that list into mResources
 * and reads the start position and title from the intent. It then wires the ViewPager to
 * CarouselStatusAdapter, loads a banner and two interstitial ads, and attaches the button
 * listeners. Every button passes pager.getCurrentItem() as an index into mResources to one of the
 * inner AsyncTasks, which download on a background thread and then write a file, start an intent
 * or set the wallpaper on the main thread. Some actions, and back navigation, first show an
 * interstitial and go on from its dismiss or failure callback. The GIF share tasks share the
 * gifInputStream and array fields and the dialog made by showProgress.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.ads.mediation.admob.AdMobAdapter;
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
import com.google.android.material.snackbar.Snackbar;
import com.pelvinex.happynewyear.newyear2020.Gif2020.adapters.CarouselStatusAdapter;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.WallModel;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class StatusSliderActivity2021gif extends AppCompatActivity {

    private static final String TAG = "StatusSliderActivity2021gif";
    /**
     * Static fields outlive the activity instance. Each onCreate overwrites pager, adapter and the
     * values below, so they always refer to the most recently created slider and its intent
     * extras.
     */
    public static ViewPager pager;
    public static CarouselStatusAdapter adapter;
    /**
     * FIRST_PAGE comes from the "position" extra and selects the page shown first; total comes
     * from the "count" extra. Both default to 0 when the extra or the whole bundle is missing.
     */
    public static int FIRST_PAGE, total;
    /**
     * title is shown in txt_title rather than in the action bar, whose own title is set to an
     * empty string in onCreate.
     */
    public static String title, Category, Application;
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Holds the same list instance that is handed to the adapter, so a pager position is also a
     * valid index here. Every task reads its item with mResources.get(position).
     */
    List<WallModel> mResources = new ArrayList<>();
    WallModel model;
    File file;
    File outputFile;
    public InputStream gifInputStream;
    /**
     * Static and overwritten by each GIF task with the bytes it just downloaded. The same array is
     * also returned to that task's onPostExecute.
     */
    public static byte[] array;
    Bitmap img;
    public byte[] gif_array;
    CoordinatorLayout coordinatorLayout;
    MaterialDialog dialog;
    /**
     * Static so that setWallpaper and downloadandSetWall, running in a later callback, can show
     * and hide it.
     */
    public static ProgressBar progressBar;
    Toolbar toolbar;
    public static TextView txt_title;
    FloatingActionButton fab_save, fab_whatsapp, fab_setWallaper, fab_share;
    FloatingActionMenu fab_menu;
    private LinearLayout adContainerView;

    /**
     * download_ad gates the wallpaper button; winterstitialAd gates the save button and back
     * navigation. Each stays null until its load callback delivers an ad, and is set back to null
     * if loading fails.
     */
    AdManagerInterstitialAd download_ad, mInterstitialAd, IinterstitalAd, finterstitalAd, winterstitialAd;
    private AdView adView;


    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: Starting StatusSliderActivity2021gif");
        
        // If inflating the layout throws, the activity finishes before any view lookup runs.
        try {
            setContentView(R.layout.activity_image_slider);
            Log.d(TAG, "onCreate: Layout set successfully");
        } catch (Exception e) {
            Log.e(TAG, "onCreate: Error setting content view", e);
            finish();
            return;
        }
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        
        // Check if ViewPager exists before proceeding
        pager = findViewById(R.id.myviewpager);
        // Without the pager no page index exists for the buttons to use, so the activity closes at
        // once.
        if (pager == null) {
            Log.e("StatusSliderActivity", "ViewPager not found in layout");
            finish();
            return;
        }
        
        // Safely handle intent extras and ensure we preserve the current InfoList
        Bundle extras = getIntent().getExtras();
        // Missing string extras fall back to an empty string and missing ints to 0. Without any
        // extras the title becomes "Unknown" and the first page is 0.
        if (extras != null) {
            title = extras.getString("title", "");
            Category = extras.getString("cat", "");
            Application = extras.getString("app", "");
            FIRST_PAGE = extras.getInt("position", 0);
            total = extras.getInt("count", 0);
            Log.d(TAG, "Intent extras - Title: " + title + ", Category: " + Category + ", App: " + Application + ", Position: " + FIRST_PAGE + ", Total: " + total);
        } else {
            // Fallback values if no extras are provided
            Log.e(TAG, "No intent extras found");
            title = "Unknown";
            Category = "";
            Application = "";
            FIRST_PAGE = 0;
            total = 0;
        }
        
        // Use the existing InfoList from StatusActivity2021gif
        // This preserves the data that was already loaded
        if (StatusActivity2021gif.infoList == null || StatusActivity2021gif.infoList.isEmpty()) {
            Log.e("StatusSliderActivity", "InfoList is null or empty");
            mResources = new ArrayList<>();
            Toast.makeText(this, "No content available to display", Toast.LENGTH_SHORT).show();
            finish();
            return;
        } else {
            Log.d("StatusSliderActivity", "InfoList size: " + StatusActivity2021gif.infoList.size());
            // A new ArrayList copies the element references. If infoList is later changed,
            // positions in this activity do not shift.
            mResources = new ArrayList<>(StatusActivity2021gif.infoList);
            
            // Ensure mResources is not empty and ViewPager is available
            if (mResources.isEmpty() || pager == null) {
                Log.e("StatusSliderActivity", "No resources available or ViewPager is null");
                Toast.makeText(this, "No content available", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            
            // The adapter receives the fragment manager and the same mResources list, so the page
            // count equals mResources.size().
            adapter = new CarouselStatusAdapter(StatusSliderActivity2021gif.this,
                    getSupportFragmentManager(), mResources);
            pager.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // The adapter is also registered as the page change listener, so it hears each page
            // switch.
            pager.addOnPageChangeListener(adapter);
            // This must come after setAdapter, because before that there are no pages to select.
            // ViewPager clamps an out-of-range FIRST_PAGE into 0..count-1.
            pager.setCurrentItem(FIRST_PAGE);
            
            // Configure ViewPager for carousel effect
            pager.setOffscreenPageLimit(3);
            pager.setClipToPadding(false);
            
            // Convert dp to pixels for page margin
            int pageMarginPx = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
            pager.setPageMargin(-pageMarginPx);
            
            // Initialize adContainerView
            adContainerView = findViewById(R.id.ad_view_container4);
            
            if (adContainerView == null) {
                Log.e(TAG, "adContainerView is null - check layout file");
            } else {
                Log.d(TAG, "adContainerView initialized successfully");
            }
            
            // The banner is built only inside the initialization callback, so triggerBannerAd
            // never runs before the ads SDK is ready.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    Log.d(TAG, "MobileAds initialization complete");
                    triggerBannerAd();
                }
            });
            // One request object is reused for both interstitial loads below.
            AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
            
            // Load ads
            AdManagerInterstitialAd.load(this, getString(R.string.inter_ad_whatsapp_id), adRequest,
                    new AdManagerInterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                            download_ad = interstitialAd;
                        }
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            download_ad = null;
                        }
                    });

            // Same pattern for winterstitialAd, which the save button and onBackPressed check.
            AdManagerInterstitialAd.load(this, "ca-app-pub-0000000000000000/1111111111", adRequest,
                    new AdManagerInterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                            winterstitialAd = interstitialAd;
                        }
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            winterstitialAd = null;
                        }
                    });
            // coordinatorLayout is the anchor that showSnackbar uses. progressBar is the spinner
            // that setWallpaper toggles.
            coordinatorLayout = findViewById(R.id.coordinatorLayout);
            progressBar = findViewById(R.id.progressBar);
            txt_title = findViewById(R.id.title);
            
            // Initialize toolbar
            toolbar = (Toolbar) findViewById(R.id.appbar);
            setSupportActionBar(toolbar);
            
            // The toolbar title is left empty because the item title is shown in txt_title.
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            
            // The navigation arrow goes through onBackPressed, so it follows the same
            // interstitial-before-exit path as the system back key.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            
            // Set title safely
            if (txt_title != null && title != null) {
                txt_title.setText(title);
            }

            // Each lookup is null-checked, so a layout without this button simply has no share
            // action. The false argument makes the task require the target app's package before
            // sharing.
            View whatsappButton = findViewById(R.id.btn_whatsapp);
            if (whatsappButton != null) {
                whatsappButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pager != null) {
                            new GIFDownloadAndShareTask(false).execute(pager.getCurrentItem());
                        }
                    }
                });
            }

            // With an ad loaded, the wallpaper is set from the ad's dismiss or failure callback,
            // after the ad closes. Without one it is set immediately. Either way the index is read
            // from the pager at the moment setWallpaper runs.
            View wallpaperButton = findViewById(R.id.btn_wallpaper);
            if (wallpaperButton != null) {
                wallpaperButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (download_ad != null) {
                            download_ad.show(StatusSliderActivity2021gif.this);

                            download_ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when ad is shown.
                                    Log.d(TAG, "Ad showed fullscreen content.");
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Even if ad fails to show, we should continue with the action
                                    if (pager != null) {
                                        // A failed show still continues the action, so the
                                        // wallpaper is set even when no ad appears.
                                        setWallpaper(pager.getCurrentItem());
                                    }
                                }

                                @SuppressLint("MissingPermission")
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when ad is dismissed. After ad dismissal, continue with the action
                                    Log.d(TAG, "Ad dismissed fullscreen content.");
                                    if (pager != null) {
                                        setWallpaper(pager.getCurrentItem());
                                    }
                                }

                                @Override
                                public void onAdImpression() {
                                    // Called when an impression is recorded for an ad.
                                    Log.d(TAG, "Ad recorded an impression.");
                                }

                                @Override
                                public void onAdClicked() {
                                    // Called when ad is clicked.
                                    Log.d(TAG, "Ad was clicked.");
                                }
                            });
                        } else {
                            // If ad is not loaded, proceed with the action immediately
                            if (pager != null) {
                                setWallpaper(pager.getCurrentItem());
                            }
                        }
                    }
                });
            }

            // Runs GIFInstagramTask with isAllShare false, so the intent goes only to the package
            // that task checks for.
            View instagramButton = findViewById(R.id.btn_instagram);
            if (instagramButton != null) {
                instagramButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pager != null) {
                            new GIFInstagramTask(false).execute(pager.getCurrentItem());
                        }
                    }
                });
            }

            // The save flow mirrors the wallpaper flow. LongTask runs after the ad is dismissed or
            // fails to show, or at once when no ad is loaded.
            View saveButton = findViewById(R.id.fab_save);
            if (saveButton != null) {
                saveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (winterstitialAd != null) {
                            winterstitialAd.show(StatusSliderActivity2021gif.this);

                            winterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Ad is shown successfully
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // User finished watching ad, proceed to the desired action
                                    if (pager != null) {
                                        new LongTask().execute(pager.getCurrentItem());
                                    }
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // If ad fails to show, proceed with the action immediately
                                    if (pager != null) {
                                        new LongTask().execute(pager.getCurrentItem());
                                    }
                                }
                                
                                @Override
                                public void onAdImpression() {
                                    // Called when an impression is recorded for an ad.
                                }
                                
                                @Override
                                public void onAdClicked() {
                                    // Called when ad is clicked.
                                }

                            });
                        } else {
                            // If ad is not loaded, proceed with the action immediately
                            if (pager != null) {
                                new LongTask().execute(pager.getCurrentItem());
                            }
                        }
                    }
                });
            }

            // Sharing starts directly with no interstitial. ShareTask later opens a system
            // chooser.
            View shareButton = findViewById(R.id.fab_share);
            if (shareButton != null) {
                shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pager != null) {
                            new ShareTask().execute(pager.getCurrentItem());
                        }
                    }
                });
            }

        }

    }

    /**
     * Builds an adaptive banner sized by getAdSize and adds it to adContainerView. Any exception
     * is logged and the screen goes on without a banner.
     */
    private void triggerBannerAd() {
        try {
            // The container lookup in onCreate may return null. In that case nothing is created
            // and no request is sent.
            if (adContainerView == null) {
                Log.e(TAG, "adContainerView is null, cannot load banner ad");
                return;
            }
            
            adView = new AdView(this);
            adView.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
            AdSize adSize = getAdSize();
            adView.setAdSize(adSize);
            // The "collapsible" network extra with value "bottom" asks AdMob for a collapsible
            // banner anchored at the bottom edge.
            Bundle extras = new Bundle();
            extras.putString("collapsible", "bottom");
            AdRequest adRequest =
                    new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
            // The view is attached before loadAd. The load itself is asynchronous, so the log line
            // after it only means the request was issued.
            adContainerView.addView(adView);
            adView.loadAd(adRequest);
            Log.d(TAG, "Banner ad loaded successfully");
        } catch (Exception e) {
            Log.e(TAG, "Error loading banner ad", e);
        }
    }
    /**
     * Returns an anchored adaptive banner size whose width in dp is the container width divided by
     * screen density. If anything throws, it falls back to the fixed AdSize.BANNER.
     */
    private AdSize getAdSize() {
        try {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            // Despite its name, this variable holds the density factor, not a pixel width.
            float widthPixels = outMetrics.density;
            float adWidthPixels = adContainerView != null ? adContainerView.getWidth() : 0;

            // A container that has not been laid out yet reports width 0. The full screen width in
            // pixels is then used instead.
            if (adWidthPixels == 0) {
                adWidthPixels = outMetrics.widthPixels;
            }

            // Example: container width 0, screen 1080 px, density 2.625, so 1080 / 2.625 = 411.43,
            // which truncates to an ad width of 411 dp.
            int adWidth = (int) (adWidthPixels / widthPixels);
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        } catch (Exception e) {
            Log.e(TAG, "Error in getAdSize, using default banner size", e);
            return AdSize.BANNER;
        }
    }
    

    /**
     * When winterstitialAd is loaded, leaving waits for the ad. The activity closes after
     * dismissal, or through the base back handling if the ad fails to show. With no ad loaded it
     * closes immediately.
     */
    @Override
    public void onBackPressed() {
        if (winterstitialAd != null) {
            winterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // The ad is cleared before finish(), so this callback cannot use the same ad
                    // object again.
                    winterstitialAd = null;
                    finish();  // Now close the activity after ad is dismissed
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Calling onBackPressed here would re-enter this override and try the ad
                    // again. The helper reaches the base implementation instead.
                    superOnBackPressed();  // Call super if ad fails to show
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Ad shown
                }
                
                @Override
                public void onAdImpression() {
                    // Called when an impression is recorded for an ad.
                }
                
                @Override
                public void onAdClicked() {
                    // Called when ad is clicked.
                }
            });
            // The callback is attached before show(), so dismissal and failure are both handled.
            winterstitialAd.show(StatusSliderActivity2021gif.this);
        } else {
            super.onBackPressed();  // If ad not loaded, close immediately
        }
    }

    /**
     * Wraps super.onBackPressed() in a plain method so it can be passed as a method reference from
     * superOnBackPressed.
     */
    private void baseOnBackPressed() {
        super.onBackPressed();
    }

    private void superOnBackPressed() {

        // Posts the base back handling to the main thread, since it is reached from an ad
        // callback.
        runOnUiThread(this::baseOnBackPressed);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated slider menu visible.
        getMenuInflater().inflate(R.menu.menu_slider, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The cancel id is looked up by name at run time. getIdentifier returns 0 when no such id
        // exists, and other items fall through to the superclass.
        int cancel = getResources().getIdentifier("action_cancel", "id", getPackageName());
        if (id == cancel) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Downloads the item at the given position into memory and writes it under Downloads/Images.
     * On the main thread it then shares the file through a FileProvider URI in a chooser. Every
     * failure in doInBackground returns null, which onPostExecute turns into a toast.
     */
    public class ShareTask extends AsyncTask<Integer, Void, String> {
        ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // A non-cancelable dialog blocks the screen until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(StatusSliderActivity2021gif.this);
            progressDialog.setMessage("Downloading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(Integer... params) {
            try {
                // Validate parameters
                if (params == null || params.length == 0) {
                    Log.e("ShareTask", "Invalid parameters provided");
                    return null;
                }
                
                // Check if resources are available
                if (mResources == null || mResources.isEmpty()) {
                    Log.e("ShareTask", "Resources list is null or empty");
                    return null;
                }
                
                // Check if position is valid
                int position = params[0];
                // Example: with 5 items, positions 0 to 4 pass and 5 or -1 return null.
                if (position < 0 || position >= mResources.size()) {
                    Log.e("ShareTask", "Invalid position: " + position + ", resources size: " + mResources.size());
                    return null;
                }
                
                WallModel resource = mResources.get(position);
                if (resource == null || resource.getImageUrl() == null || resource.getImageUrl().isEmpty()) {
                    Log.e("ShareTask", "Invalid resource or URL at position: " + position);
                    return null;
                }
                
                String imageUrl = resource.getImageUrl();
                Log.d("ShareTask", "Starting share download for URL: " + imageUrl);
                
                // Connect timeout is 10 s and read timeout 15 s. Caching is off, so each share
                // fetches the image again.
                java.net.URL url = new java.net.URL(imageUrl);
                java.net.HttpURLConnection connection = (java.net.HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(15000);
                connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Android)");
                connection.setDoInput(true);
                connection.setUseCaches(false);
                connection.connect();
                
                int responseCode = connection.getResponseCode();
                Log.d("ShareTask", "HTTP Response Code: " + responseCode);
                
                // Any status other than 200, including redirects that are not followed, counts as
                // failure.
                if (responseCode != java.net.HttpURLConnection.HTTP_OK) {
                    Log.e("ShareTask", "Server returned error code: " + responseCode + " for URL: " + imageUrl);
                    return null;
                }
                java.io.InputStream inputStream = connection.getInputStream();
                // The body is copied in 4 KB chunks into memory. The stream is closed in finally
                // even when a read throws.
                byte[] buffer = new byte[4096];
                java.io.ByteArrayOutputStream output = new java.io.ByteArrayOutputStream();
                int bytesRead;
                try {
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        output.write(buffer, 0, bytesRead);
                    }
                } finally {
                    inputStream.close();
                }
                
                Log.d("ShareTask", "Successfully downloaded " + output.size() + " bytes for sharing");

                // The extension comes only from an exact, case-insensitive Content-Type match. A
                // missing type, or one with parameters such as "image/gif; charset=x", keeps the
                // ".jpg" default.
                String contentType = connection.getContentType();
                String extension = ".jpg";
                if (contentType != null) {
                    if (contentType.equalsIgnoreCase("image/gif")) {
                        extension = ".gif";
                    } else if (contentType.equalsIgnoreCase("image/jpeg")) {
                        extension = ".jpg";
                    } else if (contentType.equalsIgnoreCase("image/png")) {
                        extension = ".png";
                    }
                }

                // mkdirs() result is not checked. If the directory cannot be created, the
                // FileOutputStream below throws an IOException, which is logged and returns null.
                java.io.File directory = new java.io.File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Images");
                directory.mkdirs();
                // The name has second resolution, so two saves within the same second write the
                // same file name.
                String timeStamp = new java.text.SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new java.util.Date());
                java.io.File imageFile = new java.io.File(directory, "Image_" + timeStamp + extension);
                java.io.FileOutputStream fos = new java.io.FileOutputStream(imageFile);
                fos.write(output.toByteArray());
                fos.close();

                // The absolute path is handed to onPostExecute, which rebuilds the File from it.
                return imageFile.getAbsolutePath();
            } catch (MalformedURLException e) {
                Log.e("ShareTask", "Malformed URL: " + e.getMessage());
                return null;
            } catch (IOException e) {
                Log.e("ShareTask", "Network error during share download: " + e.getMessage());
                return null;
            } catch (Exception e) {
                Log.e("ShareTask", "Unexpected error during share download: " + e.getMessage());
                return null;
            }
        }

        @Override
        public void onPostExecute(String imagePath) {
            super.onPostExecute(imagePath);
            // The dialog is dismissed before the result check, so it closes on failure too.
            progressDialog.dismiss();
            
            if (imagePath != null) {
                java.io.File imageFile = new java.io.File(imagePath);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.download_more_from_link));

                // FileProvider.getUriForFile needs this authority to match the provider declared
                // for the app and the file to sit under one of its configured paths; otherwise it
                // throws IllegalArgumentException.
                Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), "com.pelvinex.happynewyear.newyear2020.Gif2020.fileprovider", imageFile);
                intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                intent.setType("image/*");
                // Grants the receiving app read access to the content URI for this share.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, "Share Image"));
            } else {
                Toast.makeText(getApplicationContext(), "Failed to share image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Saves the item at the given position under Downloads/"Gif For Whatsapp" with a timestamped
     * name. It then offers a snackbar to view the file. Only IOException is caught here; a
     * malformed URL is one, since MalformedURLException extends IOException.
     */
    public class LongTask extends AsyncTask<Integer, Void, String> {
        ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(StatusSliderActivity2021gif.this);
            progressDialog.setMessage("Downloading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(Integer... params) {
            try {
                // The index is not range-checked here. It comes from pager.getCurrentItem(), which
                // stays within the adapter's page count.
                WallModel thumb = mResources.get(params[0]);
                String imageUrl = thumb.getImageUrl();

                URL url = new URL(imageUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(15000);
                connection.setRequestMethod("GET");
                connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Android)");
                connection.setDoInput(true);
                connection.setUseCaches(false);
                connection.connect();
                int responseCode = connection.getResponseCode();
                Log.d("LongTask", "HTTP Response Code: " + responseCode);
                // A non-200 status returns null, which onPostExecute reports as "Failed to save
                // GIF".
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    Log.e("LongTask", "Server returned error code: " + responseCode + " for URL: " + url);
                    return null;
                }
                InputStream inputStream = connection.getInputStream();
                byte[] buffer = new byte[4096];
                java.io.ByteArrayOutputStream output = new java.io.ByteArrayOutputStream();
                int bytesRead;
                try {
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        output.write(buffer, 0, bytesRead);
                    }
                } finally {
                    inputStream.close();
                }

                // Only GIF and JPEG types are recognised. Every other type, and a missing type,
                // keeps ".jpg".
                String contentType = connection.getContentType();
                String extension = ".jpg";
                if (contentType != null) {
                    if (contentType.equalsIgnoreCase("image/gif")) {
                        extension = ".gif";
                    } else if (contentType.equalsIgnoreCase("image/jpeg")) {
                        extension = ".jpg";
                    }
                }

                java.io.File directory = new java.io.File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Gif For Whatsapp");
                directory.mkdirs();
                String timeStamp = new java.text.SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new java.util.Date());
                // Example: a GIF response yields "WishesX" followed by the yyyyMMdd_HH_mm_ss stamp
                // and ".gif".
                java.io.File imageFile = new java.io.File(directory, "WishesX" + timeStamp + extension);
                java.io.FileOutputStream fos = new java.io.FileOutputStream(imageFile);
                fos.write(output.toByteArray());
                fos.close();

                return imageFile.getAbsolutePath();
            } catch (IOException e) {
                Log.e("saveGifImage()", "Error saving GIF image: " + e.getMessage());
                return null;
            }
        }

        @Override
        public void onPostExecute(String imagePath) {
            super.onPostExecute(imagePath);
            progressDialog.dismiss();
            
            if (imagePath != null) {
                // "Storage" is passed as the argument to the saved-message format string.
                showSnackbar(new File(imagePath), "Storage");
            } else {
                Toast.makeText(getApplicationContext(), "Failed to save GIF", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Downloads the item's bytes into array and writes them to a fixed file under Downloads. It
     * then sends an ACTION_SEND intent, limited to one app's package unless isAllShare is true.
     * Each run overwrites the same file.
     */
    public class GIFfbTask extends AsyncTask<Integer, Integer, byte[]> {
        URL gifURL;
        Boolean isAllShare;
        MaterialDialog taskDialog;

        /**
         * isAllShare false means the app's package is checked and set on the intent; true leaves
         * the intent open to any matching app.
         */
        public GIFfbTask(boolean isAllShare) {
            this.isAllShare = isAllShare;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showProgress();
            // showProgress stores a new dialog in the shared field. Copying it here lets this task
            // dismiss its own dialog even if another task replaces the field meanwhile.
            taskDialog = dialog;
        }

        @Override
        public byte[] doInBackground(Integer... integers) {
            try {
                WallModel wallModel = mResources.get(integers[0]);
                String gifUrl = wallModel.getImageUrl();
                Log.d(TAG, "Downloading image from: " + gifUrl);

                gifURL = new URL(gifUrl);

                // Connect timeout is 15 s and read timeout 30 s. getResponseCode() opens the
                // connection implicitly, so no connect() call is needed.
                HttpURLConnection connection = (HttpURLConnection) gifURL.openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Android)");
                connection.setRequestMethod("GET");

                int responseCode = connection.getResponseCode();
                Log.d(TAG, "HTTP Response Code: " + responseCode);
                
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    gifInputStream = connection.getInputStream();
                    Log.d(TAG, "Successfully got input stream");
                } else {
                    Log.e(TAG, "HTTP Error: " + responseCode);
                    gifInputStream = null;
                }
            } catch (MalformedURLException e) {
                Log.e(TAG, "Malformed URL: " + e.getMessage());
                e.printStackTrace();
            } catch (IOException e) {
                Log.e(TAG, "IO Exception: " + e.getMessage());
                e.printStackTrace();
            }
            
            // The stream is read fully and closed by streamToBytes, which returns null on a read
            // error. That null flows to onPostExecute as a failure.
            if (gifInputStream != null) {
                array = (streamToBytes(gifInputStream));
                Log.d(TAG, "Successfully converted stream to bytes");
                return array;
            } else {
                Log.e(TAG, "gifInputStream is null, cannot read data");
                return null;
            }
        }

        @Override
        public void onPostExecute(byte[] aVoid) {

            // The dialog kept by this task in onPreExecute is non-null here. It is dismissed
            // before the null check so that it closes on failure too.
            taskDialog.dismiss();
            if (aVoid == null) {
                Toast.makeText(StatusSliderActivity2021gif.this, "Failed to share image", Toast.LENGTH_SHORT).show();
                return;
            }
            
            // The file is written on the main thread. The bytes are already in memory, so only
            // disk I/O happens here.
            File externalFilesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File imgFile = new File(externalFilesDir, "Wishes2025" + ".gif");
            try {

                externalFilesDir.mkdirs();

                FileOutputStream outputStream = new FileOutputStream(imgFile);

                outputStream.write(aVoid);

                outputStream.flush();
                outputStream.close();
                Intent intent
                        = new Intent(Intent.ACTION_SEND);
                if (!isAllShare) {
                    // getPackageInfo throws NameNotFoundException when the package is absent. That
                    // jumps to the catch below before setPackage or startActivity run, so no
                    // intent is sent.
                    StatusSliderActivity2021gif.this.getPackageManager().getPackageInfo("com.facebook.katana", PackageManager.GET_META_DATA);
                    intent.setPackage("com.facebook.katana");
                }

                // The content URI replaces a raw file path so the receiving app can open the file
                // through the FileProvider.
                Uri contentUri = FileProvider.getUriForFile(StatusSliderActivity2021gif.this.getApplicationContext(), "com.pelvinex.happynewyear.newyear2020.Gif2020.fileprovider", imgFile);
                intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                intent.setType("image/*");
                startActivity(intent);

            } catch (IOException e1) {
                e1.printStackTrace();
                Toast.makeText(getApplicationContext(), "Failed to share image", Toast.LENGTH_SHORT).show();
            } catch (PackageManager.NameNotFoundException e) {
                Toast.makeText(getApplicationContext(), "Facebook not Installed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same download and share sequence as GIFfbTask, but it adds the download-more text and checks
     * a different package. The bytes are written to a fixed ".jpg" name under Downloads.
     */
    public class GIFInstagramTask extends AsyncTask<Integer, Integer, byte[]> {
        URL gifURL;
        Boolean isAllShare;
        MaterialDialog taskDialog;

        public GIFInstagramTask(boolean isAllShare) {
            this.isAllShare = isAllShare;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showProgress();
            taskDialog = dialog;
        }

        @Override
        public byte[] doInBackground(Integer... integers) {
            try {
                WallModel wallModel = mResources.get(integers[0]);
                String gifUrl = wallModel.getImageUrl();
                Log.d(TAG, "Downloading image from: " + gifUrl);

                gifURL = new URL(gifUrl);

                HttpURLConnection connection = (HttpURLConnection) gifURL.openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Android)");
                connection.setRequestMethod("GET");

                int responseCode = connection.getResponseCode();
                Log.d(TAG, "HTTP Response Code: " + responseCode);
                
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    gifInputStream = connection.getInputStream();
                    Log.d(TAG, "Successfully got input stream");
                } else {
                    Log.e(TAG, "HTTP Error: " + responseCode);
                    gifInputStream = null;
                }
            } catch (MalformedURLException e) {
                Log.e(TAG, "Malformed URL: " + e.getMessage());
                e.printStackTrace();
            } catch (IOException e) {
                Log.e(TAG, "IO Exception: " + e.getMessage());
                e.printStackTrace();
            }
            
            if (gifInputStream != null) {
                array = (streamToBytes(gifInputStream));
                Log.d(TAG, "Successfully converted stream to bytes");
                return array;
            } else {
                Log.e(TAG, "gifInputStream is null, cannot read data");
                return null;
            }
        }

        @Override
        public void onPostExecute(byte[] aVoid) {
            taskDialog.dismiss();
            
            if (aVoid == null) {
                Toast.makeText(StatusSliderActivity2021gif.this, "Failed to share image", Toast.LENGTH_SHORT).show();
                return;
            }
            File externalFilesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // Each share reuses this one file name, so the previous shared file is replaced.
            File imgFile = new File(externalFilesDir, "Wishes2025" + ".jpg");
            try {

                externalFilesDir.mkdirs();

                FileOutputStream outputStream = new FileOutputStream(imgFile);

                outputStream.write(aVoid);

                outputStream.flush();
                outputStream.close();
                Intent intent
                        = new Intent(Intent.ACTION_SEND);
                // The package check runs after the file is written, so the file exists even when
                // the app is missing.
                if (!isAllShare) {
                    StatusSliderActivity2021gif.this.getPackageManager().getPackageInfo("com.instagram.android", PackageManager.GET_META_DATA);
                    intent.setPackage("com.instagram.android");
                }
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.download_more_from_link));

                Uri contentUri = FileProvider.getUriForFile(StatusSliderActivity2021gif.this.getApplicationContext(), "com.pelvinex.happynewyear.newyear2020.Gif2020.fileprovider", imgFile);
                intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                intent.setType("image/*");
                startActivity(intent);

            } catch (IOException e1) {
                e1.printStackTrace();
                Toast.makeText(getApplicationContext(), "Failed to share image", Toast.LENGTH_SHORT).show();
            } catch (PackageManager.NameNotFoundException e) {
                Toast.makeText(getApplicationContext(), "Instagram not Installed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Used by the share button with isAllShare false. It downloads the item, writes it to a fixed
     * ".gif" file under Downloads and sends it to the checked package with the download-more text
     * and a read grant.
     */
    public class GIFDownloadAndShareTask extends AsyncTask<Integer, Integer, byte[]> {
        URL gifURL;
        Boolean isAllShare;
        MaterialDialog taskDialog;

        public GIFDownloadAndShareTask(boolean isAllShare) {
            this.isAllShare = isAllShare;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showProgress();
            taskDialog = dialog;
        }

        @Override
        public byte[] doInBackground(Integer... integers) {
            // Clearing the shared stream first means a failure before the assignment below returns
            // null, instead of reading a stream left by an earlier task.
            gifInputStream = null;
            try {
                WallModel wallModel = mResources.get(integers[0]);
                String gifUrl = wallModel.getImageUrl();
                Log.d(TAG, "Downloading image from: " + gifUrl);

                gifURL = new URL(gifUrl);

                HttpURLConnection connection = (HttpURLConnection) gifURL.openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Android)");
                connection.setRequestMethod("GET");

                int responseCode = connection.getResponseCode();
                Log.d(TAG, "HTTP Response Code: " + responseCode);

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    gifInputStream = connection.getInputStream();
                    Log.d(TAG, "Successfully got input stream");
                } else {
                    Log.e(TAG, "HTTP Error: " + responseCode);
                    gifInputStream = null;
                }
            } catch (MalformedURLException e) {
                Log.e(TAG, "Malformed URL: " + e.getMessage());
                e.printStackTrace();
            } catch (IOException e) {
                Log.e(TAG, "IO Exception: " + e.getMessage());
                e.printStackTrace();
            }

            if (gifInputStream != null) {
                array = (streamToBytes(gifInputStream));
                Log.d(TAG, "Successfully converted stream to bytes");
                return array;
            } else {
                Log.e(TAG, "gifInputStream is null, cannot read data");
                return null;
            }
        }

        @Override
        public void onPostExecute(byte[] aVoid) {

            taskDialog.dismiss();
            if (aVoid == null) {
                Toast.makeText(StatusSliderActivity2021gif.this, "Failed to share image", Toast.LENGTH_SHORT).show();
                return;
            }
            File externalFilesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // Same fixed file name as GIFfbTask, so either task overwrites the other's file.
            File imgFile = new File(externalFilesDir, "Wishes2025" + ".gif");
            try {

                externalFilesDir.mkdirs();

                FileOutputStream outputStream = new FileOutputStream(imgFile);

                outputStream.write(aVoid);

                outputStream.flush();
                outputStream.close();
                Intent intent
                        = new Intent(Intent.ACTION_SEND);
                // The missing-package path ends in the "not Installed" toast. The file already
                // written stays in Downloads.
                if (!isAllShare) {
                    StatusSliderActivity2021gif.this.getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                    intent.setPackage("com.whatsapp");
                }
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.download_more_from_link));

                Uri contentUri = FileProvider.getUriForFile(StatusSliderActivity2021gif.this.getApplicationContext(), "com.pelvinex.happynewyear.newyear2020.Gif2020.fileprovider", imgFile);
                intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                intent.setType("image/*");
                // Without this flag the receiver might not be allowed to read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);

            } catch (IOException e1) {
                e1.printStackTrace();
                Toast.makeText(getApplicationContext(), "Failed to share image", Toast.LENGTH_SHORT).show();
            } catch (PackageManager.NameNotFoundException e) {
                Toast.makeText(getApplicationContext(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showSnackbar(final File save_file, String ss) {
        // The ss argument fills the placeholder in the saved-message string resource.
        Snackbar snackbars = Snackbar
                .make(coordinatorLayout, getString(R.string.Image_saved_successfully, ss),
                        Snackbar.LENGTH_INDEFINITE);
        snackbars.setAction(getString(R.string.view_image),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(
                                Uri.parse("file://" + save_file.getAbsolutePath()), "image/*"
                        );
                        startActivity(intent);
                    }
                });
        snackbars.setActionTextColor(Color.YELLOW);
        View snackbarView = snackbars.getView();
        // Looks up the snackbar's own text view by the Material library id so the message can be
        // colored white.
        TextView textView = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbars.show();
    }


    /**
     * Shows the spinner on the main thread before the download starts. downloadandSetWall hides it
     * in onPostExecute.
     */
    private void setWallpaper(int currentItem) {
        progressBar.setVisibility(View.VISIBLE);
        new downloadandSetWall().execute(currentItem);
    }


    /**
     * Loads the item's image as a Bitmap with Picasso, stretches it to the display size and
     * applies it with WallpaperManager. Picasso's synchronous get() must run off the main thread,
     * which doInBackground provides.
     */
    @SuppressLint("MissingPermission")
    public class downloadandSetWall extends AsyncTask<Integer, Integer, Bitmap> {

        @Override
        public Bitmap doInBackground(Integer... integers) {
            Bitmap img = null;
            try {
                // An IOException leaves img null, which onPostExecute treats as a failed download.
                img = Picasso.get().load(mResources.get(integers[0]).getImageUrl()).get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return img;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // The spinner is hidden before the result is checked, so it disappears on failure too.
            progressBar.setVisibility(View.GONE);
            // Download failed: nothing to scale or set
            if (bitmap == null) {
                Toast.makeText(getApplicationContext(), "Wallpaper not set", Toast.LENGTH_SHORT).show();
                return;
            }
            Display display = getWindowManager().getDefaultDisplay();
            // Scaling ignores aspect ratio and uses no filtering. Example: a 1080x1080 image on a
            // 720x1280 display becomes 720x1280, stretched vertically.
            bitmap = Bitmap.createScaledBitmap(bitmap, display.getWidth(), display.getHeight(), false);
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(StatusSliderActivity2021gif.this);
            // Hints the wallpaper size as exactly the display size, matching the scaled bitmap.
            wallpaperManager.suggestDesiredDimensions(display.getWidth(), display.getHeight());
            // The success toast is shown only after setBitmap returns. If setBitmap throws
            // IOException, the user sees only "Wallpaper not set".
            try {
                // Set the wallpaper
                wallpaperManager.setBitmap(bitmap);
                Toast.makeText(StatusSliderActivity2021gif.this, getString(R.string.wallpaper), Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Wallpaper not set", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Each call replaces the activity's dialog field, so the GIF task that called it keeps that
     * dialog and dismisses it in its onPostExecute.
     */
    private void showProgress() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(StatusSliderActivity2021gif.this);
        builder.title(R.string.title_sacing);
        builder.content(R.string.please_wait);
        // An indeterminate progress indicator; the 0 maximum is not used in that mode.
        builder.progress(true, 0);
        dialog = builder.build();
        dialog.show();
    }

    /**
     * Reads the whole stream into a byte array and always closes the stream. It returns null for a
     * null stream or a read error.
     */
    private byte[] streamToBytes(InputStream gifStream) {
        if (gifStream == null) {
            Log.e(TAG, "streamToBytes: InputStream is null");
            return null;
        }
        
        // 1024 * 1024 * 3 = 3,145,728 bytes. This is both the read chunk size and the starting
        // capacity of the output buffer, so files up to 3 MB need no buffer growth.
        int bufferSize = 1024 * 1024 * 3;
        java.io.ByteArrayOutputStream output = new java.io.ByteArrayOutputStream(bufferSize);

        try {
            byte[] data = new byte[bufferSize];
            int count;

            // read() returns -1 at end of stream. It returns 0 only for a zero-length buffer,
            // which this 3 MB buffer never is, so the loop ends on -1.
            while ((count = gifStream.read(data)) >= 0) {
                output.write(data, 0, count);
            }
        } catch (IOException e) {
            Log.e(TAG, "streamToBytes: IOException - " + e.getMessage());
            return null;
        } finally {
            // A failure while closing is only logged and does not change the result.
            try {
                gifStream.close();
            } catch (IOException e) {
                Log.e(TAG, "streamToBytes: close failed - " + e.getMessage());
            }
        }

        // On an IOException mid-read, null is returned rather than the bytes received so far,
        // so callers treat a truncated download as a failure.
        return output.toByteArray();
    }
}
