package com.pelvinex.happynewyear.newyear2020.Gif2020;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.StatusFragment;

import org.conscrypt.OpenSSLProvider;
import org.junit.BeforeClass;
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
import java.security.Security;
import java.util.function.BooleanSupplier;

/** J4: Status card → category grid → paged status grid → slider (save, wallpaper, WhatsApp, Instagram, share). */
@RunWith(RobolectricTestRunner.class)
public class StatusTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The server (and its trust store) before the app is made: MyApplication's Picasso client takes
     * the trust store as it finds it. The VM name comes back until the test, as OkHttp's platform is
     * picked there.
     */
    @BeforeClass
    public static void server() {
        String vm = System.getProperty("java.vm.name");
        Security.insertProviderAt(new OpenSSLProvider(), 1); // the TLS the app's clients get
        TestContent.start();
        System.setProperty("java.vm.name", vm);
    }

    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) return false;
            shadowOf(Looper.getMainLooper()).idle();
        }
        return true;
    }

    /** A finger's tap on the grid's row at that position. */
    static void tap(RecyclerView grid, int position) {
        View row = grid.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** As on a phone, the public folders lie under the external storage root (FileProvider's external-path). */
    static File downloads() {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        downloads.mkdirs();
        return downloads;
    }

    static byte[] media(String name) throws Exception {
        return Files.readAllBytes(Path.of(System.getProperty("content.data"), "media", name));
    }

    private RecyclerView statusGrid(Intent intent) throws Exception {
        Activity grid = Robolectric.buildActivity(StatusActivity2021gif.class, intent).setup().get();
        return grid.findViewById(R.id.recyclerView);
    }

    private Intent openCategory() throws Exception {
        Intent card = new Intent(app, CategoryDetailActivity.class).putExtra("category_id", 0)
                .putExtra("category_title", app.getString(R.string.tab_2026))
                .putExtra("fragment_class", StatusFragment.class.getName());
        Activity host = Robolectric.buildActivity(CategoryDetailActivity.class, card).setup().get();
        RecyclerView categories = host.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> categories.getAdapter().getItemCount() == 3 && categories.getChildCount() == 3));
        tap(categories, 0);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void statusCardToSliderSavesSetsWallpaperAndShares() throws Exception {
        TestContent.start();
        Intent category = openCategory();
        assertEquals(StatusActivity2021gif.class.getName(), category.getComponent().getClassName());
        assertEquals("1", category.getStringExtra("cat id"));
        assertEquals("YOUR_APP_ID", category.getStringExtra("app id"));
        assertEquals("Fireworks GIFs", category.getStringExtra("title"));

        RecyclerView grid = statusGrid(category);
        // page 0 brings 10 of the 12 pictures; the grid's end is in sight, so page 1 follows
        assertTrue(waitFor(() -> grid.getAdapter().getItemCount() == 12));
        assertTrue(waitFor(() -> grid.getLayoutManager().findViewByPosition(3) != null));
        tap(grid, 3);
        Intent slide = shadowOf((Activity) grid.getContext()).getNextStartedActivity();
        assertEquals(StatusSliderActivity2021gif.class.getName(), slide.getComponent().getClassName());
        assertEquals("Fireworks 4", slide.getStringExtra("title"));
        assertEquals(3, slide.getIntExtra("position", -1));
        assertEquals(12, slide.getIntExtra("count", 0));

        Activity slider = Robolectric.buildActivity(StatusSliderActivity2021gif.class, slide).setup().get();
        assertEquals("Fireworks 4", ((TextView) slider.findViewById(R.id.title)).getText().toString());
        byte[] snow = media("snow.gif"); // item 104, the 4th of category 1

        slider.findViewById(R.id.fab_save).performClick();
        File saved = new File(downloads(), "Gif For Whatsapp");
        assertTrue(waitFor(() -> saved.list() != null && saved.list().length == 1));
        File gif = saved.listFiles()[0];
        assertTrue(gif.getName(), gif.getName().startsWith("WishesX") && gif.getName().endsWith(".gif"));
        assertArrayEquals(snow, Files.readAllBytes(gif.toPath()));

        slider.findViewById(R.id.btn_wallpaper).performClick();
        WallpaperManager wallpapers = WallpaperManager.getInstance(app);
        assertTrue(waitFor(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null));
        assertEquals(app.getString(R.string.wallpaper), ShadowToast.getTextOfLatestToast());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        slider.findViewById(R.id.btn_whatsapp).performClick();
        Intent[] sent = new Intent[1];
        assertTrue(waitFor(() -> (sent[0] = shadowOf(slider).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_SEND, sent[0].getAction());
        assertEquals("com.whatsapp", sent[0].getPackage());
        assertEquals(app.getString(R.string.download_more_from_link), sent[0].getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = sent[0].getParcelableExtra(Intent.EXTRA_STREAM);
        assertArrayEquals(snow, app.getContentResolver().openInputStream(stream).readAllBytes());

        slider.findViewById(R.id.btn_instagram).performClick();
        assertTrue(waitFor(() -> "Instagram not Installed".equals(ShadowToast.getTextOfLatestToast())));

        slider.findViewById(R.id.fab_share).performClick();
        assertTrue(waitFor(() -> (sent[0] = shadowOf(slider).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_CHOOSER, sent[0].getAction());
        Intent share = sent[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/*", share.getType());
    }

    /** No network from now until the returned call runs. */
    static Runnable offline() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        return () -> shadowOf(cm).setActiveNetworkInfo(online);
    }

    /** Each screen, opened offline, shows the network panel; back online, its Retry fills the grid and hides the panel. */
    static void retryOnceOnline(Runnable online, Activity... screens) throws InterruptedException {
        String networkError = RuntimeEnvironment.getApplication().getString(R.string.network_error);
        for (Activity screen : screens) {
            assertEquals(View.VISIBLE, screen.findViewById(R.id.error_layout).getVisibility());
            assertEquals(networkError, ((TextView) screen.findViewById(R.id.err_msg)).getText().toString());
        }
        online.run();
        for (Activity screen : screens) {
            RecyclerView list = screen.findViewById(R.id.recyclerView);
            screen.findViewById(R.id.err_btn).performClick();
            assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 0));
            assertEquals(screen.getLocalClassName(), View.GONE, screen.findViewById(R.id.error_layout).getVisibility());
        }
    }

    @Test
    public void offlinePanelsRetryOnceBackOnline() throws Exception {
        TestContent.start();
        Runnable online = offline();
        Activity host = Robolectric.buildActivity(CategoryDetailActivity.class,
                new Intent(app, CategoryDetailActivity.class).putExtra("category_id", 0)).setup().get();
        Intent intent = new Intent(app, StatusActivity2021gif.class).putExtra("cat id", "2")
                .putExtra("app id", "YOUR_APP_ID").putExtra("title", "New Year Cards");
        retryOnceOnline(online, host, Robolectric.buildActivity(StatusActivity2021gif.class, intent).setup().get());
    }
}
