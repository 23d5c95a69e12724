/*
 * Tests the sticker feature, with Fresco set to a Java-only pipeline before each test and process
 * state ended after it. The first test follows the stickers card of CategoryDetailActivity to a
 * pack's details. It then reads that pack back through the app's sticker content provider, as an
 * outside app would query metadata, sticker lists and files, and also checks the add button with
 * no such app and the button that stores the pack in SharedPrefs. The second feeds StickerKeyboard
 * a stored pack and drives its WebView page through the loaded URLs and the WebViewClient. The
 * third shows a saved sticker book listed when the pack list cannot be fetched, and rewritten
 * after a later successful fetch.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import static com.pelvinex.happynewyear.newyear2020.Gif2020.TestContent.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.pelvinex.happynewyear.newyear2020.Gif2020.fragments.StickerFragment;
import com.pelvinex.happynewyear.newyear2020.Gif2020.stickermaker.DataArchiver;
import com.pelvinex.happynewyear.newyear2020.Gif2020.stickermaker.GlobalConfig;
import com.pelvinex.happynewyear.newyear2020.Gif2020.stickermaker.WhatsAppBasedCode.StickerPack;
import com.pelvinex.happynewyear.newyear2020.Gif2020.stickermaker.WhatsAppBasedCode.StickerPackDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Sticker pack list → pack details → sticker provider; the sticker keyboard's links. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickersTest {
    /**
     * Base URI of sticker files served by the app's provider; the pack id and file name are
     * appended as path segments.
     */
    private static final String STICKERS = "content://" + BuildConfig.CONTENT_PROVIDER_AUTHORITY + "/stickers_asset";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void javaOnlyFresco() {
        // the host has no Fresco native code (see the lead's fresco note)
        ImagePipelineConfig.Builder config = ImagePipelineConfig.newBuilder(app)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER);
        // Native code is disabled on top of the Java transcoder and buffer memory, so no stage of
        // the pipeline needs the native library.
        config.experiment().setNativeCodeDisabled(true);
        // Initialized before every test so the pipeline has this configuration before any screen
        // builds a Drawee view.
        Fresco.initialize(app, config.build());
    }

    @After
    public void endOfProcess() {
        TestContent.endOfProcess();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private ActivityController<CategoryDetailActivity> openStickersCard() {
        // category_id 5 with the stickers title and StickerFragment's class makes the detail
        // screen host the pack list.
        Intent intent = new Intent(app, CategoryDetailActivity.class).putExtra("category_id", 5)
                .putExtra("category_title", app.getString(R.string.category_stickers))
                .putExtra("fragment_class", StickerFragment.class.getName());
        // The controller is returned rather than the activity, so a caller can drive the lifecycle
        // later, as the third test does with pause.
        return Robolectric.buildActivity(CategoryDetailActivity.class, intent).setup();
    }

    @Test
    public void packListOpensDetailsWhoseStickersTheProviderAndKeyboardGet() throws Exception {
        // Called before any screen opens, so the pack list fetch happens afterwards.
        TestContent.start();
        RecyclerView grid = openStickersCard().get().findViewById(R.id.recyclerView);
        // The server has two packs, so the grid is complete at two children.
        waitFor(() -> grid.getChildCount() == 2);
        View first = grid.getChildAt(0);
        assertEquals("Christmas", text(first, R.id.title)); // highest identifier first
        assertEquals("3 Stickers", text(first, R.id.count));
        first.findViewById(R.id.card_view).performClick();

        // The grid's context is the hosting activity, whose shadow holds the intent the card tap
        // started.
        Intent next = shadowOf((android.app.Activity) grid.getContext()).getNextStartedActivity();
        assertEquals(StickerPackDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The pack is passed by its identifier as a string: 2 for Christmas.
        assertEquals("2", next.getStringExtra("sticker_pack"));
        StickerPackDetailsActivity details = Robolectric.buildActivity(StickerPackDetailsActivity.class, next).setup().get();
        View root = details.getWindow().getDecorView();
        assertEquals("Christmas", text(root, R.id.pack_name));
        assertEquals("Stand-in", text(root, R.id.author));
        RecyclerView stickers = details.findViewById(R.id.sticker_list);
        // Three adapter items, matching the card's "3 Stickers".
        waitFor(() -> stickers.getAdapter().getItemCount() == 3);

        // The provider must serve pack 2's sticker_3.webp with exactly the media file's bytes,
        // read through openInputStream as a consumer would.
        try (InputStream in = app.getContentResolver().openInputStream(Uri.parse(STICKERS + "/2/sticker_3.webp"))) {
            assertArrayEquals(Files.readAllBytes(Path.of(System.getProperty("content.data"), "media", "sticker_3.webp")),
                    in.readAllBytes());
        }

        // WhatsApp's queries after "Add to WhatsApp"
        String provider = "content://" + BuildConfig.CONTENT_PROVIDER_AUTHORITY;
        ProviderInfo info = app.getPackageManager().resolveContentProvider(BuildConfig.CONTENT_PROVIDER_AUTHORITY, 0);
        // The provider must be exported but readable only with that read permission.
        assertTrue(info.exported);
        assertEquals("com.whatsapp.sticker.READ", info.readPermission);
        try (Cursor all = app.getContentResolver().query(Uri.parse(provider + "/metadata"), null, null, null, null)) {
            // The metadata URI without an id lists every pack, two rows.
            assertEquals(2, all.getCount());
        }
        try (Cursor pack = app.getContentResolver().query(Uri.parse(provider + "/metadata/2"), null, null, null, null)) {
            // metadata/2 narrows to pack 2; moveToFirst fails the test if that pack has no row.
            assertTrue(pack.moveToFirst());
            assertEquals("Christmas", pack.getString(pack.getColumnIndexOrThrow("sticker_pack_name")));
            assertEquals("Stand-in", pack.getString(pack.getColumnIndexOrThrow("sticker_pack_publisher")));
            // The tray icon is given only as a file name; its bytes are fetched below through the
            // stickers path.
            assertEquals("tray.png", pack.getString(pack.getColumnIndexOrThrow("sticker_pack_icon")));
        }
        try (Cursor list = app.getContentResolver().query(Uri.parse(provider + "/stickers/2"), null, null, null, null)) {
            assertEquals(3, list.getCount());
            assertTrue(list.moveToFirst());
            // Columns are looked up by name, so only their names matter; the first row is
            // sticker_2.webp with its emoji.
            assertEquals("sticker_2.webp", list.getString(list.getColumnIndexOrThrow("sticker_file_name")));
            assertEquals("🎄", list.getString(list.getColumnIndexOrThrow("sticker_emoji")));
        }
        try (InputStream in = app.getContentResolver().openInputStream(Uri.parse(STICKERS + "/2/tray.png"))) {
            assertArrayEquals(Files.readAllBytes(Path.of(System.getProperty("content.data"), "media", "tray.png")),
                    in.readAllBytes());
        }

        shadowOf(app).checkActivities(true); // no WhatsApp on this device
        details.findViewById(R.id.add_to_whatsapp_button).performClick();
        // With activity checks on and no matching activity, the add button only shows a toast and
        // the details screen stays open.
        assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());

        details.findViewById(R.id.btn_spotify).performClick();
        // After btn_spotify is tapped, SharedPrefs must hold JSON with pack 2's identifier and its
        // sticker_3.webp entry; the stored text is the failure message.
        String stored = SharedPrefs.GetData(app);
        assertTrue(stored, stored.contains("\"identifier\":\"2\"") && stored.contains("\"imageFileName\":\"sticker_3.webp\""));
    }

    @Test
    public void keyboardCommitsTappedStickerAndRemovesPackOnDelete() throws Exception {
        // One pack, identifier 7 with the single sticker a.webp, goes into the preferences that
        // SharedPrefs.GetData later reads; commit writes it before the service is created.
        app.getSharedPreferences("StickerJsonData", 0).edit().putString("JsonData",
                "[{\"identifier\":\"7\",\"name\":\"Party\",\"stickers\":[{\"imageFileName\":\"a.webp\"}]}]").commit();
        // create runs onCreate only; the input view is made by the explicit call below.
        StickerKeyboard keyboard = Robolectric.buildService(StickerKeyboard.class).create().get();
        WebView page = keyboard.onCreateInputView().findViewById(R.id.webView);
        ShadowWebView shadowPage = shadowOf(page);
        // The keyboard page is a bundled asset, loaded when the input view is created.
        assertEquals("file:///android_asset/index.html", shadowPage.getLastLoadedUrl());

        keyboard.onStartInputView(new EditorInfo(), false); // an editor that takes no stickers
        // An editor with no content MIME types leaves the page as loaded: no ready call follows.
        assertEquals("file:///android_asset/index.html", shadowPage.getLastLoadedUrl());
        EditorInfo editor = new EditorInfo();
        // Accepting image/webp content makes the keyboard pass the stored packs to the page.
        EditorInfoCompat.setContentMimeTypes(editor, new String[]{"image/webp"});
        keyboard.onStartInputView(editor, false);
        String ready = shadowPage.getLastLoadedUrl();
        // ready receives the packs as a quoted JSON string and the provider's sticker base URI,
        // from which the page builds its links.
        assertTrue(ready, ready.startsWith("javascript:ready(\"[{") && ready.contains("a.webp")
                && ready.endsWith(",'" + STICKERS + "')"));

        Uri[] committed = new Uri[1];
        // Reflection puts the editor and a connection into the service's fields as a live input
        // session would; the wrapper records the URI passed to commitContent instead of forwarding
        // it.
        ReflectionHelpers.setField(keyboard, "mInputEditorInfo", editor);
        ReflectionHelpers.setField(keyboard, "mStartedInputConnection", new InputConnectionWrapper(null, false) {
            @Override
            public boolean commitContent(InputContentInfo info, int flags, Bundle opts) {
                committed[0] = info.getContentUri();
                return true;
            }
        });
        WebViewClient client = shadowPage.getWebViewClient();
        // A link under the sticker base URI is intercepted, returning true, and committed to the
        // editor unchanged.
        assertTrue(client.shouldOverrideUrlLoading(page, STICKERS + "/7/a.webp"));
        assertEquals(Uri.parse(STICKERS + "/7/a.webp"), committed[0]);

        assertTrue(client.shouldOverrideUrlLoading(page, "action://delete/7"));
        assertEquals("[]", SharedPrefs.GetData(app));
        assertEquals("javascript:ready(\"[]\",'" + STICKERS + "')", shadowPage.getLastLoadedUrl());
    }

    @Test
    public void savedBookShowsOfflineAndLosesPacksNoLongerOnline() throws Exception {
        TestContent.start();
        // A one-pack book holding pack 9, "Old", is saved before the card opens, so that pack can
        // only come from the saved file.
        DataArchiver.writeStickerBookJSON(List.of(new StickerPack("9", "Old", "Me", 1, app, false,
                "https://cdn.example/media/tray.png")), app);
        // The list URL is a static field that later tests use, so it is kept and put back in
        // finally.
        String packList = GlobalConfig.API_Content_Url;
        GlobalConfig.API_Content_Url = packList.replace("packs.json", "gone.json"); // the list can't be had
        try {
            RecyclerView offline = openStickersCard().get().findViewById(R.id.recyclerView);
            CountDownLatch fetched = new CountDownLatch(1);
            // The serial executor runs tasks in order, so once this latch opens the failed fetch
            // queued before it has ended; ten seconds bounds the wait.
            AsyncTask.SERIAL_EXECUTOR.execute(fetched::countDown); // runs after the list's fetch
            assertTrue(fetched.await(10, TimeUnit.SECONDS));
            // Exactly one child: only the saved pack is shown.
            waitFor(() -> offline.getChildCount() == 1);
            assertEquals("Old", text(offline.getChildAt(0), R.id.title));
        } finally {
            // Restored even when an assertion above fails.
            GlobalConfig.API_Content_Url = packList;
        }

        ActivityController<CategoryDetailActivity> card = openStickersCard();
        RecyclerView grid = card.get().findViewById(R.id.recyclerView);
        // With the real list, both server packs appear, Christmas first.
        waitFor(() -> grid.getChildCount() == 2);
        assertEquals("Christmas", text(grid.getChildAt(0), R.id.title));
        assertEquals("New Year Party", text(grid.getChildAt(1), R.id.title));
        // After pause, sticker_book.json is read straight from the files directory.
        card.pause();
        String saved = new String(Files.readAllBytes(Path.of(app.getFilesDir().getPath(), "sticker_book.json")));
        // The rewritten book keeps Christmas and drops Old, which the server no longer lists; the
        // file's text is the failure message.
        assertTrue(saved, saved.contains("Christmas") && !saved.contains("Old"));
    }
}
