/*
 * Holds a browse category's name, tag text, fallback image resource and an optional preview image
 * URL.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.model

data class ExploreCategory(
    val name: String,
    val tags: String,
    val defaultImageResId: Int,
    val previewImageUrl: String? = null
)
