/*
 * Checks that the GIF bytes the GIF slider holds after an Instagram send are what the live
 * wallpaper engine animates. ShadowGifMovie takes over Movie decoding: it reads the size and the
 * summed frame delays from the GIF bytes and records the time of each draw. From those records the
 * test checks the engine's scaling to the surface, its frame rate, that playback loops within the
 * GIF's length, and that drawing stops once the wallpaper is hidden.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import static com.pelvinex.happynewyear.newyear2020.Gif2020.StatusTest.downloads;
import static com.pelvinex.happynewyear.newyear2020.Gif2020.StatusTest.install;
import static com.pelvinex.happynewyear.newyear2020.Gif2020.StatusTest.media;
import static com.pelvinex.happynewyear.newyear2020.Gif2020.StatusTest.open;
import static com.pelvinex.happynewyear.newyear2020.Gif2020.StatusTest.sent;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.pelvinex.happynewyear.newyear2020.Gif2020.model.WallModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The GIF the explore slider last fetched (here for Instagram) plays as the live wallpaper. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LiveWallpaperTest.ShadowGifMovie.class)
public class LiveWallpaperTest {

    /** The phone's GIF decoder (the host has none): size and summed frame delays from the bytes; records each frame drawn. */
    @Implements(Movie.class)
    public static class ShadowGifMovie {
        /**
         * Static because each Movie gets its own shadow while the test reads the draws from
         * outside; the test clears it before playing.
         */
        static final List<Integer> frames = new ArrayList<>();
        private int width, height, duration, time;

        @Implementation
        protected static Movie decodeByteArray(byte[] d, int offset, int length) {
            // Fewer than the ten header bytes, or no GIF signature, decodes to null.
            if (length < 10 || d[offset] != 'G' || d[offset + 1] != 'I' || d[offset + 2] != 'F') return null;
            // Builds a Movie through its long-taking constructor; all later answers come from the
            // shadow extracted from it.
            Movie movie = ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L));
            ShadowGifMovie gif = Shadow.extract(movie);
            // GIF keeps the logical screen width and height as little-endian 16-bit values in
            // bytes 6 to 9; bytes 0x30 0x00 give 48.
            gif.width = (d[offset + 6] & 0xff) | (d[offset + 7] & 0xff) << 8;
            gif.height = (d[offset + 8] & 0xff) | (d[offset + 9] & 0xff) << 8;
            // Scans for Graphic Control Extensions (0x21 0xF9, block size 4); the two bytes at +4
            // and +5 hold a frame delay in hundredths of a second, so ×10 gives ms and the sum is
            // one loop's length. The i + 5 bound keeps every read inside the given range.
            for (int i = offset; i + 5 < offset + length; i++) {
                if (d[i] == 0x21 && d[i + 1] == (byte) 0xF9 && d[i + 2] == 4) gif.duration += ((d[i + 4] & 0xff) | (d[i + 5] & 0xff) << 8) * 10;
            }
            return movie;
        }

        @Implementation protected int width() { return width; }
        @Implementation protected int height() { return height; }
        @Implementation protected int duration() { return duration; }

        @Implementation
        protected boolean setTime(int t) {
            // Only remembers the requested time; the next draw records it.
            time = t;
            return true;
        }

        @Implementation
        protected void draw(Canvas canvas, float x, float y) {
            frames.add(time);
        }
    }

    @Test
    public void gifFromTheSliderPlaysAsLiveWallpaper() throws Exception {
        TestContent.start();
        ShadowGifMovie.frames.clear();
        downloads();
        WallModel gif = new WallModel();
        gif.setImageUrl("https://cdn.example/media/fireworks.gif");
        // infoList is static and replaced by a list with one GIF, matching the slider's count of
        // 1.
        Explorenewyear2020Activity.infoList = new ArrayList<>(List.of(gif));
        Activity slider = open(newYear2020SliderActivity.class, new Intent().putExtra("title", "Fireworks").putExtra("count", 1));
        install("com.instagram.android");
        slider.findViewById(R.id.btn_instagram).performClick();
        sent(slider);
        // The slider's static array holds exactly the served fireworks.gif bytes once the send has
        // gone out.
        assertArrayEquals(media("fireworks.gif"), newYear2020SliderActivity.array);

        newyear2020NyanNyanService2020 service = Robolectric.setupService(newyear2020NyanNyanService2020.class);
        newyear2020NyanNyanService2020.NyanEngine engine = (newyear2020NyanNyanService2020.NyanEngine) service.onCreateEngine();
        SurfaceHolder holder = engine.getSurfaceHolder();
        // the system's part: the engine's surface is ready to draw on and shown
        ReflectionHelpers.setField(WallpaperService.Engine.class, engine, "mDrawingAllowed", true);
        ReflectionHelpers.setField(WallpaperService.Engine.class, engine, "mReportedVisible", true);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 480, 960);
        assertEquals(10f, engine.mScaleX, 0f); // 48 x 48 GIF stretched over 480 x 960
        assertEquals(20f, engine.mScaleY, 0f);
        engine.onVisibilityChanged(true);
        // At 25 frames a second, 1.5 s gives about 37 draws; at least 30 are required.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        List<Integer> frames = ShadowGifMovie.frames;
        assertTrue("frames drawn: " + frames.size(), frames.size() >= 30); // 25 a second
        // the GIF's 1 s over and over
        assertTrue(frames.stream().allMatch(t -> t >= 0 && t < 1000));
        // Frame 20 is later in the GIF than frame 10, yet the last is earlier than frame 24, which
        // only happens if the time wrapped past the end: about 1480 ms wraps to 480, below frame
        // 24's 960.
        assertTrue(frames.get(20) > frames.get(10) && frames.get(frames.size() - 1) < frames.get(24));

        // Cleared as it was set, so the engine's hidden state agrees with the visibility it is
        // told.
        ReflectionHelpers.setField(WallpaperService.Engine.class, engine, "mReportedVisible", false);
        engine.onVisibilityChanged(false);
        int drawn = frames.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Another second of idling must draw no more frames.
        assertEquals(drawn, frames.size());
    }
}
