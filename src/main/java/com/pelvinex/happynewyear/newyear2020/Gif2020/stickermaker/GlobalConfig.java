package com.pelvinex.happynewyear.newyear2020.Gif2020.stickermaker;

/**
 * Settings of the sticker screens.
 */
public class GlobalConfig {

    /**
     * The online sticker pack list: {"sticker_packs":[{identifier, name, publisher,
     * tray_image_file, isAnimated, stickers:[{image_file, emojis}]}]}, file entries as full URLs.
     */
    public static String API_Content_Url = "https://content.example/stickers/packs.json";
}
