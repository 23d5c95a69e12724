package com.pelvinex.happynewyear.newyear2020.Gif2020.model

import androidx.fragment.app.Fragment

// Data class for category items
data class CategoryItem(
    val id: Int,
    val title: String,
    val description: String,
    val iconResId: Int,
    val fragmentClass: Class<out Fragment>
)
