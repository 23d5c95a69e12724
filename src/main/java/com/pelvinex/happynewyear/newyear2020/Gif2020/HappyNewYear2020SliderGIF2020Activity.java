/*
 * Shows a swipeable carousel of GIFs for one category, fetched as JSON from a REST endpoint, and
 * lets the user save or share the item on screen. onCreate reads the incoming WallModel and start
 * position, starts the ad loads and calls getData, whose asynchronous callback fills infoList and
 * then binds the pager through setDATA. mResources is the same list object that getData returns,
 * so it stays empty until that callback has run, and until then the tasks' bounds checks give
 * empty results. The buttons turn the pager's current item into a list index and run an AsyncTask
 * that downloads in doInBackground, then writes a file and fires an intent in onPostExecute. The
 * tasks share the fields array, gifInputStream and dialog.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;
import com.pelvinex.happynewyear.newyear2020.Gif2020.adapters.CarouselGIF2020Adapter;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.WallModel;
import com.pelvinex.happynewyear.newyear2020.Gif2020.rest.RestClient;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HappyNewYear2020SliderGIF2020Activity extends BaseActivity {
    private static final String TAG = "HappyNewYear2020SliderGIF2020Activity";
    WallModel model;
    public CarouselGIF2020Adapter adapter;
    List<WallModel> infoList;
    CoordinatorLayout coordinatorLayout;
    public ViewPager pager;
    /**
     * Start page read from the "position" intent extra, default 0. It is static, so every instance
     * of this activity shares it, and setDATA moves the pager here once the list is bound.
     */
    public static int FIRST_PAGE;
    /**
     * Taken from the incoming model, not from the fetched list, and used as the modulus for
     * pager.getCurrentItem(). With count 12 and current item 25, the index is 25 % 12 = 1. A count
     * of 0 makes the modulus throw ArithmeticException when a button is pressed.
     */
    public static int count;
    Toolbar toolbar;
    TextView txt_title;
    Bitmap img;
    MaterialDialog dialog;
    public static final int LOOPS = 1000;
    ProgressBar progressBar;
    /**
     * Replaced in onCreate by the list that getData returns, which is infoList itself, so both
     * names refer to one list that the network callback fills later.
     */
    List<WallModel> mResources = new ArrayList<>();
    //GIF DOWNLOAD
    public static byte[] array;
    /**
     * Filled only by GIFTask.
     */
    public byte[] gif_array;
    /**
     * Shared by all the download tasks, which each set it before reading it with streamToBytes.
     */
    public java.io.InputStream gifInputStream;
    File file;
    /**
     * Written in ShareTask.doInBackground and read in its onPostExecute to build the content URI.
     */
    File outputFile;

    //ADS
    AdManagerInterstitialAd mInterstitialAd;
    /**
     * Of the ad fields loaded in onCreate, this is the only one that is ever shown, by the first
     * share button. The field is cleared after each show, and nothing in onCreate reloads it.
     */
    AdManagerInterstitialAd download_ad;
    AdManagerInterstitialAd winterstitialAd;
    AdManagerInterstitialAd IinterstitalAd;
    AdManagerInterstitialAd finterstitalAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gifslider);
        infoList = new ArrayList<>();
        infoList.clear();
        //ADS

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // One request object is reused for all three interstitial loads.
        AdManagerAdRequest adRequest=new AdManagerAdRequest.Builder().build();
        // The load runs asynchronously, and its callback stores the ad, or null on failure, so
        // readers of these fields must treat null as "not ready".
        AdManagerInterstitialAd.load(this,getString(R.string.inter_ad_unit_id), adRequest,
                new AdManagerInterstitialAdLoadCallback(){
                    @Override
                    public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                        mInterstitialAd=interstitialAd;
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError){
                        mInterstitialAd=null;
                    }
                });
        AdManagerInterstitialAd.load(this,getString(R.string.inter_ad_whatsapp_id), adRequest,
                new AdManagerInterstitialAdLoadCallback(){
                    @Override
                    public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                        download_ad=interstitialAd;
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError){
                        download_ad=null;
                    }
                });
        AdManagerInterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", adRequest,
                new AdManagerInterstitialAdLoadCallback(){
                    @Override
                    public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                        winterstitialAd=interstitialAd;
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError){
                        winterstitialAd=null;
                    }
                });


        //ADS...




        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);


        // The banner in the layout is requested separately with a plain AdRequest.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest.Builder builder1 = new AdRequest.Builder();
        AdRequest adRequest1 = builder1.build();
        mAdView.loadAd(adRequest1);

        // The caller must put a WallModel under "info". Without it, model is null and the next
        // line throws NullPointerException.
        model = (WallModel) getIntent().getSerializableExtra("info");
        FIRST_PAGE = (int) getIntent().getIntExtra("position", 0);
        count = model.getCount();

        // getData returns at once with the still-empty infoList. The callback fills that same
        // object later, and that is how mResources gets its items.
        mResources = getData();

        pager = (ViewPager) findViewById(R.id.myviewpager);
        txt_title = (TextView) findViewById(R.id.title);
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
        txt_title.setText(model.getImageCategory());
        pager.setClipToPadding(false);
        // A 40 dp margin in pixels: at density 2.75 it is (int)(40 * 2.75) = 110 px. Set as a
        // negative page margin together with clipToPadding false, it makes neighbouring pages
        // overlap and show at the sides.
        int dpValue2 = 40;
        float d2 = this.getResources().getDisplayMetrics().density;
        int margin2 = (int) (dpValue2 * d2);
        pager.setPageMargin(-margin2);
        findViewById(R.id.btn_whatsapp).setOnClickListener(view -> {
            // download_ad is null until its load succeeds, after it fails, and once it has been
            // shown, and then sharing starts at once without an ad.
            if(download_ad!=null){
                download_ad.show(HappyNewYear2020SliderGIF2020Activity.this);
                download_ad.setFullScreenContentCallback(new FullScreenContentCallback(){
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        download_ad = null;
                        // The index is taken when the ad closes, so it uses whichever page is
                        // showing at that moment.
                        new GIFDownloadAndShareTask(false).execute(pager.getCurrentItem() % count);
                    }

                    // Sharing starts when the ad is dismissed, or at once if it fails to show.
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        download_ad = null;
                        new GIFDownloadAndShareTask(false).execute(pager.getCurrentItem() % count);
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
            }

            else {
                new GIFDownloadAndShareTask(false).execute(pager.getCurrentItem() % count);
            }



        });

        findViewById(R.id.btn_instagram).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing false restricts the share intent to one fixed package, and the task
                // shows a toast if that package is not installed.
                new GIFInstagramTask(false).execute(pager.getCurrentItem() % count);
            }
        });

        findViewById(R.id.btn_fb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the previous button, but for a different fixed target package.
                new GIFfbTask(false).execute(pager.getCurrentItem() % count);
            }
        });


        findViewById(R.id.fab_save).setOnClickListener(view -> {
            // Saves the current item to a timestamped file under Downloads and offers to open it.
            new LongTask().execute(pager.getCurrentItem() % count);
        });


        findViewById(R.id.fab_share).setOnClickListener(view -> {
            // matches needs the whole string to equal the pattern, so any category other than
            // these two does nothing on this button. Both branches run the same task.
            if (model.getImageCategory().matches("NewYearGif")) {
                new GIFDownloadShareTask().execute(pager.getCurrentItem() % count);
            } else if (model.getImageCategory().matches("Christmas")) {
                new GIFDownloadShareTask().execute(pager.getCurrentItem() % count);
            }

        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_slider, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.action_cancel:
                // finish closes the activity. The call still falls through to the superclass
                // handler, which gets to see the item too.
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a RestClient on the fixed base URL and enqueues a request for the model's category.
     * It returns infoList immediately, before any response, and the callback below adds to that
     * same list and binds the pager.
     */
    private List<WallModel> getData() {
        RestClient r = new RestClient("http://newyear-gifs.example/Android/Newyear/", this);
        Call<String> call = r.get().getAllList(model.getImageCategory());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // isSuccessful is true only for HTTP status codes 200 to 299. Any other status
                // just hides the spinner and adds nothing to the list.
                if (response.raw().isSuccessful()) {
                    String s = response.body();
                    try {

                        // Every JSON null value is rewritten before parsing, so a
                        // JSON null such as {"url":null} becomes {"url":" "}. Each field then
                        // reads back as a single space rather than failing getString.
                        if (s.contains("null")) {
                            s = s.replaceAll("(?<=[:\\[,])(\\s*)null(?=\\s*[,}\\]])", "$1\" \"");
                        }
                        JSONObject jsonObject = new JSONObject(s);
                        new JSONTokener(s).nextValue();
                        String responseStatus = jsonObject.getString("status");
                        // Every parsed item gets this "total" as its count. The static count used
                        // for indexing still comes from the incoming model.
                        int p = jsonObject.getInt("total");
                        // Items are added only when status is exactly "success". For any other
                        // status, setDATA still runs, over an empty list.
                        if (responseStatus.matches("success")) {
                            JSONArray dataArray = jsonObject.getJSONArray("data");
                            // A missing "url" or "category" key throws JSONException partway
                            // through. Items already added stay in the list, but the catch below
                            // skips setDATA, so the pager gets no adapter.
                            for (int j = 0; j < dataArray.length(); j++) {
                                JSONObject object = dataArray.getJSONObject(j);

                                WallModel wallModel = new WallModel();
                                wallModel.setImageUrl(object.getString("url"));
                                wallModel.setImageCategory(object.getString("category"));
                                wallModel.setCount(p);
                                infoList.add(wallModel);
                            }

                        }

                        progressBar.setVisibility(View.GONE);
                            // Retrofit on Android delivers this callback on the main thread, so it
                            // can touch the views and the pager directly.
                            setDATA();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    int code = response.raw().code();
                    Log.e("Error", response.errorBody().toString());
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On a transport failure the list stays empty and the pager is left without an
                // adapter.
                progressBar.setVisibility(View.GONE);
            }
        });

        return infoList;
    }

    /**
     * Must run after infoList is filled. The adapter also listens for page changes, and the pager
     * jumps to FIRST_PAGE only after the adapter is set, because setCurrentItem needs pages to
     * exist. It then keeps three pages on each side of the current one alive.
     */
    private void setDATA() {
        adapter = new CarouselGIF2020Adapter(HappyNewYear2020SliderGIF2020Activity.this, getSupportFragmentManager(), infoList);
        pager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        pager.addOnPageChangeListener(adapter);
        pager.setCurrentItem(FIRST_PAGE);
        pager.setOffscreenPageLimit(3);
    }

    /**
     * Shows the spinner, then downloads the item at position as a bitmap and sets it as the static
     * wallpaper.
     */
    private void setWallpaper(@IntRange(from = 0) int position) {

        progressBar.setVisibility(View.VISIBLE);
        new downloadandSetWall().execute(position);
    }

    public class downloadandSetWall extends AsyncTask<Integer, Integer, Bitmap> {
        @Override
        protected Bitmap doInBackground(@IntRange(from = 0) Integer... position) {

            Bitmap bitmap = null;

            try {
                // Picasso's get() loads synchronously, which is why it runs in doInBackground. An
                // IOException leaves bitmap null.
                bitmap = Picasso.get().load(mResources.get(position[0]).getImageUrl()).get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            progressBar.setVisibility(View.GONE);
            WallpaperManager wpm = WallpaperManager.getInstance(HappyNewYear2020SliderGIF2020Activity.this);
            // Asks for the wallpaper dimensions the system already reports as its minimum, before
            // setting the bitmap.
            wpm.suggestDesiredDimensions(wpm.getDesiredMinimumWidth(), wpm.getDesiredMinimumHeight());
            try {
                wpm.setBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Decodes the image at the given index into a bitmap and writes it to a new file in the public
     * Pictures folder. The file name uses the current milliseconds, so repeated shares do not
     * collide. onPostExecute then shares that file with a chooser-free ACTION_SEND.
     */
    public class ShareTask extends AsyncTask<Integer, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(@IntRange(from = 0) Integer... position) {
            String st = null;

            try {
                URL url2 = new URL(mResources.get(position[0]).getImageUrl());
                URLConnection connection2 = url2.openConnection();
                InputStream input2 = connection2.getInputStream();
                final Bitmap bmp = BitmapFactory.decodeStream(input2);
                File sdImageMainDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                String fname = "Image" + System.currentTimeMillis() + ".jpg";

                outputFile = new File(sdImageMainDirectory, fname);
                FileOutputStream outputStream = new FileOutputStream(outputFile);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
                // The second argument, false, makes the file readable by every user, not just the
                // owner.
                outputFile.setReadable(true, false);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return st;


        }

        @Override
        protected void onPostExecute(String st) {
            super.onPostExecute(st);
            progressBar.setVisibility(View.GONE);

            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.download_more_from_link));
            // The authority string must match a FileProvider declared by the app, and outputFile
            // must lie under one of its configured paths, or getUriForFile throws
            // IllegalArgumentException.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "com.pelvinex.happynewyear.newyear2020.Gif2020.fileprovider", outputFile));
            intent.setType("image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        }
    }

    /**
     * Used by the share button. It downloads the GIF bytes and writes them to gifImage.gif in
     * Pictures, overwriting that name each time, then shares the file with any app that accepts
     * images.
     */
    public class GIFDownloadShareTask extends AsyncTask<Integer, Integer, byte[]> {
        URL gifURL;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }


        @Override
        protected byte[] doInBackground(@IntRange(from = 0) Integer... position) {
            // Before the list has loaded, its size is 0, so any index returns an empty array and
            // onPostExecute shows the failure toast.
            if (position[0] >= mResources.size()) return new byte[0];
            gifInputStream = null;
            try {
                gifURL = new URL(mResources.get(position[0]).getImageUrl());
                HttpURLConnection connection = (HttpURLConnection) gifURL.openConnection();
                gifInputStream = connection.getInputStream();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            array = streamToBytes(gifInputStream);
            return array;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(byte[] bytes) {
            progressBar.setVisibility(View.GONE);
            if (bytes == null || bytes.length == 0) {
                Toast.makeText(getApplicationContext(), "Failed to download GIF", Toast.LENGTH_SHORT).show();
                return;
            }
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "gifImage" + ".gif");
            try {
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(array);
                fos.flush();
                fos.close();

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "com.pelvinex.happynewyear.newyear2020.Gif2020.fileprovider", file));
                intent.setType("image/*");
                startActivity(intent);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    //GIF DOWNLOAD...

    private void showProgress() {
        // The dialog is kept in a single field. Each of the three share tasks keeps the dialog it
        // showed and dismisses that one when it finishes.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.title_sac)
                .content(R.string.please_wait);
        // true with a max of 0 gives an indeterminate spinner instead of a progress bar.
        builder.progress(true, 0);
        dialog = builder.build();
        dialog.show();
    }

    /**
     * Downloads the GIF at the given index into Downloads/gifImage.gif, overwriting any earlier
     * file of that name. Unless isAllShare is true, it checks that the target package is installed
     * and restricts the share intent to it.
     */
    public class GIFInstagramTask extends AsyncTask<Integer, Integer, byte[]> {
        URL gifURL;
        Boolean isAllShare;
        MaterialDialog taskDialog;

        public GIFInstagramTask(boolean isAllShare) {
            this.isAllShare = isAllShare;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
            taskDialog = dialog;
        }


        @Override
        protected byte[] doInBackground(@IntRange(from = 0) Integer... position) {
            if (position[0] >= mResources.size()) return new byte[0];
            gifInputStream = null;
            try {
                gifURL = new URL(mResources.get(position[0]).getImageUrl());
                HttpURLConnection connection = (HttpURLConnection) gifURL.openConnection();
                gifInputStream = connection.getInputStream();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            array = streamToBytes(gifInputStream);
            return array;
        }

        @Override
        protected void onPostExecute(byte[] value) {
            taskDialog.dismiss();
            if (value == null || value.length == 0) {
                Toast.makeText(getApplicationContext(), "Failed to download GIF", Toast.LENGTH_SHORT).show();
                return;
            }
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File file = new File(dir, "gifImage" + ".gif");
            try {
                // The folder is created before the stream is opened, because FileOutputStream
                // fails if the parent folder does not exist.
                dir.mkdirs();
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(value);
                fos.flush();
                fos.close();

                Intent intent = new Intent(Intent.ACTION_SEND);
                if (!isAllShare){
                    // Throws NameNotFoundException when the app is not installed
                    getPackageManager().getPackageInfo("com.instagram.android", PackageManager.GET_META_DATA);
                    // setPackage sends the intent straight to that app, with no chooser.
                    intent.setPackage("com.instagram.android");
                }
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "com.pelvinex.happynewyear.newyear2020.Gif2020.fileprovider", file));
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
     * Same flow as GIFInstagramTask, writing the same Downloads/gifImage.gif, but aimed at a
     * different fixed package and with its own not-installed message.
     */
    public class GIFfbTask extends AsyncTask<Integer, Integer, byte[]> {

        URL gifURL;
        Boolean isAllShare;
        MaterialDialog taskDialog;

        public GIFfbTask(boolean isAllShare) {
            this.isAllShare = isAllShare;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
            taskDialog = dialog;
        }

        @Override
        protected byte[] doInBackground(@IntRange(from = 0) Integer... position) {
            if (position[0] >= mResources.size()) return new byte[0];
            gifInputStream = null;
            try {
                gifURL = new URL(mResources.get(position[0]).getImageUrl());
                HttpURLConnection connection = (HttpURLConnection) gifURL.openConnection();
                gifInputStream = connection.getInputStream();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            array = streamToBytes(gifInputStream);
            return array;
        }

        @Override
        protected void onPostExecute(byte[] value) {
            taskDialog.dismiss();
            if (value == null || value.length == 0) {
                Toast.makeText(getApplicationContext(), "Failed to download GIF", Toast.LENGTH_SHORT).show();
                return;
            }

            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File file = new File(dir, "gifImage" + ".gif");
            try {
                dir.mkdirs();
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(value);
                fos.flush();
                fos.close();

                Intent intent = new Intent(Intent.ACTION_SEND);
                if (!isAllShare){
                    // Throws NameNotFoundException when the app is not installed
                    getPackageManager().getPackageInfo("com.facebook.orca", PackageManager.GET_META_DATA);
                    intent.setPackage("com.facebook.orca");
                }
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "com.pelvinex.happynewyear.newyear2020.Gif2020.fileprovider", file));
                intent.setType("image/*");
                startActivity(intent);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (PackageManager.NameNotFoundException e) {
                Toast.makeText(getApplicationContext(), "Facebook not Installed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showSnackbar(File file, String message) {

        Snackbar snackbar = Snackbar
                .make(coordinatorLayout, "GIF Saved Successfully in " + message + " !", Snackbar.LENGTH_INDEFINITE)
                .setAction("View GIF", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse("file://" + file.getAbsolutePath()), "image/*");
                        startActivity(intent);
                    }
                });

        snackbar.setActionTextColor(Color.YELLOW);

        View sbView = snackbar.getView();
        // snackbar_text is the Material library's id for the snackbar's message view, looked up
        // here to recolour the text.
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();

    }

    /**
     * Reads in 8192-byte chunks into a buffer pre-sized to 1 MB, so typical GIFs are copied
     * without regrowing it. On IOException an empty array is returned, so a cut-off download is
     * not passed on as a complete one. A null stream, left by a connection that failed, gives an
     * empty array too.
     */
    private byte[] streamToBytes(java.io.InputStream is) {
        if (is == null) return new byte[0];
        // ByteArrayOutputStream doubles its buffer when full, so a 3 MB GIF grows it from 1 MB to
        // 2 MB to 4 MB before the copy finishes.
        java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream(1024 * 1024);
        byte b[] = new byte[8192];
        int c;
        try {
            while ((c = is.read(b)) >= 0) {
                buf.write(b, 0, c);
            }
        } catch (java.io.IOException iox) {
            Log.e("StreamToBytes", "Error reading stream: " + iox.getMessage());
            return new byte[0];
        }
        return buf.toByteArray();
    }


    /**
     * Started by the first share button once the ad has closed or failed, or at once with no ad.
     * Unlike the other download tasks, it checks every input before connecting, adds the promo
     * text, and grants read permission on the content URI.
     */
    public class GIFDownloadAndShareTask extends AsyncTask<Integer, Integer, byte[]> {
        URL gifURL;
        Boolean isAllShare;
        MaterialDialog taskDialog;

        public GIFDownloadAndShareTask(boolean isAllShare) {
            this.isAllShare = isAllShare;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
            taskDialog = dialog;
        }


        @Override
        protected byte[] doInBackground(@IntRange(from = 0) Integer... position) {
            try {
                // Each guard returns an empty array instead of throwing. onPostExecute then shows
                // an error for that empty result.
                if (position == null || position.length == 0) {
                    Log.e("HappyNewYear2020SliderGIF2020Activity", "GIFDownloadAndShareTask: No parameters provided");
                    return new byte[0];
                }
                
                if (mResources == null || mResources.isEmpty()) {
                    Log.e("HappyNewYear2020SliderGIF2020Activity", "GIFDownloadAndShareTask: mResources is null or empty");
                    return new byte[0];
                }
                
                int currentPosition = position[0];
                // This also rejects negative indexes, which the other tasks do not check.
                if (currentPosition < 0 || currentPosition >= mResources.size()) {
                    Log.e("HappyNewYear2020SliderGIF2020Activity", "GIFDownloadAndShareTask: Invalid position " + currentPosition + " for mResources size " + mResources.size());
                    return new byte[0];
                }
                
                WallModel wallModel = mResources.get(currentPosition);
                // An empty URL string is rejected here, before new URL can throw
                // MalformedURLException.
                if (wallModel == null || wallModel.getImageUrl() == null || wallModel.getImageUrl().isEmpty()) {
                    Log.e("HappyNewYear2020SliderGIF2020Activity", "GIFDownloadAndShareTask: Invalid wallModel or imageUrl");
                    return new byte[0];
                }
                
                gifURL = new URL(wallModel.getImageUrl());
                HttpURLConnection connection = (HttpURLConnection) gifURL.openConnection();
                gifInputStream = connection.getInputStream();
            } catch (MalformedURLException e) {
                Log.e("HappyNewYear2020SliderGIF2020Activity", "GIFDownloadAndShareTask: Invalid URL - " + e.getMessage());
                e.printStackTrace();
                gifInputStream = null;
            } catch (IOException e) {
                Log.e("HappyNewYear2020SliderGIF2020Activity", "GIFDownloadAndShareTask: Network error - " + e.getMessage());
                e.printStackTrace();
                gifInputStream = null;
            }

            // Only process if gifInputStream is valid
            if (gifInputStream != null) {
                array = streamToBytes(gifInputStream);
                return array;
            } else {
                Log.e("HappyNewYear2020SliderGIF2020Activity", "GIFDownloadAndShareTask: gifInputStream is null, cannot process");
                return new byte[0];
            }
        }

        @Override
        protected void onPostExecute(byte[] value) {
            taskDialog.dismiss();
            if (value == null || value.length == 0) {
                Toast.makeText(getApplicationContext(), "Failed to download GIF", Toast.LENGTH_SHORT).show();
                return;
            }

            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File file = new File(dir, "gifImage" + ".gif");
            try {
                dir.mkdirs();
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(value);
                fos.flush();
                fos.close();

                Intent intent = new Intent(Intent.ACTION_SEND);
                if (!isAllShare){
                    // Throws NameNotFoundException when the app is not installed
                    getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                    // Restricts the intent to that package, reached only after getPackageInfo has
                    // confirmed it is installed.
                    intent.setPackage("com.whatsapp");
                }
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.download_more_from_link));
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "com.pelvinex.happynewyear.newyear2020.Gif2020.fileprovider", file));
                intent.setType("image/*");
                // Lets the receiving app read the content URI for as long as its activity runs.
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
     * Downloads the GIF at the given index and writes it to NewyearGif2020.gif in Downloads, a
     * fixed name, so each save replaces the last. It then shows the snackbar with a link to open
     * the file.
     */
    public class GIFDownloadTask extends AsyncTask<Integer, Integer, byte[]> {
        URL gifURL;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }


        @Override
        protected byte[] doInBackground(@IntRange(from = 0) Integer... position) {
            if (position[0] >= mResources.size()) return new byte[0];
            gifInputStream = null;
            try {
                gifURL = new URL(mResources.get(position[0]).getImageUrl());
                HttpURLConnection connection = (HttpURLConnection) gifURL.openConnection();
                gifInputStream = connection.getInputStream();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            array = streamToBytes(gifInputStream);
            return array;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(byte[] bytes) {
            progressBar.setVisibility(View.GONE);
            if (bytes == null || bytes.length == 0) {
                Toast.makeText(getApplicationContext(), "Failed to save GIF", Toast.LENGTH_SHORT).show();
                return;
            }
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "NewyearGif2020" + ".gif");
            try {
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(array);
                fos.flush();
                fos.close();

                showSnackbar(file, "Downloads");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes a URL string rather than an index, downloads it into gif_array, then clears the
     * current wallpaper and opens the live wallpaper preview for newyear2020NyanNyanService2020.
     */
    public class GIFTask extends AsyncTask<String, Integer, byte[]> {
        URL gifURL;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected byte[] doInBackground(String... strings) {
            try {
                gifURL = new URL(strings[0]);
                HttpURLConnection connection = (HttpURLConnection) gifURL.openConnection();
                gifInputStream = connection.getInputStream();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            gif_array = streamToBytes(gifInputStream);
            return gif_array;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            progressBar.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(byte[] bytes) {
            super.onPostExecute(bytes);

            progressBar.setVisibility(View.GONE);

            WallpaperManager wpm = WallpaperManager.getInstance(HappyNewYear2020SliderGIF2020Activity.this);

            try {
                // clear resets the wallpaper to the system default before the live wallpaper is
                // offered.
                wpm.clear();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // This action, with the component extra, opens the system preview for that wallpaper
            // service, where the user confirms it.
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(HappyNewYear2020SliderGIF2020Activity.this, newyear2020NyanNyanService2020.class));
            Log.i("Intent....", "...." + intent);
            startActivity(intent);
        }
    }

    /**
     * Started by the save button. A non-cancelable ProgressDialog blocks the screen while the
     * whole response is read into memory, saved under a fixed subfolder of Downloads, and its path
     * handed back.
     */
    public class LongTask extends AsyncTask<Integer, Void, String> {

        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(HappyNewYear2020SliderGIF2020Activity.this);
            progressDialog.setMessage("Downloading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(@IntRange(from = 0) Integer... position) {
            // Get the image URL from mResources based on the position
            if (position[0] >= mResources.size()) return null;
            String imageUrl = mResources.get(position[0]).getImageUrl();

            try {
                // Create a URL object and open a connection
                URL url = new URL(imageUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                // connect opens the link explicitly so the content type can be read after the
                // body.
                connection.connect();
                InputStream input = connection.getInputStream();

                // Read the image data
                byte[] buffer = new byte[4096];
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                int bytesRead;

                while ((bytesRead = input.read(buffer)) != -1) {
                    byteArrayOutputStream.write(buffer, 0, bytesRead);
                }
                input.close();

                // Get the content type and set the file extension accordingly
                String contentType = connection.getContentType();
                // Only an exact content type changes the extension: "image/gif" gives .gif, while
                // "image/png" or "image/gif; charset=binary" keep the default .jpg.
                String fileExtension = ".jpg"; // Default to JPEG

                if (contentType != null) {
                    if (contentType.equalsIgnoreCase("image/gif")) {
                        fileExtension = ".gif";
                    } else if (contentType.equalsIgnoreCase("image/jpeg")) {
                        fileExtension = ".jpg";
                    }
                }

                // Create the directory for saving images
                String directoryName = "Gif For Whatsapp";
                File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), directoryName);
                directory.mkdirs();

                // Generate a unique filename using timestamp
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date());
                String imageName = "WishesX" + timeStamp + fileExtension;
                File imageFile = new File(directory, imageName); // Set the correct file extension

                // Save the image
                FileOutputStream outputStream = new FileOutputStream(imageFile);
                byte[] imageData = byteArrayOutputStream.toByteArray();
                outputStream.write(imageData);
                outputStream.close();

                // Return the saved image file path
                return imageFile.getAbsolutePath();
            } catch (IOException e) {
                Log.e("saveGifImage()", "Error saving GIF image: " + e.getMessage());
                return null;
            }
        }

        @Override
        protected void onPostExecute(String savedImagePath) {
            super.onPostExecute(savedImagePath);
            progressDialog.dismiss();
            if (savedImagePath != null) {
                // The snackbar text reads "Storage" here, while its action opens the actual saved
                // path.
                showSnackbar(new File(savedImagePath), "Storage");
            } else {
                Toast.makeText(getApplicationContext(), "Failed to save GIF", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
