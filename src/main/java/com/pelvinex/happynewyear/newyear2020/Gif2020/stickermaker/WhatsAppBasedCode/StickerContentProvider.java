package com.pelvinex.happynewyear.newyear2020.Gif2020.stickermaker.WhatsAppBasedCode;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.pelvinex.happynewyear.newyear2020.Gif2020.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * The provider of BuildConfig.CONTENT_PROVIDER_AUTHORITY. It serves the downloaded sticker files
 * as content://&lt;authority&gt;/stickers_asset/&lt;pack identifier&gt;/&lt;file name&gt;, the
 * URIs the sticker keyboard shows and commits.
 */
public class StickerContentProvider extends ContentProvider {

    static final String STICKERS_ASSET = "stickers_asset";

    /**
     * Where a pack's sticker file is kept on the device.
     */
    public static File getStickerFile(Context context, String identifier, String imageFileName) {
        return new File(new File(new File(context.getFilesDir(), STICKERS_ASSET), identifier), imageFileName);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        File file = getStickerFile(getContext(), segments.get(1), segments.get(2));
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return getContext().getString(R.string.mime_type);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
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
