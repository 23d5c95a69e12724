/*
 * Drives the photo-frame screens under Robolectric: a frame card or frame grid leads, through a
 * gallery pick or a camera capture, to FrameActivity, whose editor is then checked for drag and
 * pinch gestures, saving, sharing, wallpapers and the ad mark. setUp mounts external storage,
 * registers MediaStoreStandIn under the "media" authority and writes a real JPEG into Pictures, so
 * every gallery answer resolves to that file's path. The helpers build launch intents
 * (exploreFrames, editor), play the chooser and its result (pickFromGallery), build multi-pointer
 * MotionEvents (touch) and read the photo's image matrix (values), which the tests compare before
 * and after each gesture.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import static com.pelvinex.happynewyear.newyear2020.Gif2020.WishesTest.setOnline;
import static com.pelvinex.happynewyear.newyear2020.Gif2020.TestContent.tap;
import static com.pelvinex.happynewyear.newyear2020.Gif2020.TestContent.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.FrameFragment;
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

/** Frames (FrameFragment → ExploreFramActivity → gallery/camera → FrameActivity) and ExploreFramesActivity. */
@RunWith(RobolectricTestRunner.class)
public class FramesTest extends TestContent {
    /**
     * Content URI given back as the gallery's pick result; its authority "media" is the one
     * MediaStoreStandIn is registered under in setUp, so resolving it queries that provider.
     */
    static final String PHOTO = "content://media/external/images/media/7";

