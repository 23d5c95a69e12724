package com.pelvinex.happynewyear.newyear2020.Gif2020.model;

/**
 * One entry of a content API list (category, application or item): title, image and its ids.
 */
public class Actors {
    private String title;
    private String image;
    private String cat_id;
    private String app_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }
}
