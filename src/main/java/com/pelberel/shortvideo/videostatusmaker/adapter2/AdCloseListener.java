/*
 * Interstitial listener that TemplateClickListener attaches right after showing an ad. Closing the
 * ad opens the clicked template through the adapter and then requests the next interstitial; the
 * other callbacks do nothing.
 */
package com.pelberel.shortvideo.videostatusmaker.adapter2;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class AdCloseListener extends AdListener {
    final TemplateClickListener listener;

    AdCloseListener(TemplateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClosed() {
        // Uses the adapter and position held by the listener that created this one, so the
        // template opens only after the ad is dismissed.
        listener.adapter.openTemplate(listener.position);
        // A fresh request lets a later click at the ad threshold find isLoaded() true.
        listener.adapter.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onAdFailedToLoad(int i) {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLoaded() {
    }
}
