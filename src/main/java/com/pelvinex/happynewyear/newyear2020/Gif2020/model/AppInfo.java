package com.pelvinex.happynewyear.newyear2020.Gif2020.model;

/**
 * One row of AppAdapter: an app's icon (a drawable resource id), its name and the link that its
 * row and install button open.
 */
public class AppInfo {
    int app_image;
    String app_name,app_link;

    public int getApp_image() {
        return app_image;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getApp_link() {
        return app_link;
    }
}
