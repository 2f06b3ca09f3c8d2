/*
 * Gson model of one template record: title, thumbnail, video and zip URLs, and size.
 */
package com.pelberel.shortvideo.videostatusmaker.KKWSXCTRY.template;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Template {
    /**
     * A String, so the adapters' loadedIds.contains(template.id) matches the String.valueOf(id) they add.
     */
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("thumb_url")
    @Expose
    public String thumbUrl;
    @SerializedName("video_url")
    @Expose
    public String videoUrl;
    @SerializedName("zip_url")
    @Expose
    public String zipUrl;
    /**
     * Width and height are boxed, so a missing key leaves null rather than 0.
     */
    @SerializedName("width")
    @Expose
    public Integer width;
    @SerializedName("height")
    @Expose
    public Integer height;
}
