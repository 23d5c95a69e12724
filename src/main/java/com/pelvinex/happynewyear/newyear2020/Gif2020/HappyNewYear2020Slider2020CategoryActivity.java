/*
 * Shows the images of a shared list in a swipeable pager and lets the user save the current item,
 * share it to one fixed app or to any app, or set it as wallpaper, while loading banner and
 * interstitial ads. onCreate reads the intent extras, starts the ad loads, points mResources at
 * newyearExplore2020CategoryActivity.infoList and wires each button to run an AsyncTask with the
 * pager's current index. Each download task fetches the item's URL on a background thread and
 * reads the bytes through streamToBytes into a shared field. On the main thread it then writes
 * them to the public Downloads folder and either starts a share intent or shows a snackbar. Some
 * buttons first show the loaded interstitial and run their task only once it closes or fails to
 * show. The tasks share the pager, the progress bar, the dialog field and the byte fields below,
 * so any field a task reads must be set before that task runs.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.pelvinex.happynewyear.newyear2020.Gif2020.adapters.CarouselPagerCatAdapter;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.WallModel;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Activity holding the pager, the ad objects and the download and share tasks. Its static fields
 * are set in onCreate and read by the tasks and click handlers.
 */
public class HappyNewYear2020Slider2020CategoryActivity extends AppCompatActivity{
    private static final String TAG = "SliderPagerCatActivity";
    Toolbar toolbar;
    private AdView adView;
    private LinearLayout adContainerView;
    /**
     * Holds the response stream of the latest download. Each task's doInBackground assigns it and
     * then passes it to streamToBytes, which closes it.
     */
    public   InputStream gifInputStream;
    /**
     * Result of GIFTask, assigned in its doInBackground and also returned from there.
     */
    public byte[] gif_array;
    /**
     * Static result of the share and save tasks. GIFDownloadShareTask and GIFDownloadTask write
     * this field to disk rather than their value parameter. Both hold the same array at that
     * point, because doInBackground returns the field itself.
     */
    public static byte[] array;
    File file;
    /**
     * Copied from the launching intent's extras in onCreate. They are static, so they persist
     * after this activity instance is gone.
     */
    public static String title, Category, Application;
    /**
     * FIRST_PAGE is the pager index opened on start (0 when the extra is absent). total comes from
     * the "count" extra.
     */
    public static int FIRST_PAGE,total;
    /**
     * Static so the click handlers and the ad callbacks can read the current index when they fire.
     */
    public static ViewPager pager;
    public static ProgressBar progressBar;
    public static TextView txt_title;
    FloatingActionButton fab_save, fab_share,fab_setWallaper, fab_whatsapp;
    FloatingActionMenu fab_menu;
    /**
     * Starts as an empty list and is replaced by the shared list in onCreate when that list is
     * non-null. Every task indexes it with a pager position.
     */
    List<WallModel> mResources = new ArrayList<>();
    public static CarouselPagerCatAdapter adapter;
    /**
     * Assigned by ShareTask on its background thread and read in its onPostExecute on the main
     * thread.
     */
    File outputFile;
    CoordinatorLayout coordinatorLayout;
    /**
     * Each field stays null until its load callback stores an ad, and it is set to null again when
     * a load fails. Handlers check download_ad for null before showing it.
     */
    AdManagerInterstitialAd mInterstitialAd,download_ad,winterstitialAd,finterstitalAd,IinterstitalAd;
    /**
     * Latest dialog built by showProgress. Share tasks copy it into their own taskDialog right
     * after calling showProgressOn.
     */
    MaterialDialog dialog;
    WallModel model;
    Bitmap img;

    /**
     * Converts the container's width from pixels to dp, which the adaptive banner API expects. For
     * example, 1080 px at density 2.625 gives 1080 / 2.625 = 411.4, truncated to 411 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float density = metrics.density;
        // getWidth returns 0 before the first layout pass, which is the case when this runs from
        // onCreate.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = metrics.widthPixels;
        }

        // The cast truncates toward zero, so the banner is never wider than the measured space.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Builds a new AdView on each call and adds it to adContainerView. adContainerView must
     * already be found, or getAdSize and addView fail.
     */
    private void loadbannerad() {
        adView = new AdView(this);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);
        Bundle extras = new Bundle();

