/*
 * Shows one app-open ad at a time and keeps at most one loaded ad in appOpenAd. The constructor
 * starts the first load, and showAdIfAvailable either shows the cached ad or answers at once. Each
 * finished or failed showing clears the ad and starts a new load through onAdDone. isShowingAd
 * blocks a second show while an ad is on screen, so the state runs: no ad, then loaded, then
 * showing, then no ad again.
 */
package com.pelberel.shortvideo;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.pelberel.shortvideo.videostatusmaker.VideoStatusApplication;

/**
 * Fetches an app-open ad for adUnitId and shows it on request. The close callback runs exactly
 * once per request: when the ad is dismissed or fails to show, or at once when no ad is ready.
 */
public class AppOpenManager {

    /**
     * Static and read by the constructor's first fetchAd, so it must be set before an
     * AppOpenManager is built.
     */
    public static String adUnitId;

    private Application application;
    private AppOpenAd appOpenAd;
    /**
     * Becomes true only once the ad is actually on screen, not when show is called.
     */
    private boolean isShowingAd;

    public AppOpenManager(Application application) {
        this.application = application;
        fetchAd();
    }

    public void fetchAd() {
        // A cached ad is kept until it is shown, so only a cleared slot starts a new load.
        if (appOpenAd != null) {
            return;
        }
        AppOpenAd.load(application, adUnitId, new AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("AppOpenManager", "onAppOpenAdFailedToLoad: " + loadAdError.getMessage());
                    }
                });
    }

    public void showAdIfAvailable(Activity activity, final VideoStatusApplication.AdCloseCallback callback) {
        // With nothing to show, the caller goes on at once, and a load is started so a later
        // request may find an ad.
        if (isShowingAd || appOpenAd == null) {
            callback.onClosed();
            fetchAd();
            return;
        }
        appOpenAd.show(activity, new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                onAdDone(callback);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                onAdDone(callback);
            }

            @Override
            public void onAdShowedFullScreenContent() {
                isShowingAd = true;
            }
        });
    }

    private void onAdDone(VideoStatusApplication.AdCloseCallback callback) {
        // The slot is cleared before fetchAd, because fetchAd returns early while appOpenAd is
        // still set.
        appOpenAd = null;
        isShowingAd = false;
        callback.onClosed();
        fetchAd();
    }
}
