/*
 * Declares the Room database, which holds the favorites table at schema version 1, and hands out
 * one instance for the whole process.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.pelvinex.happynewyear.newyear2020.Gif2020.data.database.dao.FavoriteDao
import com.pelvinex.happynewyear.newyear2020.Gif2020.data.database.entity.FavoriteEntity

/**
 * The app's Room database; Room.databaseBuilder finds its WallpaperDatabase_Impl by name.
 */
@Database(entities = [FavoriteEntity::class], version = 1, exportSchema = false)
abstract class WallpaperDatabase : RoomDatabase() {

    abstract fun favoriteDao(): FavoriteDao

    companion object {
        @Volatile
        private var INSTANCE: WallpaperDatabase? = null

        /**
         * The volatile read returns an existing instance without taking the lock. Inside the lock
         * the check repeats, so two threads racing on first use build one database. The
         * application context keeps the instance from holding an activity.
         */
        fun getDatabase(context: Context): WallpaperDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    WallpaperDatabase::class.java,
                    "wallpaper_database"
                ).build().also { INSTANCE = it }
            }
        }
    }
}
