/*
 * Shows a swipeable pager of images, taken from a list that another activity keeps in a static
 * field, and opens it at a page given in the starting intent. Buttons save, share or set the
 * current image as wallpaper, or send it to one specific app. Each action runs an AsyncTask that
 * downloads the item at the pager's current index. Some buttons first show a preloaded
 * interstitial ad and start their task only from the ad's dismissed or failed-to-show callback.
 * When no ad has loaded, they start the task at once. The tasks pass results from doInBackground
 * to onPostExecute through shared fields (array, gif_array, gifInputStream, img, file, outputFile,
 * dialog), and shared files reach other apps as FileProvider URIs under a fixed authority.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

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
import com.pelvinex.happynewyear.newyear2020.Gif2020.adapters.CarouselPagerAdapter;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.WallModel;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Static fields hold the views, adapter and intent values, so every instance of this activity
 * shares whichever values the latest onCreate assigned.
 */
public class newYear2020SliderActivity extends AppCompatActivity
{
    private static final String TAG = "SliderPagerActivity";
    /**
     * Filled from the "title", "cat" and "app" intent extras in onCreate; of these, only title is
     * shown here, in txt_title.
     */
    public static String title, Category, Application;
    public static ViewPager pager;
    public static ProgressBar progressBar;
    public static CarouselPagerAdapter adapter;
    /**
     * FIRST_PAGE comes from the "position" extra (0 when absent) and picks the page the pager
     * opens on; total comes from the "count" extra.
     */
    public static int FIRST_PAGE, total;
    CoordinatorLayout coordinatorLayout;
    FloatingActionMenu fab_menu;
    FloatingActionButton fab_save, fab_setWallaper, fab_share, fab_whatsapp;
    /**
     * Set by each GIF task's doInBackground and then handed to readStreamBytes, which closes it;
     * it is left null when opening the connection fails, which yields an empty byte array.
     */
    public InputStream gifInputStream;
    /**
     * Static buffer filled in doInBackground by GIFDownloadTask, GIFDownloadShareTask, GIFfbTask,
     * GIFInstagramTask and GIFDownloadAndShareTask; the first two write this field, not their
     * parameter, to disk in onPostExecute.
     */
    public static byte[] array;
    /**
     * Filled only by GIFTask.doInBackground.
     */
    public byte[] gif_array;
    WallModel model;
    /**
     * mInterstitialAd gates the save button, download_ad gates the wallpaper button and
     * winterstitialAd gates the share-to-app button; each stays null until its load callback
     * reports success.
     */
    AdManagerInterstitialAd mInterstitialAd, download_ad, winterstitialAd,finterstitalAd,IinterstitalAd;
    private AdView adView;
    /**
     * Built by showProgress and dismissed in onPostExecute by GIFfbTask, GIFInstagramTask and
     * GIFDownloadAndShareTask, so those tasks depend on their onPreExecute having called
     * displayProgress first.
     */
    MaterialDialog dialog;
    private LinearLayout adContainerView;
    /**
     * Replaced in onCreate by the shared infoList, or by an empty list when that is null; every
     * task looks up its item here by pager position.
     */
    List<WallModel> mResources = new ArrayList<>();
    /**
     * img and file are assigned by LongTask on the worker thread, and file is read again in its
     * onPostExecute to build the snackbar.
     */
    Bitmap img;
    File file;
    /**
     * Assigned by ShareTask.doInBackground and read in its onPostExecute to build the FileProvider
     * URI.
     */
    File outputFile;
    Toolbar toolbar;
    public static TextView txt_title;


