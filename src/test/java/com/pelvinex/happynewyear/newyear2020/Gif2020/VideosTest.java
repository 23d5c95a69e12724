/*
 * Walks the videos flow under Robolectric: the category screen hosting the video fragment, the
 * grid of videos it fetches, the player a play button starts, and the share path guarded by the
 * rewarded-ad dialog. videosCard() opens the screen, title() reads a laid-out row, tapShare() taps
 * share and checks that a new unlock dialog is showing, and sharedVideo() unwraps the chooser's
 * send intent. The ad manager outlives each application, so it is reset before every test.
 * TestContent starts the content server that answers the app's requests and clears the other
 * process singletons after each test.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvinex.happynewyear.newyear2020.Gif2020.ads.RewardedAdManager;
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.VideoFragment;
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.VideoContent;
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.LanguageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

/** Videos card → grid of the available videos → player → share behind the rewarded-ad dialog. */
@RunWith(RobolectricTestRunner.class)
public class VideosTest extends TestContent {
    /**
     * The application Robolectric builds for the running test; file directories and strings are
     * resolved through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Both resets are needed because every test expects the unlock dialog on its first share of a
     * video.
     */
    @Before
    public void freshProcess() {
        // the ad manager is a process singleton: each test starts as a new process would
        RewardedAdManager.Companion.getInstance().forceResetAdState();
        RewardedAdManager.Companion.getInstance().clearWatchedVideos();
    }

    /**
     * The host screen builds the fragment named by class name; category id 1 and the videos title
     * go with it.
     */
    private RecyclerView videosCard() throws Exception {
        Intent card = new Intent(app, CategoryDetailActivity.class).putExtra("category_id", 1)
                .putExtra("category_title", app.getString(R.string.category_videos))
                .putExtra("fragment_class", VideoFragment.class.getName());
        // setup() gives the fragment its grid, but items arrive later from the network, so callers
        // wait on the adapter.
        Activity host = Robolectric.buildActivity(CategoryDetailActivity.class, card).setup().get();
        return host.findViewById(R.id.videoRecyclerView);
    }

    /**
     * The row must be laid out, so callers first wait until findViewByPosition returns it.
     */
    private String title(RecyclerView grid, int position) {
        return ((TextView) grid.getLayoutManager().findViewByPosition(position).findViewById(R.id.titleText)).getText().toString();
    }

    private VideoPlayerActivity player(Intent play) {
        return Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
    }

