/*
 * Plays a finished video and lets the user share it to one of four targets, putting an
 * interstitial ad before each share and before leaving. A tap stores a target code in shareTarget.
 * showAdThenShare then picks the first ad that is ready: the AdMob interstitial, then the Audience
 * Network one, then the inherited adLoadHelper. Whichever ad closes calls shareToTarget, which
 * reads shareTarget to choose the intent. initContent must run after ButterKnife.bind because it
 * writes to bound views, and it registers the dismiss listener that the second ad path depends on.
 */
package com.pelberel.shortvideo.videostatusmaker;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdSize;
import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.ads.AdFallbackHandler;
import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;

import com.bumptech.glide.Glide;

import java.io.File;

public class ShareVideoActivity extends MainActivity {

    @BindView(R.id.videoplayer)
    JZVideoPlayerStandard videoplayer;
    /**
     * Set in initContent from the "url" extra and read by every share method; stays null when the
     * intent carries no extras.
     */
    private File videoFile;

    @BindView(R.id.img_wa)
    ImageView imgWa;
    @BindView(R.id.img_fa)
    ImageView imgFa;
    @BindView(R.id.img_insta)
    ImageView imgInsta;
    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    /**
     * Used only to clear its selectedItems list when this screen opens.
     */
    private VideoStatusApplication application;

    // pending share target: 1=wa,2=fa,3=insta,4=more
    private int shareTarget = 1;
    /**
     * Banner created in setupBannerAd; the lifecycle methods check it for null before pausing,
     * resuming or destroying it.
     */
    private com.google.android.gms.ads.AdView adView;

