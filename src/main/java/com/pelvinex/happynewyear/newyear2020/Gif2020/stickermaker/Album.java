package com.pelvinex.happynewyear.newyear2020.Gif2020.stickermaker;

import android.net.Uri;

/**
 * One card of the sticker pack grid: the pack's name, tray image and number of stickers.
 */
public class Album {

    private String name;
    private Uri thumbnail;
    private int stickerCount;

    /**
     * numOfStickers is the number of stickers already on the device, stickerCount the number the
     * pack has online.
     */
    public Album(String name, int numOfStickers, Uri thumbnail, int stickerCount) {
        this.name = name;
        this.thumbnail = thumbnail;
        this.stickerCount = stickerCount;
    }

    public String getName() {
        return name;
    }

    public Uri getThumbnail() {
        return thumbnail;
    }

    public int getStickerCount() {
        return stickerCount;
    }
}
