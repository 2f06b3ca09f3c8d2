// Stand-in for Facebook Audience Network SDK 6.x: com.facebook.ads.AudienceNetworkAds. Nothing to start.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
