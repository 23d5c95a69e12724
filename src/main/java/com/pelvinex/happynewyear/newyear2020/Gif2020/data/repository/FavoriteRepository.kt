package com.pelvinex.happynewyear.newyear2020.Gif2020.data.repository

import android.content.Context
import androidx.lifecycle.LiveData
import com.pelvinex.happynewyear.newyear2020.Gif2020.data.database.WallpaperDatabase
import com.pelvinex.happynewyear.newyear2020.Gif2020.data.database.dao.FavoriteDao
import com.pelvinex.happynewyear.newyear2020.Gif2020.data.database.entity.FavoriteEntity
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.WallModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class FavoriteRepository(context: Context) {

    private val favoriteDao: FavoriteDao

    init {
        val database = WallpaperDatabase.getDatabase(context)
        favoriteDao = database.favoriteDao()
    }

    /**
     * Thêm wallpaper vào danh sách yêu thích
     */
    suspend fun addToFavorites(wallModel: WallModel) {
        // Only URL and category are copied. Title and tags stay null, and addedDate takes the
        // current time.
        val favoriteEntity = FavoriteEntity(
            imageUrl = wallModel.getImageUrl(),
            imageCategory = wallModel.getImageCategory()
        )
        favoriteDao.insertFavorite(favoriteEntity)
    }

    /**
     * Xóa wallpaper khỏi danh sách yêu thích
     */
    suspend fun removeFromFavorites(imageUrl: String) {
        favoriteDao.deleteFavoriteByUrl(imageUrl)
    }

    /**
     * Kiểm tra xem wallpaper có trong danh sách yêu thích không
     */
    suspend fun isFavorite(imageUrl: String): Boolean {
        // The DAO returns a count, and any value above zero means the image is a favorite.
        return (favoriteDao.isFavorite(imageUrl) ?: 0) > 0
    }

    /**
     * Toggle trạng thái yêu thích (nếu đã yêu thích thì xóa, nếu chưa thì thêm)
     */
    suspend fun toggleFavorite(wallModel: WallModel): Boolean {
        val imageUrl: String = wallModel.getImageUrl()

        // Returns the new state: false after removing an existing favorite, true after adding a
        // new one.
        return if (isFavorite(imageUrl)) {
            removeFromFavorites(imageUrl)
            false
        } else {
            addToFavorites(wallModel)
            true
        }
    }

    /**
     * Lấy danh sách tất cả wallpaper yêu thích (LiveData)
     */
    fun getAllFavorites(): LiveData<List<FavoriteEntity>> {
        return favoriteDao.getAllFavorites()
    }

    /**
     * Lấy danh sách tất cả wallpaper yêu thích (Flow)
     */
    fun getAllFavoritesFlow(): Flow<List<FavoriteEntity>> {
        return favoriteDao.getAllFavoritesFlow()
    }

    /**
     * Lấy thông tin favorite của một wallpaper
     */
    suspend fun getFavoriteByUrl(imageUrl: String): FavoriteEntity? {
        return favoriteDao.getFavoriteByUrl(imageUrl)
    }

    fun isFavoriteFlow(imageUrl: String): Flow<Boolean> {
        // Emits again each time the DAO flow emits, mapping each count to true when it is above
        // zero.
        return favoriteDao.isFavoriteFlow(imageUrl).map { count -> (count ?: 0) > 0 }
    }

    /**
     * Xóa tất cả yêu thích
     */
    suspend fun clearAllFavorites() {
        favoriteDao.deleteAllFavorites()
    }

    /**
     * Chuyển đổi từ FavoriteEntity sang WallModel
     */
    fun convertToWallModel(favoriteEntity: FavoriteEntity): WallModel {
        // Only URL and category are carried back; title, tags and addedDate are dropped.
        val wallModel = WallModel()
        wallModel.setImageUrl(favoriteEntity.imageUrl)
        wallModel.setImageCategory(favoriteEntity.imageCategory)
        return wallModel
    }

    /**
     * Chuyển đổi danh sách FavoriteEntity sang WallModel
     */
    fun convertToWallModelList(favoriteEntities: List<FavoriteEntity>): List<WallModel> {
        // Capacity matches the input size. Output keeps input order, and an empty list gives an
        // empty list.
        val wallModels: MutableList<WallModel> = ArrayList(favoriteEntities.size)
        for (entity in favoriteEntities) {
            wallModels.add(convertToWallModel(entity))
        }
        return wallModels
    }
}
