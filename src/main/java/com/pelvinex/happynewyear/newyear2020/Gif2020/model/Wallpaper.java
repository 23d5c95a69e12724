/*
 * Holds a wallpaper's title, full-size image URL and thumbnail URL. The constructor sets all three
 * at once, and the setters can replace each one later. Unlike the other model classes, it does not
 * implement Serializable, so it cannot go into an intent as a Serializable extra.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.model;

public class Wallpaper {
    private String title;
    private String fullImageUrl;
    private String thumbnailUrl;

    public Wallpaper(String title, String fullImageUrl, String thumbnailUrl) {
        this.title = title;
        this.fullImageUrl = fullImageUrl;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getFullImageUrl() {
        return fullImageUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setFullImageUrl(String fullImageUrl) {
        this.fullImageUrl = fullImageUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
