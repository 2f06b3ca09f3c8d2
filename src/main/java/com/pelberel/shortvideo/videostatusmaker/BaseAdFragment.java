/*
 * Fragment base that shares ad and UI helpers with subclasses and closes the host activity when a
 * VPN is found. onCreate runs the VPN check first, then builds the preferences helper, the loading
 * dialog, the interstitials and the fallback handler in that order, and onResume repeats the
 * check. On Lollipop and later the check asks ConnectivityManager; older releases look for an up
 * network interface named tun0.
 */
package com.pelberel.shortvideo.videostatusmaker;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.ads.AdFallbackHandler;
import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;
import com.pelberel.shortvideo.videostatusmaker.data.PrefsHelper;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaseAdFragment extends Fragment {

    /**
     * Public so subclasses can use them; they stay null until onCreate has run initHelpers.
     */
    public PrefsHelper prefs;
    public Dialog loadingDialog;
    public InterstitialAd adMobInterstitial;
    public com.facebook.ads.InterstitialAd facebookInterstitial;
    public AdFallbackHandler progressHelper;


    /**
     * setCancelable(false) means back presses and outside taps cannot close the dialog, so callers
     * must dismiss it themselves; the background is made transparent only when a window exists.
     */
    public void createLoadingDialog() {
        loadingDialog = new Dialog(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.nmnmepp, null);

        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(view);
        if (loadingDialog.getWindow() != null) {
            loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * The Facebook ad is only constructed here, so its isAdLoaded stays false until something
     * calls loadAd on it. The AdMob ad is built and requested only when ads_interstitial_id is
     * non-null; otherwise adMobInterstitial stays null, which callers check before use.
     */
    public void loadInterstitialAds() {

        facebookInterstitial = new com.facebook.ads.InterstitialAd(getActivity(), getResources().getString(R.string.ads_interstitial));

        if (AppConstants.ads_interstitial_id != null) {
            adMobInterstitial = new InterstitialAd(getActivity());
            adMobInterstitial.setAdUnitId(AppConstants.ads_interstitial_id);
            adMobInterstitial.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Exiting only finishes the activity, so initHelpers still runs in this same call after a
        // VPN is found.
        checkVpnAndExit();
        initHelpers();
    }

    private void initHelpers() {
        prefs = new PrefsHelper(getActivity());
        createLoadingDialog();
        loadInterstitialAds();
        progressHelper = new AdFallbackHandler(getActivity());
    }

    @Override
    public void onDestroy() {
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }

    // Checks for a connected VPN network (type 17 is TYPE_VPN); any failure counts as connected
    private boolean isVpnConnected() {

        boolean connected = true;
        try {
            final ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService("connectivity");
            // If no VPN network info exists, that null means no VPN.
            connected = (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN).isConnectedOrConnecting());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return connected;
    }

    /**
     * Reports a VPN only when an interface that is up is named tun0. If enumeration throws, the
     * error is logged and the names gathered so far are still checked.
     */
    private boolean hasVpnInterface() {
        List<String> networkList = new ArrayList<>();
        try {
            List<NetworkInterface> networkInterfaceList = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : networkInterfaceList) {
                if (networkInterface.isUp())
                    networkList.add(networkInterface.getName());
            }

        } catch (Exception e) {
            Log.d("Bapuctivity", "checkMobileNetwork: " + e.getMessage());
        }
        return networkList.contains("tun0");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked again on each resume, so a VPN turned on while the app was away closes it on
        // return.
        checkVpnAndExit();
    }

    // Closes the app when a VPN is detected
    private void checkVpnAndExit() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isVpnConnected()) {
                exitApp();
            }
        } else if (hasVpnInterface()) {
            exitApp();
        }
    }

    /**
     * API 16 to 20 finishes the task's activities with finishAffinity; API 21 and up also removes
     * the task from recents; below API 16 neither branch runs and nothing happens.
     */
    private void exitApp() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            getActivity().finishAffinity();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().finishAndRemoveTask();
        }
    }

}
