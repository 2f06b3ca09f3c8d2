/*
 * Gson model for one sound entry inside a Datum category, linking it to a category and theme and
 * giving its sound files, thumbnails and counters.
 */
package com.pelberel.shortvideo.videostatusmaker.KKWSXCTRY.songinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Video {
    @SerializedName("Id")
    @Expose
    public String id;
    @SerializedName("Cat_Id")
    @Expose
    public String catId;
    @SerializedName("Theme_Id")
    @Expose
    public String themeId;
    @SerializedName("Theme_Name")
    @Expose
    public String themeName;
    @SerializedName("SoundName")
    @Expose
    public String soundName;
    @SerializedName("SoundFile")
    @Expose
    public String soundFile;
    /**
     * Sizes, downloads and Is_Premimum are all held as strings, exactly as sent, so any numeric or
     * flag check must parse them first.
     */
    @SerializedName("SoundSize")
    @Expose
    public String soundSize;
    @SerializedName("SoundFileFull")
    @Expose
    public String soundFileFull;
    @SerializedName("SoundSizeFull")
    @Expose
    public String soundSizeFull;
    @SerializedName("Thumbnail_Small")
    @Expose
    public String thumbnailSmall;
    @SerializedName("Thumbnail_Big")
    @Expose
    public String thumbnailBig;
    @SerializedName("GameobjectName")
    @Expose
    public String gameobjectName;
    /**
     * Mapped from capitalised "Status"; Gson key matching is case-sensitive, unlike Datum's
     * lowercase "status".
     */
    @SerializedName("Status")
    @Expose
    public String status;
    @SerializedName("Downloads")
    @Expose
    public String downloads;
    @SerializedName("Is_Premimum")
    @Expose
    public String isPremimum;
}
