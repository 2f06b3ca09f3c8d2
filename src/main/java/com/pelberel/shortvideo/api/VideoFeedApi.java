package com.pelberel.shortvideo.api;

import com.pelberel.shortvideo.models.vidInfo.VideoInfo;

import k.y.m;

/**
 * Both calls post to the same path; only the firstFetch flag differs.
 */
public interface VideoFeedApi {

    @m("videoFeed?firstFetch=true")
    k.b_2<VideoInfo> fetchFirstFeed(@k.y.a d.e.b.m body);

    @m("videoFeed?firstFetch=false")
    k.b_2<VideoInfo> fetchNextFeed(@k.y.a d.e.b.m body);
}
