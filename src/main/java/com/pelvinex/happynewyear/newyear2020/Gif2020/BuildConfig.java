package com.pelvinex.happynewyear.newyear2020.Gif2020;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.pelvinex.happynewyear.newyear2020.Gif2020";
    public static final String BUILD_TYPE = "release";
    public static final String CONTENT_PROVIDER_AUTHORITY = "com.pelvinex.happynewyear.newyear2020.Gif2020.stickermaker.WhatsAppBasedCode.stickercontentprovider";
    public static final String CONTENT_PROVIDER_AUTHORITY2 = "com.pelvinex.happynewyear.newyear2020.Gif2020.stickercontentprovider";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 129;
    public static final String VERSION_NAME = "12.9";
}
