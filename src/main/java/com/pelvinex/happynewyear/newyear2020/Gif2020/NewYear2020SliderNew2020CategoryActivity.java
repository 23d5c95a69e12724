/*
 * Shows a swipeable pager of image entries taken from new2020ExploreNewCategoryActivity.infoList
 * and lets the user save, share or send the entry on the current page. onCreate reads the launch
 * extras, opens the pager at the requested page and wires each button to an AsyncTask for
 * pager.getCurrentItem(). Each task downloads that entry's image URL in doInBackground, then on
 * the main thread writes it under the public Downloads directory and either shows a snackbar or
 * fires an ACTION_SEND intent with a FileProvider URI. The save button and the btn_whatsapp button
 * first show a preloaded interstitial and start their task only after the ad closes or fails to
 * show. Tasks share mResources, the static progressBar, gifInputStream and the static array field,
 * and treat an empty byte array from streamToBytes as a failed download.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;
import com.pelvinex.happynewyear.newyear2020.Gif2020.adapters.CarouselNew2020PagerCatAdapter;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.WallModel;
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.BaseActivity;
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
 * The task classes below are inner classes, so they read mResources and write this activity's
 * fields directly rather than receiving them as arguments.
 */
public class NewYear2020SliderNew2020CategoryActivity extends BaseActivity {

