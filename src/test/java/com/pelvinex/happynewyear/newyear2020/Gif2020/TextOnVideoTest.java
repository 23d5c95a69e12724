/*
 * Drives the video text editors under Robolectric and checks the videos they share by decoding
 * frames with the host's ffmpeg. editor() opens the editor screen on a catalogue entry, while
 * fileEditor() opens the editor in the activities package on a file path plus drawing extras. Both
 * go through setup(), so the activity is created, started and resumed before a test touches its
 * views. sharedVideo() waits for the chooser the activity starts and unwraps its send intent,
 * whose stream URI the tests map back to a file on disk. firstFrame() and changedPixels() then
 * compare that file with the clip the server serves.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

import com.pelvinex.happynewyear.newyear2020.Gif2020.activities.ExampleVideoTextActivity;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.VideoContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

/** Type and style text over a video, share it with the text burnt in by ffmpeg. */
@RunWith(RobolectricTestRunner.class)
public class TextOnVideoTest extends TestContent {
    /**
     * The application Robolectric builds for the running test; external and internal file
     * directories used below are resolved through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same data directory TestContent hands to the content server, so this clip holds exactly
     * the bytes the app downloads.
     */
    private final Path clip = Path.of(System.getProperty("content.data"), "media", "clip.mp4");

