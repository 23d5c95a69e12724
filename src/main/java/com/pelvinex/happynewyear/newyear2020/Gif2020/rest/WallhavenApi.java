/*
 * Retrofit declarations for a wallpaper API: details for one wallpaper by id, and a paged search.
 * Both return the raw ResponseBody, so callers parse the JSON and must close the body themselves.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.rest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface WallhavenApi {
    /**
     * The id is substituted into the path, for example api/v1/w/abc123, and is URL-encoded by
     * Retrofit.
     */
    @GET("api/v1/w/{wallpaperId}")
    Call<ResponseBody> getWallpaperDetails(@Path("wallpaperId") String wallpaperId);
    
    /**
     * Each argument becomes a query parameter. Retrofit leaves out any String passed as null,
     * while page is always sent.
     */
    @GET("api/v1/search")
    Call<ResponseBody> searchWallpapers(
            @Query("q") String query,
            @Query("categories") String categories,
            @Query("purity") String purity,
            @Query("sorting") String sorting,
            @Query("order") String order,
            @Query("page") int page
    );
}
