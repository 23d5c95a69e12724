/*
 * Serializable holder for one GIF entry: its URL, type, category text and an int image value.
 * Plain getters and setters read and write these without checks. Until set, the int is 0 and the
 * strings are null.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.model;

import java.io.Serializable;

public class GifInfo implements Serializable {
    /**
     * Package-private, so other classes in the model package can read or write it directly without
     * the accessors.
     */
    int ctg_img;

    String gif_url,gifType,gif_categories;


    public int getCtg_img() {
        return ctg_img;
    }

    public String getGifType() {
        return gifType;
    }

    public String getGif_categories() {
        return gif_categories;
    }

    public String getGif_url() {
        return gif_url;
    }

    public void setCtg_img(int ctg_img) {
        this.ctg_img = ctg_img;
    }

    public void setGifType(String gifType) {
        this.gifType = gifType;
    }

    public void setGif_categories(String gif_categories) {
        this.gif_categories = gif_categories;
    }

    public void setGif_url(String gif_url) {
        this.gif_url = gif_url;
    }
}
