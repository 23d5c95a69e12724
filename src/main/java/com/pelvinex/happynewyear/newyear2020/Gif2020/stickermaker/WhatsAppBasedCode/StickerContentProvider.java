/*
 * Exposes the sticker book and the downloaded sticker files to other apps through a read-only
 * ContentProvider. onCreate loads StickerBook from the archive. query matches the metadata and
 * stickers paths with MATCHER and builds MatrixCursor rows from StickerBook's packs. openFile maps
 * a path's second and third segments to a file under files/stickers_asset, where the details
 * screen saved it. Insert, delete and update change nothing.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.stickermaker.WhatsAppBasedCode;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.pelvinex.happynewyear.newyear2020.Gif2020.BuildConfig;
import com.pelvinex.happynewyear.newyear2020.Gif2020.R;
import com.pelvinex.happynewyear.newyear2020.Gif2020.stickermaker.StickerBook;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * The provider of BuildConfig.CONTENT_PROVIDER_AUTHORITY. It serves the downloaded sticker files
 * as content://&lt;authority&gt;/stickers_asset/&lt;pack identifier&gt;/&lt;file name&gt;, the
 * URIs the sticker keyboard shows and commits. WhatsApp reads the packs of StickerBook from
 * content://&lt;authority&gt;/metadata (all packs), /metadata/&lt;identifier&gt; (one pack) and
 * /stickers/&lt;identifier&gt; (its stickers).
 */
public class StickerContentProvider extends ContentProvider {

    static final String STICKERS_ASSET = "stickers_asset";
    private static final int METADATA = 1;
    private static final int METADATA_SINGLE_PACK = 2;
    private static final int STICKERS = 3;
    /**
     * Only the three query paths are registered here, so stickers_asset paths are not matched and
     * are handled by openFile alone.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(BuildConfig.CONTENT_PROVIDER_AUTHORITY, "metadata", METADATA);
        MATCHER.addURI(BuildConfig.CONTENT_PROVIDER_AUTHORITY, "metadata/*", METADATA_SINGLE_PACK);
        MATCHER.addURI(BuildConfig.CONTENT_PROVIDER_AUTHORITY, "stickers/*", STICKERS);
    }

    /**
     * Where a pack's sticker file is kept on the device.
     */
    public static File getStickerFile(Context context, String identifier, String imageFileName) {
        // For example, identifier pack1 and file 01.webp give stickers_asset/pack1/01.webp inside
        // the app's files folder.
        return new File(new File(new File(context.getFilesDir(), STICKERS_ASSET), identifier), imageFileName);
    }

    @Override
    public boolean onCreate() {
        // The provider is created when the app's process starts, so the book is loaded even when
        // only another app is reading it.
        StickerBook.init(getContext());
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        // A URI ending in stickers_asset/pack1/01.webp has three segments: stickers_asset, pack1
        // and 01.webp. Fewer than three can't name a file. Segment 0 is not read, and any further
        // segments are ignored.
        if (segments.size() < 3) {
            throw new FileNotFoundException(uri.toString());
        }
        File file = getStickerFile(getContext(), segments.get(1), segments.get(2));
        try {
            String root = new File(getContext().getFilesDir(), STICKERS_ASSET).getCanonicalPath();
            // The resolved path must lie inside stickers_asset, so a segment such as .. that would
            // resolve outside it is refused as not found.
            if (!file.getCanonicalPath().startsWith(root + File.separator)) {
                throw new FileNotFoundException(uri.toString());
            }
        } catch (IOException e) {
            throw new FileNotFoundException(uri.toString());
        }
        // The file is opened read-only whatever mode is asked for.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // Every URI gets the same MIME type, taken from the string resource.
        return getContext().getString(R.string.mime_type);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (MATCHER.match(uri)) {
            case METADATA:
                // getAllStickerPacks also drops packs flagged as removed, so those never appear in
                // this cursor.
                return getPackInfo(StickerBook.getAllStickerPacks());
            case METADATA_SINGLE_PACK:
                StickerPack stickerPack = StickerBook.getStickerPackById(uri.getLastPathSegment());
                // An unknown identifier gives a cursor with no rows rather than null.
                return getPackInfo(stickerPack == null ? Collections.<StickerPack>emptyList() : Collections.singletonList(stickerPack));
            case STICKERS:
                // An unknown identifier passes null, and getStickers turns that into an empty
                // cursor.
                return getStickers(StickerBook.getStickerPackById(uri.getLastPathSegment()));
            default:
                return null;
        }
    }

    private static Cursor getPackInfo(List<StickerPack> stickerPacks) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_pack_identifier", "sticker_pack_name",
                "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link",
                "sticker_pack_publisher_email", "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website",
                "sticker_pack_license_agreement_website", "image_data_version", "whatsapp_will_not_cache_stickers",
                "animated_sticker_pack"});
        for (StickerPack stickerPack : stickerPacks) {
            // Each row fills the 13 columns in order. The icon is the tray URL's last path
            // segment, the same name the details screen saved the tray under. The store link,
            // email and website columns are empty, image_data_version is always "1", the cache
            // column is 0 and the animated column is 1 or 0.
            cursor.addRow(new Object[]{stickerPack.getIdentifier(), stickerPack.getName(), stickerPack.getPublisher(),
                    stickerPack.getTrayImageUri().getLastPathSegment(), "", "", "", "", "", "", "1", 0,
                    stickerPack.isAnimatedStickerPack() ? 1 : 0});
        }
        return cursor;
    }

    private static Cursor getStickers(StickerPack stickerPack) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
        for (int i = 0; stickerPack != null && i < stickerPack.getStickers().size(); i++) {
            StickerPack.Sticker sticker = stickerPack.getStickers().get(i);
            // The emojis are joined with commas, so a list of two emojis becomes one string with a
            // comma between them.
            cursor.addRow(new Object[]{sticker.imageFileName, TextUtils.join(",", sticker.emojis)});
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes are not supported: insert returns null, and delete and update report 0 rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
