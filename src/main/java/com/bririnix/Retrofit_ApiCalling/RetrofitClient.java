package com.bririnix.Retrofit_ApiCalling;

import android.os.Handler;
import android.os.Looper;

import com.bririnix.util.ApiConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client on ApiConfig.BASE_API; rebuilt when the base changes.
 */
public class RetrofitClient {
    private static RetrofitClient instance;
    private final String baseUrl;
    private final Api myApi;

    private RetrofitClient() {
        baseUrl = ApiConfig.BASE_API;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks run on the main thread, as Retrofit does by itself only on Android's VM.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        myApi = retrofit.create(Api.class);
    }

    public static synchronized RetrofitClient getInstance() {
        if (instance == null || !instance.baseUrl.equals(ApiConfig.BASE_API)) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public Api getMyApi() {
        return myApi;
    }
}
