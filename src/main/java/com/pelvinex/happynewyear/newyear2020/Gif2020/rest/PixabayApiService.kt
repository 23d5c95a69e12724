/*
 * Declares the Retrofit endpoint for Pixabay image search. searchImages turns each argument into
 * one query parameter and returns an unexecuted Call<PixabayResponse>, which the caller must
 * enqueue or execute. The companion holds the base URL, the rotation key list and the key used
 * when a caller passes no apiKey.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.rest

import com.pelvinex.happynewyear.newyear2020.Gif2020.model.PixabayResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface PixabayApiService {

    /**
     * The relative path "." resolves against BASE_URL, so requests go to the base path itself.
     * This relies on BASE_URL ending in a slash. A null category is left out of the query.
     */
    @GET(".")
    fun searchImages(
        @Query("key") apiKey: String = API_KEY,
        @Query("q") query: String,
        @Query("page") page: Int = 1,
        @Query("per_page") perPage: Int = 20,
        @Query("image_type") imageType: String = "photo",
        @Query("orientation") orientation: String = "vertical",
        @Query("safesearch") safeSearch: Boolean = true,
        @Query("category") category: String? = null
    ): Call<PixabayResponse>

    companion object {
        const val BASE_URL = "https://pixabay.com/api/"

        // Pixabay API Keys for rotation
        val ALL_API_KEYS = listOf(
            "YOUR_PIXABAY_API_KEY_1",
            "YOUR_PIXABAY_API_KEY_2",
            "YOUR_PIXABAY_API_KEY_3",
            "YOUR_PIXABAY_API_KEY_4",
            "YOUR_PIXABAY_API_KEY_5",
            "YOUR_PIXABAY_API_KEY_6"
        )

        // Default key
        const val API_KEY = "YOUR_PIXABAY_API_KEY_6"
    }
}
