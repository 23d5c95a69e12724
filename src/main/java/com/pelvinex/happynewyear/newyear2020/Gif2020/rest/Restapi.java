/*
 * Retrofit endpoint declarations resolved against the base URL given to RestClient, which builds
 * this interface. Each method returns a Call that runs only when executed or enqueued.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.rest;

import com.google.gson.JsonObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Restapi {

    /**
     * Sends the JSON object as the request body, with page added as a query parameter.
     */
    @Headers("Content-Type: application/json")
    @POST("wapi2.php")
    Call<ResponseBody> getDataFed1(@Body JsonObject object, @Query("page") int page);

    /**
     * Both query values are appended after the literal "?" in the path, for example action and
     * page=2.
     */
    @GET("list.php?")
    Call<String> getDataFeed(@Query("action") String action, @Query("page") int page);

    @GET("whole_list.php?")
    Call<String> getAllList(@Query("action") String action);
}
