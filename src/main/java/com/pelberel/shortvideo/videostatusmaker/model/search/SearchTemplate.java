/*
 * Gson maps a search reply into these fields: message, status, page_size kept as text, and data as
 * a list of Template objects, which stays null if the reply omits it.
 */
package com.pelberel.shortvideo.videostatusmaker.model.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelberel.shortvideo.videostatusmaker.KKWSXCTRY.template.Template;

import java.util.List;

public class SearchTemplate {
    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("page_size")
    public String pageSize;
    @Expose
    @SerializedName("status")
    public Boolean status;
    @Expose
    @SerializedName("data")
    public List<Template> data = null;
}
