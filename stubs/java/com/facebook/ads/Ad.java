// Stand-in for Facebook Audience Network SDK 6.x: com.facebook.ads.Ad.
package com.facebook.ads;

public interface Ad {
    void destroy();
}
