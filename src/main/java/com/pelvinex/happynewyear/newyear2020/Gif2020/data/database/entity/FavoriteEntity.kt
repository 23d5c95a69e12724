/*
 * Defines the Room row stored for each favorited image, keyed by its URL, so each URL has at most
 * one favorites row.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * addedDate takes the construction time in epoch milliseconds unless a value is passed.
 */
@Entity(tableName = "favorites")
data class FavoriteEntity(
    @PrimaryKey
    @ColumnInfo(name = "image_url")
    val imageUrl: String?,

    @ColumnInfo(name = "image_category")
     val imageCategory: String? = null,
    @ColumnInfo(name = "added_date")
     val addedDate: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "title")
     val title: String? = null,
    @ColumnInfo(name = "tags")
     val tags: String? = null
)
