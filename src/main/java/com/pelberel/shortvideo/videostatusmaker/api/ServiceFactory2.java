package com.pelberel.shortvideo.videostatusmaker.api;

import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Client for the template server at AppConstants.base_url, built again when the settings change
 * that address. Callers check base_url for null first.
 */
public class ServiceFactory2 {
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(AppConstants.base_url)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppConstants.base_url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
