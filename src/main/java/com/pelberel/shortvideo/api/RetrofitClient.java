package com.pelberel.shortvideo.api;

import k.s;

/**
 * Holds one shared instance, built on the first call and returned by every later call.
 */
public class RetrofitClient {
    private static s retrofit;

    public static s getRetrofit() {
        if (retrofit == null) {
            s.b_2 builder = new s.b_2();
            // The feed paths declared in VideoFeedApi are relative to this base address.
            builder.c("https://moj-apis.sharechat.com/");
            builder.b(k.x.a.a.f());
            retrofit = builder.e();
        }
        return retrofit;
    }
}
