/*
 * Gson model for one category of the song-info response: its id, name, icon, status and nested
 * Video list.
 */
package com.pelberel.shortvideo.videostatusmaker.KKWSXCTRY.songinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Datum {
    @SerializedName("Cat_Id")
    @Expose
    public String catId;
    @SerializedName("Category_Name")
    @Expose
    public String categoryName;
    @SerializedName("Icon")
    @Expose
    public String icon;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("videos")
    @Expose
    public List<Video> videos = null;
    public boolean isSelect;
}
