/*
 * Saves and loads the sticker book. writeStickerBookJSON serializes the whole pack list with Gson
 * into sticker_book.json in the app's files folder, and readStickerBookJSON turns that file back
 * into a list. StickerBook.init loads the book through readStickerBookJSON, and the details screen
 * calls writeStickerBookJSON after a pack's stickers are downloaded. Both sides use UTF-8, so the
 * text read back matches what was written.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.stickermaker;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.pelvinex.happynewyear.newyear2020.Gif2020.stickermaker.WhatsAppBasedCode.StickerPack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the sticker book as a JSON array of StickerPack in the app's files folder.
 */
public class DataArchiver {

    private static final String TAG = "DataArchiver";
    private static final String FILE_NAME = "sticker_book.json";

    public static void writeStickerBookJSON(List<StickerPack> stickerPacks, Context context) {
        // Each write replaces the file's whole content with the list given, so the caller passes
        // every pack, not only the one that changed.
        File file = new File(context.getFilesDir(), FILE_NAME);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Gson().toJson(stickerPacks, writer);
        } catch (IOException e) {
            // A failed save is only logged, so the caller is not told and the packs in memory stay
            // as they are.
            Log.e(TAG, "cannot save the sticker book: " + e.getMessage());
        }
    }

    /**
     * The saved packs, or an empty list when nothing was saved yet or the file can't be read.
     */
    static ArrayList<StickerPack> readStickerBookJSON(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (!file.exists()) {
            return new ArrayList<>();
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            // The TypeToken subclass keeps the element type, so Gson builds StickerPack objects
            // rather than generic maps.
            ArrayList<StickerPack> packs = new Gson().fromJson(reader, new TypeToken<ArrayList<StickerPack>>() {
            }.getType());
            // Gson gives null for a file that holds no JSON value, and that case also becomes an
            // empty list.
            return packs != null ? packs : new ArrayList<StickerPack>();
        } catch (IOException | JsonParseException e) {
            Log.e(TAG, "cannot read the sticker book: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Reads a Uri written as its string.
     */
    public static class UriDeserializer implements JsonDeserializer<Uri> {
        @Override
        public Uri deserialize(JsonElement src, Type srcType, JsonDeserializationContext context) {
            return Uri.parse(src.getAsString());
        }
    }
}
