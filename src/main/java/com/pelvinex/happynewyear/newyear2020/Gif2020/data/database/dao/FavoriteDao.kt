/*
 * Declares the queries on favorites, keyed by image_url. Suspend functions do one-shot writes and
 * reads, while the LiveData and Flow queries emit again whenever the table changes.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.data.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.pelvinex.happynewyear.newyear2020.Gif2020.data.database.entity.FavoriteEntity
import kotlinx.coroutines.flow.Flow

/**
 * Access to the favorites table. FavoriteDao_Impl is the implementation Room's generator would write.
 */
@Dao
interface FavoriteDao {

    /**
     * REPLACE makes saving a URL that is already a favorite overwrite its row. With a newer
     * added_date, the DESC order moves it to the top of the list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFavorite(favorite: FavoriteEntity)

    @Delete
    suspend fun deleteFavorite(favorite: FavoriteEntity)

    @Query("DELETE FROM favorites WHERE image_url = :imageUrl")
    suspend fun deleteFavoriteByUrl(imageUrl: String?)

    @Query("DELETE FROM favorites")
    suspend fun deleteAllFavorites()

    @Query("SELECT * FROM favorites WHERE image_url = :imageUrl LIMIT 1")
    suspend fun getFavoriteByUrl(imageUrl: String?): FavoriteEntity?

    @Query("SELECT * FROM favorites ORDER BY added_date DESC")
    fun getAllFavorites(): LiveData<List<FavoriteEntity>>

    @Query("SELECT * FROM favorites ORDER BY added_date DESC")
    fun getAllFavoritesFlow(): Flow<List<FavoriteEntity>>

    /**
     * Yields 0 or 1, since image_url is the primary key. A null imageUrl compares as SQL NULL and
     * so counts 0.
     */
    @Query("SELECT COUNT(*) FROM favorites WHERE image_url = :imageUrl")
    suspend fun isFavorite(imageUrl: String?): Int?

    @Query("SELECT COUNT(*) FROM favorites WHERE image_url = :imageUrl")
    fun isFavoriteFlow(imageUrl: String?): Flow<Int?>
}
