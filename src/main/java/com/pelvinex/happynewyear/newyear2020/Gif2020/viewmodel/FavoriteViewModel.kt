/*
 * Keeps the user's favorites through the repository and exposes them to the UI as LiveData. Each
 * write (toggle, add, remove, clear all) runs in viewModelScope on the IO dispatcher. It posts
 * loading true, calls the repository, posts an outcome message (and, except for clear all, a
 * toggle event), then posts loading false. The UI observes state through the getter methods, and
 * clearMessage resets the message once it has been shown.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.pelvinex.happynewyear.newyear2020.Gif2020.data.database.entity.FavoriteEntity
import com.pelvinex.happynewyear.newyear2020.Gif2020.data.repository.FavoriteRepository
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.WallModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class FavoriteViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = FavoriteRepository(application)
    
    /**
     * Fetched once at construction, so getAllFavorites hands every caller this same LiveData
     * instance.
     */
    private val allFavorites: LiveData<List<FavoriteEntity>> = repository.getAllFavorites()
    
    private val _allFavoritesWallModels = MutableLiveData<List<WallModel>>()
    
    private val _isLoading = MutableLiveData<Boolean>()
    
    /**
     * Nullable so clearMessage can reset it; observers should ignore null.
     */
    private val _message = MutableLiveData<String?>()
    
    private val _favoriteToggled = MutableLiveData<FavoriteToggleEvent>()
    /**
     * Carries the image URL as the key and the state after the change, so a screen can update one
     * item without reloading the list.
     */
    data class FavoriteToggleEvent(val url: String, val isFavorite: Boolean)
    
    fun getAllFavorites(): LiveData<List<FavoriteEntity>> {
        return allFavorites
    }
    
    fun isLoading(): LiveData<Boolean> {
        return _isLoading
    }
    
    fun getMessage(): LiveData<String?> {
        return _message
    }

    fun clearMessage() {
        // Uses value rather than postValue, so this must be called on the main thread.
        _message.value = null
    }

    fun getFavoriteToggled(): LiveData<FavoriteToggleEvent> {
        return _favoriteToggled
    }
    
    fun toggleFavorite(wallModel: WallModel) {
        // Background writes must use postValue, because setting value off the main thread throws.
        viewModelScope.launch(Dispatchers.IO) {
            _isLoading.postValue(true)
            try {
                // The repository returns the resulting state, where true means the item is now a
                // favorite and drives the message below.
                val isFavorite = repository.toggleFavorite(wallModel)
                _favoriteToggled.postValue(FavoriteToggleEvent(wallModel.imageUrl, isFavorite))
                _message.postValue(if (isFavorite) "Added to favorites" else "Removed from favorites")
            } catch (e: Exception) {
                _message.postValue("Error toggling favorite: ${e.message}")
            } finally {
                // Runs in finally so the loading flag is cleared even when the repository throws.
                _isLoading.postValue(false)
            }
        }
    }
    
    fun addToFavorites(wallModel: WallModel) {
        viewModelScope.launch(Dispatchers.IO) {
            _isLoading.postValue(true)
            try {
                repository.addToFavorites(wallModel)
                _favoriteToggled.postValue(FavoriteToggleEvent(wallModel.imageUrl, true))
                _message.postValue("Added to favorites")
            } catch (e: Exception) {
                _message.postValue("Error adding to favorites: ${e.message}")
            } finally {
                _isLoading.postValue(false)
            }
        }
    }
    
    fun removeFromFavorites(imageUrl: String) {
        viewModelScope.launch(Dispatchers.IO) {
            _isLoading.postValue(true)
            try {
                repository.removeFromFavorites(imageUrl)
                _favoriteToggled.postValue(FavoriteToggleEvent(imageUrl, false))
                _message.postValue("Removed from favorites")
            } catch (e: Exception) {
                _message.postValue("Error removing from favorites: ${e.message}")
            } finally {
                _isLoading.postValue(false)
            }
        }
    }
    
    fun clearAllFavorites() {
        viewModelScope.launch(Dispatchers.IO) {
            _isLoading.postValue(true)
            try {
                repository.clearAllFavorites()
                // No FavoriteToggleEvent is posted here, so per-item views must learn of the
                // change through allFavorites or the favorite flows.
                _message.postValue("All favorites cleared")
            } catch (e: Exception) {
                _message.postValue("Error clearing favorites: ${e.message}")
            } finally {
                _isLoading.postValue(false)
            }
        }
    }
    
    /**
     * Suspends, so it must be called from a coroutine.
     */
    suspend fun isFavorite(imageUrl: String): Boolean {
        return repository.isFavorite(imageUrl)
    }
    
    fun isFavoriteFlow(imageUrl: String): Flow<Boolean> {
        return repository.isFavoriteFlow(imageUrl)
    }
    
    fun isFavoriteLiveData(imageUrl: String): LiveData<Boolean> {
        // Each call builds a new LiveData that collects the flow only while it has active
        // observers.
        return repository.isFavoriteFlow(imageUrl).asLiveData()
    }
    
    fun getFavoritesAsWallModels(): List<WallModel> {
        // Reads a snapshot synchronously. If allFavorites has not delivered a value yet, the
        // result is an empty list.
        return repository.convertToWallModelList(allFavorites.value ?: emptyList())
    }
    
    fun getAllFavoritesWallModels(): LiveData<List<WallModel>> {
        return _allFavoritesWallModels
    }
}
