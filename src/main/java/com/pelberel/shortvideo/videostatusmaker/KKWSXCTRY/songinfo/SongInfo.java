/*
 * Gson root of the song-info response: a status, a message and a list of Datum categories, each
 * carrying its Video entries.
 */
package com.pelberel.shortvideo.videostatusmaker.KKWSXCTRY.songinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SongInfo {
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;
    @SerializedName("message")
    @Expose
    public String message;
}
