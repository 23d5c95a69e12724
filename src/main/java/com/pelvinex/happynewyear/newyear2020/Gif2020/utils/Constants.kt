/*
 * Holds base URLs, category names and key strings as compile-time constants shared across this
 * package.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.utils

object Constants {
    const val BASE_IMAGE_URL = "http://images.example/Android/Newyear/"
    const val BASE_URL = "http://api.example/Android/Newyear/"
    
    // Categories
    const val CATEGORY_CHRISTMAS = "Christmas"
    const val CATEGORY_NEWYEAR = "HappyNewYear"
    const val CATEGORY_NEWGIF = "NewYearGif"
    
    // Keys
    const val CATEGORY = "category"
    const val URL = "url"
    /**
     * The key named COUNT has the value "total".
     */
    const val COUNT = "total"
}
