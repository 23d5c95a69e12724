/*
 * Follows grid screens and feed fragments through to their slider activities. For each, it checks
 * the extras a tap sends and that the slider can set a wallpaper, save, share, or report a
 * failure. Shared helpers come from StatusTest and TestContent, including open, grid, tap, sent,
 * waitFor and media. The last test repeats the offline and retry check across four of these
 * panels.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import static com.pelvinex.happynewyear.newyear2020.Gif2020.StatusTest.downloads;
import static com.pelvinex.happynewyear.newyear2020.Gif2020.StatusTest.grid;
import static com.pelvinex.happynewyear.newyear2020.Gif2020.StatusTest.media;
import static com.pelvinex.happynewyear.newyear2020.Gif2020.StatusTest.open;
import static com.pelvinex.happynewyear.newyear2020.Gif2020.StatusTest.sent;
import static com.pelvinex.happynewyear.newyear2020.Gif2020.StatusTest.snackbar;
import static com.pelvinex.happynewyear.newyear2020.Gif2020.StatusTest.stream;
import static com.pelvinex.happynewyear.newyear2020.Gif2020.TestContent.tap;
import static com.pelvinex.happynewyear.newyear2020.Gif2020.TestContent.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.DiscoverFragment;
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.Gif2020Fragment;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.WallModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The other browse → slider chains. */
@RunWith(RobolectricTestRunner.class)
public class BrowseChainsTest extends TestContent {

    /** Nothing in the app hosts these feeds: a plain activity does. */
    private static FragmentActivity hosted(Fragment feed) {
        // commitNow makes the fragment's view exist by the time this returns, so the grid can be
        // found at once.
        FragmentActivity host = open(FragmentActivity.class, new Intent());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        return host;
    }

    @Test
    public void exploreGridToSliderSetsWallpaper() throws Exception {
        // as adapters/ItemGridAdapter opens it
        Intent slide = tap(grid(open(Explorenewyear2020Activity.class, new Intent().putExtra("tag", "NewYear")), 10, 1), 1);
        assertEquals(newYear2020SliderActivity.class.getName(), slide.getComponent().getClassName());
        // infoList is static, so the test reads the same list the explore screen fills. The title
        // extra is the category of the tapped item.
        assertEquals(Explorenewyear2020Activity.infoList.get(1).getImageCategory(), slide.getStringExtra("title"));
        assertEquals(1, slide.getIntExtra("position", -1));
        // the grid's next page comes in while the slider is open
        Activity slider = open(newYear2020SliderActivity.class, slide);
        // The slider and the explore screen share infoList. Reaching 20 or more entries shows that
        // another page was appended after the slider opened.
        waitFor(() -> Explorenewyear2020Activity.infoList.size() >= 20);
        StatusTest.wallpaperSet(slider);
    }

