// Stand-in for Google Mobile Ads SDK (play-services-ads 19.x): formats.UnifiedNativeAd.
// No native ad is ever made; the type is here for the listeners.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
