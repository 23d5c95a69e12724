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
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.Dp2020Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** J5: GIF card → GIF categories → paged GIF grid → GIF slider (save, share, WhatsApp, Instagram, Facebook). */
@RunWith(RobolectricTestRunner.class)
public class GifTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent sent(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null));
        return next[0];
    }

    private byte[] streamOf(Intent share) throws Exception {
        return app.getContentResolver().openInputStream(share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM)).readAllBytes();
    }

    @Test
    public void gifCardToSliderSavesAndShares() throws Exception {
        TestContent.start();
        Intent card = new Intent(app, CategoryDetailActivity.class).putExtra("category_id", 2)
                .putExtra("category_title", app.getString(R.string.category_gif))
                .putExtra("fragment_class", Dp2020Fragment.class.getName());
        Activity host = Robolectric.buildActivity(CategoryDetailActivity.class, card).setup().get();
        RecyclerView categories = host.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> categories.getAdapter().getItemCount() == 3 && categories.getChildCount() == 3));
        tap(categories, 1);
        Intent category = shadowOf(host).getNextStartedActivity();
        assertEquals(newyearExplore2020CategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("2", category.getStringExtra("cat id"));
        assertEquals("New Year Cards", category.getStringExtra("title"));

        Activity explore = Robolectric.buildActivity(newyearExplore2020CategoryActivity.class, category).setup().get();
        RecyclerView grid = explore.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> grid.getAdapter().getItemCount() == 4 && grid.getLayoutManager().findViewByPosition(2) != null));
        tap(grid, 2);
        Intent slide = shadowOf(explore).getNextStartedActivity();
        assertEquals(HappyNewYear2020Slider2020CategoryActivity.class.getName(), slide.getComponent().getClassName());
        assertEquals("New Year Card 3", slide.getStringExtra("title"));
        assertEquals(2, slide.getIntExtra("position", -1));

        File downloads = downloads();
        Activity slider = Robolectric.buildActivity(HappyNewYear2020Slider2020CategoryActivity.class, slide).setup().get();
        byte[] card3 = media(newyearExplore2020CategoryActivity.infoList.get(2).getImageUrl().replaceAll(".*/", ""));

        slider.findViewById(R.id.fab_save).performClick();
        File saved = new File(downloads, "gifImage.gif");
        assertTrue(waitFor(() -> slider.findViewById(com.google.android.material.R.id.snackbar_text) != null));
        assertEquals("GIF Saved Successfully in Downloads !",
                ((TextView) slider.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertArrayEquals(card3, Files.readAllBytes(saved.toPath()));

        slider.findViewById(R.id.fab_share).performClick();
        Intent chooser = sent(slider);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/gif", share.getType());
        assertArrayEquals(card3, streamOf(share));

        int[] buttons = {R.id.btn_whatsapp, R.id.btn_instagram, R.id.btn_fb};
        String[] packages = {"com.whatsapp", "com.instagram.android", "com.facebook.katana"};
        for (int i = 0; i < buttons.length; i++) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = packages[i];
            shadowOf(app.getPackageManager()).installPackage(installed);
            slider.findViewById(buttons[i]).performClick();
            Intent send = sent(slider);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(packages[i], send.getPackage());
            assertArrayEquals(packages[i], card3, streamOf(send));
        }
    }

    @Test
    public void offlinePanelsRetryOnceBackOnline() throws Exception {
        TestContent.start();
        Runnable online = StatusTest.offline();
        Activity host = Robolectric.buildActivity(CategoryDetailActivity.class,
                new Intent(app, CategoryDetailActivity.class).putExtra("category_id", 2)).setup().get();
        Intent intent = new Intent(app, newyearExplore2020CategoryActivity.class).putExtra("cat id", "2")
                .putExtra("app id", "YOUR_APP_ID").putExtra("title", "New Year Cards");
        StatusTest.retryOnceOnline(online, host, Robolectric.buildActivity(newyearExplore2020CategoryActivity.class, intent).setup().get());
    }
}
