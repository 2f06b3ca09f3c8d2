/*
 * Author or source details nested under a video item's "ath" key, filled by Gson from short JSON
 * keys into mostly String fields. @Expose only matters when the Gson instance is built to skip
 * fields without it; otherwise every field here is read either way.
 */
package com.pelberel.shortvideo.models.vidInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ath {

    @Expose
    @SerializedName("tu")
    public String thumbUrl;

    @Expose
    @SerializedName("fb")
    public String facebookUrl;

    @Expose
    @SerializedName("pu")
    public String profileUrl;
    /**
     * Kept as a String, so callers must parse it before using it as a number.
     */
    @Expose
    @SerializedName("h")
    public String height;
    @Expose
    @SerializedName("n")
    public String name;
    @Expose
    @SerializedName("a")
    public String title;
    @Expose
    @SerializedName("b")
    public String description;
    @Expose
    @SerializedName("s")
    public String shareUrl;
    @Expose
    @SerializedName("i")
    public String imageUrl;
    @Expose
    @SerializedName("f")
    public String fileUrl;
    @Expose
    @SerializedName("bk")
    public String bookmarkUrl;
    @Expose
    @SerializedName("vp")
    public String videoPreview;
    @Expose
    @SerializedName("pc")
    public String pageUrl;
    /**
     * Boxed Integer, so an absent key leaves null rather than 0; unbox with a null check.
     */
    @Expose
    @SerializedName("config_bits")
    public Integer configBits;

    @Expose
    @SerializedName("branchIOLink")
    public String branchIOLink;

    @Expose
    @SerializedName("coverPic")
    public String coverPic;

}
