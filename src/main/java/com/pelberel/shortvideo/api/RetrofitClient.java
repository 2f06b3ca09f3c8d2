/*
 * Builds one Retrofit instance on first use and caches it. The instance converts JSON with Gson
 * and runs callbacks on the main thread.
 */
package com.pelberel.shortvideo.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static Retrofit retrofit;

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            // The base URL comes from the feed.base.url system property and falls back to the
            // built-in host when that is unset.
            builder.baseUrl(System.getProperty("feed.base.url", "https://moj-apis.sharechat.com/"));
            builder.addConverterFactory(GsonConverterFactory.create());
            // Each callback is posted to a main-looper Handler, so enqueue callbacks can update
            // views directly.
            builder.callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command));
            retrofit = builder.build();
        }
        return retrofit;
    }
}
