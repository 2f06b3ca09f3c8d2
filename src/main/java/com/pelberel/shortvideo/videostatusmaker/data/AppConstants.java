package com.pelberel.shortvideo.videostatusmaker.data;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Most fields are public static and non-final, so any code can reassign them at runtime.
 */
public class AppConstants {

    public static String base_url;
    public static String base_url_two;
    public static String base_url_three;
    public static String firebase_url;
    public static  String token;
    public static String auth;
    public static String appLink;
    public static  String qurekaLink;
    public static int cVersion;
    public static int isUpdate;
    public static int isForceUpdate;
    public static String videoName;
    public static String videoUrl;
    public static String videoType = "videoType";
    public static String savedpath;



    /**
     * Relative paths under the dot-prefixed .visymaster parent, which all three directories share.
     */
    public static String mainDir =".visymaster/log";
    public static String songDir =".visymaster/song";
    public static String downDir =".visymaster/logdown";


    public static String ads_banner_id;
    public static String ads_interstitial_id;
    public static String ads_native_id;

    public static int isCateShow = 1;

    public static String sort_by;

    public static int adsCount;

    public static final long SPLASH_TIME_OUT = 1800;

    public static boolean isFirst =true;
    /**
     * A preference key string, separate from the boolean isFirst despite the similar name.
     */
    public static String IsFirst ="isfirst";
    public static String isAccept ="isPrivacyAccept";
    public static String id;
    public static String search = "search";

    public static boolean isPhotoVideo = true;



    public static String noti_data = "noti_data";
    public static String noti_isData = "isData";
    public static String noti_url = "noti_url";

    public static final String SELECT_IMAGES = "selectedImages";
    public static final String VID_INFO = "videoInfo";


    /**
     * A new SimpleDateFormat is built on each call because instances are not thread-safe. The
     * result is six zero-padded fields joined by underscores. HH is the 24-hour field, so names
     * sort in time order, and the default locale and time zone apply.
     */
    public static String getCurrentDate() {
        Date c = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy'_'MM'_'dd'_'HH'_'mm'_'ss");
        return df.format(c);
    }

    public static String ads_open_id;

}
