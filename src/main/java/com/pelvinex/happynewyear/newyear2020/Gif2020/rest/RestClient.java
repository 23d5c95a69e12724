/*
 * Builds a Retrofit implementation of Restapi and keeps it in a static field shared by all
 * callers. Each constructor rebuilds the client for its base URL and replaces the shared one, so
 * get() returns whichever was built last. get() returns null if no constructor has run yet. Only
 * the two-argument constructor stores the context statically.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.rest;

import android.content.Context;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class RestClient {
    private static final String TAG = RestClient.class.getSimpleName();
    private static Context context;
    private static Restapi REST_CLIENT_SIMPLE;

    public RestClient(String baseURL){
        simpleRestClient(baseURL);
    }
    public RestClient(String baseURL, Context context){
        RestClient.context = context;
        simpleRestClient(baseURL);
    }

    public static Restapi get(){
        return REST_CLIENT_SIMPLE;
    }
    private static void simpleRestClient(String baseURL){

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs full request and response bodies, including headers.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        httpClient.addInterceptor(loggingInterceptor);

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseURL);
        // Uses the converter factory given here in place of a JSON converter, so every Restapi
        // call is converted through it.
        builder.addConverterFactory(new ToStringConverterFactory());
        builder.client(httpClient.build());

        Retrofit retrofitSimple = builder.build();
        REST_CLIENT_SIMPLE = retrofitSimple.create(Restapi.class);
    }
}
