/*
 * Gson root of the template response, wrapping a Data payload with a status and message.
 */
package com.pelberel.shortvideo.videostatusmaker.KKWSXCTRY.template;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MvVideo {

    @SerializedName("data")
    @Expose
    public Data data;
    /**
     * Boolean here, unlike SongInfo's string status; it is null if absent, so unboxing it would
     * throw.
     */
    @SerializedName("status")
    @Expose
    public Boolean status;
    @SerializedName("message")
    @Expose
    public String message;

}
