package com.pelvinex.happynewyear.newyear2020.Gif2020.model;

/**
 * A wallpaper category: the name shown, the Pixabay query it searches and a local drawable.
 */
public class WallpaperCategory {
    private final String name;
    private final String query;
    private final int imageResId;

    public WallpaperCategory(String name, String query, int imageResId) {
        this.name = name;
        this.query = query;
        this.imageResId = imageResId;
    }

    public String getName() {
        return name;
    }

    public String getQuery() {
        return query;
    }

    public int getImageResId() {
        return imageResId;
    }
}
