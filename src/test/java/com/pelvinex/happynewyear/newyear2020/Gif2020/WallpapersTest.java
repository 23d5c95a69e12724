/*
 * Checks the wallpapers flow under Robolectric: the category tiles, the paged grid of Pixabay
 * photos, and the detail pager that sets wallpapers, saves to the media store and stores
 * favourites. The class does not extend TestContent: setUp starts the content server itself
 * through TestContent.start(), and newProcess drops the singletons that outlive an application,
 * Picasso's only after a test. Detail and list screens are built from the very intents earlier
 * screens started, so extras match a real tap. favorites() reads the Room table with plain SQL to
 * check what a favourite stored, and the last tests pin the paging and API-key rotation rules.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import static com.pelvinex.happynewyear.newyear2020.Gif2020.TestContent.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.Request;
import com.pelvinex.happynewyear.newyear2020.Gif2020.adapters.WallpaperAdapter;
import com.pelvinex.happynewyear.newyear2020.Gif2020.data.database.WallpaperDatabase;
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.WallpaperCategoriesFragment;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.PixabayImage;
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.PixabayApiKeyManager;
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.PixabayApiKeyManager.KeyFailureType;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Wallpapers card → 18 Pixabay categories → wallpaper grid (30 a page) → detail pager (set
 * home/lock/both, download, favourite); then the paging and key-rotation rules the grid rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpapersTest {
    /**
     * The application Robolectric builds for the running test; strings and the database are
     * resolved through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each test is a new app process: the singletons that outlive a test start again (androidx's
     * view-model factory keeps the first application; Picasso's is set by MyApplication).
     */
    static void newProcess(boolean picasso) {
        // setUp passes false and tearDown true, so Picasso's singleton is left as is before a test
        // and dropped after it.
        if (picasso) ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "_instance", null);
        // The key manager and database are dropped so each test builds them anew for its own
        // application.
        ReflectionHelpers.setStaticField(PixabayApiKeyManager.class, "INSTANCE", null);
        ReflectionHelpers.setStaticField(WallpaperDatabase.class, "INSTANCE", null);
    }

    /**
     * Goes through Room's open helper with plain SQL, ordered by URL so rows come in a fixed
     * order; the caller must close the cursor.
     */
    static Cursor favorites(Application app) {
        return WallpaperDatabase.Companion.getDatabase(app).getOpenHelper().getReadableDatabase()
                .query("SELECT image_url, image_category FROM favorites ORDER BY image_url");
    }

    @Before
    public void setUp() {
        // start() returns at once after its first run in the JVM, since it records that run in a
        // system property.
        TestContent.start();
        newProcess(false);
    }

    @After
    public void tearDown() {
        newProcess(true);
    }

    /**
     * Opens the grid for a Pixabay query and a title, the same extras a category tile sends.
     */
    private WallpaperListActivity openList(String query, String name) {
        Intent open = new Intent(app, WallpaperListActivity.class).putExtra("CATEGORY", query).putExtra("TITLE", name);
        return Robolectric.buildActivity(WallpaperListActivity.class, open).setup().get();
    }

    /**
     * Follows one photo from the category tile to the detail screen and through its wallpaper,
     * download and favourite actions.
     */
    @Test
    public void wallpapersCardToDetailSetsWallpaperDownloadsAndFavourites() throws Exception {
        // Category id 4 with the wallpapers fragment, as the main screen's card would open it.
        Intent card = new Intent(app, CategoryDetailActivity.class).putExtra("category_id", 4)
                .putExtra("category_title", app.getString(R.string.category_wallpapers))
                .putExtra("fragment_class", WallpaperCategoriesFragment.class.getName());
        Activity host = Robolectric.buildActivity(CategoryDetailActivity.class, card).setup().get();
        RecyclerView tiles = host.findViewById(R.id.categoriesRecyclerView);
        // The 18 tiles are there right after setup, with no network wait.
        assertEquals(18, tiles.getAdapter().getItemCount());
        View nature = tiles.getLayoutManager().findViewByPosition(0);
        assertEquals("Nature", ((TextView) nature.findViewById(R.id.categoryName)).getText().toString());
        // the tile's picture turns into the preview of a Pixabay "nature" photo (page 3 of 3 a page: photo 1007)
        ImageView picture = nature.findViewById(R.id.categoryImage);
        // Glide keeps its request in the view's tag; waiting until that request is complete and
        // names the expected model proves the tile loaded this preview.
        waitFor(() -> {
            Object request = picture.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
            return request instanceof Request && ((Request) request).isComplete()
                    && request.toString().contains("model=https://pixabay.com/get/1007_150.jpg");
        });

        nature.performClick();
        // The tile starts the list with the lowercase query and the display title.
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(WallpaperListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("nature", open.getStringExtra("CATEGORY"));
        assertEquals("Nature", open.getStringExtra("TITLE"));

        WallpaperListActivity list = Robolectric.buildActivity(WallpaperListActivity.class, open).setup().get();
        assertEquals("Nature", list.getSupportActionBar().getTitle().toString());
        RecyclerView grid = list.findViewById(R.id.wallpaperRecyclerView);
        List<PixabayImage> shown = ((WallpaperAdapter) grid.getAdapter()).getWallpapers();
        // Seven photos means every page of this query is in; more than two children means the row
        // tapped below is laid out.
        waitFor(() -> shown.size() == 7 && grid.getChildCount() > 2);
        Set<Long> ids = new HashSet<>();
        for (PixabayImage image : shown) ids.add(image.getId());
        // Compared as a set because the order of the ids is not what this asserts.
        assertEquals(Set.of(1001L, 1002L, 1003L, 1004L, 1005L, 1006L, 1007L), ids);
        assertEquals(View.GONE, list.findViewById(R.id.progressBar).getVisibility());
        // the stand-in's banner has no fill: it gives its room up
        assertEquals(View.GONE, list.findViewById(R.id.bannerAdView).getVisibility());

        grid.getLayoutManager().findViewByPosition(2).performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(WallpaperDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        // The detail gets every shown URL plus the tapped position, so it can page through the
        // whole list.
        ArrayList<String> urls = detailIntent.getStringArrayListExtra("IMAGE_URLS");
        assertEquals(7, urls.size());
        assertEquals(2, detailIntent.getIntExtra("position", -1));
        String url = shown.get(2).getLargeImageURL();
        assertEquals(url, urls.get(2));

        WallpaperDetailActivity detail = Robolectric.buildActivity(WallpaperDetailActivity.class, detailIntent).setup().get();
        // Idling lets the pager bind its page before the title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("nature, forest", ((TextView) detail.findViewById(R.id.categoryTitle)).getText().toString());

        detail.findViewById(R.id.btnWallpaper).performClick();
        // Set both is chosen in the dialog; the wait is on the lock bitmap, then the home bitmap
        // is read.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSetBoth).performClick();
        WallpaperManager wallpapers = WallpaperManager.getInstance(app);
        waitFor(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK) != null);
        Bitmap home = shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(72, home.getWidth()); // the photo's own size: 72 x 128
        assertEquals(128, home.getHeight());
        assertEquals(app.getString(R.string.success_wallpaper_both), ShadowToast.getTextOfLatestToast());

        // the media store's first row takes the picture's bytes
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Robolectric's resolver keeps nothing written by itself; a stream registered for the URI
        // of the first inserted image row (.../1) captures the download's bytes.
        shadowOf(detail.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        detail.findViewById(R.id.btnDownload).performClick();
        waitFor(() -> app.getString(R.string.success_gallery_save).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(saved.size() > 0);
        // The first insert's values show where and how the image was filed.
        ContentValues row = shadowOf(detail.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(Environment.DIRECTORY_PICTURES, row.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        assertEquals("image/jpeg", row.getAsString(MediaStore.Images.Media.MIME_TYPE));
        // The display name is Wallpaper_ followed by digits and .jpg.
        assertTrue(row.getAsString(MediaStore.Images.Media.DISPLAY_NAME).matches("Wallpaper_\\d+\\.jpg"));

        detail.findViewById(R.id.btnFavorite).performClick();
        ImageView heart = detail.findViewById(R.id.btnFavorite);
        // The wait ends when the button shows the filled heart; the row is then checked in the
        // table.
        waitFor(() -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.ic_favorite);
        try (Cursor favorite = favorites(app)) {
            assertEquals(1, favorite.getCount());
            favorite.moveToFirst();
            assertEquals(url, favorite.getString(0));
            // The category column holds the photo's tags.
            assertEquals(shown.get(2).getTags(), favorite.getString(1));
        }
        // the snackbar's "View" opens the favourites
        View view = detail.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("View", ((TextView) view).getText().toString());
        // Tapping View starts the favourites screen.
        view.performClick();
        assertEquals(FavoritesActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** A photo the server no longer has: setting and saving it end with a message, not an endless spinner. */
    @Test
    public void aWallpaperThatFailsToLoadIsReported() throws Exception {
        // The detail is opened straight away with one URL the server does not serve.
        Intent gone = new Intent(app, WallpaperDetailActivity.class).putExtra("position", 0)
                .putStringArrayListExtra("IMAGE_URLS", new ArrayList<>(List.of("https://pixabay.com/get/9999_1280.jpg")));
        WallpaperDetailActivity detail = Robolectric.buildActivity(WallpaperDetailActivity.class, gone).setup().get();
        detail.findViewById(R.id.btnWallpaper).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSetBoth).performClick();
        waitFor(() -> app.getString(R.string.error_wallpaper_failed).equals(ShadowToast.getTextOfLatestToast()));
        // The progress bar is hidden again after each failure.
        assertEquals(View.GONE, detail.findViewById(R.id.progressBar).getVisibility());
        detail.findViewById(R.id.btnDownload).performClick();
        waitFor(() -> app.getString(R.string.error_gallery_save).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, detail.findViewById(R.id.progressBar).getVisibility());
    }

    /** Paging: the fling goes on while page 2 loads; page 3 still comes, and every photo shows once. */
    @Test
    public void scrollingOnWhileAPageLoadsSkipsNoPage() throws Exception {
        WallpaperListActivity list = openList("backgrounds", "Backgrounds");
        RecyclerView grid = list.findViewById(R.id.wallpaperRecyclerView);
        List<PixabayImage> shown = ((WallpaperAdapter) grid.getAdapter()).getWallpapers();
        // The first page holds 30 photos.
        waitFor(() -> shown.size() == 30 && grid.getChildCount() > 2);
        // Each check flings far down, then back 50 px so the list keeps scrolling, and waitFor
        // idles the looper between checks until the final toast shows.
        waitFor(() -> {
            grid.scrollBy(0, 100_000);
            grid.scrollBy(0, -50);
            return String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("All available images loaded");
        });
        // 73 photos arrive as pages of 30, 30 and 13.
        assertEquals("All available images loaded (73 total)", ShadowToast.getTextOfLatestToast());
        Set<Long> ids = new HashSet<>();
        for (PixabayImage image : shown) ids.add(image.getId());
        // 73 distinct ids mean no page was skipped and none was added twice.
        assertEquals(73, ids.size());
    }

    /** A first page with no hits is asked again with the next two keys, then the user is told. */
    @Test
    public void emptyFirstPageIsRetriedWithTheNextKeysThenReported() throws Exception {
        WallpaperListActivity list = openList("fireworks", "Fireworks");
        waitFor(() -> "Unable to load images. Please try again later.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, list.findViewById(R.id.progressBar).getVisibility());
        // The grid stays empty after the failed retries.
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.wallpaperRecyclerView)).getAdapter().getItemCount());
        // The manager's current key has moved on to the fourth one, past the keys the request
        // tried.
        assertEquals("YOUR_PIXABAY_API_KEY_4", PixabayApiKeyManager.getInstance(app).getCurrentApiKey());
    }

    /**
     * Rotation: a rate-limited key rests 5 minutes, a refused key 30; other keys are handed out
     * meanwhile. (The key manager's package is instrumented so that its clock is the looper's.)
     */
    @Test
    @Config(instrumentedPackages = "com.pelvinex.happynewyear.newyear2020.Gif2020.utils")
    public void keysInCooldownAreSkippedForTheirOwnSpan() {
        PixabayApiKeyManager keys = PixabayApiKeyManager.getInstance(app);
        // Keys 1 and 2 start cooldowns: rate limit with 429 and a refused key with 400.
        keys.reportKeyFailure("YOUR_PIXABAY_API_KEY_1", KeyFailureType.RATE_LIMIT, 429);
        keys.reportKeyFailure("YOUR_PIXABAY_API_KEY_2", KeyFailureType.INVALID_KEY, 400);
        // Keys 3 to 6 get only network errors, after which key 3 is still handed out.
        for (int i = 3; i <= 6; i++) keys.reportKeyFailure("YOUR_PIXABAY_API_KEY_" + i, KeyFailureType.NETWORK_ERROR);
        assertEquals("YOUR_PIXABAY_API_KEY_3", keys.getCurrentApiKey());
        // A second round of network errors on keys 3 to 6.
        for (int i = 3; i <= 6; i++) keys.reportKeyFailure("YOUR_PIXABAY_API_KEY_" + i, KeyFailureType.NETWORK_ERROR);

        // Six minutes of looper time pass key 1's 5-minute rest but not key 2's 30 minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        assertEquals("YOUR_PIXABAY_API_KEY_1", keys.getCurrentApiKey());
        keys.reportKeyFailure("YOUR_PIXABAY_API_KEY_1", KeyFailureType.NETWORK_ERROR);
        // After a network error on key 1, key 2 is still resting, so key 3 comes next.
        assertEquals("YOUR_PIXABAY_API_KEY_3", keys.getCurrentApiKey());
    }
}
