/*
 * Serializable holder for an image entry: two strings and an int resource value, with plain
 * accessors. Nothing is validated, so unset strings stay null and the int stays 0.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.model;

import java.io.Serializable;

public class ImageInfo implements Serializable {
    String dressImage,category;
    int imageRes;

    public String getCategory() {
        return category;
    }

    public String getDressImage() {
        return dressImage;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDressImage(String dressImage) {
        this.dressImage = dressImage;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }
}
