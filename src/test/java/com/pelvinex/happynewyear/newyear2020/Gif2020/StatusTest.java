/*
 * Walks the status feature against the content server. A CategoryDetailActivity hosting
 * StatusFragment lists categories, and a tap opens the paged picture grid of
 * StatusActivity2021gif. Tapping a picture opens StatusSliderActivity2021gif, whose save,
 * wallpaper, share-to-app and chooser buttons are each checked by the bytes or state they produce.
 * Static helpers open screens, wait for grid rows, snackbars and started intents, read shared
 * streams back through the content resolver, and fake installed packages and external storage.
 * Other tests point the slider at a picture the server lacks, and switch the network off and on to
 * test the retry panels.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.StatusFragment;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.WallModel;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/** Status card → categories → paged status grid → slider (save, wallpaper, WhatsApp, Instagram, share). */
@RunWith(RobolectricTestRunner.class)
public class StatusTest extends TestContent {
    private final Application app = RuntimeEnvironment.getApplication();

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup brings the screen to resumed without waiting for its network loads; callers poll
        // for those.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The grid of the screen once it holds that many rows (or more), the one at {@code shown} laid out. */
    static RecyclerView grid(Activity screen, int rows, int shown) throws InterruptedException {
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        // Both conditions are needed: the adapter can hold enough rows before the requested
        // position has a laid-out view, and callers read or tap that view.
        waitFor(() -> grid.getAdapter().getItemCount() >= rows && grid.getLayoutManager().findViewByPosition(shown) != null);
        return grid;
    }

    static Intent sent(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        // The one-element array carries the popped intent out of the lambda;
        // getNextStartedActivity removes what it returns, so a second call would not give it
        // again.
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    static byte[] stream(Intent share) throws Exception {
        // The EXTRA_STREAM URI is opened through the content resolver as a receiving app would, so
        // the bytes come through the provider.
        return RuntimeEnvironment.getApplication().getContentResolver().openInputStream(share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM)).readAllBytes();
    }