    /** The first frame as RGB bytes, decoded by the machine's ffmpeg. */
    static byte[] firstFrame(Path video) throws Exception {
        // -frames:v 1 keeps only the first frame, and rawvideo with rgb24 writes it to stdout as
        // three bytes per pixel with no header, so a 64x64 frame is 64*64*3 = 12288 bytes.
        Process ffmpeg = new ProcessBuilder("/usr/bin/ffmpeg", "-v", "error", "-i", video.toString(),
                "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        // Stdout is read to its end before waiting, so ffmpeg never blocks on a full pipe; -v
        // error keeps the unread stderr short.
        byte[] rgb = ffmpeg.getInputStream().readAllBytes();
        // A nonzero exit fails the test instead of returning a partial frame.
        assertEquals(0, ffmpeg.waitFor());
        return rgb;
    }

    /** Pixels that changed far more than re-encoding changes them. */
    static int changedPixels(Path before, Path after) throws Exception {
        // Equal lengths mean equal dimensions, which the loop needs because it walks both arrays
        // in step.
        byte[] a = firstFrame(before), b = firstFrame(after);
        assertEquals(a.length, b.length);
        int changed = 0;
        // One pixel per step; & 0xff turns Java's signed bytes into 0..255 before subtracting.
        for (int i = 0; i < a.length; i += 3) {
            int d = 0;
            for (int c = 0; c < 3; c++) d += Math.abs((a[i + c] & 0xff) - (b[i + c] & 0xff));
            // A pixel counts when its summed R, G and B difference is over 150: grey (100,100,100)
            // turned yellow (255,255,0) differs by 155+155+100 = 410 and counts, while a shift of
            // 10 per channel sums to 30 and does not.
            if (d > 150) changed++;
        }
        return changed;
    }

    /**
     * Polls with peek so the intent stays queued until it is taken; the share arrives only after
     * processing ends, and the actual send intent sits inside the chooser.
     */
    private Intent sharedVideo(Activity activity) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());
        return send;
    }

    /**
     * Picks the entry at that index of the English demo catalogue and passes it as the parcelable
     * video_content extra the screen reads.
     */
    private VideoTextEditorActivity editor(int catalogueIndex) {
        VideoContent video = VideoContent.Companion.getDemoVideos(app, "en").get(catalogueIndex);
        return Robolectric.buildActivity(VideoTextEditorActivity.class,
                new Intent(app, VideoTextEditorActivity.class).putExtra("video_content", video)).setup().get();
    }

    /** activities.VideoTextEditorActivity: the headless editor of a file (same simple name as the screen above). */
    private Activity fileEditor(Intent extras) {
        // Fully qualified because this test's own package has a class of the same simple name,
        // which editor() uses.
        Class<? extends Activity> type = com.pelvinex.happynewyear.newyear2020.Gif2020.activities.VideoTextEditorActivity.class;
        // putExtras copies every extra from the given intent, so callers build them on a bare
        // Intent.
        return Robolectric.buildActivity(type, new Intent(app, type).putExtras(extras)).setup().get();
    }

    @Test
    public void typedTextIsBurntIntoTheSharedVideo() throws Exception {
        VideoTextEditorActivity editor = editor(2); // Fireworks 1
        ((EditText) editor.findViewById(R.id.editTextInput)).setText("Hi");
        ((Spinner) editor.findViewById(R.id.textColorSpinner)).setSelection(1);
        editor.findViewById(R.id.addTextButton).performClick();
        TextView overlay = editor.findViewById(R.id.textOverlay);
        // The overlay gets its size and position only after layout on the main looper, so the test
        // waits before reading or dragging it.
        waitFor(() -> overlay.getWidth() > 0 && overlay.getX() > 0);
        assertEquals("Hi", overlay.getText().toString());
        // Spinner position 1 of the colour list is yellow.
        assertEquals(Color.YELLOW, overlay.getCurrentTextColor());

        // the user drags the text to the clip's top-left corner (the stand-in clip is 64x64)
        long t = SystemClock.uptimeMillis();
        // The drag starts one pixel inside the overlay's corner and moves to (3,3), so the overlay
        // ends at 3 less the 1-pixel grab offset, the asserted x of 2.
        float x = overlay.getX() + 1, y = overlay.getY() + 1;
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 3, 3, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 3, 3, 0));
        assertEquals(2f, overlay.getX(), 0.01f);

        // With text present, sharing first burns it in with ffmpeg, which is why sharedVideo polls
        // rather than reading the intent at once.
        editor.findViewById(R.id.shareButton).performClick();
        Intent send = sharedVideo(editor);
        assertEquals("Fireworks 1 - Custom Text: Hi", send.getStringExtra(Intent.EXTRA_SUBJECT));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The output is looked up in processed_videos under the external files directory, named by
        // the stream URI's last segment.
        Path output = new File(new File(app.getExternalFilesDir(null), "processed_videos"), stream.getLastPathSegment()).toPath();
        // The name is the title with its space as an underscore, followed by _with_text_.
        assertTrue(output.toString(), output.getFileName().toString().startsWith("Fireworks_1_with_text_"));
        // yellow "Hi" covers well over 50 pixels of the first frame; re-encoding alone changes none this much
        assertTrue(changedPixels(clip, output) > 50);
    }

    @Test
    public void withoutTextTheOriginalIsSharedAndAMissingVideoIsReported() throws Exception {
        VideoTextEditorActivity editor = editor(2);
        // Add with an empty input only shows the toast and leaves the overlay hidden.
        editor.findViewById(R.id.addTextButton).performClick();
        assertEquals(app.getString(R.string.video_editor_please_enter_text), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, editor.findViewById(R.id.textOverlay).getVisibility());

        // With no text added, sharing skips ffmpeg and sends the downloaded original, hence the
        // byte-for-byte comparison below.
        editor.findViewById(R.id.shareButton).performClick();
        Intent send = sharedVideo(editor);
        assertEquals("Fireworks 1", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Downloads land in a videos folder under the external Downloads directory.
        File original = new File(new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "videos"),
                ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
        // The file must equal the clip the server sent, byte for byte.
        assertArrayEquals(Files.readAllBytes(clip), Files.readAllBytes(original.toPath()));
        assertEquals(app.getString(R.string.video_editor_video_ready), ShadowToast.getTextOfLatestToast());

        // Fireworks 3 is not on the CDN (404)
        VideoTextEditorActivity missing = editor(4);
        ((EditText) missing.findViewById(R.id.editTextInput)).setText("Hi");
        // Index 4 is the entry whose download the server answers with 404, so sharing must end in
        // a toast and start no activity.
        missing.findViewById(R.id.addTextButton).performClick();
        missing.findViewById(R.id.shareButton).performClick();
        waitFor(() -> "Failed to download video".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(missing).getNextStartedActivity());
        // its player is reloaded and rebuilt once, then keeps its error: 10 s on, it is the same player
        PlayerView view = missing.findViewById(R.id.playerView);
        waitFor(() -> view.getPlayer().getPlayerError() != null);
        // A one-element array lets the lambda change the counter.
        int[] steps = {0};
        // The condition is checked before each idle, so it turns true on the 101st check, after
        // 100 idles of 100 ms, that is 10 s of looper time.
        waitFor(() -> ++steps[0] > 100);
        Player settled = view.getPlayer();
        steps[0] = 0;
        waitFor(() -> ++steps[0] > 100);
        // The player is still the same object after a second 10 s span, so no further rebuild
        // happened.
        assertSame(settled, view.getPlayer());
        assertNotNull(settled.getPlayerError());
    }

    @Test
    public void fileEditorWritesTheTextedVideoBesideTheInputAndSharesIt() throws Exception {
        // The input sits in the app's external Movies directory, and the output is expected in
        // that same directory.
        File input = new File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "clip.mp4");
        input.getParentFile().mkdirs();
        Files.copy(clip, input.toPath());
        // Robolectric's retriever returns only metadata registered for a path, so width and height
        // are given here for the editor to read.
        ShadowMediaMetadataRetriever.addMetadata(input.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(input.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");
        // Text, its position and its colour come as extras, so the editor needs no typing or
        // clicks.
        Activity editor = fileEditor(new Intent().putExtra("video_path", input.getPath()).putExtra("text", "Hi")
                .putExtra("text_x", 2).putExtra("text_y", 2).putExtra("text_color", "yellow"));

        // This editor starts processing on its own once set up, so the share arrives with no
        // button pressed.
        Intent send = sharedVideo(editor);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content URI rather than a file path; reading it through the resolver must give the
        // very bytes of the file beside the input.
        assertEquals("content", stream.getScheme());
        File output = new File(input.getParentFile(), stream.getLastPathSegment());
        try (InputStream shared = app.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Files.readAllBytes(output.toPath()), shared.readAllBytes());
        }
        assertTrue(output.getName(), output.getName().startsWith("clip_with_text_") && output.getName().endsWith(".mp4"));
        // ffmpeg ended with 0 (the only way to this share) and wrote a new, decodable video; the text image it
        // overlays is drawn by the host's Canvas, which records and paints no pixels, so frames can't show it
        assertTrue(output.length() > 0);
        // The output differs from the input, yet its first frame decodes to the same size, so
        // ffmpeg kept the dimensions.
        assertFalse(Arrays.equals(Files.readAllBytes(clip), Files.readAllBytes(output.toPath())));
        assertEquals(firstFrame(clip).length, firstFrame(output.toPath()).length);
    }

    @Test
    public void processingThatCannotStartEndsInAMessage() throws Exception {
        // The path names a file that was never created in the internal files directory.
        Activity editor = fileEditor(new Intent()
                .putExtra("video_path", new File(app.getFilesDir(), "gone.mp4").getPath()).putExtra("text", "Hi"));
        // the safe processor fails, then the fallback fails too
        waitFor(() -> "Video processing failed".equals(ShadowToast.getTextOfLatestToast()));
        // Failure starts no chooser.
        assertNull(shadowOf(editor).getNextStartedActivity());

        // the example screen names a file that no device has
        Robolectric.buildActivity(ExampleVideoTextActivity.class).setup();
        // setup() runs the screen's start synchronously, so its toast is there with no waiting.
        assertEquals("Invalid video file", ShadowToast.getTextOfLatestToast());
    }
}
