/*
 * Serializable record for one wallpaper entry. It holds a category, an image URL, two string ids,
 * a count and con_id, each exposed through a getter and setter that do no checks. Unset strings
 * read as null and unset ints as 0.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.model;

import java.io.Serializable;

public class WallModel implements Serializable {
    /**
     * ImageCategory, ImageUrl and count are package-private, unlike the private id fields, so
     * model-package classes can reach them directly.
     */
    String  ImageCategory;

    String ImageUrl;

    public String getApp_id() {
        return app_id;
    }

    private String app_id;

    public String getCat_id() {
        return cat_id;
    }

    private String cat_id;

    int count;

    private int con_id;

    public int getCount() {
        return count;
    }

    public String getImageCategory() {
        return ImageCategory;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    /**
     * The accessors for con_id use the lower-case names getcon_id and setcon_id; callers must use
     * these exact spellings.
     */
    public int getcon_id() {
        return con_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setImageCategory(String imageCategory) {
        ImageCategory = imageCategory;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public void setcon_id(int con_id) {
        this.con_id = con_id;
    }


}
