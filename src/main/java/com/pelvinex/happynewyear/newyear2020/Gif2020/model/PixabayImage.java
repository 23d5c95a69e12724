package com.pelvinex.happynewyear.newyear2020.Gif2020.model;

/**
 * One hit of a Pixabay search. Gson fills the fields by name, so they carry Pixabay's own keys.
 */
public class PixabayImage {
    private long id;
    private String tags;
    private String previewURL;
    private String webformatURL;
    private String largeImageURL;

    public long getId() {
        return id;
    }

    public String getTags() {
        return tags;
    }

    public String getPreviewURL() {
        return previewURL;
    }

    public String getWebformatURL() {
        return webformatURL;
    }

    public String getLargeImageURL() {
        return largeImageURL;
    }
}
