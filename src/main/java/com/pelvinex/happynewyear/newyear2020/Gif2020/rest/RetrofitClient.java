/*
 * Builds one shared Retrofit instance once, when the class is first loaded. It uses the Pixabay
 * API base URL, a Gson converter, body-level logging, and 30-second connect, read and write
 * timeouts. All three create methods call retrofit.create on that same instance, so every service
 * they return shares this configuration and HTTP client.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.rest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitClient {
    private static final String BASE_URL = "https://pixabay.com/api/";
    private static final long TIMEOUT_SECONDS = 30;
    /**
     * Created during class initialization before the static block assigns retrofit. This is
     * harmless because the private constructor touches no fields.
     */
    public static final RetrofitClient INSTANCE = new RetrofitClient();

    private static final Retrofit retrofit;

    static {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(logging);
        // TIMEOUT_SECONDS is 30, so a connection, read or write that stalls for 30 seconds fails
        // the call.
        clientBuilder.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        clientBuilder.readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        OkHttpClient okHttpClient = clientBuilder.build();

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(BASE_URL);
        builder.client(okHttpClient);
        builder.addConverterFactory(GsonConverterFactory.create());
        retrofit = builder.build();
    }

    private RetrofitClient() {}

    /**
     * Each call asks Retrofit for a fresh implementation of the interface, and all of them share
     * the one configured client.
     */
    public static <T> T createService(Class<T> tClass) {
        return retrofit.create(tClass);
    }

    @java.lang.Deprecated
    public static <T> T createServiceStatic(Class<T> service) {
        return retrofit.create(service);
    }
    public <T> T createServiceInstance(Class<T> service) {
        return retrofit.create(service);
    }

}
