/*
 * One video entry in a feed response, mapped by Gson from mostly one- or two-letter JSON keys; it
 * nests author details as an Ath under "ath". Counts, sizes and dimensions arrive as Strings and
 * flags as boxed types, so absent keys read as null and numeric use needs parsing first. The same
 * short key can mean different things at different levels: "d" is the item list in Payload but the
 * description here, and "s" is the subtitle here but the share link in Ath.
 */
package com.pelberel.shortvideo.models.vidInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoItem {

    @Expose
    @SerializedName("hidePadding")
    public Boolean hidePadding;
    @Expose
    @SerializedName("branchIOLink")
    public String branchIOLink;

    @Expose
    @SerializedName("langStatus")
    public String langStatus;

    @Expose
    @SerializedName("authorIdStatus")
    public String authorIdStatus;

    @Expose
    @SerializedName("authorId")
    public String authorId;

    /**
     * Declared as Object, so Gson keeps whatever JSON shape arrives (a string, a number as Double,
     * a map or a list) and callers must check the type before casting.
     */
    @Expose
    @SerializedName("encodedText")
    public Object encodedText;

    @Expose
    @SerializedName("encodedTextV2")
    public String encodedTextV2;

    @Expose
    @SerializedName("ad")
    public String ad;
    @Expose
    @SerializedName("w")
    public String width;
    @Expose
    @SerializedName("h")
    public String height;

    @Expose
    @SerializedName("hideHeader")
    public Boolean hideHeader;

    /**
     * Boxed, so a missing key is null and unboxing it directly throws NullPointerException.
     */
    @Expose
    @SerializedName("approved")
    public Integer approved;

    @Expose
    @SerializedName("rvd")
    public Integer reviewed;

    /**
     * Elements are untyped for the same reason as encodedText; the list is null when the key is
     * absent.
     */
    @Expose
    @SerializedName("tt")
    public List<Object> tags = null;

    @Expose
    @SerializedName("v")
    public String videoUrl;
    @Expose
    @SerializedName("z")
    public String zone;
    @Expose
    @SerializedName("s")
    public String subtitle;
    @Expose
    @SerializedName("sd")
    public String sd;
    @Expose
    @SerializedName("o")
    public String origin;


    @Expose
    @SerializedName("cd")
    public String createdDate;


    @Expose
    @SerializedName("i")
    public String imageUrl;


    @Expose
    @SerializedName("n")
    public String nickname;
    @Expose
    @SerializedName("c")
    public String commentCount;
    @Expose
    @SerializedName("q")
    public String quality;


    @Expose
    @SerializedName("b")
    public String bannerUrl;

    @Expose
    @SerializedName("d")
    public String description;


    @Expose
    @SerializedName("a")
    public String caption;


    /**
     * A String count, for example "1200"; parse it before comparing or adding.
     */
    @Expose
    @SerializedName("l")
    public String likeCount;

    @Expose
    @SerializedName("secondaryThumbs")
    public List<String> secondaryThumbs = null;
    @Expose
    @SerializedName("ath")
    public Ath ath;
    @Expose
    @SerializedName("m")
    public String mediaUrl;

    @Expose
    @SerializedName("mpdVideoUrl")
    public String mpdVideoUrl;

    @Expose
    @SerializedName("favouriteCount")
    public String favouriteCount;
    @Expose
    @SerializedName("y")
    public String profileImageUrl;

    @Expose
    @SerializedName("lc")
    public String langCode;

    @Expose
    @SerializedName("t")
    public String title;
    @Expose
    @SerializedName("thumbNailId")
    public String thumbNailId;
    @Expose
    @SerializedName("bottomVisibilityFlag")
    public Integer bottomVisibilityFlag;
    @Expose
    @SerializedName("ph")
    public String phone;
    @Expose
    @SerializedName("permalink")
    public String permalink;

    @Expose
    @SerializedName("us")
    public String userSlug;

    /**
     * Untyped Object, so its runtime type follows the JSON value received.
     */
    @Expose
    @SerializedName("taggedUsers")
    public Object taggedUsers;

    @Expose
    @SerializedName("adult")
    public String adult;

    @Expose
    @SerializedName("usc")
    public String userScore;


    @Expose
    @SerializedName("compressedVideoUrl")
    public String compressedVideoUrl;
    @Expose
    @SerializedName("videoCompressedSize")
    public String videoCompressedSize;
}
