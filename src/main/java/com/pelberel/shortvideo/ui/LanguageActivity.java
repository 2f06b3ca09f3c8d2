/*
 * Shows a two-column grid of languages. Once the user picks one, it stores the choice in
 * preferences and moves on to MainActivity through an interstitial ad. onCreate binds the views,
 * checks for an active VPN and finishes the task if one is found, then setupViews loads a banner,
 * starts loading a Facebook interstitial and fills the grid. On a pick, a loaded AdMob
 * interstitial is tried first, then a loaded Facebook one, then a fallback handler. MainActivity
 * starts only from the close callback of whichever ad is shown.
 */
package com.pelberel.shortvideo.ui;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.adapters.LanguageAdapter;
import com.pelberel.shortvideo.ads.AdFallbackHandler;
import com.pelberel.shortvideo.base.BaseActivity;
import com.pelberel.shortvideo.models.Language;
import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;
import com.pelberel.shortvideo.videostatusmaker.listeners.LanguageSelectListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LanguageActivity extends BaseActivity {

    /**
     * Filled by addLanguages; the insertion order is the grid order.
     */
    private List<Language> languages = new ArrayList<>();
    private LanguageAdapter adapter;
    private AdView bannerAdView;

    @BindView(R.id.rv_language)
    RecyclerView rvLanguage;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.txt_title)
    TextView txtTitle;

    private RequestManager requestManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        ButterKnife.bind(this);
        // checkConnection only asks the system to finish, so onCreate still goes on to setupViews
        // in the same call.
        checkConnection();
        setupViews();
    }

    /**
     * Builds the AdMob banner at run time, because its unit id AppConstants.ads_banner_id is a
     * static value set from the remote settings read in StartActivity.
     */
    private void loadBannerAd() {
        final View view = findViewById(R.id.adMobView);
        bannerAdView = new AdView(this);
        AdSize adSize = getAdSize(view); // Get Ad Size
        bannerAdView.setAdSize(adSize);
        bannerAdView.setAdUnitId(AppConstants.ads_banner_id);
        // The adMobView container must be a RelativeLayout, or this cast throws
        // ClassCastException.
        RelativeLayout adContainer = (RelativeLayout) view;
        adContainer.addView(bannerAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
    }


    /*
     *
     * This Part is For Checking Current Network Is VPN Or Not
     *
     */
    private void checkConnection() {
        boolean isVpnConnected;

        // From Lollipop on, the connectivity service is asked about the VPN network type. Older
        // versions scan the network interfaces instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            isVpnConnected = isVpnNetworkConnected();
        } else {
            isVpnConnected = isVpnConnected();
        }

        if (isVpnConnected) {
            exitApp();
        }
    }

    /**
     * Returns true when some network is active and a VPN network is connected or connecting.
     * Returns false when no network is active or no VPN is found, and true again if any exception
     * is thrown.
     */
    private boolean isVpnNetworkConnected() {
        boolean vpn = true;
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            if (cm != null && cm.getActiveNetworkInfo() != null) {
                NetworkInfo vpnInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_VPN);
                if (vpnInfo != null && vpnInfo.isConnectedOrConnecting()) {
                    return vpn;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vpn;
    }

    /**
     * Collects the names of interfaces that are up and reports true only if one of them is named
     * tun0. If listing fails, the error is logged and only the names gathered so far are checked,
     * so a failure before the first name gives false.
     */
    private boolean isVpnConnected() {
        List<String> networkList = new ArrayList<>();
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.isUp()) {
                    networkList.add(networkInterface.getName());
                }
            }
        } catch (Exception ex) {
            Log.d(LanguageActivity.class.getSimpleName(), "checkVPNBelow: " + ex.getMessage());
        }

        return networkList.contains("tun0");
    }

    private void exitApp() {
        // On Jelly Bean through KitKat, finishAffinity closes this activity and those below it in
        // the task. From Lollipop on, finishAndRemoveTask also drops the task from recents. Below
        // Jelly Bean neither branch applies and the activity stays open.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            finishAffinity();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        }
    }


    /*
     *
     * This Part is For Setting Up Language Data And Ad
     *
     */
    private void setupViews() {

        txtTitle.setText("Select Language");

        loadBannerAd();

        requestManager = Glide.with(this);

        // Interstitial Ad Initialize
        InterstitialAdListener facebookAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Intent intent = new Intent(LanguageActivity.this, MainActivity.class);
                startActivity(intent);
                facebookInterstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        // The listener is attached through the load config, so it is built before loadAd is
        // called.
        InterstitialAd.InterstitialLoadAdConfig lac = facebookInterstitialAd.buildLoadAdConfig().withAdListener(facebookAdListener).build();
        facebookInterstitialAd.loadAd(lac);

        // Runs before the adapter is built, so the list passed in already holds all sixteen
        // entries.
        addLanguages();
        adapter = new LanguageAdapter(languages, LanguageActivity.this, prefs, requestManager, admobInterstitialAd, new LanguageSelectListener() {
            @Override
            public void onLanguageSelected(Language language) {
                // Stores the language's langType under imageselection, which MainActivity reads
                // back.
                prefs.putString("imageselection", language.langType);
                if (admobInterstitialAd.isLoaded()) {
                    admobInterstitialAd.show();
                    // The listener is set right after show and replaced on every pick. On close it
                    // opens MainActivity and requests a new AdMob ad, so a later pick can show
                    // one.
                    admobInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {

                        }

                        @Override
                        public void onAdFailedToLoad(int i) {

                        }

                        @Override
                        public void onAdOpened() {

                        }

                        @Override
                        public void onAdLeftApplication() {

                        }

                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(LanguageActivity.this, MainActivity.class);
                            startActivity(intent);
                            admobInterstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                    });

                } else {
                    // When the Facebook ad shows, navigation happens in onInterstitialDismissed
                    // above.
                    if (facebookInterstitialAd != null && facebookInterstitialAd.isAdLoaded()) {
                        facebookInterstitialAd.show();
                    } else {
                        // With neither interstitial ready, the fallback handler is asked to show
                        // an ad, and its close callback opens MainActivity.
                        adFallbackHandler.showAd(new AdFallbackHandler.AdCloseCallback() {
                            @Override
                            public void onAdClosed() {
                                Intent intent = new Intent(LanguageActivity.this, MainActivity.class);
                                startActivity(intent);
                            }
                        });
                    }
                }
            }
        });
        // Two columns, so the sixteen languages fill eight rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        rvLanguage.setLayoutManager(layoutManager);
        rvLanguage.setAdapter(adapter);

    }

    /**
     * Gujarati alone gets #FFC107 and the rest share #00BCD4. English is the only entry whose
     * first two values differ.
     */
    private void addLanguages() {
        languages.add(new Language("Gujarati", "Gujarati", R.drawable.login_gujarati, "#FFC107"));
        languages.add(new Language("Hindi", "Hindi", R.drawable.login_hindi, "#00BCD4"));
        languages.add(new Language("Urdu", "Urdu", R.drawable.login_urdu, "#00BCD4"));
        languages.add(new Language("Rajasthani", "Rajasthani", R.drawable.login_rajasthani, "#00BCD4"));
        languages.add(new Language("Bengali", "Bengali", R.drawable.login_bengali, "#00BCD4"));
        languages.add(new Language("Marathi", "Marathi", R.drawable.login_marathi, "#00BCD4"));
        languages.add(new Language("Odia", "Odia", R.drawable.login_odia, "#00BCD4"));
        languages.add(new Language("Punjabi", "Punjabi", R.drawable.login_punjabi, "#00BCD4"));
        languages.add(new Language("Telugu", "Telugu", R.drawable.login_telugu, "#00BCD4"));
        languages.add(new Language("Tamil", "Tamil", R.drawable.login_tamil, "#00BCD4"));
        languages.add(new Language("Malayalam", "Malayalam", R.drawable.login_malayalam, "#00BCD4"));
        languages.add(new Language("Kannada", "Kannada", R.drawable.login_kannada, "#00BCD4"));
        languages.add(new Language("Bhojpuri", "Bhojpuri", R.drawable.login_bhojpuri, "#00BCD4"));
        languages.add(new Language("Assamese", "Assamese", R.drawable.login_assami, "#00BCD4"));
        languages.add(new Language("Haryanvi", "Haryanvi", R.drawable.login_haryanvi, "#00BCD4"));
        languages.add(new Language("English", "Hindi", R.drawable.img_english, "#00BCD4"));
    }

    /**
     * The back arrow in the header acts like the system back button.
     */
    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        onBackPressed();
    }


    /*
     *
     * This Part is Overriden Methods
     *
     */

    @Override
    protected void onDestroy() {
        // The banner follows the activity's lifecycle: it pauses in onPause, resumes in onResume
        // and is destroyed here.
        super.onDestroy();
        if (bannerAdView != null)
            bannerAdView.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bannerAdView != null)
            bannerAdView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeating the VPN check here catches a VPN turned on while the activity was in the
        // background.
        checkConnection();
        if (bannerAdView != null)
            bannerAdView.resume();
    }
}
