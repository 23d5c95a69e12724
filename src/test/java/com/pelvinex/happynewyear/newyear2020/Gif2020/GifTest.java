/*
 * Walks the GIF flow from the GIF card through the category grid into the slider, then checks that
 * save, share and the WhatsApp, Instagram and Facebook buttons all pass on the same GIF bytes the
 * media folder holds. It also checks that a GIF the server no longer has is reported by toasts
 * without touching the saved copy or starting an app. A second test hands both list screens,
 * opened offline, to StatusTest.retryOnceOnline.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import static com.pelvinex.happynewyear.newyear2020.Gif2020.StatusTest.downloads;
import static com.pelvinex.happynewyear.newyear2020.Gif2020.StatusTest.grid;
import static com.pelvinex.happynewyear.newyear2020.Gif2020.StatusTest.install;
import static com.pelvinex.happynewyear.newyear2020.Gif2020.StatusTest.media;
import static com.pelvinex.happynewyear.newyear2020.Gif2020.StatusTest.open;
import static com.pelvinex.happynewyear.newyear2020.Gif2020.StatusTest.sent;
import static com.pelvinex.happynewyear.newyear2020.Gif2020.StatusTest.snackbar;
import static com.pelvinex.happynewyear.newyear2020.Gif2020.StatusTest.stream;
import static com.pelvinex.happynewyear.newyear2020.Gif2020.TestContent.tap;
import static com.pelvinex.happynewyear.newyear2020.Gif2020.TestContent.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.Dp2020Fragment;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.WallModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** GIF card → GIF categories → GIF grid → GIF slider (save, share, WhatsApp, Instagram, Facebook). */
@RunWith(RobolectricTestRunner.class)
public class GifTest extends TestContent {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void gifCardToSliderSavesAndShares() throws Exception {
        Activity host = open(CategoryDetailActivity.class, new Intent(app, CategoryDetailActivity.class)
                .putExtra("category_id", 2).putExtra("category_title", app.getString(R.string.category_gif))
                .putExtra("fragment_class", Dp2020Fragment.class.getName()));
        // Position 1 of the category grid starts newyearExplore2020CategoryActivity, with the id
        // under the key "cat id", spelled with a space.
        Intent category = tap(grid(host, 3, 1), 1);
        assertEquals(newyearExplore2020CategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("2", category.getStringExtra("cat id"));

        // Position 2 of the next grid opens the slider on the third card, so title and position
        // both describe index 2.
        Intent slide = tap(grid(open(newyearExplore2020CategoryActivity.class, category), 4, 2), 2);
        assertEquals(HappyNewYear2020Slider2020CategoryActivity.class.getName(), slide.getComponent().getClassName());
        assertEquals("New Year Card 3", slide.getStringExtra("title"));
        assertEquals(2, slide.getIntExtra("position", -1));

        File downloads = downloads();
        Activity slider = open(HappyNewYear2020Slider2020CategoryActivity.class, slide);
        // The expected bytes are the media file named by the URL's last segment; the regex drops
        // everything up to the final slash, so a/b/card.gif becomes card.gif.
        byte[] card = media(newyearExplore2020CategoryActivity.infoList.get(2).getImageUrl().replaceAll(".*/", ""));
        slider.findViewById(R.id.fab_save).performClick();
        assertEquals("GIF Saved Successfully in Downloads !", snackbar(slider));
        // Saving writes Downloads/gifImage.gif, a fixed name, so a later save targets the same
        // file.
        assertArrayEquals(card, Files.readAllBytes(new File(downloads, "gifImage.gif").toPath()));

        slider.findViewById(R.id.fab_share).performClick();
        Intent share = sent(slider).getParcelableExtra(Intent.EXTRA_INTENT); // in the chooser
        assertEquals("image/gif", share.getType());
        assertArrayEquals(card, stream(share));

        // The two arrays are parallel: each button is pressed once its app is installed and must
        // send to exactly that package with the card's bytes.
        int[] buttons = {R.id.btn_whatsapp, R.id.btn_instagram, R.id.btn_fb};
        String[] apps = {"com.whatsapp", "com.instagram.android", "com.facebook.katana"};
        for (int i = 0; i < buttons.length; i++) {
            install(apps[i]);
            slider.findViewById(buttons[i]).performClick();
            Intent send = sent(slider);
            assertEquals(apps[i], send.getPackage());
            assertArrayEquals(apps[i], card, stream(send));
        }

        // a GIF the server no longer has: save and WhatsApp say so, and the saved GIF is kept
        WallModel gone = newyearExplore2020CategoryActivity.infoList.get(2);
        // infoList is static, so the open slider sees the changed URL, one the server has no file
        // for.
        gone.setImageUrl(gone.getImageUrl() + ".gone");
        slider.findViewById(R.id.fab_save).performClick();
        waitFor(() -> "Failed to save GIF".equals(ShadowToast.getTextOfLatestToast()));
        // The failed save leaves the earlier gifImage.gif byte for byte as it was.
        assertArrayEquals(card, Files.readAllBytes(new File(downloads, "gifImage.gif").toPath()));
        slider.findViewById(R.id.btn_whatsapp).performClick();
        waitFor(() -> "Failed to download GIF".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(slider).getNextStartedActivity());
    }

    @Test
    public void offlinePanelsRetryOnceBackOnline() throws Exception {
        // offline() returns the Runnable that brings the network back, which retryOnceOnline gets
        // with the two screens.
        Runnable online = StatusTest.offline();
        // The keys use spaces, "cat id" and "app id", as the category tap above put them.
        Intent category = new Intent().putExtra("cat id", "2").putExtra("app id", "YOUR_APP_ID");
        StatusTest.retryOnceOnline(online, open(CategoryDetailActivity.class, new Intent().putExtra("category_id", 2)),
                open(newyearExplore2020CategoryActivity.class, category));
    }
}
