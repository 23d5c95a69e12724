package com.pelvinex.happynewyear.newyear2020.Gif2020;

import static com.pelvinex.happynewyear.newyear2020.Gif2020.StatusTest.downloads;
import static com.pelvinex.happynewyear.newyear2020.Gif2020.StatusTest.media;
import static com.pelvinex.happynewyear.newyear2020.Gif2020.StatusTest.tap;
import static com.pelvinex.happynewyear.newyear2020.Gif2020.StatusTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.DiscoverFragment;
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.Gif2020Fragment;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.WallModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** J16: the other browse → slider chains. */
@RunWith(RobolectricTestRunner.class)
public class BrowseChainsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        StatusTest.server();
    }

    /** Nothing in the app hosts these feeds: a plain activity does. */
    private static RecyclerView hosted(Fragment feed) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        return feed.getView().findViewById(R.id.recyclerView);
    }

    private static String snackbar(Activity activity) throws InterruptedException {
        assertTrue(waitFor(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null));
        return ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void exploreGridToSliderSetsWallpaper() throws Exception {
        TestContent.start();
        // as adapters/ItemGridAdapter opens it
        Activity explore = Robolectric.buildActivity(Explorenewyear2020Activity.class,
                new Intent().putExtra("tag", "NewYear")).setup().get();
        RecyclerView grid = explore.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> grid.getAdapter().getItemCount() >= 10 && grid.getLayoutManager().findViewByPosition(1) != null));
        tap(grid, 1);
        Intent slide = shadowOf(explore).getNextStartedActivity();
        assertEquals(newYear2020SliderActivity.class.getName(), slide.getComponent().getClassName());
        assertEquals(Explorenewyear2020Activity.infoList.get(1).getImageCategory(), slide.getStringExtra("title"));
        assertEquals(1, slide.getIntExtra("position", -1));

        Activity slider = Robolectric.buildActivity(newYear2020SliderActivity.class, slide).setup().get();
        slider.findViewById(R.id.btn_wallpaper).performClick();
        WallpaperManager wallpapers = WallpaperManager.getInstance(app);
        assertTrue(waitFor(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null));
        assertEquals(app.getString(R.string.wallpaper), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newCategoryGridToSliderSaves() throws Exception {
        TestContent.start();
        Intent intent = new Intent(app, new2020ExploreNewCategoryActivity.class).putExtra("cat id", "5")
                .putExtra("app id", "18").putExtra("title", "Christmas Greetings");
        Activity explore = Robolectric.buildActivity(new2020ExploreNewCategoryActivity.class, intent).setup().get();
        RecyclerView grid = explore.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> grid.getAdapter().getItemCount() == 3 && grid.getLayoutManager().findViewByPosition(1) != null));
        grid.getLayoutManager().findViewByPosition(1).performClick();
        Intent slide = shadowOf(explore).getNextStartedActivity();
        assertEquals(NewYear2020SliderNew2020CategoryActivity.class.getName(), slide.getComponent().getClassName());
        assertEquals("Christmas Greeting 2", slide.getStringExtra("title"));
        assertEquals(1, slide.getIntExtra("position", -1));

        File saved = new File(downloads(), "Gif For Whatsapp");
        Activity slider = Robolectric.buildActivity(NewYear2020SliderNew2020CategoryActivity.class, slide).setup().get();
        slider.findViewById(R.id.fab_save).performClick();
        assertEquals("Image Saved Successfully in Storage !", snackbar(slider));
        File gif = saved.listFiles()[0];
        assertTrue(gif.getName(), gif.getName().startsWith("Wishes2025") && gif.getName().endsWith(".gif"));
        assertArrayEquals(media("snow.gif"), Files.readAllBytes(gif.toPath()));
    }

    @Test
    public void gifFeedsToGifSlider() throws Exception {
        TestContent.start();
        String[] categories = {"NewYearGif", "Christmas"};
        Fragment[] feeds = {new Gif2020Fragment(), new DiscoverFragment()};
        Intent slide = null;
        for (int i = 0; i < feeds.length; i++) {
            RecyclerView grid = hosted(feeds[i]);
            int all = i == 0 ? 12 : 6; // NewYearGif: list.php pages 1 (10) and 2 (2)
            assertTrue(waitFor(() -> grid.getAdapter().getItemCount() == all && grid.getLayoutManager().findViewByPosition(3) != null));
            tap(grid, 3);
            slide = shadowOf(feeds[i].getActivity()).getNextStartedActivity();
            assertEquals(HappyNewYear2020SliderGIF2020Activity.class.getName(), slide.getComponent().getClassName());
            assertEquals(categories[i], ((WallModel) slide.getSerializableExtra("info")).getImageCategory());
            assertEquals(3, slide.getIntExtra("position", -1));
        }

        downloads();
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        Activity slider = Robolectric.buildActivity(HappyNewYear2020SliderGIF2020Activity.class, slide).setup().get();
        ViewPager pager = slider.findViewById(R.id.myviewpager);
        assertTrue(waitFor(() -> pager.getAdapter() != null)); // whole_list.php?action=Christmas
        assertEquals(3, pager.getCurrentItem());
        slider.findViewById(R.id.fab_share).performClick();
        Intent[] sent = new Intent[1];
        assertTrue(waitFor(() -> (sent[0] = shadowOf(slider).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_SEND, sent[0].getAction());
        Uri stream = sent[0].getParcelableExtra(Intent.EXTRA_STREAM);
        assertArrayEquals(media("card_red.jpg"), app.getContentResolver().openInputStream(stream).readAllBytes());
    }

    @Test
    public void offlinePanelsRetryOnceBackOnline() throws Exception {
        TestContent.start();
        Runnable online = StatusTest.offline();
        Intent category = new Intent().putExtra("cat id", "5").putExtra("app id", "18");
        StatusTest.retryOnceOnline(online,
                Robolectric.buildActivity(Explorenewyear2020Activity.class, category).setup().get(),
                Robolectric.buildActivity(new2020ExploreNewCategoryActivity.class, category).setup().get(),
                (Activity) hosted(new Gif2020Fragment()).getContext(), (Activity) hosted(new DiscoverFragment()).getContext());
    }
}