    static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Registers only a package name, which is enough for checks that ask whether the package
        // is installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static String snackbar(Activity screen) throws InterruptedException {
        // The snackbar's text view carries the Material library's id and exists only once the
        // snackbar is shown, hence the wait.
        int id = com.google.android.material.R.id.snackbar_text;
        waitFor(() -> screen.findViewById(id) != null);
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** As on a phone, the public folders lie under the external storage root (FileProvider's external-path). */
    static File downloads() {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        // The folder is created so a save can write into it; mkdirs simply returns false when it
        // already exists.
        downloads.mkdirs();
        return downloads;
    }

    static byte[] media(String name) throws Exception {
        // The content.data system property gives the test content's root; expected bytes come from
        // its media folder.
        return Files.readAllBytes(Path.of(System.getProperty("content.data"), "media", name));
    }

    static void wallpaperSet(Activity slider) throws InterruptedException {
        slider.findViewById(R.id.btn_wallpaper).performClick();
        WallpaperManager wallpapers = WallpaperManager.getInstance(slider);
        // The wallpaper is set some time after the click, so the test waits for a system bitmap
        // before checking the confirmation toast.
        waitFor(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertEquals(slider.getString(R.string.wallpaper), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void statusCardToSliderSavesSetsWallpaperAndShares() throws Exception {
        // category_id 0 with the 2026 title and StatusFragment's class name makes the detail
        // screen host the status category list.
        Activity host = open(CategoryDetailActivity.class, new Intent(app, CategoryDetailActivity.class)
                .putExtra("category_id", 0).putExtra("category_title", app.getString(R.string.tab_2026))
                .putExtra("fragment_class", StatusFragment.class.getName()));
        // Waits for three category rows with row 0 laid out, then takes the intent that tapping
        // row 0 started.
        Intent category = tap(grid(host, 3, 0), 0);
        assertEquals(StatusActivity2021gif.class.getName(), category.getComponent().getClassName());
        // The first category passes the server's id 1 as a string under the key "cat id".
        assertEquals("1", category.getStringExtra("cat id"));

        // page 0 brings 10 of the 12 pictures; the grid's end is in sight, so page 1 follows
        RecyclerView pictures = grid(open(StatusActivity2021gif.class, category), 12, 3);
        // Exactly 12 after both pages, with no duplicates from the second request.
        assertEquals(12, pictures.getAdapter().getItemCount());
        Intent slide = tap(pictures, 3);
        assertEquals(StatusSliderActivity2021gif.class.getName(), slide.getComponent().getClassName());
        // Position 3 is the fourth picture, whose title and index go to the slider.
        assertEquals("Fireworks 4", slide.getStringExtra("title"));
        assertEquals(3, slide.getIntExtra("position", -1));

        Activity slider = open(StatusSliderActivity2021gif.class, slide);
        byte[] snow = media("snow.gif"); // item 104, the 4th of category 1
        // Saves land in a subfolder of Downloads; downloads() also sets up external storage before
        // the click.
        File saved = new File(downloads(), "Gif For Whatsapp");
        slider.findViewById(R.id.fab_save).performClick();
        // The success text is the formatted resource with "Storage" as its argument.
        assertEquals(app.getString(R.string.Image_saved_successfully, "Storage"), snackbar(slider));
        // listFiles()[0] relies on the folder being empty before this save; the name must start
        // with WishesX and end in .gif.
        assertTrue(saved.listFiles()[0].getName().matches("WishesX.*\\.gif"));
        // The saved file must equal the server's snow.gif byte for byte.
        assertArrayEquals(snow, Files.readAllBytes(saved.listFiles()[0].toPath()));

        wallpaperSet(slider);

        // The chat package is installed before the tap, so the app sends to it rather than
        // reporting it missing.
        install("com.whatsapp");
        slider.findViewById(R.id.btn_whatsapp).performClick();
        Intent whatsapp = sent(slider);
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(app.getString(R.string.download_more_from_link), whatsapp.getStringExtra(Intent.EXTRA_TEXT));
        // The stream handed to that package holds the same snow.gif bytes.
        assertArrayEquals(snow, stream(whatsapp));

        slider.findViewById(R.id.btn_instagram).performClick();
        // That second app's package was never installed, so its button only shows a toast, which
        // is waited for.
        waitFor(() -> "Instagram not Installed".equals(ShadowToast.getTextOfLatestToast()));

        slider.findViewById(R.id.fab_share).performClick();
        Intent chooser = sent(slider);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing goes through a chooser, and the wrapped intent carries the same stream.
        assertArrayEquals(snow, stream(chooser.getParcelableExtra(Intent.EXTRA_INTENT)));
    }

    /** A picture the server no longer has: each action says it failed and starts nothing. */
    @Test
    public void gonePictureFailsEachAction() throws Exception {
        // A WallModel with only an image URL that the server does not serve.
        WallModel gone = new WallModel();
        gone.setImageUrl("https://cdn.example/media/gone.gif");
        // The slider reads its pictures from this static list, which is set before opening; count
        // 1 matches its single item.
        StatusActivity2021gif.infoList = List.of(gone);
        // Storage and the chat package are prepared so each failure comes from the missing
        // picture, not from a missing folder or app.
        downloads();
        install("com.whatsapp");
        Activity slider = open(StatusSliderActivity2021gif.class, new Intent().putExtra("count", 1));
        String[] said = {"Failed to save GIF", "Failed to share image", "Failed to share image"};
        int[] buttons = {R.id.fab_save, R.id.btn_whatsapp, R.id.fab_share};
        for (int i = 0; i < buttons.length; i++) {
            // The toast count is taken before each click, so the wait ends on that button's own
            // toast rather than an earlier one.
            int before = ShadowToast.shownToastCount();
            slider.findViewById(buttons[i]).performClick();
            waitFor(() -> ShadowToast.shownToastCount() > before);
            assertEquals(said[i], ShadowToast.getTextOfLatestToast());
        }
        // None of the three failures may start an activity.
        assertEquals(null, shadowOf(slider).getNextStartedActivity());
    }

    /** No network from now until the returned call runs. */
    static Runnable offline() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The current info is kept so the returned Runnable puts back exactly that network.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        return () -> shadowOf(cm).setActiveNetworkInfo(online);
    }

    /** Each screen, opened offline, shows the network panel; online, Retry fills its grid and hides the panel. */
    static void retryOnceOnline(Runnable online, Activity... screens) throws InterruptedException {
        for (Activity screen : screens) {
            // Before any retry, each screen must already show the panel with the network error
            // text.
            assertEquals(View.VISIBLE, screen.findViewById(R.id.error_layout).getVisibility());
            assertEquals(screen.getString(R.string.network_error), ((TextView) screen.findViewById(R.id.err_msg)).getText().toString());
        }
        online.run();
        for (Activity screen : screens) {
            RecyclerView list = screen.findViewById(R.id.recyclerView);
            // Retry is tapped only once the network is back, and the grid must fill before the
            // panel is expected to be gone.
            screen.findViewById(R.id.err_btn).performClick();
            waitFor(() -> list.getAdapter().getItemCount() > 0);
            // The screen's class name is the assertion message, so a failure shows which screen
            // kept its panel.
            assertEquals(screen.getLocalClassName(), View.GONE, screen.findViewById(R.id.error_layout).getVisibility());
        }
    }

    @Test
    public void offlinePanelsRetryOnceBackOnline() throws Exception {
        Runnable online = offline();
        // The grid screen gets category 2 straight from the intent, without going through the
        // category list.
        Intent category = new Intent().putExtra("cat id", "2").putExtra("app id", "YOUR_APP_ID");
        // Both screens are opened while offline, before the Runnable restores the network.
        retryOnceOnline(online, open(CategoryDetailActivity.class, new Intent().putExtra("category_id", 0)),
                open(StatusActivity2021gif.class, category));
    }
}
