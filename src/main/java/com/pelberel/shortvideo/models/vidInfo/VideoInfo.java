/*
 * Top-level response: Gson maps "payload" to a Payload, whose list holds the videos.
 */
package com.pelberel.shortvideo.models.vidInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoInfo {

    @Expose
    @SerializedName("payload")
    public Payload payload;

}
