package com.pelvinex.happynewyear.newyear2020.Gif2020.stickermaker;

import com.pelvinex.happynewyear.newyear2020.Gif2020.stickermaker.WhatsAppBasedCode.StickerPack;

/**
 * Told when a sticker pack card of the grid is tapped.
 */
public interface onStickerItemListener {

    void onClick(int position, StickerPack stickerPack);
}