    /**
     * The order matters: the layout must be set before any findViewById, and adContainerView must
     * be found before loadbannerad, which adds the banner to it and reads its width. The starting
     * intent must carry extras, because getExtras() is dereferenced directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_slider);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .build());
            adContainerView = findViewById(R.id.ad_view_container4);

        // Initialize the Mobile Ads SDK.


        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        loadbannerad();
        // One request object is reused for all three interstitial loads.
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        // The load finishes asynchronously, so a tap before onAdLoaded finds the field still null
        // and the button runs its action without an ad.
        AdManagerInterstitialAd.load(this, getString(R.string.inter_ad_unit_id), adRequest, new AdManagerInterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d(TAG, loadAdError.toString());
                mInterstitialAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                Log.i(TAG, "onAdLoaded");


            }
        });

        // Although the resource name differs, the ad loaded here is the one the wallpaper button
        // shows.
        AdManagerInterstitialAd.load(this, getString(R.string.inter_ad_whatsapp_id), adRequest, new AdManagerInterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d(TAG, loadAdError.toString());
                download_ad = null;
            }

            @Override
            public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                download_ad = interstitialAd;
                Log.i(TAG, "onAdLoaded");
            }
        });
        // Loaded with a literal unit id string; this ad gates the share-to-app button.
        AdManagerInterstitialAd.load(this, "YOUR_WHATSAPP_INTERSTITIAL_AD_UNIT_ID", adRequest, new AdManagerInterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d(TAG, loadAdError.toString());
                winterstitialAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                winterstitialAd = interstitialAd;
                Log.i(TAG, "onAdLoaded");
            }
        });
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // getExtras() returns null when the intent has no extras, and the getString call would
        // then throw a NullPointerException.
        title = getIntent().getExtras().getString("title");
        Category = getIntent().getExtras().getString("cat");
        Application = getIntent().getExtras().getString("app");
        FIRST_PAGE = getIntent().getIntExtra("position", 0);
        // Logging only; the null case is handled where mResources is assigned below.
        if (Explorenewyear2020Activity.infoList != null) {
            Log.e("image url", "List size: " + Explorenewyear2020Activity.infoList.size());
        } else {
            Log.e("image url", "infoList is null");
        }
        total = getIntent().getExtras().getInt("count");

        // Safety check: ensure infoList is not null
        mResources = (Explorenewyear2020Activity.infoList != null) ? Explorenewyear2020Activity.infoList : new ArrayList<>();


        // Both views are kept in static fields so the static members and the nested tasks can
        // reach them.
        pager = (ViewPager) findViewById(R.id.myviewpager);
        txt_title = (TextView) findViewById(R.id.title);

        toolbar = findViewById(R.id.appbar);
        setSupportActionBar(toolbar);
        // The toolbar title is cleared because the title is shown in txt_title instead.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The navigation arrow behaves like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        txt_title.setText(title);

        // The adapter is given infoList itself, while the tasks index mResources; both are the
        // same list whenever infoList is non-null, so positions line up.
        adapter = new CarouselPagerAdapter(this, getSupportFragmentManager(), Explorenewyear2020Activity.infoList);

        pager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The adapter also acts as the pager's page-change listener.
        pager.addOnPageChangeListener(adapter);
        // Set after setAdapter, because a pager without an adapter has no items to select.
        pager.setCurrentItem(FIRST_PAGE);
        // Keeps one page on each side of the current one alive.
        pager.setOffscreenPageLimit(1);
        // With clipping off and a negative margin, neighbouring pages are drawn into the padding
        // and overlap the current one. For example, 40 dp at density 2.0 gives 80 px, so the
        // margin is -80 px.
        pager.setClipToPadding(false);
        int dpValue = 40;
        int marginpx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
        pager.setPageMargin(-marginpx);

        fab_menu = (FloatingActionMenu) findViewById(R.id.fab_menu);
        fab_setWallaper = (FloatingActionButton) findViewById(R.id.fab_wallpaper);

        // With a loaded ad, the share starts only from the dismissed or failed-to-show callback,
        // so it begins after the ad has closed. Without one, it starts immediately.
        findViewById(R.id.btn_whatsapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (winterstitialAd != null) {
                    winterstitialAd.show(newYear2020SliderActivity.this);

                    winterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            // Called when a click is recorded for an ad.
                            Log.d(TAG, "Ad was clicked.");
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.d(TAG, "Ad dismissed fullscreen content.");
                            // The position is read when the ad closes, not when the button was
                            // tapped.
                            new GIFDownloadAndShareTask(false).execute(pager.getCurrentItem());
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            new GIFDownloadAndShareTask(false).execute(pager.getCurrentItem());
                        }


                        @Override
                        public void onAdImpression() {
                            Log.d(TAG, "Ad recorded an impression.");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d(TAG, "Ad showed fullscreen content.");
                        }
                    });
                } else {
                    // Passing false limits the share intent to one target package, which is
                    // checked in onPostExecute.
                    new GIFDownloadAndShareTask(false).execute(pager.getCurrentItem());
                }
            }
        });
        // No ad gate here; false again restricts the intent to a single package.
        findViewById(R.id.btn_instagram).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new GIFInstagramTask(false).execute(pager.getCurrentItem());
            }
        });
        // Same ad pattern as the share button, using download_ad; applyWallpaper leads through
        // setWallpaper to a downloadandSetWall task.
        findViewById(R.id.btn_wallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (download_ad != null) {
                    download_ad.show(newYear2020SliderActivity.this);

                    download_ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            // Called when a click is recorded for an ad.
                            Log.d(TAG, "Ad was clicked.");
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.d(TAG, "Ad dismissed fullscreen content.");
                            applyWallpaper(newYear2020SliderActivity.this, pager.getCurrentItem());
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            applyWallpaper(newYear2020SliderActivity.this, pager.getCurrentItem());
                        }


                        @Override
                        public void onAdImpression() {
                            Log.d(TAG, "Ad recorded an impression.");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d(TAG, "Ad showed fullscreen content.");
                        }
                    });
                } else {
                    applyWallpaper(newYear2020SliderActivity.this, pager.getCurrentItem());
                }
            }
        });
        // Saves the current image through LongTask, gated by mInterstitialAd the same way.
        findViewById(R.id.fab_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(newYear2020SliderActivity.this);

                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            // Called when a click is recorded for an ad.
                            Log.d(TAG, "Ad was clicked.");
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.d(TAG, "Ad dismissed fullscreen content.");
                            new LongTask().execute(pager.getCurrentItem());
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            new LongTask().execute(pager.getCurrentItem());
                        }


                        @Override
                        public void onAdImpression() {
                            Log.d(TAG, "Ad recorded an impression.");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d(TAG, "Ad showed fullscreen content.");
                        }
                    });
                } else {
                    new LongTask().execute(pager.getCurrentItem());
                }
            }
        });
        // Shares the current image through ShareTask without showing an ad.
        findViewById(R.id.fab_share).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                    new ShareTask().execute(pager.getCurrentItem());
                }
        });

    }

    /**
     * An indefinite snackbar stays visible until it is dismissed or replaced; its action opens the
     * saved file with ACTION_VIEW.
     */
    private void showSnackbar(final File save_file, String name) {
        int duration = Snackbar.LENGTH_INDEFINITE;
        Snackbar snackbar = Snackbar.make(coordinatorLayout, "Image Saved Successfully in " + name + " !", duration);
        snackbar.setAction("View Image", new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse("file://" + save_file.getAbsolutePath()), "image/*");
                startActivity(intent);
            }
        });
        snackbar.setActionTextColor(Color.YELLOW);
        View v = snackbar.getView();
        // Looks up the message view by the material library's snackbar_text id so its colour can
        // be changed.
        TextView tv = (TextView) v.findViewById(R.id.snackbar_text);

        tv.setTextColor(Color.WHITE);
        snackbar.show();
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_slider, menu);
        return true;
    }

    /**
     * Cancel closes the activity; the item is still passed to the superclass, which returns its
     * default result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_cancel) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Builds an adaptive banner, marks it collapsible from the bottom through AdMob network
     * extras, adds it to the container, and only then requests an ad.
     */
    private void loadbannerad() {
        // Create a new ad view.
        adView = new AdView(this);
        // Literal unit id for the banner.
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        // Called from onCreate before layout, when the container's width is normally still 0, so
        // getAdSize usually falls back to the screen width.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        Bundle extras = new Bundle();
        // The "collapsible" key with value "bottom" asks for a collapsible banner anchored to the
        // bottom.
        extras.putString("collapsible", "bottom");

        AdRequest adRequest =
                new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

        // Add the ad view to your activity layout.
        adContainerView.addView(adView);


        adView.loadAd(adRequest);
    }

    /**
     * Turns a pixel width into dp for the adaptive size. For example, 1080 px at density 2.625
     * gives 1080 / 2.625 ≈ 411.4, which is truncated to 411 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The cast truncates toward zero rather than rounding.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * The progress bar is shown here, and the task hides it in onPostExecute whether or not the
     * download worked.
     */
    private void setWallpaper(int setposition) {
        progressBar.setVisibility(View.VISIBLE);
        new downloadandSetWall().execute(setposition);
    }
    /**
     * Takes an item index and downloads that item's bitmap on the worker thread; onPostExecute
     * then scales it to the display and installs it as the system wallpaper.
     */
    public class downloadandSetWall extends AsyncTask<Integer,Integer,Bitmap>{

        private downloadandSetWall() {
        }

        @Override
        public Bitmap doInBackground(Integer... setpos) {

            Bitmap bitmap=null;
            try {

                // Picasso's synchronous get() blocks and must run off the main thread; an
                // IOException from it leaves bitmap null.
                bitmap = Picasso.get().load(mResources.get(setpos[0]).getImageUrl()).get();;

            } catch (IOException e) {
                e.printStackTrace();
            }

            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            progressBar.setVisibility(View.GONE);
            // A null bitmap (failed download) ends the flow with a toast and changes no wallpaper.
            if (bitmap == null) {
                Toast.makeText(getApplicationContext(), "Wallpaper not set", Toast.LENGTH_LONG).show();
                return;
            }

            Display display = getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            // Stretches the bitmap to the exact display size without keeping its aspect ratio. For
            // example, an 800x600 image becomes 1080x2340 on such a display. Filtering is off, so
            // pixels are sampled without smoothing.
            Bitmap mbitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
            WallpaperManager wpm = WallpaperManager.getInstance(newYear2020SliderActivity.this);
            wpm.suggestDesiredDimensions(width, height);

            // The success toast is shown before setBitmap runs, so an IOException adds a second
            // toast reporting failure.
            Toast.makeText(newYear2020SliderActivity.this, getString(R.string.wallpaper), Toast.LENGTH_LONG).show();
            try {
                wpm.setBitmap(mbitmap);
            }   catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Wallpaper not set", Toast.LENGTH_LONG).show();
            }
        }
    }







    /**
     * Downloads the item at the given index, decodes it into a Bitmap, writes it to the public
     * Downloads folder and returns the file path. onPostExecute then sends it with ACTION_SEND, or
     * shows a toast when the path is null.
     */
    public class ShareTask extends AsyncTask<Integer, Void, String>
    {

        private ShareTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(Integer... strings)
        {

            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                URL url = new URL(mResources.get(strings[0]).getImageUrl());
                inputStream = url.openConnection().getInputStream();
                // decodeStream returns null for data it cannot decode; the compress call below
                // then throws, the catch handles it, and the method returns null.
                Bitmap bmp = BitmapFactory.decodeStream(inputStream);
                // The current millisecond in the name keeps files from different calls apart.
                outputFile = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS),
                        "Image" + System.currentTimeMillis() + ".jpg");
                fileOutputStream = new FileOutputStream(outputFile);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                // The stream is also closed again in finally; a second close on a FileOutputStream
                // does nothing.
                fileOutputStream.close();
                // Makes the file readable by every user, not only its owner.
                outputFile.setReadable(true, false);
                return outputFile.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeQuietly(inputStream);
                closeQuietly(fileOutputStream);
            }
            return null;
        }

        @Override
        public void onPostExecute(String s)
        {
            super.onPostExecute(s);
            progressBar.setVisibility(View.GONE);
            if (s == null) {
                Toast.makeText(getApplicationContext(), "Image not shared", Toast.LENGTH_LONG).show();
                return;
            }

            Intent intentShareFile = new Intent(Intent.ACTION_SEND);
            intentShareFile.putExtra(Intent.EXTRA_TEXT, getString(R.string.download_more_from_link));
            // The authority must match a FileProvider declared for the app, or getUriForFile
            // throws IllegalArgumentException.
            intentShareFile.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(),
                    "com.pelvinex.happynewyear.newyear2020.Gif2020.fileprovider", outputFile));

            intentShareFile.setType("image/*");
            // Lets the receiving app read the content URI without holding storage permission.
            intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivity(intentShareFile);
        }
    }

    /**
     * A static wrapper that the anonymous ad callbacks use to reach the private setWallpaper with
     * an explicit instance.
     */
    public static void applyWallpaper(newYear2020SliderActivity obj, int setpos)
    {
        obj.setWallpaper(setpos);
    }

    /**
     * Takes a URL string rather than an index and reads the whole response into gif_array.
     * onPostExecute then resets the wallpaper and opens the system live-wallpaper preview for this
     * app's wallpaper service.
     */
    public class GIFTask extends AsyncTask<String, Integer, byte[]>
    {
        URL gifURL;

        private GIFTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public byte[] doInBackground(String... imgurl)
        {
            // An empty result is returned when there is no usable URL, so onPostExecute still
            // runs.
            if (imgurl == null || imgurl.length == 0 || imgurl[0] == null || imgurl[0].isEmpty()) {
                Log.e("newYear2020SliderActivity", "Invalid URL parameter for GIF download");
                return new byte[0];
            }

            HttpURLConnection connection = null;
            try {
                gifURL = new URL(imgurl[0]);
                connection = (HttpURLConnection) gifURL.openConnection();
                // Timeouts are in milliseconds: 10 s to connect and 15 s between reads.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(15000);
                gifInputStream = connection.getInputStream();
            } catch (MalformedURLException e) {
                Log.e("newYear2020SliderActivity", "Malformed URL: " + e.getMessage());
                gifInputStream = null;
            } catch (IOException e) {
                Log.e("newYear2020SliderActivity", "IO Error downloading GIF: " + e.getMessage());
                gifInputStream = null;
            }

            // Called even after a failed connect; a null stream gives an empty array instead of an
            // exception.
            gif_array = readStreamBytes(newYear2020SliderActivity.this, gifInputStream);
            return gif_array;
        }

        @Override
        public void onPostExecute(byte[] bytes) {
            super.onPostExecute(bytes);
            progressBar.setVisibility(View.GONE);
            WallpaperManager wpm = WallpaperManager.getInstance(newYear2020SliderActivity.this);

            try {
                // Clearing restores the default wallpaper before the live-wallpaper screen opens;
                // a failure is only printed.
                wpm.clear();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // EXTRA_LIVE_WALLPAPER_COMPONENT preselects the named service on the live-wallpaper
            // change screen.
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(newYear2020SliderActivity.this, newyear2020NyanNyanService2020.class));
            Log.i("Intent....", "...." + intent);
            startActivity(intent);
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Shows the first published value on the progress bar.
            progressBar.setProgress(values[0]);
        }
    }

    /**
     * Downloads the item at the given index as raw bytes, with no decoding, and saves them as a
     * .gif file in Downloads, then offers to open it through the snackbar.
     */
    public class GIFDownloadTask extends AsyncTask<Integer, Integer, byte[]>
    {
        URL gifURL;

        private GIFDownloadTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public byte[] doInBackground(Integer... imageIndex)
        {
            // Add null and bounds checks
            if (imageIndex == null || imageIndex.length == 0 ||
                mResources == null || imageIndex[0] >= mResources.size() || mResources.get(imageIndex[0]) == null) {
                Log.e("newYear2020SliderActivity", "Invalid parameters for GIF download");
                return new byte[0];
            }

            HttpURLConnection connection = null;
            try {
                gifURL = new URL(mResources.get(imageIndex[0]).getImageUrl());
                connection = (HttpURLConnection) gifURL.openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(15000);
                gifInputStream = connection.getInputStream();
            } catch (MalformedURLException e) {
                Log.e("newYear2020SliderActivity", "Malformed URL: " + e.getMessage());
                gifInputStream = null;
            } catch (IOException e) {
                Log.e("newYear2020SliderActivity", "IO Error downloading GIF: " + e.getMessage());
                gifInputStream = null;
            }

            array = readStreamBytes(newYear2020SliderActivity.this, gifInputStream);
            return array;
        }

        @Override
        public void onPostExecute(byte[] bytes)
        {
            progressBar.setVisibility(View.GONE);
            // A millisecond timestamp in the file name keeps repeated saves apart.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    "gifImage" + System.currentTimeMillis() + ".gif");

            try {
                FileOutputStream fileoutput = new FileOutputStream(file);
                fileoutput.write(array);
                fileoutput.flush();
                fileoutput.close();

                // Reached only if every write succeeded; an IOException skips the snackbar and
                // prints the trace.
                displaySnackbar(newYear2020SliderActivity.this, file, "Downloads");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }
    }
    /**
     * A static wrapper so the task classes can call the private showSnackbar on a given activity.
     */
    public static void displaySnackbar(newYear2020SliderActivity obj, File file, String name)
    {
        obj.showSnackbar(file, name);
    }
    /**
     * Same download as GIFDownloadTask, but after saving the .gif it opens a "Share via" chooser
     * instead of showing a snackbar.
     */
    public class GIFDownloadShareTask extends AsyncTask<Integer, Integer, byte[]> {
        URL gifURL;

        private GIFDownloadShareTask() {
        }

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public byte[] doInBackground(Integer... imageIndex)
        {
            if (imageIndex == null || imageIndex.length == 0 ||
                    mResources == null || imageIndex[0] >= mResources.size() || mResources.get(imageIndex[0]) == null) {
                Log.e("newYear2020SliderActivity", "Invalid parameters for GIF download");
                return new byte[0];
            }

            HttpURLConnection connection = null;
            try {


                gifURL = new URL(mResources.get(imageIndex[0]).getImageUrl());
                connection = (HttpURLConnection) gifURL.openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(15000);
                gifInputStream = connection.getInputStream();
            } catch (MalformedURLException e) {
                Log.e("newYear2020SliderActivity", "Malformed URL: " + e.getMessage());
                gifInputStream = null;
            } catch (IOException e) {
                Log.e("newYear2020SliderActivity", "IO Error downloading GIF: " + e.getMessage());
                gifInputStream = null;
            }

            array = readStreamBytes(newYear2020SliderActivity.this, gifInputStream);
            return array;
        }

        @Override
        public void onPostExecute(byte[] bytes)
        {
            progressBar.setVisibility(View.GONE);
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    "gifImage" + System.currentTimeMillis() + ".gif");
            try
            {
                FileOutputStream fileoutput = new FileOutputStream(file);
                fileoutput.write(array);
                fileoutput.flush();
                fileoutput.close();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.download_more_from_link));
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "com.pelvinex.happynewyear.newyear2020.Gif2020.fileprovider",
                        file));

                intent.setType("image/*");
                // createChooser makes the system show the app picker every time, instead of
                // reusing a default handler.
                startActivity(Intent.createChooser(intent, "Share via"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }
    }
    /**
     * Downloads the item's raw bytes and shares them as a file in Downloads. When isAllShare is
     * false, the intent is pinned to one package and a missing package ends in a toast.
     */
    public class GIFfbTask extends AsyncTask<Integer, Integer, byte[]>
    {
        URL gifURL;
        Boolean isAllShare;

        public GIFfbTask(boolean isAllShare) {
            this.isAllShare = isAllShare;
        }

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            // Shows the modal dialog that onPostExecute dismisses; this assignment of dialog has
            // to come before that dismiss.
            displayProgress(newYear2020SliderActivity.this);
        }

        @Override
        public byte[] doInBackground(Integer... imageIndex)
        {
            if (imageIndex == null || imageIndex.length == 0 ||
                    mResources == null || imageIndex[0] >= mResources.size() || mResources.get(imageIndex[0]) == null) {
                Log.e("newYear2020SliderActivity", "Invalid parameters for GIF download");
                return new byte[0];
            }

            HttpURLConnection connection = null;
            try {

                gifURL = new URL(mResources.get(imageIndex[0]).getImageUrl());
                connection = (HttpURLConnection) gifURL.openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(15000);
                gifInputStream = connection.getInputStream();
            } catch (MalformedURLException e) {
                Log.e("newYear2020SliderActivity", "Malformed URL: " + e.getMessage());
                gifInputStream = null;
            } catch (IOException e) {
                Log.e("newYear2020SliderActivity", "IO Error downloading GIF: " + e.getMessage());
                gifInputStream = null;
            }

            array = readStreamBytes(newYear2020SliderActivity.this, gifInputStream);
            return array;
        }

        @Override
        public void onPostExecute(byte[] bytes)
        {
            dialog.dismiss();


            File shareDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

            File file = new File(shareDirectory, "StatusImage" + System.currentTimeMillis() + ".jpg");
            try
            {
                // mkdirs creates the public folder if it is missing and does nothing if it already
                // exists.
                shareDirectory.mkdirs();
                FileOutputStream fileoutput = new FileOutputStream(file);
                // Writes the bytes parameter, which is an empty array when the download failed, so
                // the file can be empty.
                fileoutput.write(bytes);
                fileoutput.flush();
                fileoutput.close();
                Intent intent = new Intent(Intent.ACTION_SEND);
                if (!isAllShare) {
                    // getPackageInfo throws NameNotFoundException when the package is not
                    // installed; control then jumps to the toast, and no intent is started.
                    getPackageManager().getPackageInfo("com.facebook.katana", PackageManager.GET_META_DATA);
                    intent.setPackage("com.facebook.katana");
                }
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "com.pelvinex.happynewyear.newyear2020.Gif2020.fileprovider",
                        file));
                intent.setType("image/*");


                startActivity(intent);

            } catch (IOException e) {
                e.printStackTrace();
            } catch (PackageManager.NameNotFoundException e) {
                Toast.makeText(getApplicationContext(),"Facebook not Installed",Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Same flow as GIFfbTask, but it saves to the public Pictures folder, checks a different
     * package and adds the share text.
     */
    public class GIFInstagramTask extends AsyncTask<Integer, Integer, byte[]> {
        URL gifURL;
        Boolean isAllShare;

        public GIFInstagramTask(boolean isAllShare) {
            this.isAllShare = isAllShare;
        }

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            displayProgress(newYear2020SliderActivity.this);
        }

        @Override
        public byte[] doInBackground(Integer... imageIndex) {
            if (imageIndex == null || imageIndex.length == 0 ||
                    mResources == null || imageIndex[0] >= mResources.size() || mResources.get(imageIndex[0]) == null) {
                Log.e("newYear2020SliderActivity", "Invalid parameters for GIF download");
                return new byte[0];
            }

            HttpURLConnection connection = null;
            try {


                gifURL = new URL(mResources.get(imageIndex[0]).getImageUrl());
                connection = (HttpURLConnection) gifURL.openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(15000);
                gifInputStream = connection.getInputStream();
            } catch (MalformedURLException e) {
                Log.e("newYear2020SliderActivity", "Malformed URL: " + e.getMessage());
                gifInputStream = null;
            } catch (IOException e) {
                Log.e("newYear2020SliderActivity", "IO Error downloading GIF: " + e.getMessage());
                gifInputStream = null;
            }

            array = readStreamBytes(newYear2020SliderActivity.this, gifInputStream);
            return array;
        }

        @Override
        public void onPostExecute(byte[] bytes) {
            dialog.dismiss();


            File shareDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

            File file = new File(shareDirectory, "Image" + System.currentTimeMillis() + ".jpg");
            try {
                shareDirectory.mkdirs();
                FileOutputStream fileoutput = new FileOutputStream(file);
                fileoutput.write(bytes);
                fileoutput.flush();
                fileoutput.close();
                Intent intent = new Intent(Intent.ACTION_SEND);
                if (!isAllShare) {
                    // A missing package throws here, before setPackage or startActivity run.
                    getPackageManager().getPackageInfo("com.instagram.android", PackageManager.GET_META_DATA);
                    intent.setPackage("com.instagram.android");
                }
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.download_more_from_link));
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "com.pelvinex.happynewyear.newyear2020.Gif2020.fileprovider",
                        file));

                intent.setType("image/*");
                startActivity(intent);

            } catch (IOException e) {
                e.printStackTrace();
            } catch (PackageManager.NameNotFoundException e) {
                Toast.makeText(getApplicationContext(), "Instagram not Installed", Toast.LENGTH_SHORT).show();

            }
        }
    }
    /**
     * A static wrapper so the task classes can open the progress dialog on a given activity.
     */
    public static void displayProgress(newYear2020SliderActivity obj)
    {
        obj.showProgress();
    }
    /**
     * Runs the same download, saves the bytes to Pictures and sends them with ACTION_SEND. With
     * isAllShare false, the target is limited to one package, which must be installed.
     */
    public class GIFDownloadAndShareTask extends AsyncTask<Integer, Integer, byte[]>
    {
        URL gifURL;
        Boolean isAllShare;

        public GIFDownloadAndShareTask(boolean isAllShare) {
            this.isAllShare = isAllShare;
        }

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            displayProgress(newYear2020SliderActivity.this);
        }

        @Override
        public byte[] doInBackground(Integer... imageIndex)
        {
            if (imageIndex == null || imageIndex.length == 0 ||
                    mResources == null || imageIndex[0] >= mResources.size() || mResources.get(imageIndex[0]) == null) {
                Log.e("newYear2020SliderActivity", "Invalid parameters for GIF download");
                return new byte[0];
            }

            HttpURLConnection connection = null;
            try {


                gifURL = new URL(mResources.get(imageIndex[0]).getImageUrl());
                connection = (HttpURLConnection) gifURL.openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(15000);
                gifInputStream = connection.getInputStream();
            } catch (MalformedURLException e) {
                Log.e("newYear2020SliderActivity", "Malformed URL: " + e.getMessage());
                gifInputStream = null;
            } catch (IOException e) {
                Log.e("newYear2020SliderActivity", "IO Error downloading GIF: " + e.getMessage());
                gifInputStream = null;
            }

            array = readStreamBytes(newYear2020SliderActivity.this, gifInputStream);
            return array;
        }

        @Override
        public void onPostExecute(byte[] bytes)
        {
            dialog.dismiss();


            File shareDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

            // The millisecond timestamp keeps shared files from overwriting each other.
            File file = new File(shareDirectory, "NewYear2024" + System.currentTimeMillis() + ".jpg");
            try
            {
                shareDirectory.mkdirs();
                FileOutputStream fileoutput = new FileOutputStream(file);
                fileoutput.write(bytes);
                fileoutput.flush();
                fileoutput.close();
                Intent intent = new Intent(Intent.ACTION_SEND);
                if (!isAllShare)
                {
                    // The install check comes before setPackage, so a missing app gives a toast
                    // instead of an ActivityNotFoundException from startActivity.
                    getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                    intent.setPackage("com.whatsapp");
                }
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.download_more_from_link));
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "com.pelvinex.happynewyear.newyear2020.Gif2020.fileprovider",
                        file));
                intent.setType("image/*");
                // Grants the receiving app read access to the content URI.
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
     * Builds a new indeterminate progress dialog on each call and stores it in dialog, replacing
     * any earlier reference.
     */
    private void showProgress()
    {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);

        builder.title(R.string.title_sacing);
        builder.content(R.string.please_wait);
        // true selects an indeterminate spinner, so the maximum of 0 is not used.
        builder.progress(true, 0);
        dialog = builder.build();
        dialog.show();
    }

    /**
     * A static wrapper used by the task classes to reach the private streamToBytes.
     */
    public static byte[] readStreamBytes(newYear2020SliderActivity streamObj, InputStream is)
    {
        return streamObj.streamToBytes(is);
    }
    /**
     * Reads the stream to its end and returns every byte read. A null stream gives an empty array;
     * a read error midway returns what was read before it; the stream is always closed.
     */
    private byte[] streamToBytes(InputStream is)
    {
        // Add null check to prevent crash
        if (is == null) {
            Log.e("newYear2020SliderActivity", "InputStream is null, returning empty byte array");
            return new byte[0];
        }

        // The output starts at 3 MB and grows when needed. For example, a 5 MB body arrives in
        // reads of up to 3 MB each, and the stream expands past its first capacity.
        ByteArrayOutputStream os = new ByteArrayOutputStream(3 * 1024 * 1024); // 3MB buffer
        byte[] buffer = new byte[3 * 1024 * 1024]; // 3MB read buffer
        int len;

        try {
            // read returns -1 at end of stream; since the buffer is not empty, each other call
            // returns at least one byte or blocks.
            while ((len = is.read(buffer)) >= 0) {
                os.write(buffer, 0, len);
            }
        } catch (IOException ioException) {
            Log.e("newYear2020SliderActivity", "Error reading from InputStream: " + ioException.getMessage());
        } finally {
            try {
                is.close();
            } catch (IOException closeException) {
                Log.e("newYear2020SliderActivity", "Error closing InputStream: " + closeException.getMessage());
            }
        }

        return os.toByteArray();
    }

    /**
     * Closes a stream that may be null and only logs an IOException, so cleanup in finally cannot
     * throw.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Log.e(TAG, "Error closing stream", e);
        }
    }

    /**
     * Downloads and decodes the item at the given index, saves it under Pictures/Happy New Year
     * and returns the path; onPostExecute reports the result with a snackbar or a toast.
     */
    public class LongTask extends AsyncTask<Integer, Void, String>
    {
        private LongTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(Integer... position) {
            InputStream inputStream = null;
            OutputStream outStream = null;
            try {
                // Any failure here, including a bad index, a network error or an undecodable
                // image, lands in the catch below and yields null.
                URL url = new URL(mResources.get(position[0]).getImageUrl());
                inputStream = url.openConnection().getInputStream();
                img = BitmapFactory.decodeStream(inputStream);
                File dir = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), "Happy New Year");
                // Creates the subfolder on first use; it returns false when the folder already
                // exists, and that result is ignored.
                dir.mkdirs();
                // Times are stored to the second, so two saves within the same second get the same
                // name, and the FileOutputStream overwrites the earlier file.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date());
                file = new File(dir, "newyer" + timeStamp + ".jpg");

                outStream = new FileOutputStream(file);

                    // If decodeStream returned null, this call throws and the method returns null.
                    img.compress(Bitmap.CompressFormat.PNG, 100, outStream);

                outStream.flush();
                outStream.close();
                return file.getAbsolutePath();

            } catch (Exception e) {
                Log.e("saveImage()", "Saving image failed", e);
            } finally {
                closeQuietly(inputStream);
                closeQuietly(outStream);
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            progressBar.setVisibility(View.GONE);
            // Uses the file field set in doInBackground; a failed save shows a toast instead.
            if (s == null) {
                Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
                return;
            }
            // Passes the file field that doInBackground set, along with the folder label shown in
            // the message.
            displaySnackbar(newYear2020SliderActivity.this, file, "Storage");
        }
    }


}