    /**
     * Sends the file as a content URI from the app's FileProvider authority, restricted to one
     * package and wrapped in a chooser; any exception, including one from getUriForFile when the
     * file lies outside the provider's paths, ends in the install hint toast.
     */
    private void shareToFacebook() {
        try {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("*/*");
            shareIntent.setPackage("com.facebook.katana");
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.pelberel.shortvideo.provider", videoFile));
            startActivity(Intent.createChooser(shareIntent, "Share video"));
        } catch (Exception e) {
            Toast.makeText(ShareVideoActivity.this, "Please install facebook first", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Unlike the other targets this starts the intent directly, without a chooser, so a package
     * that is not installed surfaces as ActivityNotFoundException, which the catch turns into the
     * install hint.
     */
    private void shareToInstagram() {
        try {

            Intent instagramIntent = new Intent(Intent.ACTION_SEND);
            instagramIntent.setPackage("com.instagram.android");
            instagramIntent.setType("video/mp4");
            instagramIntent
                    .putExtra(Intent.EXTRA_STREAM,FileProvider.getUriForFile(this, "com.pelberel.shortvideo.provider", videoFile));
            startActivity(instagramIntent);

        } catch (Exception e) {
            Toast.makeText(ShareVideoActivity.this, "Please install instagram first", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every caller in this class is an ad-close callback, so shareTarget has already been set by
     * onViewClicked; a value outside 1 to 4 matches no case and nothing is shared.
     */
    private void shareToTarget() {
        switch (shareTarget) {
            case 1:
                shareToWhatsApp();
                break;
            case 2:
                shareToFacebook();
                break;
            case 3:
                shareToInstagram();
                break;
            case 4:
                shareGeneric();
                break;
        }
    }

    private void shareToWhatsApp() {
        try {
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setPackage("com.whatsapp");
            share.putExtra(Intent.EXTRA_STREAM,FileProvider.getUriForFile(this, "com.pelberel.shortvideo.provider", videoFile));
            share.setType("video/*");
            // Lets the receiving app read the content URI, which the provider would otherwise deny
            // it.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, "Share video"));
        } catch (Exception e) {
            Toast.makeText(ShareVideoActivity.this, "Please install whatsapp first", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows at most one interstitial and leaves the share to that ad's close callback, so sharing
     * never starts while an ad is on screen. Example: AdMob not loaded, Audience Network loaded,
     * so only the second branch runs and the share later comes from onInterstitialDismissed in
     * initContent.
     */
    private void showAdThenShare() {
        // 1) admob đã load thì show trước.
        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
            // On close, a new AdMob request is started so a later tap can show an ad again, then
            // the pending share runs.
            adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    adMobInterstitial.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                    shareToTarget();
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }
            });
            // Returning keeps the later branches from showing a second ad or starting the share at
            // once.
            return;
        }
        // có fb thì show
        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
            // No callback is attached here; the share comes from the dismiss listener registered
            // in initContent.
            facebookInterstitial.show();

        } else {
            // 3) không có ads thì load lại admob, helper gọi share khi xong
            if (adMobInterstitial != null) adMobInterstitial.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
            // From here the helper's callback owns the share; this method never shares by itself.
            adLoadHelper.showAdWithCallback(new AdFallbackHandler.AdCloseCallback() {
                @Override
                public void onAdClosed() {
                    shareToTarget();
                }
            });
        }
    }

    /**
     * The layout's adMobView must be a RelativeLayout, or the cast before addView throws
     * ClassCastException; the inherited getBannerAdSize picks the size from that container.
     */
    private void setupBannerAd() {
        // 1) Lấy container từ layout (id adMobView)
        View adRootView = findViewById(R.id.adMobView);

        // 2) Tạo AdView
        this.adView = new com.google.android.gms.ads.AdView(this);

        // 3) Lấy kích thước banner
        AdSize adSize = getBannerAdSize(adRootView);
        adView.setAdSize(adSize);

        // 4) Đặt unit id
        adView.setAdUnitId(AppConstants.ads_banner_id);

        // 5) Add vào RelativeLayout container đã có sẵn trong layout
        ((android.widget.RelativeLayout) adRootView).addView(adView);

        // 6) Load ad
        com.google.android.gms.ads.AdRequest request =
                new com.google.android.gms.ads.AdRequest.Builder().build();
        adView.loadAd(request);
    }

    private void initContent() {
        setupBannerAd();
        // Dismissal is the only event acted on: it runs the pending share, then reloads the ad for
        // a later tap. Loading the ad with this listener attached is what links the Audience
        // Network path to shareToTarget.
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                shareToTarget();
                facebookInterstitial.loadAd();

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
        // Load the ad
        facebookInterstitial.loadAd(
                facebookInterstitial.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

        txtTitle.setText("Share Video");

        application = VideoStatusApplication.getInstance();
        // Empties the application-wide selection every time this screen is created.
        application.selectedItems.clear();
        // Without extras the player is never set up and videoFile stays null.
        if (getIntent().getExtras() != null) {
            String path = getIntent().getStringExtra("url");
            videoFile = new File(path);
            if (path != null) {
                // Asks the media scanner to index the file so other media apps can see it; the
                // scan result is ignored.
                scanMediaFile(this, path);
            }
            // The same "url" string becomes the player's source, with an empty title.
            videoplayer.setUp(getIntent().getStringExtra("url"), JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");

            // Glide draws a frame of the local video file as the player's thumbnail.
            Glide.with(this)
                    .load(Uri.fromFile(videoFile))
                    .into(videoplayer.thumbImageView);
            // This is a static setting on JZVideoPlayer, so it applies to every player instance,
            // not just this one.
            JZVideoPlayer.setVideoImageDisplayType(JZVideoPlayer.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER);
            videoplayer.startVideo();
        }

    }

    /**
     * The completion listener is empty, so nothing waits for the scan to finish.
     */
    private void scanMediaFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {

            }
        });
    }

    /**
     * No package is set, so the chooser lists every app that accepts a video.
     */
    private void shareGeneric() {
        try {
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_STREAM,FileProvider.getUriForFile(this, "com.pelberel.shortvideo.provider", videoFile));
            share.setType("video/*");
            startActivity(Intent.createChooser(share, "Share video"));
        } catch (Exception e) {
            Toast.makeText(ShareVideoActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The player gets the press first, then a loaded AdMob ad, and otherwise the activity finishes
     * straight away.
     */
    @Override
    public void onBackPressed() {


        // backPress returns true when the player consumed the press itself, for example by leaving
        // full screen, and the activity then stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }

        // 1) admob đã load thì show trước.
        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
            // The activity finishes only when the ad closes, after a new ad request has been
            // started.
            adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    adMobInterstitial.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                    finish();
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }
            });
            return;
        }
        // 2) không có ads thì đóng luôn
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gehendcns);
        ButterKnife.bind(this);
        initContent();
    }

    /**
     * Each share icon records its target code before the ad step.
     */
    @OnClick({R.id.img_wa, R.id.img_fa, R.id.img_insta, R.id.img_more, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_wa:
                shareTarget = 1;
                showAdThenShare();
                break;
            case R.id.img_fa:
                shareTarget = 2;
                showAdThenShare();
                break;
            case R.id.img_insta:
                shareTarget = 3;
                showAdThenShare();
                break;
            case R.id.img_more:
                shareTarget = 4;
                showAdThenShare();
                break;
            case R.id.iv_back:
                // quay lại trang trước => cũng show ad rồi finish
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onPause() {
        // The banner is paused before super, and all players are released afterwards so playback
        // stops whenever the screen leaves the foreground.
        if (adView != null) adView.pause();
        super.onPause();
        JZVideoPlayer.releaseAllVideos();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the banner's resources once the activity is gone.
        if (adView != null) adView.destroy();

    }
}
