// Stand-in for Google Mobile Ads SDK (play-services-ads 19.x): formats.NativeAdOptions.
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {

    private NativeAdOptions() {
    }

    public static final class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
