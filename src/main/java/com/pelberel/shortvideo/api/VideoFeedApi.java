/*
 * Declares two POST calls to the videoFeed endpoint, each sending the given JSON body and
 * returning a VideoInfo. The two differ only in the firstFetch query flag.
 */
package com.pelberel.shortvideo.api;

import com.pelberel.shortvideo.models.vidInfo.VideoInfo;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VideoFeedApi {

    @POST("videoFeed?firstFetch=true")
    Call<VideoInfo> fetchFirstFeed(@Body JsonObject body);

    @POST("videoFeed?firstFetch=false")
    Call<VideoInfo> fetchNextFeed(@Body JsonObject body);
}
