// Stand-in for Google Mobile Ads SDK (play-services-ads 19.x): com.google.android.gms.ads.AdRequest.
package com.google.android.gms.ads;

public class AdRequest {

    /** The error code a load reports when no ad is served. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
