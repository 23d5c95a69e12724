package com.pelvinex.happynewyear.newyear2020.Gif2020.stickermaker;

import android.content.Context;

import com.pelvinex.happynewyear.newyear2020.Gif2020.stickermaker.WhatsAppBasedCode.StickerPack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The sticker packs known on this device, loaded from and saved to the archive by DataArchiver.
 */
public class StickerBook {

    private static ArrayList<StickerPack> allStickerPacks = new ArrayList<>();

    public static void init(Context context) {
        allStickerPacks = DataArchiver.readStickerBookJSON(context);
    }

    public static void addStickerPackExisting(StickerPack stickerPack) {
        allStickerPacks.add(stickerPack);
    }

    /**
     * The book's own list, so that sorting it orders the book. Packs flagged as removed (no
     * longer online) leave the book here.
     */
    public static ArrayList<StickerPack> getAllStickerPacks() {
        for (Iterator<StickerPack> it = allStickerPacks.iterator(); it.hasNext(); ) {
            if (it.next().isRemove()) {
                it.remove();
            }
        }
        return allStickerPacks;
    }

    /**
     * The packs whose name holds findFor, ignoring case; "" gives every pack.
     */
    public static List<StickerPack> getAllStickerPacks(String findFor) {
        List<StickerPack> found = new ArrayList<>();
        for (StickerPack stickerPack : getAllStickerPacks()) {
            if (stickerPack.getName().toLowerCase().contains(findFor.toLowerCase())) {
                found.add(stickerPack);
            }
        }
        return found;
    }

    public static StickerPack getStickerPackById(String identifier) {
        for (StickerPack stickerPack : allStickerPacks) {
            if (stickerPack.getIdentifier().equals(identifier)) {
                return stickerPack;
            }
        }
        return null;
    }
}