    @Test
    public void wishSliderSetsTheLockScreenFromItsPopup() throws Exception {
        // as GetCat2024Activity opens the wish grid
        Intent wishes = new Intent().putExtra("cat id", "4").putExtra("app id", "17").putExtra("title", "Wishes for Family");
        Activity slider = open(newYearstickerdeutschSliderActivity.class, tap(grid(open(ExplorenewyearFrohes2021Activity.class, wishes), 3, 1), 1));
        // The wallpaper button opens a popup, and idling the looper shows it before its
        // lock-screen option is clicked.
        slider.findViewById(R.id.btn_wallpaper).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_set_lock_screen).performClick();
        WallpaperManager wallpapers = WallpaperManager.getInstance(slider);
        // The lock-screen bitmap is set asynchronously, so the test polls the shadow
        // WallpaperManager until one appears.
        waitFor(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK) != null);
    }

    @Test
    public void newCategoryGridToSliderSaves() throws Exception {
        Intent category = new Intent().putExtra("cat id", "5").putExtra("app id", "18").putExtra("title", "Christmas Greetings");
        Activity explore = open(new2020ExploreNewCategoryActivity.class, category);
        // Here the row is clicked through the layout manager instead of tap(), and sent() picks up
        // the intent that was started.
        grid(explore, 3, 1).getLayoutManager().findViewByPosition(1).performClick();
        Intent slide = sent(explore);
        assertEquals(NewYear2020SliderNew2020CategoryActivity.class.getName(), slide.getComponent().getClassName());
        assertEquals("Christmas Greeting 2", slide.getStringExtra("title"));
        assertEquals(1, slide.getIntExtra("position", -1));

        // Saves land in this folder under downloads(), so its first file is checked by name and by
        // bytes.
        File saved = new File(downloads(), "Gif For Whatsapp");
        Activity slider = open(NewYear2020SliderNew2020CategoryActivity.class, slide);
        slider.findViewById(R.id.fab_save).performClick();
        assertEquals("Image Saved Successfully in Storage !", snackbar(slider));
        assertTrue(saved.listFiles()[0].getName().matches("Wishes2025.*\\.gif"));
        // The saved file must equal the served snow.gif byte for byte.
        assertArrayEquals(media("snow.gif"), Files.readAllBytes(saved.listFiles()[0].toPath()));
    }

    @Test
    public void gifFeedsToGifSlider() throws Exception {
        String[] categories = {"NewYearGif", "Christmas"};
        Fragment[] feeds = {new Gif2020Fragment(), new DiscoverFragment()};
        // After the loop, slide holds the second feed's intent (Christmas at position 3), which is
        // reused when the slider is opened below.
        Intent slide = null;
        for (int i = 0; i < feeds.length; i++) {
            // list.php: NewYearGif's 12 GIFs in pages of 10, Christmas's 6
            slide = tap(grid(hosted(feeds[i]), i == 0 ? 12 : 6, 3), 3);
            assertEquals(HappyNewYear2020SliderGIF2020Activity.class.getName(), slide.getComponent().getClassName());
            assertEquals(categories[i], ((WallModel) slide.getSerializableExtra("info")).getImageCategory());
            assertEquals(3, slide.getIntExtra("position", -1));
        }

        // The File returned by downloads() is unused here. Pictures is created alongside it, so
        // both folders exist before the saves below.
        downloads();
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        // a save tapped while the list is empty (a category the server has no GIFs for) says it failed
        WallModel none = new WallModel();
        none.setImageCategory("Easter");
        // The model has a category and a count but no list and no position.
        none.setCount(6);
        open(HappyNewYear2020SliderGIF2020Activity.class, new Intent().putExtra("info", none)).findViewById(R.id.fab_save).performClick();
        waitFor(() -> "Failed to save GIF".equals(ShadowToast.getTextOfLatestToast()));

        HappyNewYear2020SliderGIF2020Activity slider = open(HappyNewYear2020SliderGIF2020Activity.class, slide);
        ViewPager pager = slider.findViewById(R.id.myviewpager);
        waitFor(() -> pager.getAdapter() != null); // whole_list.php?action=Christmas
        // The pager opens at the position extra, 3, once the category list has loaded.
        assertEquals(3, pager.getCurrentItem());
        // a GIF the server no longer has: Instagram says so
        WallModel shown = slider.mResources.get(3);
        String url = shown.getImageUrl();
        shown.setImageUrl(url + ".gone");
        slider.findViewById(R.id.btn_instagram).performClick();
        waitFor(() -> "Failed to download GIF".equals(ShadowToast.getTextOfLatestToast()));
        shown.setImageUrl(url);
        slider.findViewById(R.id.fab_share).performClick();
        // The shared stream must match card_red.jpg, the file served at the restored URL.
        assertArrayEquals(media("card_red.jpg"), stream(sent(slider)));
    }

    @Test
    public void offlinePanelsRetryOnceBackOnline() throws Exception {
        // offline() cuts connectivity and returns the Runnable that restores it. retryOnceOnline
        // is given four panels opened while offline.
        Runnable online = StatusTest.offline();
        Intent category = new Intent().putExtra("cat id", "5").putExtra("app id", "18");
        StatusTest.retryOnceOnline(online, open(Explorenewyear2020Activity.class, category),
                open(new2020ExploreNewCategoryActivity.class, category), hosted(new Gif2020Fragment()), hosted(new DiscoverFragment()));
    }
}
