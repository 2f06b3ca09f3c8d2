/*
 * A base activity that closes the app when a VPN looks active, and that prepares interstitial ads
 * and shared helpers for the screens built on it. onCreate runs the VPN check first, and that
 * check may end the process. Only after it does the activity load the AdMob and Facebook
 * interstitials and create the ad fallback helper and the preferences helper. onResume repeats the
 * check each time the screen comes back. The public fields expose the ad objects and helpers to
 * other code, and the remaining public methods are small utilities for toasts, network state,
 * banner sizing and hiding the keyboard.
 */
package com.pelberel.shortvideo.videostatusmaker;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.ads.AdFallbackHandler;
import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;
import com.pelberel.shortvideo.videostatusmaker.data.PrefsHelper;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    public AdFallbackHandler adLoadHelper;
    /**
     * This is created on each loadInterstitialAds call but not loaded there. onDestroy releases
     * it.
     */
    public com.facebook.ads.InterstitialAd facebookInterstitial;
    public PrefsHelper prefs;
    /**
     * This stays null when AppConstants.ads_interstitial_id is null, so callers must check it
     * before use.
     */
    public InterstitialAd adMobInterstitial;

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        // The check runs before any ad setup, so a VPN session exits without loading ads.
        checkVpnAndExit();

        initAdHelpers();
    }

    private void initAdHelpers() {
        loadInterstitialAds();
        adLoadHelper = new AdFallbackHandler(this);
        prefs = new PrefsHelper(this);
    }

    private void checkVpnAndExit() {
        // From Lollipop on, the connectivity service's VPN network state decides. On older
        // releases the check scans network interface names instead.
        boolean isVpn = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP ? isVpnNetworkConnected() : isVpnInterfacePresent();
        if (isVpn) exitApp();
    }

    private void exitApp() {
        // Between Jelly Bean and Lollipop, finishAffinity closes this task's activities. From
        // Lollipop on, finishAndRemoveTask also drops the task from recents. Below Jelly Bean the
        // method returns without closing anything or exiting.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            finishAffinity();
        } else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) return;
        else finishAndRemoveTask();
        // This ends the VM process after the activities are finished.
        System.exit(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check repeats on resume because a VPN can be switched on while the app is in the
        // background.
        checkVpnAndExit();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // This releases the Facebook interstitial created in loadInterstitialAds before the
        // activity is destroyed.
        if (facebookInterstitial != null) facebookInterstitial.destroy();
        super.onDestroy();
    }

    private boolean isVpnNetworkConnected()
    {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
            // With no active network at all the result is false, so an offline device is never
            // treated as on a VPN.
            if (connectivityManager == null || connectivityManager.getActiveNetworkInfo() == null) return false;
            return connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN).isConnectedOrConnecting();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in the lookup counts as a VPN, so the app exits rather than continuing.
            return true;
        }
    }

    private boolean isVpnInterfacePresent() {
        List<String> titles = new ArrayList<>();
        try {
            Enumeration<NetworkInterface> it = NetworkInterface.getNetworkInterfaces();

            // Only interfaces that are up are collected. If an exception occurs partway through,
            // the names gathered so far are kept.
            for (NetworkInterface intf : Collections.list(it)) {
                if (intf.isUp()) titles.add(intf.getName());
            }
        } catch (Exception e) {
            Log.d("Bapuctivity", "checkMobileNetwork: " + e.getMessage());
        }

        // The result is true only when an up interface is named exactly tun0.
        return titles.contains("tun0");
    }

    public void loadInterstitialAds() {
        // The Facebook placement id comes from string resources, while the AdMob unit id comes
        // from AppConstants.
        facebookInterstitial = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.ads_interstitial));
        if (AppConstants.ads_interstitial_id != null) {
            adMobInterstitial = new InterstitialAd(getApplicationContext());
            adMobInterstitial.setAdUnitId(AppConstants.ads_interstitial_id);
            adMobInterstitial.loadAd(new AdRequest.Builder().build());
        }
    }

    public AdSize getBannerAdSize(View container) {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        float scale = displayMetrics.density;
        float containerWidth = (float) container.getWidth();
        // The container reports width 0 before layout, so the full display width is used instead.
        if (containerWidth == 0f) {
            containerWidth = (float) displayMetrics.widthPixels;
        }
        // The pixel width is divided by density to get dp. For example, 1080 px at density 2.625
        // gives 411 dp.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (containerWidth / scale));
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nf = cn.getActiveNetworkInfo();
        // A connection that is still connecting counts as connected.
        return nf != null && nf.isConnectedOrConnecting();
    }

    public void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the view passed in, not from this activity's focused view.
        // Flags 0 means no special hide condition.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