    /**
     * The dialog shown before the tap is kept to prove a new one appeared; idling the main looper
     * runs the click's posted work.
     */
    private Dialog tapShare(VideoPlayerActivity player) {
        Dialog before = ShadowDialog.getLatestDialog();
        player.findViewById(R.id.shareButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertNotSame(before, unlock);
        assertTrue(unlock.isShowing());
        assertEquals(app.getString(R.string.ad_unlock_video_sharing_title),
                ((TextView) unlock.findViewById(R.id.titleText)).getText().toString());
        return unlock;
    }

    /**
     * Polls with peek so the intent stays queued; the chooser arrives only after the ad path and
     * the download finish, and the actual send intent sits inside it.
     */
    private Intent sharedVideo(VideoPlayerActivity player) throws Exception {
        waitFor(() -> shadowOf(player).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        return send;
    }

    @Test
    public void videosCardPlaysAVideoAndSharesItAfterTheAdFailsToFill() throws Exception {
        RecyclerView grid = videosCard();
        // en's available.txt lists 6 of the 17 catalogue videos
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 6
                && grid.getLayoutManager().findViewByPosition(2) != null);
        assertEquals("Christmas 1", title(grid, 0));
        assertEquals("Fireworks 1", title(grid, 2));

        // The row's play button, not the row itself, starts the player, carrying the item as
        // video_content.
        grid.getLayoutManager().findViewByPosition(2).findViewById(R.id.playButton).performClick();
        Intent play = shadowOf((Activity) grid.getContext()).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        VideoContent video = play.getParcelableExtra("video_content");
        assertEquals("Fireworks 1", video.getTitle());
        // Only the prefix is fixed: a version query follows the language's file name.
        assertTrue(video.getVideoUrl(), video.getVideoUrl().startsWith("https://cdn.example/videos/en/fireworks_1.mp4?v="));

        VideoPlayerActivity player = player(play);
        PlayerView view = player.findViewById(R.id.playerView);
        assertTrue(view.getPlayer().getPlayWhenReady()); // it plays as soon as the screen opens
        // The player's media item is the catalogue URL itself, so the clip streams from the server
        // without a local copy.
        assertEquals(Uri.parse(video.getVideoUrl()), view.getPlayer().getCurrentMediaItem().localConfiguration.uri);
        waitFor(() -> view.getPlayer().getDuration() == 1000); // the CDN's 1 s clip is playing
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the user watches a while

        // the rewarded ad never fills: the dialog's failure path unlocks sharing and closes
        Dialog unlock = tapShare(player);
        // After Yes, sharedVideo polls because the ad request, its failure and the download all
        // finish asynchronously.
        unlock.findViewById(R.id.yesButton).performClick();
        Intent send = sharedVideo(player);
        // The dialog closes on its own once sharing is unlocked.
        assertFalse(unlock.isShowing());
        assertEquals("Fireworks 1", send.getStringExtra(Intent.EXTRA_SUBJECT));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file reaches the share sheet through the app's FileProvider, whose authority is the
        // package name plus .fileprovider.
        assertEquals(app.getPackageName() + ".fileprovider", stream.getAuthority());
        File downloaded = new File(new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "videos"),
                stream.getLastPathSegment());
        // The downloaded name begins with the title, its space as an underscore.
        assertTrue(downloaded.getName(), downloaded.getName().startsWith("Fireworks_1_"));
        // The download equals the served clip byte for byte.
        assertArrayEquals(Files.readAllBytes(Path.of(System.getProperty("content.data"), "media", "clip.mp4")),
                Files.readAllBytes(downloaded.toPath()));

        // one unlock a video: the next share goes straight to the share sheet
        player.findViewById(R.id.shareButton).performClick();
        assertEquals("Fireworks 1", sharedVideo(player).getStringExtra(Intent.EXTRA_SUBJECT));
        // The latest dialog is still the earlier one, so the second share showed none.
        assertEquals(unlock, ShadowDialog.getLatestDialog());
    }

    @Test
    public void gridShowsOnlyTheSavedLanguagesAvailableVideos() throws Exception {
        // The saved language picks which availability list the grid fetches; the de list has 3
        // videos.
        LanguageManager.Companion.getInstance().saveLanguage(app, "de");
        RecyclerView de = videosCard();
        waitFor(() -> de.getAdapter() != null && de.getAdapter().getItemCount() == 3
                && de.getLayoutManager().findViewByPosition(2) != null);
        assertEquals("Fireworks 1", title(de, 0));
        assertEquals("Party 1", title(de, 1));
        assertEquals("Wishes 1", title(de, 2));

        // no list for this language (404): no video is offered
        LanguageManager.Companion.getInstance().saveLanguage(app, "fr");
        // A language whose list the server answers with 404.
        RecyclerView fr = videosCard();
        // Only the adapter's presence is awaited; its count must then be 0, not a fallback list.
        waitFor(() -> fr.getAdapter() != null);
        assertEquals(0, fr.getAdapter().getItemCount());
    }

    @Test
    public void shareRequestSurvivesADeclinedAdAndAnAdStillLoading() throws Exception {
        VideoContent video = VideoContent.Companion.getDemoVideos(app, "en").get(7); // party_1
        VideoPlayerActivity player = player(new Intent(app, VideoPlayerActivity.class).putExtra("video_content", video));

        // "No thanks" closes the dialog; the next tap must ask again, not be dropped
        Dialog declined = tapShare(player);
        // No closes the dialog without unlocking; idling lets the dismissal run before it is
        // checked.
        declined.findViewById(R.id.noButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(declined.isShowing());

        // tapped at once, while the player's own ad request is still retrying: its no-fill unlocks too
        tapShare(player).findViewById(R.id.yesButton).performClick();
        // The second tap's Yes still ends in the share, so the first No dropped nothing.
        Intent send = sharedVideo(player);
        assertEquals(video.getTitle(), send.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
