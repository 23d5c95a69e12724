package com.pelvinex.happynewyear.newyear2020.Gif2020.stickermaker.WhatsAppBasedCode;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * A sticker pack as listed online. It is saved as JSON (sticker book, keyboard prefs), so it
 * holds plain values only. Its stickers are filled in when the details screen downloads them.
 */
public class StickerPack {

    public String identifier;
    private String name;
    private String publisher;
    private String trayImageFile;
    private boolean animatedStickerPack;
    private int stickerCount;
    private boolean remove;
    private List<Sticker> stickers = new ArrayList<>();

    /**
     * trayImageFile is the tray image's URL; stickerCount the number of stickers the pack has
     * online. The context is not kept.
     */
    public StickerPack(String identifier, String name, String publisher, int stickerCount,
                       Context context, boolean animatedStickerPack, String trayImageFile) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.stickerCount = stickerCount;
        this.animatedStickerPack = animatedStickerPack;
        this.trayImageFile = trayImageFile;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public String getPublisher() {
        return publisher;
    }

    public Uri getTrayImageUri() {
        return Uri.parse(trayImageFile);
    }

    public boolean isAnimatedStickerPack() {
        return animatedStickerPack;
    }

    public int getStickerCount() {
        return stickerCount;
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    public boolean isRemove() {
        return remove;
    }

    /**
     * Flags a pack that is no longer online; StickerBook drops flagged packs.
     */
    public void setRemove(boolean remove) {
        this.remove = remove;
    }

    /**
     * One sticker: its file name in the pack's folder (StickerContentProvider) and its emojis.
     */
    public static class Sticker {
        public String imageFileName;
        public List<String> emojis;

        public Sticker(String imageFileName, List<String> emojis) {
            this.imageFileName = imageFileName;
            this.emojis = emojis;
        }
    }
}