        // This network extra is handed to the AdMob adapter and asks for a collapsible banner
        // anchored at the bottom edge.
        extras.putString("collapsible", "bottom");

// Build the request
        AdRequest adRequest = new AdRequest.Builder()

                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

// Add the BannerView to your layout
        adContainerView.addView(adView);
// Load the ad!
        adView.loadAd(adRequest);



    }
    /**
     * Order matters here. The ad container is looked up before loadbannerad runs, and the list and
     * extras are read before the adapter is built and the page is selected.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gifslider);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Must be assigned before loadbannerad is called below, because getAdSize and addView both
        // use it.
        adContainerView = findViewById(R.id.ad_view_container4);




        // Initialize the Mobile Ads SDK.

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        loadbannerad();





        // One request object is reused for four of the interstitial loads, since a built request
        // carries no per-load state here.
        AdManagerAdRequest adRequestwhatsapp = new AdManagerAdRequest.Builder().build();

        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

        // Loads run asynchronously. Until onAdLoaded runs the field stays null, and the button
        // handlers then skip the ad.
        AdManagerInterstitialAd.load(this, getString(R.string.inter_ad_unit_id), adRequest,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.d(TAG, loadAdError.toString());
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }
                });

        // download_ad is the interstitial that the first share button and the save button show
        // before running their task.
        AdManagerInterstitialAd.load(this, getString(R.string.inter_ad_whatsapp_id), adRequestwhatsapp,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.d(TAG, loadAdError.toString());
                        download_ad = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                        download_ad = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }
                });


        // Stores its ad in winterstitialAd, or null on failure. It follows the same pattern as the
        // other loads.
        AdManagerInterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequestwhatsapp,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.d(TAG, loadAdError.toString());
                        winterstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                        winterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }
                });

        // Stores its ad in finterstitalAd, or null on failure.
        AdManagerInterstitialAd.load(this, getString(R.string.inter_ad_facebook_id), adRequestwhatsapp,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.d(TAG, loadAdError.toString());
                        finterstitalAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                        finterstitalAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }
                });

        // Stores its ad in IinterstitalAd, or null on failure.
        AdManagerInterstitialAd.load(this, getString(R.string.inter_ad_instagram_id), adRequestwhatsapp,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.d(TAG, loadAdError.toString());
                        IinterstitalAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                        IinterstitalAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }
                });

        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        progressBar = findViewById(R.id.progressBar);

        // getExtras() returns null for an intent with no extras, so the launching intent must
        // carry extras or this line throws.
        title = getIntent().getExtras().getString("title");
       Category = getIntent().getExtras().getString("cat");
        Application = getIntent().getExtras().getString("app");
        // getIntExtra falls back to 0, so a missing position opens the first page.
        FIRST_PAGE = getIntent().getIntExtra("position", 0);
        // Logs the size of the shared list for debugging. The null branch only logs and changes no
        // state.
        if (newyearExplore2020CategoryActivity.infoList != null) {
            Log.e("image url", "List size: " + newyearExplore2020CategoryActivity.infoList.size());
        } else {
            Log.e("image url", "infoList is null");
        }
        total = getIntent().getExtras().getInt("count");

        // Keep an empty list when there is nothing to show
        if (newyearExplore2020CategoryActivity.infoList != null) {
            // This aliases the shared list rather than copying it. The adapter gets the same list
            // object below, so a pager index points at the same item in both.
            mResources = newyearExplore2020CategoryActivity.infoList;
        }
        pager = (ViewPager)findViewById(R.id.myviewpager);
        txt_title = (TextView)findViewById(R.id.title);

        toolbar = (Toolbar) findViewById(R.id.appbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The adapter receives the shared list directly. When that list is non-null, it is the
        // same object as mResources.
        adapter = new CarouselPagerCatAdapter(HappyNewYear2020Slider2020CategoryActivity.this,getSupportFragmentManager(), newyearExplore2020CategoryActivity.infoList);
        pager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The adapter also listens for page changes, so it is told each time the user swipes.
        pager.addOnPageChangeListener(adapter);
        // This must come after setAdapter, because a ViewPager without an adapter has no pages to
        // select.
        pager.setCurrentItem(FIRST_PAGE);
        // Keeps one page on each side of the current one alive, which the overlapping layout below
        // needs to draw the neighbours.
        pager.setOffscreenPageLimit(1);
        pager.setClipToPadding(false);
        int dpValue = 40;
        // Converts 40 dp to pixels for this screen. At density 2.0 this gives 80 px, and at 3.0 it
        // gives 120 px.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
        // A negative page margin pulls the pages together so they overlap. With clipToPadding off,
        // the neighbouring pages show in the padding.
        pager.setPageMargin(-margin);

        fab_menu = (FloatingActionMenu) findViewById(R.id.fab_menu);


        // If the interstitial is loaded it is shown first, and the share task runs when the ad is
        // dismissed or fails to show. Otherwise the task runs at once.
        findViewById(R.id.btn_whatsapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // download_ad is null until its load succeeds and after a failed load, so the else
                // branch covers both cases.
                if (download_ad != null) {
                    download_ad.show(HappyNewYear2020Slider2020CategoryActivity.this);

                    download_ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            // Called when a click is recorded for an ad.
                            Log.d(TAG, "Ad was clicked.");
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            Log.d(TAG, "Ad dismissed fullscreen content.");
                            // The pager index is read when the ad closes, not when the user
                            // tapped. A swipe in between would change which item is shared.
                            new GIFDownloadAndShareTask(false).execute(pager.getCurrentItem());
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // If the ad cannot be shown, the share still runs, so the user is not
                            // blocked by an ad error.
                            new GIFDownloadAndShareTask(false).execute(pager.getCurrentItem());

                        }

                        @Override
                        public void onAdImpression() {
                            // Called when an impression is recorded for an ad.
                            Log.d(TAG, "Ad recorded an impression.");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            Log.d(TAG, "Ad showed fullscreen content.");
                        }
                    });
                } else {
                    // No ad is available, so the share runs right away. Passing false restricts
                    // the share to the target app's package.
                    new GIFDownloadAndShareTask(false).execute(pager.getCurrentItem());

                }

            }
        });



        findViewById(R.id.btn_instagram).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the share without an interstitial. Passing false limits the intent to the
                // target app's package.
                new GIFInstagramTask(false).execute(pager.getCurrentItem());

            }
        });
        findViewById(R.id.btn_fb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as above for the third target app. Passing false sets its package on the
                // intent.
                new GIFfbTask(false).execute(pager.getCurrentItem());

            }
        });

        // Add listener for "Save" button click
        findViewById(R.id.fab_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same ad gate as the first share button, but the task that follows only saves the
                // file and shows the snackbar.
                if (download_ad != null) {
                    download_ad.show(HappyNewYear2020Slider2020CategoryActivity.this);

                    download_ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            // Called when a click is recorded for an ad.
                            Log.d(TAG, "Ad was clicked.");
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            Log.d(TAG, "Ad dismissed fullscreen content.");
                            // Runs the save after the ad closes, using whichever page is current
                            // at that moment.
                            new GIFDownloadTask().execute(pager.getCurrentItem());
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            new GIFDownloadTask().execute(pager.getCurrentItem());

                        }

                        @Override
                        public void onAdImpression() {
                            // Called when an impression is recorded for an ad.
                            Log.d(TAG, "Ad recorded an impression.");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            Log.d(TAG, "Ad showed fullscreen content.");
                        }
                    });
                } else {
                    // No loaded ad, so the save starts immediately.
                    new GIFDownloadTask().execute(pager.getCurrentItem());

                }

            }
        });

        // Add listener for "Share" button click
        findViewById(R.id.fab_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the share-to-any-app task directly, with no ad gate. It shows progress with
                // the progress bar rather than a dialog.
                new GIFDownloadShareTask().execute(pager.getCurrentItem());
            }
        });


    }



    /**
     * Downloads the item at the given pager index, writes it to Downloads as a fixed-name file and
     * sends it with ACTION_SEND. When isAllShare is false, the intent is locked to one app's
     * package.
     */
    public class GIFDownloadAndShareTask  extends AsyncTask<Integer,Integer, byte[]> {
        URL gifURL;
        /**
         * When false, onPostExecute looks up the target package and sets it on the intent. When
         * true, the system decides which apps can receive the share.
         */
        Boolean isAllShare;
        /**
         * The dialog this task opened. Keeping it here means a later task replacing the activity's
         * dialog field does not change which dialog this one dismisses.
         */
        MaterialDialog taskDialog;

        public GIFDownloadAndShareTask (boolean isAllShare) {
            // Constructor
            this.isAllShare = isAllShare;
        }

        /**
         * showProgressOn builds a dialog and stores it in the dialog field, and the next line
         * captures it. Both run on the main thread before doInBackground starts.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showProgressOn(HappyNewYear2020Slider2020CategoryActivity.this);
            taskDialog = dialog;
        }

        @Override
        public byte[] doInBackground(Integer... params) {
            try {
                // params[0] is the pager index passed to execute. An index outside mResources
                // throws here and is caught by the general catch below.
                gifURL = new URL(mResources.get(params[0]).getImageUrl());

                // Initialize URLConnection with appropriate settings
                HttpURLConnection connection = (HttpURLConnection) gifURL.openConnection();

                // Set connection timeout and read timeout values
                connection.setConnectTimeout(10000);
                // The connection fails after 10000 ms if no connection is made, and a read fails
                // after 15000 ms without data.
                connection.setReadTimeout(15000);

                // Set request method
                connection.setRequestMethod("GET");

                // Set user-agent to emulate a web browser (if needed)
                connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36");

                // Get the response code
                int responseCode = connection.getResponseCode();

                // Check if the response is successful (HTTP_OK)
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // Get input stream for the successful connection
                    gifInputStream = connection.getInputStream();
                } else {
                    // Log the HTTP error
                    Log.e("HappyNewYear2020Slider2020CategoryActivity", "HTTP Error: " + responseCode + " for URL: " + gifURL);
                    // A non-200 status leaves no stream, so the code below returns an empty array.
                    gifInputStream = null; // Reset the input stream
                }
            } catch (MalformedURLException e) {
                // Log the exception message and stack trace
                Log.e("HappyNewYear2020Slider2020CategoryActivity", "MalformedURLException: " + e.getMessage(), e);
            } catch (IOException e) {
                // Handle other IO exceptions (e.g., connection issues)
                Log.e("HappyNewYear2020Slider2020CategoryActivity", "IOException: " + e.getMessage(), e);
            } catch (Exception e) {
                // Handle unexpected errors
                Log.e("HappyNewYear2020Slider2020CategoryActivity", "Unexpected error: " + e.getMessage(), e);
            }

            // Convert InputStream to byte array
            if (gifInputStream != null) {
                // streamToBytes reads to the end of the stream and closes it. It returns an empty
                // array on a read error.
                array = streamToBytesOf(HappyNewYear2020Slider2020CategoryActivity.this, gifInputStream);
            } else {
                Log.e("HappyNewYear2020Slider2020CategoryActivity", "gifInputStream is null, cannot process image");
                // On any failure an empty array goes to onPostExecute, which then shows an error
                // instead of writing and sending a file.
                array = new byte[0];  // Return an empty byte array to avoid further errors
            }

            // The same array is stored in the static field and returned, so onPostExecute receives
            // exactly what was stored.
            return array;
        }

        @Override
        public void onPostExecute(byte[] value) {
            // The dialog is dismissed before the empty check, so it closes on failure as well as
            // on success.
            taskDialog.dismiss();
            // An empty array covers every failure path above, so nothing is written or sent in
            // that case.
            if (value == null || value.length == 0) {
                Toast.makeText(getApplicationContext(), "Failed to download GIF", Toast.LENGTH_SHORT).show();
                return;
            }
            File dir;
            // Create a file object
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

            // The file name is fixed, so each share overwrites the file written by the previous
            // one.
            File outputFile = new File(dir, "2023" + ".gif");

            // Write data to file
            try {
                // mkdirs returns false if the folder already exists. The result is ignored, so an
                // existing folder is fine.
                dir.mkdirs();//for create directory
                FileOutputStream fos = new FileOutputStream(outputFile);
                fos.write(value);

                // Close
                fos.flush();
                fos.close();

                // The package check comes after the file is written. If the app is missing, the
                // file stays on disk and only the toast is shown.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                // Check if sharing to all apps is not allowed and WhatsApp is installed
                if (!isAllShare) {
                    // getPackageInfo throws NameNotFoundException when the package is not
                    // installed. That jumps to the toast below and skips setPackage and
                    // startActivity.
                    PackageInfo info = getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                    sendIntent.setPackage("com.whatsapp");
                }
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.download_more_from_link));
                sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "com.pelvinex.happynewyear.newyear2020.Gif2020.fileprovider", outputFile));
                sendIntent.setType("image/gif");
                // Lets the receiving app read the content URI without holding storage permission
                // itself.
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // With a package set, the intent goes straight to that app. Without one, the
                // system shows its own picker.
                startActivity(sendIntent);
            } catch (IOException e) {
                // A write failure is only printed to the log. The user sees no message on this
                // path.
                e.printStackTrace();
            } catch (PackageManager.NameNotFoundException e) {
                Toast.makeText(getApplicationContext(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same download as the task above, but it writes to its own fixed file name and targets a
     * different package. Its package lookup is caught by an outer try.
     */
    public class GIFInstagramTask extends AsyncTask<Integer,Integer, byte[]> {
        URL gifURL ;
        Boolean isAllShare;
        MaterialDialog taskDialog;

        public GIFInstagramTask(boolean isAllShare) {
            // Constructor
            this.isAllShare = isAllShare;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showProgressOn(HappyNewYear2020Slider2020CategoryActivity.this);
            // Captures the dialog that showProgressOn just created, for the dismiss in
            // onPostExecute.
            taskDialog = dialog;
        }

        @Override
        public byte[] doInBackground(Integer... params) {
            try {
                // The index comes from execute(pager.getCurrentItem()) in the button handler.
                gifURL = new URL(mResources.get(params[0]).getImageUrl());

                // Initialize URLConnection with appropriate settings
                HttpURLConnection connection = (HttpURLConnection) gifURL.openConnection();

                // Set connection timeout and read timeout values
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(15000);

                // Set request method
                connection.setRequestMethod("GET");

                // Set user-agent to emulate a web browser (if needed)
                connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36");

                // Get the response code
                int responseCode = connection.getResponseCode();

                // Check if the response is successful (HTTP_OK)
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // Get input stream for the successful connection
                    gifInputStream = connection.getInputStream();
                } else {
                    // Log the HTTP error
                    Log.e("HappyNewYear2020Slider2020CategoryActivity", "HTTP Error: " + responseCode + " for URL: " + gifURL);
                    // On a non-200 status the stream is cleared, so the code below returns an
                    // empty array.
                    gifInputStream = null; // Reset the input stream
                }
            } catch (MalformedURLException e) {
                // Log the exception message and stack trace
                Log.e("HappyNewYear2020Slider2020CategoryActivity", "MalformedURLException: " + e.getMessage(), e);
            } catch (IOException e) {
                // Handle other IO exceptions (e.g., connection issues)
                Log.e("HappyNewYear2020Slider2020CategoryActivity", "IOException: " + e.getMessage(), e);
            } catch (Exception e) {
                // Handle unexpected errors
                Log.e("HappyNewYear2020Slider2020CategoryActivity", "Unexpected error: " + e.getMessage(), e);
            }

            // Convert InputStream to byte array
            if (gifInputStream != null) {
                // Reads the whole response into memory. The stream is closed inside streamToBytes.
                array = streamToBytesOf(HappyNewYear2020Slider2020CategoryActivity.this, gifInputStream);
            } else {
                Log.e("HappyNewYear2020Slider2020CategoryActivity", "gifInputStream is null, cannot process image");
                array = new byte[0];  // Return an empty byte array to avoid further errors
            }

            return array;
        }

        @Override
        public void onPostExecute(byte[] value) {
            // Dismissed first, so the dialog closes whether or not the download produced bytes.
            taskDialog.dismiss();
            if (value == null || value.length == 0) {
                Toast.makeText(getApplicationContext(), "Failed to download GIF", Toast.LENGTH_SHORT).show();
                return;
            }

            File dir;
            // The outer try only catches the missing-package case. Write errors are caught by the
            // inner try.
            try {
                // Create a file object
                dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

                // Uses a fixed name different from the other tasks, so shares to this target
                // overwrite only each other.
                File outputFile = new File(dir, "gif" + ".gif");

                // Write data to file
                try {
                    dir.mkdirs();//for create directory
                    FileOutputStream fos = new FileOutputStream(outputFile);
                    fos.write(value);

                    // Close the FileOutputStream
                    fos.flush();
                    fos.close();

                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    // Check if sharing to all apps is not allowed and Instagram is installed
                    if (!isAllShare) {
                        // Throws NameNotFoundException if the package is absent. Control then
                        // leaves both try blocks and reaches the toast at the end.
                        PackageInfo info = getPackageManager().getPackageInfo("com.instagram.android", PackageManager.GET_META_DATA);
                        sendIntent.setPackage("com.instagram.android");
                    }

                    // Add extra text and URI
                    sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.download_more_from_link));
                    // The authority must match the app's declared FileProvider, as in the task
                    // above.
                    sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "com.pelvinex.happynewyear.newyear2020.Gif2020.fileprovider", outputFile));
                    sendIntent.setType("image/gif");
                    startActivity(sendIntent);

                } catch (IOException e) {
                    // Only prints write errors. No message is shown to the user.
                    e.printStackTrace();
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Shown only when the target package lookup fails. The file has already been
                // written by then.
                Toast.makeText(getApplicationContext(), "Instagram not Installed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Third fixed-target share. It differs from the two above in sending no text extra and using a
     * wildcard image MIME type.
     */
    public class GIFfbTask extends AsyncTask<Integer,Integer, byte[]> {
        URL gifURL;
        Boolean isAllShare;
        MaterialDialog taskDialog;

        public GIFfbTask(boolean isAllShare) {
            // Constructor
            this.isAllShare = isAllShare;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showProgressOn(HappyNewYear2020Slider2020CategoryActivity.this);
            // Keeps its own dialog reference, so the dismiss in onPostExecute closes the dialog
            // this task opened.
            taskDialog = dialog;
        }

        @Override
        public byte[] doInBackground(Integer... params) {
            try {
                // The pager index selects the item URL from mResources.
                gifURL = new URL(mResources.get(params[0]).getImageUrl());

                // Initialize URLConnection with appropriate settings
                HttpURLConnection connection = (HttpURLConnection) gifURL.openConnection();

                // Set connection timeout and read timeout values
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(15000);

                // Set request method
                connection.setRequestMethod("GET");

                // Set user-agent to emulate a web browser (if needed)
                connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36");

                // Get the response code
                int responseCode = connection.getResponseCode();

                // Check if the response is successful (HTTP_OK)
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // Get input stream for the successful connection
                    gifInputStream = connection.getInputStream();
                } else {
                    // Log the HTTP error
                    Log.e("HappyNewYear2020Slider2020CategoryActivity", "HTTP Error: " + responseCode + " for URL: " + gifURL);
                    // A non-200 status clears the stream, which leads to an empty array and the
                    // failure toast.
                    gifInputStream = null; // Reset the input stream
                }
            } catch (MalformedURLException e) {
                // Log the exception message and stack trace
                Log.e("HappyNewYear2020Slider2020CategoryActivity", "MalformedURLException: " + e.getMessage(), e);
            } catch (IOException e) {
                // Handle other IO exceptions (e.g., connection issues)
                Log.e("HappyNewYear2020Slider2020CategoryActivity", "IOException: " + e.getMessage(), e);
            } catch (Exception e) {
                // Handle unexpected errors
                Log.e("HappyNewYear2020Slider2020CategoryActivity", "Unexpected error: " + e.getMessage(), e);
            }

            // Convert InputStream to byte array
            if (gifInputStream != null) {
                // Reads and closes the stream, giving the full bytes or an empty array.
                array = streamToBytesOf(HappyNewYear2020Slider2020CategoryActivity.this, gifInputStream);
            } else {
                Log.e("HappyNewYear2020Slider2020CategoryActivity", "gifInputStream is null, cannot process image");
                array = new byte[0];  // Return an empty byte array to avoid further errors
            }

            return array;
        }

        @Override
        public void onPostExecute(byte[] value) {
            // Dismissed before any other step, so no path leaves this task's dialog open.
            taskDialog.dismiss();
            if (value == null || value.length == 0) {
                Toast.makeText(getApplicationContext(), "Failed to download GIF", Toast.LENGTH_SHORT).show();
                return;
            }

            File dir;

            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

            // Fixed name, overwritten on each share to this target.
            File outputFile = new File(dir, "StatusImage" + ".gif");

            // Write data to file
            try {
                dir.mkdirs();
                FileOutputStream fos = new FileOutputStream(outputFile);
                fos.write(value);
                // Close the FileOutputStream
                fos.flush();
                fos.close();

                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                // Check if sharing to all apps is not allowed and Facebook is installed
                if (!isAllShare) {
                    // Throws NameNotFoundException when the package is missing, and control jumps
                    // to the toast below.
                    PackageInfo info = getPackageManager().getPackageInfo("com.facebook.katana", PackageManager.GET_META_DATA);
                    sendIntent.setPackage("com.facebook.katana");
                }

                // Add extra stream URI and set the type of intent
                sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "com.pelvinex.happynewyear.newyear2020.Gif2020.fileprovider", outputFile));
                sendIntent.setType("image/*");
                startActivity(sendIntent);

            } catch (IOException e) {
                e.printStackTrace();
            } catch (PackageManager.NameNotFoundException e) {
                Toast.makeText(getApplicationContext(), "Facebook not Installed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads the item through Picasso on a background thread and sets the result as the system
     * wallpaper on the main thread.
     */
    public class downloadandSetWall extends AsyncTask<Integer, Integer, Bitmap> {
        private downloadandSetWall() {
        }

        @Override
        public Bitmap doInBackground(Integer... params) {
            Bitmap icon = null;
            try {
                // Picasso's get() is synchronous and must run off the main thread, which
                // doInBackground provides. If loading fails, icon stays null.
                icon = Picasso.get().load(mResources.get(params[0]).getImageUrl()).get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return icon;
        }

        @Override
        public void onPostExecute(Bitmap icon) {
            super.onPostExecute(icon);

            // Hides the progress bar that setWallpaper showed before starting this task.
            progressBar.setVisibility(View.GONE);

            WallpaperManager wpm = WallpaperManager.getInstance(HappyNewYear2020Slider2020CategoryActivity.this);
            // Asks for the manager's own minimum size, so the wallpaper is sized to what the
            // system reports.
            wpm.suggestDesiredDimensions(wpm.getDesiredMinimumWidth(), wpm.getDesiredMinimumHeight());
            try {
                // Replaces the current wallpaper with the loaded bitmap. An IOException is only
                // printed.
                wpm.setBitmap(icon);
            } catch (IOException e) {
                e.printStackTrace();
            }


        }
    }


    /**
     * Shows the progress bar before starting the task, whose onPostExecute hides it again.
     */
    private void setWallpaper(int i) {
        progressBar.setVisibility(View.VISIBLE);

        downloadandSetWall downloadimageAsyncTask = new downloadandSetWall();
        downloadimageAsyncTask.execute(i);
    }

    /**
     * Downloads the item, decodes it to a Bitmap, re-encodes it as PNG into a timestamped file in
     * Downloads and then starts a share intent.
     */
    public class ShareTask extends AsyncTask<Integer, Void, String> {

        private ShareTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Progress is shown with the shared progress bar, which onPostExecute hides.
            progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        public String doInBackground(Integer... params) {


            try {

                // The index selects the item URL from mResources, the same way the other tasks do.
                URL url = new URL(mResources.get(params[0]).getImageUrl());

                URLConnection connection = url.openConnection();
                InputStream input = connection.getInputStream();
                // decodeStream decodes only the first frame of an animated image.
                Bitmap bitmap = BitmapFactory.decodeStream(input);

                // The current time in milliseconds makes each file name distinct, unlike the fixed
                // names the other tasks use.
                outputFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "gif" + System.currentTimeMillis() + ".gif");
                FileOutputStream outStream = new FileOutputStream(outputFile);
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                outStream.flush();
                outStream.close();
                // Makes the file readable by everyone, not only by the owning app.
                outputFile.setReadable(true, false);

            } catch (Exception e) {

                // Any failure is printed. If it happens before outputFile is assigned, the field
                // keeps its earlier value.
                e.printStackTrace();

            }

            // The result is always null. onPostExecute works from the outputFile field instead.
            return null;
        }


        @Override

        public void onPostExecute(String result) {

            super.onPostExecute(result);
            // Hidden first, so the progress bar goes away even when the share is started below.
            progressBar.setVisibility(View.GONE);

            // Sends the link text and the file URI built from the outputFile field. The receiver
            // can read it because of the grant flag.
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);

            intent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.download_more_from_link));
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "com.pelvinex.happynewyear.Gif2020.fileprovider", outputFile));
            intent.setType("image/gif");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivity(intent);
            startActivity(intent);
            startActivity(intent);

        }

    }

    /**
     * Inflates the slider menu. Returning true makes the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The cancel item from this menu is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_slider, menu);

        return true;
    }

    /**
     * Takes a URL string and downloads its bytes into gif_array. It then clears the wallpaper and
     * opens the system live wallpaper screen with this app's wallpaper service preselected.
     */
    public class GIFTask extends AsyncTask<String, Integer,  byte[]> {
        URL gifURL;

        private GIFTask() {
        }

        @Override
        public void onPreExecute() {
            // Calls the base AsyncTask version before showing the progress bar.
            super.onPreExecute(); // Call parent method to preserve functionality

            // Show the progress bar, indicating the task has started
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public byte[] doInBackground(String... params) {
            try {
                // Convert parameter to URL
                gifURL = new URL(params[0]);

                // Open connection and get input stream
                URLConnection conn = (HttpURLConnection) gifURL.openConnection();
                // Opens the connection without setting any timeouts or checking the response code,
                // unlike the index-based tasks.
                gifInputStream = conn.getInputStream();

            } catch (MalformedURLException e) {
                // Log the exception message and stack trace
                Log.e("HappyNewYear2020Slider2020CategoryActivity", "MalformedURLException: " + e.getMessage(), e);
            } catch (IOException e) {
                // Log the exception message
                Log.e("HappyNewYear2020Slider2020CategoryActivity", "IOException: " + e.getMessage(), e);
            } catch (Exception e) {
                // Log the exception message
                Log.e("HappyNewYear2020Slider2020CategoryActivity", "Unexpected error: " + e.getMessage(), e);
            }

            // Check if gifInputStream is null before processing
            if (gifInputStream != null) {
                // Convert InputStream to byte array
                gif_array = streamToBytesOf(HappyNewYear2020Slider2020CategoryActivity.this, gifInputStream);
            } else {
                Log.e("HappyNewYear2020Slider2020CategoryActivity", "gifInputStream is null, cannot process image");
                // When no stream was obtained, the result is an empty array rather than null.
                gif_array = new byte[0];  // Return an empty byte array
            }

            // Return byte array
            return gif_array;
        }

        @Override
        public void onPostExecute(byte[] value ) {


            super.onPostExecute(value);
            // Hidden before the wallpaper steps, so it disappears even if clear() throws.
            progressBar.setVisibility(View.GONE);
            // Gets the wallpaper manager for this activity before resetting the wallpaper.
            final WallpaperManager wmgr = WallpaperManager.getInstance(HappyNewYear2020Slider2020CategoryActivity.this);
            try {
                // Resets the wallpaper to the system default. An IOException is printed and the
                // intent is still started.
                wmgr.clear();
            } catch (IOException e) {
                e.printStackTrace();
            }


                // ACTION_CHANGE_LIVE_WALLPAPER opens the system preview for the component in the
                // extra, where the user confirms setting it.
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,new ComponentName(HappyNewYear2020Slider2020CategoryActivity.this, newyear2020NyanNyanService2020.class));
                Log.i("Intent....","...."+intent);
                startActivity(intent);

        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Maps the first progress value onto the progress bar.
            progressBar.setProgress(values[0]);
        }
    }

    /**
     * Stores the new dialog in the dialog field. Each call replaces the reference held there, so
     * each share task keeps the dialog it showed and dismisses that one in onPostExecute.
     */
    private void showProgress(){
        MaterialDialog.Builder builder = new MaterialDialog.Builder(HappyNewYear2020Slider2020CategoryActivity.this);

        builder.title(R.string.title_sacing);
        builder.content(R.string.please_wait);
        // Passing true with 0 makes the dialog show an indeterminate spinner with no percentage.
        builder.progress(true, 0);
        dialog = builder.build();
        dialog.show();
    }

    // Method to handle showing progress dialog
    public static void showProgressOn(HappyNewYear2020Slider2020CategoryActivity activity) {
        // A static entry point that forwards to the private instance method. Callers only need an
        // activity reference.
        activity.showProgress();
    }

    // Method to handle showing snackbar
    public static void showSavedSnackbar(HappyNewYear2020Slider2020CategoryActivity activity, File save_file, String location) {
        // Forwards to showSnackbar, which needs coordinatorLayout to have been found in onCreate.
        activity.showSnackbar(save_file, location);
    }

    // Method to handle stream to byte array conversion
    public static byte[] streamToBytesOf(HappyNewYear2020Slider2020CategoryActivity activity, InputStream data) {
        // Forwards to streamToBytes, which closes the stream and returns an empty array on a read
        // error.
        return activity.streamToBytes(data);  // Use instance method
    }

    /**
     * Downloads the current item, writes it to a fixed file in Downloads and shares it through the
     * system chooser to any app. Progress is shown with the progress bar.
     */
    public class GIFDownloadShareTask extends AsyncTask<Integer, Integer, byte[]> {
        URL gifURL ;

        private GIFDownloadShareTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shown here and hidden in onPostExecute.
            progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        public byte[] doInBackground(Integer... params) {
            try {
                // The pager index from the share button selects the item.
                gifURL = new URL(mResources.get(params[0]).getImageUrl());

                // Initialize URLConnection with appropriate settings
                HttpURLConnection connection = (HttpURLConnection) gifURL.openConnection();

                // Set connection timeout and read timeout values
                connection.setConnectTimeout(10000);
                // The connection fails after 10 seconds without connecting, or after 15 seconds
                // without data during a read.
                connection.setReadTimeout(15000);

                // Set request method
                connection.setRequestMethod("GET");

                // Set user-agent to emulate a web browser (if needed)
                connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36");

                // Get the response code
                int responseCode = connection.getResponseCode();

                // Check if the response is successful (HTTP_OK)
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // Get input stream for the successful connection
                    gifInputStream = connection.getInputStream();
                } else {
                    // Log the HTTP error
                    Log.e("HappyNewYear2020Slider2020CategoryActivity", "HTTP Error: " + responseCode + " for URL: " + gifURL);
                    // On a non-200 status the stream is cleared, so doInBackground returns an
                    // empty array and onPostExecute shows the failure toast.
                    gifInputStream = null; // Reset the input stream
                }
            } catch (MalformedURLException e) {
                // Log the exception message and stack trace
                Log.e("HappyNewYear2020Slider2020CategoryActivity", "MalformedURLException: " + e.getMessage(), e);
            } catch (IOException e) {
                // Handle other IO exceptions (e.g., connection issues)
                Log.e("HappyNewYear2020Slider2020CategoryActivity", "IOException: " + e.getMessage(), e);
            } catch (Exception e) {
                // Handle unexpected errors
                Log.e("HappyNewYear2020Slider2020CategoryActivity", "Unexpected error: " + e.getMessage(), e);
            }

            // Convert InputStream to byte array
            if (gifInputStream != null) {
                // Stores the full body in the static field and returns the same array.
                array = streamToBytesOf(HappyNewYear2020Slider2020CategoryActivity.this, gifInputStream);
            } else {
                Log.e("HappyNewYear2020Slider2020CategoryActivity", "gifInputStream is null, cannot process image");
                array = new byte[0];  // Return an empty byte array to avoid further errors
            }

            return array;
        }

        @Override
        public void onPostExecute(byte[] value) {
            // Hidden before the empty check, so it goes away on failure too.
            progressBar.setVisibility(View.GONE);
            if (value == null || value.length == 0) {
                Toast.makeText(getApplicationContext(), "Failed to download GIF", Toast.LENGTH_SHORT).show();
                return;
            }
            // This name is also used by GIFDownloadTask, so a share and a save overwrite the same
            // file.
            File outputFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "gifImage" + ".gif");
            FileOutputStream outStream;

            try {
                outStream = new FileOutputStream(outputFile);
                // Writes the static field, which holds the array this task returned as long as no
                // other task has stored a new one since.
                outStream.write(array);
                outStream.flush();
                outStream.close();

                // Create the share intent
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.download_more_from_link));
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "com.pelvinex.happynewyear.newyear2020.Gif2020.fileprovider", outputFile));
                // Wrapping the intent in createChooser shows the picker each time, even when the
                // user has a default app for this type.
                intent.setType("image/gif");

                // Show an app chooser
                startActivity(Intent.createChooser(intent, "Share via"));

            } catch (IOException e) {
                // Only printed. No toast is shown when writing fails.
                e.printStackTrace();
            }
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);


        }
    }
    /**
     * Downloads the current item and saves it to a fixed file in Downloads. It then shows a
     * snackbar with a View action.
     */
    public class GIFDownloadTask extends AsyncTask<Integer,Integer, byte[]> {
        URL gifURL;

        private GIFDownloadTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shown here and hidden at the start of onPostExecute.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public byte[] doInBackground(Integer... params) {
            try {
                // Uses the pager index that the save button read when it ran this task.
                gifURL = new URL(mResources.get(params[0]).getImageUrl());

                // Initialize URLConnection with appropriate settings
                HttpURLConnection connection = (HttpURLConnection) gifURL.openConnection();

                // Set connection timeout and read timeout values
                connection.setConnectTimeout(10000);
                // Same limits as the other download tasks: 10 seconds to connect and 15 seconds
                // between reads.
                connection.setReadTimeout(15000);

                // Set request method
                connection.setRequestMethod("GET");

                // Set user-agent to emulate a web browser (if needed)
                connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36");

                // Get the response code
                int responseCode = connection.getResponseCode();

                // Check if the response is successful (HTTP_OK)
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // Get input stream for the successful connection
                    gifInputStream = connection.getInputStream();
                } else {
                    // Log the HTTP error
                    Log.e("HappyNewYear2020Slider2020CategoryActivity", "HTTP Error: " + responseCode + " for URL: " + gifURL);
                    // A non-200 status clears the stream, so the save fails with a toast instead
                    // of writing an empty file.
                    gifInputStream = null; // Reset the input stream
                }
            } catch (MalformedURLException e) {
                // Log the exception message and stack trace
                Log.e("HappyNewYear2020Slider2020CategoryActivity", "MalformedURLException: " + e.getMessage(), e);
            } catch (IOException e) {
                // Handle other IO exceptions (e.g., connection issues)
                Log.e("HappyNewYear2020Slider2020CategoryActivity", "IOException: " + e.getMessage(), e);
            } catch (Exception e) {
                // Handle unexpected errors
                Log.e("HappyNewYear2020Slider2020CategoryActivity", "Unexpected error: " + e.getMessage(), e);
            }

            // Convert InputStream to byte array
            if (gifInputStream != null) {
                // Reads the body into the static field, which onPostExecute writes out.
                array = streamToBytesOf(HappyNewYear2020Slider2020CategoryActivity.this, gifInputStream);
            } else {
                Log.e("HappyNewYear2020Slider2020CategoryActivity", "gifInputStream is null, cannot process image");
                array = new byte[0];  // Return an empty byte array to avoid further errors
            }

            return array;
        }

        @Override
        public void onPostExecute(byte[] value) {
            progressBar.setVisibility(View.GONE);
            if (value == null || value.length == 0) {
                // The message wording differs from the share tasks because this path only saves
                // the file.
                Toast.makeText(getApplicationContext(), "Failed to save GIF", Toast.LENGTH_SHORT).show();
                return;
            }
            // Same fixed name as the share task, so the latest save or share replaces the file.
            File outputFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "gifImage" + ".gif");
            FileOutputStream outStream;
            try {
                outStream = new FileOutputStream(outputFile);
                // Writes the static field, which is the array this task's doInBackground stored
                // and returned.
                outStream.write(array);
                outStream.flush();
                outStream.close();

                // The snackbar's View action opens this exact file. Its message names Downloads as
                // the location.
                showSavedSnackbar(HappyNewYear2020Slider2020CategoryActivity.this, outputFile, "Downloads");

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            // Only calls the base method.
            super.onProgressUpdate(values);
        }
    }



    /**
     * The cancel item closes the activity. The up arrow is handled by the toolbar's navigation
     * listener set in onCreate.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.action_cancel) {
            finish();
        }

        // Always hands the item to the base class, including after finish() for the cancel item.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the stream to its end and returns everything read. A null stream gives an empty array.
     * If a read fails partway, an empty array is returned, so a cut-off download is not passed
     * on as a complete one. The stream is always closed,
     * even when the read fails.
     */
    private byte[] streamToBytes(InputStream is) {
        // Handle the case where the InputStream is null
        if (is == null) {
            Log.e("HappyNewYear2020Slider2020CategoryActivity", "streamToBytes: InputStream is null");
            return new byte[0];  // Return an empty byte array to avoid further errors
        }

        // Both the initial capacity and the read buffer are 3 MiB (3 x 1024 x 1024 = 3,145,728
        // bytes). A larger body makes the output stream grow as needed, so a 5 MB file is read in
        // at least two chunks.
        ByteArrayOutputStream bo = new ByteArrayOutputStream(3 * 1024 * 1024);
        byte[] b = new byte[3 * 1024 * 1024];
        int n;
        try {
            // read returns -1 at end of stream. Testing >= 0 lets a zero-length read loop again
            // instead of stopping early.
            while ((n = is.read(b)) >= 0) {
                bo.write(b, 0, n);
            }
        } catch (IOException e) {
            // Log the exception message and stack trace
            Log.e("HappyNewYear2020Slider2020CategoryActivity", "streamToBytes: IOException - " + e.getMessage(), e);
            // The finally block still runs after this return, so the stream is closed on the error
            // path as well.
            return new byte[0];
        } catch (Exception e) {
            // Log the exception message and stack trace for unexpected errors
            Log.e("HappyNewYear2020Slider2020CategoryActivity", "streamToBytes: Unexpected error - " + e.getMessage(), e);
        } finally {
            try {
                // Runs after every path through the try, including the early return above. A close
                // failure is only logged.
                is.close();
            } catch (IOException e) {
                // Log the exception message
                Log.e("HappyNewYear2020Slider2020CategoryActivity", "streamToBytes: Error closing InputStream - " + e.getMessage());
            }
        }

        // On an unexpected non-IO error this still returns the bytes gathered before the failure,
        // possibly none.
        return bo.toByteArray();
    }
    /**
     * The message stays up until the user dismisses it or taps the action, because it uses
     * LENGTH_INDEFINITE.
     */
    private void showSnackbar(final File save_file, final String location){
        final Snackbar snackbar;
        snackbar = Snackbar.make(coordinatorLayout, "GIF Saved Successfully in " + location + " !", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("View GIF", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse("file://" + save_file.getAbsolutePath()), "image/gif");
                startActivity(intent);
            }
        });
        snackbar.setActionTextColor(Color.YELLOW);
        View snackbarView = snackbar.getView();
        // Looks up the snackbar's text view by the Material library's id so the text can be
        // recoloured.
        TextView textView = (TextView) snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }



    /**
     * Downloads an item with a 4 KB buffer and picks the file extension from the response content
     * type. It saves under a timestamped name in a fixed subfolder of Downloads and reports the
     * result with a snackbar or a toast.
     */
    public class LongTask extends AsyncTask<Integer, Void, String> {
        ProgressDialog progressDialog;

        private LongTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so it stays until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(HappyNewYear2020Slider2020CategoryActivity.this);
            progressDialog.setMessage("Downloading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(Integer... params) {
            try {
                URL url = new URL(mResources.get(params[0]).getImageUrl());
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // connect() opens the link explicitly. getInputStream would also connect if this
                // call were left out.
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                byte[] buffer = new byte[4096];
                int bytesRead;
                ByteArrayOutputStream output = new ByteArrayOutputStream();

                // Copies in chunks of up to 4096 bytes until read returns -1. A 10,000-byte body
                // takes three reads: 4096, 4096 and 1808.
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, bytesRead);
                }

                inputStream.close();

                // Determine the file extension based on the content type
                String contentType = urlConnection.getContentType();
                // The extension defaults to .jpg. Only a content type equal to image/gif, in any
                // letter case, gives .gif. A null type and any other type, such as image/png, keep
                // .jpg.
                String fileExtension = ".jpg"; // Default to jpg
                if (contentType != null) {
                    if (contentType.equalsIgnoreCase("image/gif")) {
                        fileExtension = ".gif";
                    } else if (contentType.equalsIgnoreCase("image/jpeg")) {
                        fileExtension = ".jpg";
                    }
                }

                // Save the GIF to the specified directory
                File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Gif For Whatsapp");
                // create a directory if it does not exist
                mediaStorageDir.mkdirs();



                // create a media file name
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date());
                // The name is a fixed prefix, then the timestamp pattern (date digits, then hour,
                // minute and second separated by underscores), then the extension. Two saves
                // within the same second and of the same type write to the same file.
                File gifImage = new File(mediaStorageDir, "Wishes2025" + timeStamp + fileExtension);
                FileOutputStream outputStream = new FileOutputStream(gifImage);
                outputStream.write(output.toByteArray());
                outputStream.close();

                // Returns the full path for onPostExecute. Any IOException returns null instead,
                // which leads to the failure toast.
                return gifImage.getAbsolutePath();
            } catch (IOException e) {
                Log.e("saveGifImage()", "Error saving GIF image: " + e.getMessage());
                return null;
            }
        }

        @Override
        public void onPostExecute(String imagePath) {
            super.onPostExecute(imagePath);
            // Dismissed before checking the result, so the dialog never stays open.
            progressDialog.dismiss();
            // A non-null path means the file was fully written. The snackbar then offers to open
            // it.
            if (imagePath != null) {
                File save_file = new File(imagePath);
                // Show a snackbar with the saved file
                showSavedSnackbar(HappyNewYear2020Slider2020CategoryActivity.this, save_file, "Storage");
            } else {
                Toast.makeText(getApplicationContext(),"Failed to save GIF", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
