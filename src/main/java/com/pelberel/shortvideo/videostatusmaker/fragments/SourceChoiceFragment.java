/*
 * Offers two choices, music from the app's catalogue or a local track, and shows an interstitial
 * ad before opening the chosen screen when one is ready. setupAdsAndClicks first starts loading
 * the Facebook interstitial with a listener, then gives both text views a push-down animation and
 * a shared click handler. The AdMob interstitial, the Facebook interstitial and progressHelper are
 * inherited from BaseAdFragment. Each path opens MusicActivity or SelectMusicActivity from the
 * host activity with request code 100, so the result arrives in the activity rather than in this
 * fragment.
 */
package com.pelberel.shortvideo.videostatusmaker.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.ads.AdFallbackHandler;
import com.pelberel.shortvideo.videostatusmaker.BaseAdFragment;
import com.pelberel.shortvideo.videostatusmaker.MusicActivity;
import com.pelberel.shortvideo.videostatusmaker.SelectMusicActivity;
import com.thekhaeng.pushdownanim.PushDownAnim;
import com.thekhaeng.pushdownanim.PushDownAnimList;

public class SourceChoiceFragment extends BaseAdFragment {

    @BindView(R.id.txt_music)
    TextView txtMusic;
    @BindView(R.id.txt_local)
    TextView txtLocal;
    View rootView;
    private Unbinder unbinder;

    private void setupAdsAndClicks() {
        // Only dismissal is handled. Errors, loads, clicks and impressions are ignored, so a
        // failed load just leaves isAdLoaded false.
        final InterstitialAdListener adListener = new InterstitialAdListener() {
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

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Only the txt_local branch shows the Facebook interstitial, so dismissal always
                // leads to SelectMusicActivity.
                getActivity().startActivityForResult(new Intent(getActivity(), SelectMusicActivity.class), 100);
                // The ad reloads after dismissal so that a later tap on txt_local can show one
                // again.
                facebookInterstitial.loadAd();
            }

        };
        facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(adListener).build());

        PushDownAnimList gestureSetup = PushDownAnim.setPushDownAnimTo(txtLocal, txtMusic);
        // A tap shrinks the view to 80% over 50 ms and restores it over 50 ms.
        gestureSetup.setScale(.8f);
        gestureSetup.setDurationPush(50);
        gestureSetup.setDurationRelease(50);
        gestureSetup.setOnClickListener((View view) -> {
            switch (view.getId()) {
                case R.id.txt_music:
                    // Without a loaded AdMob ad the music screen opens at once. No other ad is
                    // tried on this branch.
                    if (adMobInterstitial == null || !adMobInterstitial.isLoaded()) {
                        getActivity().startActivityForResult(new Intent(getActivity(), MusicActivity.class), 100);
                    } else {
                        adMobInterstitial.show();

                        // The close listener is set right after show and replaces any earlier
                        // listener. On close it requests a new ad and then opens MusicActivity.
                        adMobInterstitial.setAdListener(new AdListener() {
                            public void onAdClosed() {
                                adMobInterstitial.loadAd(new AdRequest.Builder().build());
                                getActivity().startActivityForResult(new Intent(getActivity(), MusicActivity.class), 100);
                            }
                        });
                    }
                    break;

                case R.id.txt_local:
                    // The order here is AdMob if loaded, then Facebook if loaded, and otherwise
                    // the progressHelper ad flow, whose close callback opens SelectMusicActivity.
                    if (adMobInterstitial == null || !adMobInterstitial.isLoaded()) {
                        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) facebookInterstitial.show();
                        else
                            progressHelper.showAd(
                                    new AdFallbackHandler.AdCloseCallback() {
                                @Override
                                public void onAdClosed() {
                                    getActivity().startActivityForResult(new Intent(getActivity(), SelectMusicActivity.class), 100);
                                }
                            });
                    } else {
                        adMobInterstitial.show();

                        // This works as in the music branch, but opens SelectMusicActivity after
                        // the reload request.
                        adMobInterstitial.setAdListener(new AdListener() {
                            public void onAdClosed() {
                                adMobInterstitial.loadAd(new AdRequest.Builder().build());
                                getActivity().startActivityForResult(new Intent(getActivity(), SelectMusicActivity.class), 100);
                            }
                        });
                    }
                    break;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tab5, container, false);
        // The bindings must exist before setupAdsAndClicks, which passes txtLocal and txtMusic to
        // PushDownAnim.
        unbinder = ButterKnife.bind(this, rootView);

        setupAdsAndClicks();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