    /** The phone's media store as the gallery's answer reaches it: one image row, DATA its file. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself from the class; setUp
         * fills it after the JPEG has been written, and every query answers with it.
         */
        static String path;
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the URI, projection, selection and sort order and always answers with one row
         * holding only the DATA column, so any lookup of PHOTO yields path, or a null cell if path
         * was never set.
         */
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {path});
            return cursor;
        }
        /**
         * The same JPEG type is reported for every URI.
         */
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Writes change nothing: insert gives no URI and delete and update report zero rows.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        // as on a phone: storage mounted, the public folders (Download, Pictures) inside the external storage
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // getExternalStoragePublicDirectory(null) is the root under which the public folders are
        // resolved; making it the external storage directory keeps paths built through either API
        // in one tree.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // path is set only after photo() has written the file, so the DATA answer always names an
        // existing JPEG.
        MediaStoreStandIn.path = photo().getPath();
    }

    static byte[] photoBytes() throws Exception {
        // Reads the sample JPEG from the folder named by the content.data system property; Path.of
        // throws if that property is unset, and readAllBytes throws if the file is missing.
        return Files.readAllBytes(Path.of(System.getProperty("content.data"), "media", "photo_1.jpg"));
    }

    /** A photo in the phone's Pictures folder. */
    static File photo() throws Exception {
        // mkdirs creates Pictures when absent and just returns false when it exists; the write
        // then replaces photo.jpg on every call.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "photo.jpg");
        Files.write(file.toPath(), photoBytes());
        return file;
    }

    /**
     * One launch intent for both ExploreFramActivity and ExploreFramesActivity; cat_id picks the
     * category, and the three extras are the ones the card tap is asserted to put.
     */
    static Intent exploreFrames(Class<?> screen, String catId) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("cat_id", catId).putExtra("app_id", "YOUR_APP_ID").putExtra("title", "Photo Frames");
    }

    /** Taps a frame of the grid and picks the photo from the gallery; returns the intent that follows. */
    static Intent pickFromGallery(Activity explore, RecyclerView grid, int position) {
        tap(grid, position);
        // Tapping a frame shows a dialog; its gallery option starts a chooser for result, and the
        // real pick request travels inside it as EXTRA_INTENT.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(explore).getNextStartedActivityForResult();
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // The result is delivered against the chooser intent, since that is what was started for
        // result; its data PHOTO resolves through MediaStoreStandIn to the Pictures file path.
        shadowOf(explore).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(PHOTO)));
        // The activity answers by starting the next screen, which both callers assert is
        // FrameActivity.
        return shadowOf(explore).getNextStartedActivity();
    }

    @Test
    public void framesCardGalleryPhotoOpensFrameEditor() throws Exception {
        // Starts from the Frames card the way the main screen launches it: category_id 3 and
        // FrameFragment as the hosted fragment.
        Intent card = new Intent(RuntimeEnvironment.getApplication(), CategoryDetailActivity.class)
                .putExtra("category_id", 3).putExtra("category_title", "Frames")
                .putExtra("fragment_class", FrameFragment.class.getName());
        Activity detail = Robolectric.buildActivity(CategoryDetailActivity.class, card).setup().get();
        RecyclerView categories = detail.findViewById(R.id.recyclerView);
        // Both counts are awaited: the adapter size shows the data arrived, the child count shows
        // the rows are laid out so tap can reach position 2.
        waitFor(() -> categories.getAdapter().getItemCount() == 3 && categories.getChildCount() == 3);
        Intent explore = tap(categories, 2);
        assertEquals(ExploreFramActivity.class.getName(), explore.getComponent().getClassName());
        assertEquals("3", explore.getStringExtra("cat_id"));
        assertEquals("YOUR_APP_ID", explore.getStringExtra("app_id"));
        assertEquals("Photo Frames", explore.getStringExtra("title"));

        Activity frames = Robolectric.buildActivity(ExploreFramActivity.class, explore).setup().get();
        RecyclerView grid = frames.findViewById(R.id.recyclerView);
        waitFor(() -> grid.getAdapter().getItemCount() == 3 && grid.getChildCount() == 3);
        // Position 1 is the second frame, hence "Frame 2" and its own frame image; photoUrl is the
        // file path from the DATA column, not the content URI.
        Intent editor = pickFromGallery(frames, grid, 1);
        assertEquals(FrameActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("Frame 2", editor.getStringExtra("title"));
        assertEquals("https://cdn.example/media/frame_red.png", editor.getStringExtra("imageUrl"));
        assertEquals(MediaStoreStandIn.path, editor.getStringExtra("photoUrl"));
        assertEquals("3", editor.getStringExtra("cat"));
        assertEquals(1, editor.getIntExtra("position", -1));
    }

    @Test
    public void cameraPhotoOpensFrameEditor() throws Exception {
        // Registers a handler for ACTION_IMAGE_CAPTURE so the package manager finds a camera to
        // resolve the capture intent.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Activity frames = Robolectric.buildActivity(ExploreFramActivity.class, exploreFrames(ExploreFramActivity.class, "3")).setup().get();
        RecyclerView grid = frames.findViewById(R.id.recyclerView);
        waitFor(() -> grid.getChildCount() == 3);
        tap(grid, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        // the camera is declared in the manifest: the first tap only asks for it
        assertEquals(Manifest.permission.CAMERA, shadowOf(frames).getLastRequestedPermission().requestedPermissions[0]);
        // Granted at application level, so the second tap and camera click go on to the capture
        // intent instead of the permission request.
        shadowOf(frames.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(grid, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(frames).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // EXTRA_OUTPUT is the URI the app prepared for the camera to fill; writing the sample
        // bytes into it plays the camera's part.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = frames.getContentResolver().openOutputStream(output)) {
            out.write(photoBytes());
        }
        // A null data intent, as after a capture that wrote to EXTRA_OUTPUT, so the editor's photo
        // can only come from the URI the app supplied.
        shadowOf(frames).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Intent editor = shadowOf(frames).getNextStartedActivity();
        assertEquals(FrameActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("https://cdn.example/media/frame_gold.png", editor.getStringExtra("imageUrl"));
        // Equal lengths show that photoUrl is the file behind the output URI, holding exactly the
        // written bytes.
        assertEquals(photoBytes().length, new File(editor.getStringExtra("photoUrl")).length());
    }

    /** The intent ExploreFramActivity.openactivity puts for a frame and a gallery photo. */
    static Intent editor() throws Exception {
        // Each call runs photo(), which rewrites the Pictures JPEG, so the intent always points at
        // an existing file.
        return new Intent(RuntimeEnvironment.getApplication(), FrameActivity.class)
                .putExtra("title", "Frame 1").putExtra("count", 3).putExtra("content_id", 117)
                .putExtra("cat", "3").putExtra("app", "YOUR_APP_ID").putExtra("position", 0)
                .putExtra("imageUrl", "https://cdn.example/media/frame_gold.png")
                .putExtra("photoUrl", photo().getPath());
    }

    /**
     * Builds one MotionEvent with a pointer for each (x, y) pair in xy; an odd trailing value is
     * dropped by the integer division. Pointer ids equal their index, so a finger keeps its id
     * across calls while it keeps its place in xy: touch(v, MOVE, 100, 100, 100, 300) gives id 0
     * at (100, 100) and id 1 at (100, 300). Down and event time are both now, precision is 1, and
     * meta, button, device, source and flags are all 0.
     */
    static void touch(View view, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        // dispatchTouchEvent sends the event through the view's normal handling, so an
        // OnTouchListener on the layout sees it.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    static float[] values(ImageView view) {
        float[] v = new float[9];
        // Reads the nine entries from a copy of the image matrix; index them with Matrix's
        // constants such as MTRANS_X and MSCALE_X.
        new Matrix(view.getImageMatrix()).getValues(v);
        return v;
    }

    /** Opens the wallpaper popup and picks home or lock screen. */
    static void setWallpaper(Activity editor, int option) {
        editor.findViewById(R.id.wallpaperLayout).performClick();
        // Idles the main looper between the click and the lookup so work the click posts has run
        // and the popup is the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
    }

    @Test
    public void frameEditorMovesZoomsRotatesSavesSharesAndSetsWallpapers() throws Exception {
        Activity editor = Robolectric.buildActivity(FrameActivity.class, editor()).setup().get();
        ImageView photo = editor.findViewById(R.id.photo_view);
        ImageView frame = editor.findViewById(R.id.frameImage);
        assertNotNull(photo.getDrawable());
        // The photo drawable is present right after setup, while the frame image only arrives
        // later, hence the wait.
        waitFor(() -> frame.getDrawable() != null);

        View layout = editor.findViewById(R.id.frameLayout);
        // Drag check: one finger from (100, 100) to (150, 130) must move the translation by
        // exactly +50 and +30.
        float[] m0 = values(photo);
        touch(layout, MotionEvent.ACTION_DOWN, 100, 100);
        touch(layout, MotionEvent.ACTION_MOVE, 150, 130);
        touch(layout, MotionEvent.ACTION_UP, 150, 130);
        float[] m1 = values(photo);
        assertEquals(m0[Matrix.MTRANS_X] + 50, m1[Matrix.MTRANS_X], 0.1);
        assertEquals(m0[Matrix.MTRANS_Y] + 30, m1[Matrix.MTRANS_Y], 0.1);
        // the second finger goes from 100 px right of the first to 200 px below it: zoom x2, turn 90° clockwise
        touch(layout, MotionEvent.ACTION_DOWN, 100, 100);
        // The pointer index 1 is packed above ACTION_POINTER_INDEX_SHIFT so the event reads as the
        // second finger going down.
        touch(layout, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        touch(layout, MotionEvent.ACTION_MOVE, 100, 100, 100, 300);
        float[] m2 = values(photo);
        // Scale and turn are read from the first column: for scale s and angle θ, MSCALE_X = s·cos
        // θ and MSKEW_Y = s·sin θ, so hypot gives s and atan2 gives θ. The finger vector goes from
        // (100, 0) to (0, 200): length 100 to 200 is ×2, angle 0° to 90°.
        double scale1 = Math.hypot(m1[Matrix.MSCALE_X], m1[Matrix.MSKEW_Y]);
        assertEquals(2 * scale1, Math.hypot(m2[Matrix.MSCALE_X], m2[Matrix.MSKEW_Y]), 0.01);
        assertEquals(90, Math.toDegrees(Math.atan2(m2[Matrix.MSKEW_Y], m2[Matrix.MSCALE_X])), 0.5);

        editor.findViewById(R.id.fab_save).performClick();
        // listFiles yields null if the WishesX folder was never created, failing the test at
        // saved.length; exactly one file must be there.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "WishesX").listFiles();
        assertEquals(1, saved.length);
        // The name is Frame_ followed by eight digits and three two-digit groups, ending in .jpg,
        // and the file must not be empty.
        assertTrue(saved[0].getName().matches("Frame_\\d{8}_\\d\\d_\\d\\d_\\d\\d\\.jpg") && saved[0].length() > 0);

        editor.findViewById(R.id.fab_share).performClick();
        // The looper is moved one second ahead so delayed work posted by the share click runs
        // before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals(editor.getString(R.string.download_more_from_link), share.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream comes from the app's FileProvider authority, and reading it must not hit end
        // of file at once, so the shared image has content.
        assertEquals("com.pelvinex.happynewyear.newyear2020.Gif2020.fileprovider", stream.getAuthority());
        assertTrue(editor.getContentResolver().openInputStream(stream).read() >= 0);

        WallpaperManager wallpapers = WallpaperManager.getInstance(editor);
        // Lock screen first: only FLAG_LOCK gets a bitmap while FLAG_SYSTEM stays null, which
        // shows the two targets are kept apart before the home wallpaper is set.
        setWallpaper(editor, R.id.tv_set_lock_screen);
        waitFor(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK) != null);
        assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(editor.getString(R.string.wallpaper_lock), ShadowToast.getTextOfLatestToast());
        setWallpaper(editor, R.id.tv_set_wallpaper);
        waitFor(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertEquals(editor.getString(R.string.wallpaper), ShadowToast.getTextOfLatestToast());
    }

    /** The "Ad" mark on the wallpaper button: shown until a wallpaper is set, then again after 24 h or from the day's 5th opening. */
    @Test
    public void rewardedAdMarkFollowsTheAdRule() throws Exception {
        // The first opening has no stored ad time and shows the mark; setting a wallpaper then
        // stores one.
        Activity first = Robolectric.buildActivity(FrameActivity.class, editor()).setup().get();
        assertEquals(View.VISIBLE, first.findViewById(R.id.tvAd).getVisibility());
        setWallpaper(first, R.id.tv_set_wallpaper);
        waitFor(() -> shadowOf(WallpaperManager.getInstance(first)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        // Openings 2 to 5 read expected[opening - 2]: 2 gone, 3 visible because its stored time is
        // over 24 h old, 4 gone, 5 visible as the day's fifth opening.
        int[] expected = {View.GONE, View.VISIBLE, View.GONE, View.VISIBLE};
        for (int opening = 2; opening <= 5; opening++) {
            // Each opening stores now as the last ad time, except opening 3, which stores 25 ×
            // 3,600,000 = 90,000,000 ms earlier; so at opening 5 only the count of openings can
            // bring the mark back.
            PreferenceUtils.saveLong(first, "last_rewarded_ad_time",
                    System.currentTimeMillis() - (opening == 3 ? 25 * 3600_000L : 0));
            Activity next = Robolectric.buildActivity(FrameActivity.class, editor()).setup().get();
            assertEquals("opening " + opening, expected[opening - 2], next.findViewById(R.id.tvAd).getVisibility());
        }
    }

    @Test
    public void frameGridRetryAfterOfflineAndNextPageOnScroll() throws Exception {
        // Offline when the grid is created, the error layout and its retry button show instead of
        // frames.
        setOnline(false);
        Activity frames = Robolectric.buildActivity(ExploreFramActivity.class, exploreFrames(ExploreFramActivity.class, "1")).setup().get();
        View error = frames.findViewById(R.id.error_layout);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.VISIBLE, frames.findViewById(R.id.err_btn).getVisibility());
        setOnline(true);
        frames.findViewById(R.id.err_btn).performClick();
        RecyclerView grid = frames.findViewById(R.id.recyclerView);
        // The first page holds 10 frames; scrolling 5000 px down passes the end and brings in the
        // next page, for 12 in all.
        waitFor(() -> grid.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, error.getVisibility());
        grid.scrollBy(0, 5000);
        waitFor(() -> grid.getAdapter().getItemCount() == 12);
    }

    /** The Pixabay frames screen lists "wallpapers" photos; a gallery photo opens FrameActivity. */
    @Test
    public void pixabayFramesGalleryPhotoOpensFrameEditor() throws Exception {
        // ExploreFramesActivity uses its own grid id; 30 items must be loaded, and one laid-out
        // child is enough since position 0 is tapped.
        Activity frames = Robolectric.buildActivity(ExploreFramesActivity.class, exploreFrames(ExploreFramesActivity.class, "3")).setup().get();
        RecyclerView grid = frames.findViewById(R.id.exploreRecyclerView);
        waitFor(() -> grid.getAdapter().getItemCount() == 30 && grid.getChildCount() > 0);
        Intent editor = pickFromGallery(frames, grid, 0);
        assertEquals(FrameActivity.class.getName(), editor.getComponent().getClassName());
        // The frame here is the listed photo's large image, while photoUrl and cat come through as
        // in ExploreFramActivity.
        assertEquals("https://pixabay.com/get/1001_1280.jpg", editor.getStringExtra("imageUrl"));
        assertEquals(MediaStoreStandIn.path, editor.getStringExtra("photoUrl"));
        assertEquals("3", editor.getStringExtra("cat"));
        // Launching the produced intent shows FrameActivity accepts it and loads the picked photo.
        Activity frameEditor = Robolectric.buildActivity(FrameActivity.class, editor).setup().get();
        assertNotNull(((ImageView) frameEditor.findViewById(R.id.photo_view)).getDrawable());
    }
}
