/*
 * Gson fills message and status from a reply's keys of the same names; status stays null when its
 * key is missing.
 */
package com.pelberel.shortvideo.videostatusmaker.model.reportVideo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportVideo {
    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("status")
    public Boolean status;
}
