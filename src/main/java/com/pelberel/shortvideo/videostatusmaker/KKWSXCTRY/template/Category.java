/*
 * Gson model for one template category: numeric id, name, sort key, image URL and a UI selection
 * flag.
 */
package com.pelberel.shortvideo.videostatusmaker.KKWSXCTRY.template;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Category {
    /**
     * Boxed Integer stays null when the key is absent.
     */
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("sort_by")
    @Expose
    public String sortBy;
    @SerializedName("image_url")
    @Expose
    public String imageUrl;
    public boolean isSelect;
}
