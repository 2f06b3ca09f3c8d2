/*
 * Holds the list of video items read from the JSON key "d".
 */
package com.pelberel.shortvideo.models.vidInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Payload {

    /**
     * Stays null when the key is missing, so iterate only after a null check.
     */
    @Expose
    @SerializedName("d")
    public List<VideoItem> items = null;

}
