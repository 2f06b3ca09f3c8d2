/*
 * Every subclass gets the same setup in onCreate: language preferences, the fallback ad handler
 * and fresh interstitials, in that order, before its own layout is set. The helpers are shared by
 * all screens: getAdSize turns a container's pixel width into an adaptive banner size, and
 * isNetworkAvailable gives the current connection state. The Facebook interstitial is released
 * when the screen is destroyed.
 */
package com.pelberel.shortvideo.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.ads.AdFallbackHandler;
import com.pelberel.shortvideo.prefs.LanguagePrefs;
import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;

/**
 * Base of the start, hub, language and feed screens: language preferences, the two interstitials
 * and the fallback ad, a connectivity check and the banner size.
 */
public class BaseActivity extends AppCompatActivity {

    public LanguagePrefs prefs;
    public AdFallbackHandler adFallbackHandler;
    public com.facebook.ads.InterstitialAd facebookInterstitialAd;
    public InterstitialAd admobInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new LanguagePrefs(this);
        adFallbackHandler = new AdFallbackHandler(this);
        loadAds();
    }

    /**
     * Both interstitials are created; the AdMob one is loaded only once its id is known, which
     * is why StartActivity calls this again after reading the settings.
     */
    public void loadAds() {
        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.ads_interstitial));
        // A new AdMob object is made on each call, so a later call replaces the unloaded one with
        // one that loads.
        admobInterstitialAd = new InterstitialAd(this);
        if (AppConstants.ads_interstitial_id != null) {
            admobInterstitialAd.setAdUnitId(AppConstants.ads_interstitial_id);
            admobInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public AdSize getAdSize(View container) {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        float scale = displayMetrics.density;
        // A container that has not been laid out yet reports width 0, so the full screen width is
        // used instead.
        float containerWidth = container.getWidth();
        if (containerWidth == 0f) {
            containerWidth = displayMetrics.widthPixels;
        }
        // The width is converted from pixels to dp, which the adaptive size expects; for example
        // 1080 px at density 2.625 gives 411 dp.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (containerWidth / scale));
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // There is no active network info when the device has no connection at all, hence the null
        // check.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    @Override
    protected void onDestroy() {
        // Only the Facebook interstitial is destroyed here.
        if (facebookInterstitialAd != null) facebookInterstitialAd.destroy();
        super.onDestroy();
    }
}
