/*
 * Caches one Retrofit client for AppConstants.base_url_two with Gson conversion and RxJava2 call
 * adaptation. getClient builds it on first use and again whenever the cached client's base URL
 * text no longer equals the current value, so a new address takes effect on the next call.
 */
package com.pelberel.shortvideo.videostatusmaker.api;

import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Client for the report call at AppConstants.base_url_two, built again when the settings change
 * that address.
 */
public class ServiceFactory {
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        // Whole-text comparison: any change to base_url_two fails equals and forces a new client,
        // while unchanged text reuses the cached one.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(AppConstants.base_url_two)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppConstants.base_url_two)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