    Toolbar toolbar;
    FloatingActionMenu fab_menu;
    FloatingActionButton fab_setWallaper, fab_save, fab_share, fab_whatsapp;
    /**
     * Page index taken from the "position" extra, or 0 when the extra is absent. Being static, it
     * keeps the value set by the most recent onCreate.
     */
    public static int FIRST_PAGE;
    /**
     * Static, so it can be reached from other classes without an instance. Every button handler
     * reads its getCurrentItem() to choose which entry a task works on.
     */
    public static ViewPager pager;
    public static CarouselNew2020PagerCatAdapter adapter;
    WallModel model;
    /**
     * onCreate replaces this list with the explorer's list itself, or with a new empty list when
     * that is null, so task positions index the same entries the pager shows.
     */
    List<WallModel> mResources = new ArrayList<>();
    /**
     * Set by the download tasks in doInBackground and read straight after. execute() runs
     * AsyncTasks one at a time on the serial executor, so one task finishes with this field before
     * the next one sets it.
     */
    public InputStream gifInputStream;
    /**
     * Taken from the "count" extra; getInt returns 0 when the key is missing.
     */
    public static int total;
    public static String title, Category, Application;
    public static TextView txt_title;
    /**
     * Static holder for the latest download. Several tasks store their bytes here in
     * doInBackground and write this same array to disk in onPostExecute.
     */
    public static byte[] array;
    /**
     * Written only by GIFTask, with the bytes it downloads.
     */
    public byte[] gif_array;
    Bitmap img;
    File file, outputFile;
    /**
     * The dialog most recently built by showProgress. Each send task copies it into its own
     * taskDialog in onPreExecute.
     */
    MaterialDialog dialog;
    public static final int LOOPS = 1000;
    public static ProgressBar progressBar;
    String str_device;
    File gifFile;
    CoordinatorLayout coordinatorLayout;
    private static final String TAG = "SliderActivity";
    /**
     * mInterstitialAd and download_ad stay null until their load callback succeeds and are set
     * back to null once the ad closes or fails to show, so each loaded ad is shown at most once
     * per activity instance.
     */
    AdManagerInterstitialAd mInterstitialAd, download_ad, IinterstitalAd, finterstitalAd, winterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gifslider);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());


        // One request object serves all three interstitial loads. Each load is asynchronous, so
        // until its callback runs the field stays null, and a click in that window runs the task
        // with no ad.
        AdManagerAdRequest adRequest1 = new AdManagerAdRequest.Builder().build();


        // On success the ad is kept in mInterstitialAd for the btn_whatsapp handler; on failure
        // null is stored, which that handler reads as "run the task now".
        AdManagerInterstitialAd.load(this, getString(R.string.inter_ad_unit_id), adRequest1,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });

        // Same load pattern with a second unit id; the ad kept in download_ad is the one the save
        // button shows.
        AdManagerInterstitialAd.load(
                this,
                getString(R.string.inter_ad_whatsapp_id),
                adRequest1,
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

        // Same load pattern again, storing the result in winterstitialAd or null on failure.
        AdManagerInterstitialAd.load(
                this,
                "ca-app-pub-0000000000000000/0000000000",
                adRequest1,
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


        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        progressBar = findViewById(R.id.progressBar);

        // The banner at the bottom of the layout loads through a separate plain AdRequest.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // getExtras() is dereferenced without a null check, so the activity has to be started with
        // an extras bundle; a missing string key gives null here.
        title = getIntent().getExtras().getString("title");
        Category = getIntent().getExtras().getString("cat");
        Application = getIntent().getExtras().getString("app");
        // getIntExtra falls back to 0, so without a "position" extra the pager opens on the first
        // entry.
        FIRST_PAGE = getIntent().getIntExtra("position", 0);

        // Logging only: the list size, or a note that the list is null.
        if (new2020ExploreNewCategoryActivity.infoList != null) {
            Log.e("image url", "List size: " + new2020ExploreNewCategoryActivity.infoList.size());
        } else {
            Log.e("image url", "infoList is null");
        }

        total = getIntent().getExtras().getInt("count");

        // The fallback to an empty list means later size checks and get() calls run against a real
        // list rather than null.
        mResources = new2020ExploreNewCategoryActivity.infoList != null ? new2020ExploreNewCategoryActivity.infoList : new ArrayList<>();
        Log.e("test resource", String.valueOf(mResources));


        pager = findViewById(R.id.myviewpager);
        txt_title = findViewById(R.id.title);

        toolbar = findViewById(R.id.appbar);
        // setSupportActionBar has to run before getSupportActionBar(), so that the calls below act
        // on this toolbar's action bar.
        setSupportActionBar(toolbar);
        // The action bar title is left empty because txt_title shows the title from the extras.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        txt_title.setText(title);
        // The adapter gets the explorer's list directly, the same object mResources holds whenever
        // that list is non-null.
        adapter = new CarouselNew2020PagerCatAdapter(NewYear2020SliderNew2020CategoryActivity.this, getSupportFragmentManager(), new2020ExploreNewCategoryActivity.infoList);
        pager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The adapter is also registered as the page-change listener, so it hears about page
        // swipes itself.
        pager.addOnPageChangeListener(adapter);
        // Set after setAdapter, because a ViewPager with no adapter has no pages to move to and
        // ignores the call.
        pager.setCurrentItem(FIRST_PAGE);
        // Keeps one page built on each side of the current one.
        pager.setOffscreenPageLimit(1);
        // With clipping to padding turned off, neighbouring pages are drawn inside the pager's
        // padding instead of being cut off at its edge.
        pager.setClipToPadding(false);

        // Converts 40dp to pixels for this screen; on a density of 2.0 that is 80px, and the
        // negative margin of -80 pulls adjacent pages 80px closer so they overlap the current one.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        pager.setPageMargin(-pageMargin);


        fab_menu = findViewById(R.id.fab_menu);

        // Sends the current entry to one target app. When an ad is loaded it is shown first, and
        // the task starts from the ad callback; otherwise the task starts at once.
        findViewById(R.id.btn_whatsapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(NewYear2020SliderNew2020CategoryActivity.this);
                    // The dismissed and failed-to-show paths both clear the field and then start
                    // the same task, so the send happens whether or not the ad is seen.
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            mInterstitialAd = null;
                            // false tells the task to restrict the intent to one package and to
                            // check that it is installed first.
                            new GIFDownloadAndShareTask(false).execute(pager.getCurrentItem());
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            mInterstitialAd = null;
                            new GIFDownloadAndShareTask(false).execute(pager.getCurrentItem());
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {

                        }

                        @Override
                        public void onAdImpression() {

                        }

                        @Override
                        public void onAdClicked() {

                        }
                    });
                } else {

                    // No ad was loaded, or it was already used, so the task runs straight away.
                    new GIFDownloadAndShareTask(false).execute(pager.getCurrentItem());
                }

            }
        });
        // This button and btn_fb start their tasks with no interstitial.
        findViewById(R.id.btn_instagram).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new GIFInstagramTask(false).execute(pager.getCurrentItem());
            }
        });
        findViewById(R.id.btn_fb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new GIFfbTask(false).execute(pager.getCurrentItem());
            }
        });

        // Saves the current entry through LongTask, with the same ad-first flow as btn_whatsapp
        // but using download_ad.
        findViewById(R.id.fab_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (download_ad != null) {
                    download_ad.show(NewYear2020SliderNew2020CategoryActivity.this);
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

                            // Cleared before the task starts, so a second save skips the ad unless
                            // a new one has been loaded.
                            download_ad = null;
                            new LongTask().execute(pager.getCurrentItem());
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            download_ad = null;
                            new LongTask().execute(pager.getCurrentItem());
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
                    new LongTask().execute(pager.getCurrentItem());

                }
            }
        });
        // ShareTask builds an ACTION_SEND intent with no target package, so the system picks from
        // every app that accepts images.
        findViewById(R.id.fab_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new ShareTask().execute(pager.getCurrentItem());
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.menu_slider, menu);
        return true;
    }

    /**
     * finish() only ends the activity, so control still reaches super for any other item,
     * including the home button.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_cancel) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows the progress bar before starting the task; downloadandSetWall hides it again in
     * onPostExecute.
     */
    private void setWallpaper(int position) {

        progressBar.setVisibility(View.VISIBLE);
        new downloadandSetWall().execute(position);
    }

    /**
     * Static wrapper that lets a caller holding an instance reach the private showProgress.
     */
    public static void showProgressFor(NewYear2020SliderNew2020CategoryActivity instance) {
        instance.showProgress();
    }

    /**
     * Builds a new dialog on every call and stores it in dialog. Each share task keeps the dialog
     * it opened and dismisses that one when it finishes.
     */
    private void showProgress() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.title_sacing);
        builder.content(R.string.please_wait);
        // progress(true, 0) makes the dialog an indeterminate spinner, so the max value of 0 is
        // never used.
        builder.progress(true, 0);
        dialog = builder.build();

        dialog.show();

    }

    private void showSnackbar(final File save_file, String location) {

        Snackbar snackbar = Snackbar.make(coordinatorLayout, "Image Saved Successfully in " + location + " !", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("View Image", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse("file://" + save_file.getAbsolutePath()), "image/*");
                startActivity(intent);


            }
        });
        snackbar.setActionTextColor(Color.YELLOW);
        View view = snackbar.getView();
        // R.id.snackbar_text is the Material library's id for the message TextView inside the
        // snackbar view.
        TextView textView = (TextView) view.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////


    private class GIFTask extends AsyncTask<String, Integer, byte[]> {
        URL gifURL;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Takes a URL string rather than a page position. If building the URL or opening the
         * connection fails, the exception is only logged and gifInputStream is not assigned; a
         * null stream then gives an empty array from streamToBytes.
         */
        @Override
        protected byte[] doInBackground(String... strings) {


            try {
                gifURL = new URL(strings[0]);

                HttpURLConnection urlConnection = (HttpURLConnection) gifURL.openConnection();
                gifInputStream = urlConnection.getInputStream();

            } catch (MalformedURLException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();

            }

            // The result is kept in gif_array as well as being returned.
            gif_array = streamToBytes(gifInputStream);

            return gif_array;

        }

        /**
         * Clears the current wallpaper, then opens the system live wallpaper preview for
         * newyear2020NyanNyanService2020. The intent carries only the component name, not the
         * downloaded bytes.
         */
        @Override
        protected void onPostExecute(byte[] bytes) {
            super.onPostExecute(bytes);
            progressBar.setVisibility(View.GONE);

            WallpaperManager wmanager = WallpaperManager.getInstance(NewYear2020SliderNew2020CategoryActivity.this);

            try {
                // clear() resets the wallpaper to the system default; if it throws IOException,
                // that is logged and the preview still opens.
                wmanager.clear();

            } catch (IOException e) {
                e.printStackTrace();
            }

            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);

            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT
                    , new ComponentName(NewYear2020SliderNew2020CategoryActivity.this, newyear2020NyanNyanService2020.class));

            Log.i("Intent....", "...." + intent);

            startActivity(intent);

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

            progressBar.setProgress(values[0]);
        }
    }


    /**
     * Loads the entry's image through Picasso and sets it as the static wallpaper.
     */
    private class downloadandSetWall extends AsyncTask<Integer, Integer, Bitmap> {

        @Override
        protected Bitmap doInBackground(Integer... integers) {
            Bitmap resource = null;
            try {
                // Picasso's get() blocks until the image loads, which is why it runs in
                // doInBackground; on IOException the stack trace is printed and resource stays
                // null.
                resource = Picasso.get()
                        .load(mResources.get(integers[0]).getImageUrl())
                        .get();
            } catch (IOException e) {
                e.printStackTrace();
            }


            return resource;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            progressBar.setVisibility(View.GONE);
            WallpaperManager wmanager = WallpaperManager.getInstance(NewYear2020SliderNew2020CategoryActivity.this);
            // The manager's current desired minimum size is read and passed back to
            // suggestDesiredDimensions unchanged before the bitmap is set.
            int width = wmanager.getDesiredMinimumWidth();
            int height = wmanager.getDesiredMinimumHeight();
            wmanager.suggestDesiredDimensions(width, height);

            try {
                wmanager.setBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //////////////////////////////////////Download////////////////////////////////////////////////////////////////////////


    private class GIFDownloadTask extends AsyncTask<Integer, Integer, byte[]> {
        URL gifURL;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Downloads the entry at the given position; the bytes are stored in the static array
         * field and also returned.
         */
        @Override
        protected byte[] doInBackground(Integer... integers) {

            try {
                gifURL = new URL(mResources.get(integers[0]).getImageUrl());

                HttpURLConnection urlConnection = (HttpURLConnection) gifURL.openConnection();
                gifInputStream = urlConnection.getInputStream();

            } catch (MalformedURLException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();

            }

            // Goes through the static wrapper to the private streamToBytes, so a null or
            // unreadable stream comes back as an empty array.
            array = streamToBytesFor(NewYear2020SliderNew2020CategoryActivity.this, gifInputStream);

            return array;
        }

        /**
         * An empty array signals any download failure and produces a toast with no file written.
         */
        @Override
        protected void onPostExecute(byte[] bytes) {
            progressBar.setVisibility(View.GONE);
            if (bytes.length == 0) {
                Toast.makeText(getApplicationContext(), "Failed to save GIF", Toast.LENGTH_SHORT).show();
                return;
            }
            // Fixed file name, so every save replaces the last gifImage.gif in Downloads.
            File gifFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "gifImage" + ".gif");

            try {
                FileOutputStream outputStream = new FileOutputStream(gifFile);
                // Writes the static array, which holds the same bytes doInBackground returned as
                // the argument.
                outputStream.write(NewYear2020SliderNew2020CategoryActivity.array);
                outputStream.flush();
                outputStream.close();
                showSnackbarFor(NewYear2020SliderNew2020CategoryActivity.this, gifFile, "Downloads");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Static wrapper that lets code holding an instance call the private showSnackbar.
     */
    public static void showSnackbarFor(NewYear2020SliderNew2020CategoryActivity instance, File save_file, String location) {
        instance.showSnackbar(save_file, location);
    }

    /**
     * Static wrapper around the private streamToBytes; it returns an empty array for a null stream
     * or a read error.
     */
    public static byte[] streamToBytesFor(NewYear2020SliderNew2020CategoryActivity instance, InputStream gifInputStream) {
        return instance.streamToBytes(gifInputStream);
    }

    /**
     * Never returns null. A null stream gives an empty array, and a read error also gives an
     * empty array, so a partial body is not passed on as a full one.
     */
    private byte[] streamToBytes(InputStream is) {
        if (is == null) {
            Log.e(TAG, "streamToBytes: InputStream is null");
            return new byte[0];
        }

        ByteArrayOutputStream oStream = new ByteArrayOutputStream(1024 * 1024); // 1MB buffer
        byte[] buffer = new byte[8 * 1024]; // 8KB buffer for efficiency
        int len;
        try {
            // The >= 0 test keeps reading through a zero-length read and stops only when read
            // returns -1. For example, a 20000-byte body arrives as reads of 8192, 8192 and 3616
            // bytes, then -1.
            while ((len = is.read(buffer)) >= 0) {
                oStream.write(buffer, 0, len);
            }
        } catch (IOException e) {
            Log.e(TAG, "streamToBytes: Error reading stream: " + e.getMessage());
            return new byte[0];
        }
        // Copies the accumulated bytes into an array exactly as long as the data read, not the
        // size of the initial buffer.
        return oStream.toByteArray();
    }

//////////////////////////////////////Download Share////////////////////////////////////////////////////////////////////////

    private class GIFDownloadShareTask extends AsyncTask<Integer, Integer, byte[]> {
        URL gifURL;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Each check returns an empty array, which onPostExecute reads as failure. For example,
         * with 5 entries a position of 5 fails because 5 >= 5, and so does any negative position.
         */
        @Override
        protected byte[] doInBackground(Integer... integers) {
            try {
                if (integers == null || integers.length == 0) {
                    Log.e(TAG, "GIFDownloadShareTask: No parameters provided");
                    return new byte[0];
                }
                if (mResources == null || mResources.isEmpty()) {
                    Log.e(TAG, "GIFDownloadShareTask: mResources is null or empty");
                    return new byte[0];
                }
                int position = integers[0];
                if (position < 0 || position >= mResources.size()) {
                    Log.e(TAG, "GIFDownloadShareTask: Invalid position " + position + " for mResources size " + mResources.size());
                    return new byte[0];
                }
                WallModel wallModel = mResources.get(position);
                if (wallModel == null || wallModel.getImageUrl() == null || wallModel.getImageUrl().isEmpty()) {
                    Log.e(TAG, "GIFDownloadShareTask: Invalid wallModel or imageUrl");
                    return new byte[0];
                }
                // A malformed URL or a network error is logged, gifInputStream is set to null, and
                // the null check below turns that into an empty result.
                gifURL = new URL(wallModel.getImageUrl());
                HttpURLConnection urlConnection = (HttpURLConnection) gifURL.openConnection();
                gifInputStream = urlConnection.getInputStream();
            } catch (MalformedURLException e) {
                Log.e(TAG, "GIFDownloadShareTask: Invalid URL - " + e.getMessage());
                e.printStackTrace();
                gifInputStream = null;
            } catch (IOException e) {
                Log.e(TAG, "GIFDownloadShareTask: Network error - " + e.getMessage());
                e.printStackTrace();
                gifInputStream = null;
            }

            // array is only set on this path, so after a failed attempt it keeps the previous
            // download's bytes, but this task returns a new empty array instead.
            if (gifInputStream != null) {
                array = streamToBytesFor(NewYear2020SliderNew2020CategoryActivity.this, gifInputStream);
            } else {
                Log.e(TAG, "GIFDownloadShareTask: gifInputStream is null, cannot process");
                return new byte[0];
            }

            return array;
        }

        /**
         * Hides the bar first so it clears on both success and failure.
         */
        @Override
        protected void onPostExecute(byte[] bytes) {
            progressBar.setVisibility(View.GONE);
            if (bytes.length == 0) {
                Toast.makeText(getApplicationContext(), "Failed to download image", Toast.LENGTH_SHORT).show();
                return;
            }
            // Same fixed path as GIFDownloadTask, so this file and a saved one overwrite each
            // other.
            File gifFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "gifImage" + ".gif");

            try {
                FileOutputStream outputStream = new FileOutputStream(gifFile);
                outputStream.write(NewYear2020SliderNew2020CategoryActivity.array);
                outputStream.flush();
                outputStream.close();

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "com.pelvinex.happynewyear.newyear2020.Gif2020.fileprovider", gifFile));
                intent.setType("image/*");
                startActivity(intent);

            } catch (IOException e) {
                e.printStackTrace();

            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }
    }

    ///////////////Share////////////////////

    private class ShareTask extends AsyncTask<Integer, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * BitmapFactory decodes a single frame, so sharing an animated image sends a still
         * picture.
         */
        @Override
        protected String doInBackground(Integer... position) {

            try {


                URL imageUrl = new URL(mResources.get(position[0]).getImageUrl());
                URLConnection conn = imageUrl.openConnection();

                InputStream imageStream = conn.getInputStream();
                Bitmap bitmap;
                try {
                    // decodeStream returns null for data it cannot decode. compress then throws a
                    // NullPointerException, which the outer catch of Exception turns into a null
                    // return.
                    bitmap = BitmapFactory.decodeStream(imageStream);
                } finally {
                    imageStream.close();
                }
                // The millisecond timestamp gives each share a new file name, so earlier shared
                // files are not overwritten.
                outputFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Image" + System.currentTimeMillis() + ".jpg");

                FileOutputStream outputStream = new FileOutputStream(outputFile);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                } finally {
                    outputStream.close();
                }
                // Marks the file readable by every user, not just its owner, since the second
                // argument is false.
                outputFile.setReadable(true, false);
                return outputFile.getAbsolutePath();

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * A null path covers every failure in doInBackground and only produces a toast.
         */
        @Override
        protected void onPostExecute(String filepath) {
            super.onPostExecute(filepath);
            progressBar.setVisibility(View.GONE);
            if (filepath == null) {
                Toast.makeText(getApplicationContext(), "Failed to share image", Toast.LENGTH_SHORT).show();
                return;
            }

            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, getString(R.string.download_more_from_link));
            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "com.pelvinex.happynewyear.newyear2020.Gif2020.fileprovider", new File(filepath)));
            share.setType("image/*");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(share);
        }
    }

    ///////////////////Facebook/////////////////
    public class GIFfbTask extends AsyncTask<Integer, Integer, byte[]> {

        URL gifURL;
        
        /**
         * true sends the intent to any app that accepts it; false restricts it to one package and
         * first checks that it is installed.
         */
        Boolean isAllShare;
        MaterialDialog taskDialog;

        /**
         * The flag is boxed into a Boolean and read in onPostExecute.
         */
        public GIFfbTask(boolean isAll) {
            this.isAllShare = isAll;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressFor(NewYear2020SliderNew2020CategoryActivity.this);
            taskDialog = dialog;
        }

        /**
         * Unlike the two tasks with checks, this one indexes mResources directly and relies on
         * streamToBytes to turn a missing stream into an empty array.
         */
        @Override
        protected byte[] doInBackground(Integer... integers) {

            try {
                gifURL = new URL(mResources.get(integers[0]).getImageUrl());
                URLConnection urlConnection = (HttpURLConnection) gifURL.openConnection();
                gifInputStream = urlConnection.getInputStream();

            } catch (MalformedURLException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();

            }


            array = streamToBytesFor(NewYear2020SliderNew2020CategoryActivity.this, gifInputStream);

            return array;
        }

        @Override
        protected void onPostExecute(byte[] bytes) {

            // showProgress replaces dialog on every call, so this closes the dialog kept by
            // this task.
            taskDialog.dismiss();
            // Any download failure ends here with a toast; no file is written and no intent is
            // sent.
            if (bytes.length == 0) {
                Toast.makeText(getApplicationContext(), "Failed to download image", Toast.LENGTH_SHORT).show();
                return;
            }
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File f2 = null;

            try {

                // Fixed name in Downloads, so each send replaces the previous Image.jpg, and
                // GIFInstagramTask writes to the same file.
                f2 = new File(path, "Image" + ".jpg");
                // mkdirs runs before the stream opens, so the Downloads directory exists when the
                // file is created; it returns false without error if the directory is already
                // there.
                path.mkdirs();

                FileOutputStream outputStream = new FileOutputStream(f2);
                outputStream.write(bytes);
                outputStream.flush();
                outputStream.close();


                Intent share = new Intent(Intent.ACTION_SEND);
                // getPackageInfo throws NameNotFoundException when the package is missing, which
                // jumps to the toast below; the file has already been written by then.
                if (!isAllShare){
                    getPackageManager().getPackageInfo("com.facebook.katana", PackageManager.GET_META_DATA);
                    share.setPackage("com.facebook.katana");
                }

                share.putExtra(Intent.EXTRA_TEXT, getString(R.string.download_more_from_link));
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "com.pelvinex.happynewyear.newyear2020.Gif2020.fileprovider", f2));
                share.setType("image/*");
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(share);


            } catch (IOException e) {
                e.printStackTrace();

            } catch (PackageManager.NameNotFoundException e) {
                Toast.makeText(getApplicationContext(), "Facebook not Installed", Toast.LENGTH_SHORT).show();


            }


        }
    }
    ////////////////////////////////////////////Instagram/////////////////////////


    public class GIFInstagramTask extends AsyncTask<Integer, Integer, byte[]> {

        URL gifURL;

        Boolean isAllShare;
        MaterialDialog taskDialog;
        /**
         * The flag has the same meaning as in GIFfbTask: false restricts the intent to one package
         * after checking that it is installed.
         */
        public GIFInstagramTask(boolean isAll) {
            this.isAllShare = isAll;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // showProgress replaces the shared dialog field on every call, so the dialog is copied
            // right away and the matching one is dismissed later.
            showProgressFor(NewYear2020SliderNew2020CategoryActivity.this);
            taskDialog = dialog;
        }

        @Override
        protected byte[] doInBackground(Integer... integers) {

            try {
                gifURL = new URL(mResources.get(integers[0]).getImageUrl());
                URLConnection urlConnection = (HttpURLConnection) gifURL.openConnection();
                gifInputStream = urlConnection.getInputStream();

            } catch (MalformedURLException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();

            }


            array = streamToBytesFor(NewYear2020SliderNew2020CategoryActivity.this, gifInputStream);

            return array;
        }

        @Override
        protected void onPostExecute(byte[] bytes) {

            // Dismissed before the empty-array check so the dialog closes on failure too.
            taskDialog.dismiss();
            if (bytes.length == 0) {
                Toast.makeText(getApplicationContext(), "Failed to download image", Toast.LENGTH_SHORT).show();
                return;
            }
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File f2 = null;

            try {

                // Same fixed file as GIFfbTask, so the two share paths overwrite each other.
                f2 = new File(path, "Image" + ".jpg");
                path.mkdirs();

                FileOutputStream outputStream = new FileOutputStream(f2);
                outputStream.write(bytes);
                outputStream.flush();
                outputStream.close();


                Intent share = new Intent(Intent.ACTION_SEND);
                // Same installed-package check as GIFfbTask; a missing app shows a toast and sends
                // nothing.
                if (!isAllShare) {
                    getPackageManager().getPackageInfo("com.instagram.android", PackageManager.GET_META_DATA);
                    share.setPackage("com.instagram.android");
                }
                share.putExtra(Intent.EXTRA_TEXT, getString(R.string.download_more_from_link));
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "com.pelvinex.happynewyear.newyear2020.Gif2020.fileprovider", f2));
                share.setType("image/*");
                startActivity(share);

            } catch (IOException e) {
                e.printStackTrace();

            } catch (PackageManager.NameNotFoundException e) {
                Toast.makeText(getApplicationContext(), "Instagram not Installed", Toast.LENGTH_SHORT).show();


            }


        }
    }

    /////////////////////////////////WhatsApp////////////////////////////////////////////////
    public class GIFDownloadAndShareTask extends AsyncTask<Integer, Integer, byte[]> {
        URL gifURL;

        Boolean isAllShare;
        MaterialDialog taskDialog;

        public GIFDownloadAndShareTask(boolean isAll) {
            this.isAllShare = isAll;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressFor(NewYear2020SliderNew2020CategoryActivity.this);
            taskDialog = dialog;
        }

        /**
         * Same validation as GIFDownloadShareTask: a missing argument, an empty list, an
         * out-of-range position or an empty URL each return an empty array before any connection
         * is opened.
         */
        @Override
        protected byte[] doInBackground(Integer... integers) {
            try {
                if (integers == null || integers.length == 0) {
                    Log.e(TAG, "GIFDownloadAndShareTask: No parameters provided");
                    return new byte[0];
                }
                if (mResources == null || mResources.isEmpty()) {
                    Log.e(TAG, "GIFDownloadAndShareTask: mResources is null or empty");
                    return new byte[0];
                }
                int position = integers[0];
                if (position < 0 || position >= mResources.size()) {
                    Log.e(TAG, "GIFDownloadAndShareTask: Invalid position " + position + " for mResources size " + mResources.size());
                    return new byte[0];
                }
                WallModel wallModel = mResources.get(position);
                if (wallModel == null || wallModel.getImageUrl() == null || wallModel.getImageUrl().isEmpty()) {
                    Log.e(TAG, "GIFDownloadAndShareTask: Invalid wallModel or imageUrl");
                    return new byte[0];
                }
                gifURL = new URL(wallModel.getImageUrl());
                HttpURLConnection urlConnection = (HttpURLConnection) gifURL.openConnection();
                gifInputStream = urlConnection.getInputStream();
            } catch (MalformedURLException e) {
                Log.e(TAG, "GIFDownloadAndShareTask: Invalid URL - " + e.getMessage());
                e.printStackTrace();
                gifInputStream = null;
            } catch (IOException e) {
                Log.e(TAG, "GIFDownloadAndShareTask: Network error - " + e.getMessage());
                e.printStackTrace();
                gifInputStream = null;
            }

            if (gifInputStream != null) {
                array = streamToBytesFor(NewYear2020SliderNew2020CategoryActivity.this, gifInputStream);
            } else {
                Log.e(TAG, "GIFDownloadAndShareTask: gifInputStream is null, cannot process");
                return new byte[0];
            }

            return array;
        }

        @Override
        protected void onPostExecute(byte[] bytes) {
            // The dialog copied in onPreExecute is the one closed, even if another task has since
            // replaced the shared field.
            taskDialog.dismiss();
            if (bytes.length == 0) {
                Toast.makeText(getApplicationContext(), "Failed to download image", Toast.LENGTH_SHORT).show();
                return;
            }
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File f2 = null;

            try {

                // Fixed file name, so each send overwrites the previous file.
                f2 = new File(path, "2023" + ".jpg");
                path.mkdirs();

                FileOutputStream outputStream = new FileOutputStream(f2);
                outputStream.write(bytes);
                outputStream.flush();
                outputStream.close();

                Intent intent = new Intent(Intent.ACTION_SEND);
                // Only the restricted path checks for the package; with isAllShare true the intent
                // goes to whatever app the system resolves.
                if (!isAllShare){

                    getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                    intent.setPackage("com.whatsapp");

                }
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.download_more_from_link));
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "com.pelvinex.happynewyear.newyear2020.Gif2020.fileprovider", f2));
                intent.setType("image/*");
                // Grants the receiving app read access to the content URI for this send.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);

            } catch (IOException e) {
                e.printStackTrace();

            } catch (PackageManager.NameNotFoundException e) {
                Toast.makeText(getApplicationContext(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();


            }


        }
    }

    /**
     * Saves the entry permanently: it reads the whole body into memory with its own loop, chooses
     * an extension from the Content-Type header, and writes a timestamped file into a subfolder of
     * Downloads.
     */
    private class LongTask extends AsyncTask<Integer, Void, String> {

        /**
         * A separate platform dialog per task, so it never collides with the shared MaterialDialog
         * field.
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(NewYear2020SliderNew2020CategoryActivity.this);
            progressDialog.setMessage("Downloading...");
            // Not cancelable, so the user cannot dismiss it while the download runs; onPostExecute
            // closes it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Integer... position) {

            String savedImagePath = null;
            try {
                URL imageUrl = new URL(mResources.get(position[0]).getImageUrl());
                HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
                // Connects explicitly before reading; the response headers, including
                // Content-Type, are available after the body has been read.
                conn.connect();

                InputStream inputStream = conn.getInputStream();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int bytesRead;
                try {
                    // Reads 4096 bytes at a time until read returns -1; the finally block closes
                    // the stream even if a read throws.
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        byteArrayOutputStream.write(buffer, 0, bytesRead);
                    }
                } finally {
                    inputStream.close();
                }

                // Determine file extension based on MIME type
                String mimeType = conn.getContentType();
                String fileExtension = ".jpg"; // default
                // For example, "image/gif" gives ".gif", while "image/png", any other type, or a
                // null header keeps the ".jpg" default; the jpeg branch just sets the same default
                // again.
                if (mimeType != null) {
                    if (mimeType.equalsIgnoreCase("image/gif")) {
                        fileExtension = ".gif";
                    } else if (mimeType.equalsIgnoreCase("image/jpeg")) {
                        fileExtension = ".jpg";
                    }
                }

                // mkdirs creates the subfolder and any missing parent; when it already exists the
                // call just returns false.
                File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Gif For Whatsapp");
                storageDir.mkdirs();
                // The stamp has one-second resolution, so two saves within the same second get the
                // same name and the second replaces the first file's contents.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HH_mm_ss");
                String currentDateandTime = sdf.format(new Date());
                File imageFile = new File(storageDir, "Wishes2025" + currentDateandTime + fileExtension);
                FileOutputStream fos = new FileOutputStream(imageFile);
                byte[] imageBytes = byteArrayOutputStream.toByteArray();
                try {
                    fos.write(imageBytes);
                } finally {
                    fos.close();
                }


                // The path is set only after the write succeeds, so any IOException earlier leaves
                // it null and onPostExecute reports a failure.
                savedImagePath = imageFile.getAbsolutePath();
            } catch (IOException e) {
                Log.e("saveGifImage()", "Error saving GIF image: " + e.getMessage());
            }
            return savedImagePath;
        }

        @Override
        protected void onPostExecute(String downloadedImagePath) {
            super.onPostExecute(downloadedImagePath);

            // Dismissed before checking the result, so the blocking dialog closes on both success
            // and failure.
            progressDialog.dismiss();
            if (downloadedImagePath != null) {
                // Image downloaded successfully, you can show success message or do any further processing
                showSnackbarFor(NewYear2020SliderNew2020CategoryActivity.this, new File(downloadedImagePath), "Storage");
            } else {
                // Image download failed, you can show an error message or handle the failure case
                Toast.makeText(getApplicationContext(), "Failed to save GIF", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
