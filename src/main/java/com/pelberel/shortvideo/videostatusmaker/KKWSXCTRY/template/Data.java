/*
 * Gson payload inside MvVideo: a page size kept as a string plus the lists of templates and
 * categories.
 */
package com.pelberel.shortvideo.videostatusmaker.KKWSXCTRY.template;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {
    @SerializedName("page_size")
    @Expose
    public String pageSize;
    @SerializedName("templates")
    @Expose
    public List<Template> templates = null;
    @SerializedName("categories")
    @Expose
    public List<Category> categories = null;
}
