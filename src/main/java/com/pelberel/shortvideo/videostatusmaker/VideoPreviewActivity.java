/*
 * Shows one video template received as JSON in the videoInfo extra and loops its preview video in
 * ExoPlayer. From here the user can download the template's zip, report the video or continue to
 * PreviewActivity. initialize prepares ads, dialogs, the API client and the template; if the zip
 * is already in the download folder, it unpacks it and offers Use Now. The player exists only
 * between onResume and the next pause, stop or destroy, and releasePlayer keeps the play flag,
 * window and position in fields so initPlayer can resume there. fileName ties the download, the
 * unpacked files and the PreviewActivity extras together.
 */
package com.pelberel.shortvideo.videostatusmaker;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.ads.AdFallbackHandler;
import com.pelberel.shortvideo.videostatusmaker.utils.storage.FileManager;
import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;
import com.pelberel.shortvideo.videostatusmaker.data.DatabaseInitializer;
import com.pelberel.shortvideo.videostatusmaker.api.ServiceFactory;
import com.pelberel.shortvideo.videostatusmaker.api.VideoApi;
import com.pelberel.shortvideo.videostatusmaker.model.reportVideo.ReportVideo;
import com.pelberel.shortvideo.videostatusmaker.KKWSXCTRY.template.Template;

import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import net.lingala.zip4j.exception.ZipException;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Enumeration;
import java.util.Random;
import java.util.zip.ZipEntry;

/**
 * Registers itself as the player's event listener in initPlayer, so onPlayerStateChanged and
 * onPlayerError drive the flProgress spinner; the other listener methods are empty.
 */
public class VideoPreviewActivity extends MainActivity implements Player.EventListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.player_view)
    PlayerView playerView;
    @BindView(R.id.ll_downloadnow)
    LinearLayout llDownloadnow;
    @BindView(R.id.cv_progress)
    DonutProgress cvProgress;
    @BindView(R.id.ll_usenow)
    LinearLayout llUsenow;
    @BindView(R.id.fl_progress)
    FrameLayout flProgress;
    @BindView(R.id.img_report)
    ImageView imgReport;
    @BindView(R.id.txt_view)
    TextView txtView;
    @BindView(R.id.txt_download)
    TextView txtDownload;
    /**
     * Built in initPlayer on every onResume and set to null by releasePlayer, which treats null as
     * its already-released mark.
     */
    private SimpleExoPlayer player;
    /**
     * Parsed from template.videoUrl in initialize and stays null if that URL is malformed;
     * initPlayer turns it back into text for Uri.parse.
     */
    private URI videoUri;
    private AdView bannerAdView;
    private TemplateView nativeTemplateView;
    private PlayerView exoPlayerView;
    /**
     * Deserialized from the videoInfo extra in initialize; its zipUrl, videoUrl, title and id feed
     * the download, the player, the toolbar and the report request.
     */
    private Template template;
    private VideoApi apiService;
    private VideoStatusApplication application;
    /**
     * Non-cancelable spinner shown while a report request runs; it is created first in initialize
     * so it exists before the report form can use it.
     */
    public Dialog loadingDialog;
    /**
     * Holds the report request subscriptions so onDestroy can cancel any that are still running.
     */
    private CompositeDisposable compositeDisposable;
    private DatabaseInitializer databaseInitializer;
    private NumberProgressBar progressBar;
    private AlertDialog progressDialog;
    /**
     * Last path segment of zipUrl including its leading slash, for example "/pack.zip" from
     * ".../files/pack.zip". initialize sets it and downloadVideo sets it again, and it is passed
     * to PreviewActivity as the name extra.
     */
    private String fileName;

    // Player
    private DataSource.Factory dataSourceFactory;
    private BandwidthMeter bandwidthMeter;
    private DefaultTrackSelector trackSelector;
    /**
     * Saved to and read from the instance state under play_when_ready; initPlayer itself starts
     * playback from autoPlay.
     */
    private boolean playWhenReady;
    /**
     * windowIndex and playbackPosition are where initPlayer seeks. releasePlayer refreshes both
     * from the player, and onSaveInstanceState persists them.
     */
    private int windowIndex;
    private long playbackPosition;
    private com.google.android.exoplayer2.source.MediaSource mediaSource;
    private boolean restoreWindow;
    private ImageView exoControllerView;
    /**
     * Reset to true on every creation and replaced by the player's own play flag in releasePlayer,
     * so a video the user paused stays paused after the next onResume.
     */
    private boolean autoPlay;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView because it looks up views in the layout just
        // set, and initialize relies on those bound fields.
        setContentView(R.layout.geghbbds);
        ButterKnife.bind(this);
        initialize(savedInstanceState);
    }

    /**
     * Creates a banner of the size getBannerAdSize picks for the container and appends it there.
     * The container must be a RelativeLayout or the cast below throws; onPause, onResume and
     * onDestroy forward to bannerAdView.
     */
    private void loadBannerAd() {
        View adContainer = findViewById(R.id.adMobView);
        bannerAdView = new AdView(this);
        AdSize adSize = getBannerAdSize(adContainer);
        bannerAdView.setAdSize(adSize);
        bannerAdView.setAdUnitId(AppConstants.ads_banner_id);
        RelativeLayout layout = (RelativeLayout) adContainer;
        layout.addView(bannerAdView);
        AdRequest adRequest =
                new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);


    }

    /**
     * Produces a random display count between 1000 and 25000, since nextInt(24001) gives 0 to
     * 24000. Values from 2000 up are shown in truncated thousands, e.g. 3457 gives "3k". Values
     * 1000 to 1999 give k = 1 and are shown in full, e.g. "1500".
     */
    private String randomDownloadCount() {
        Random random = new Random();
        int randomInt = random.nextInt(24001) + 1000;
        int k = randomInt / 1000;
        if (Math.abs(k) > 1)
            return String.valueOf(k) + "k";
        else
            return String.valueOf(randomInt);

    }

    /**
     * Builds the non-cancelable download dialog once. downloadVideo shows and dismisses it and
     * feeds its progress bar, so this must run before any download starts. A native ad is
     * requested for the dialog's template view right away.
     */
    private void initDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_download, null);
        builder.setView(dialogLayout);
        progressDialog = builder.create();
        progressBar = dialogLayout.findViewById(R.id.number_progress_bar);
        nativeTemplateView = dialogLayout.findViewById(R.id.nativeTemplateView);
        loadNativeAd();
    }

    /**
     * Opens a cancelable report form. Submit checks the description, then that an email is
     * present, then its format, and shows the first failing error; the report is sent only after
     * all three pass.
     */
    private void showReportDialog() {
        Dialog dialog = new Dialog(VideoPreviewActivity.this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.nmrmrrew);
        // Init Controls
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txtSubmit = dialog.findViewById(R.id.txt_submit);
        ImageView imgClose = dialog.findViewById(R.id.img_close);
        EditText etDesc = dialog.findViewById(R.id.et_desc);
        EditText etEmail = dialog.findViewById(R.id.et_email);
        RadioGroup rgType = dialog.findViewById(R.id.rg_type);

        // OnClickListeners
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(VideoPreviewActivity.this, txtSubmit);

                if (etDesc.getText().toString().isEmpty()) {
                    etDesc.setError("Required");
                } else if (etEmail.getText().toString().isEmpty()) {
                    etEmail.setError("Required");
                } else if (!Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString()).matches()) {
                    etEmail.setError("Invalid Email");
                } else {
                    // The checked radio button's label is sent as the report type.
                    int selectedId = rgType.getCheckedRadioButtonId();
                    RadioButton rb = dialog.findViewById(selectedId);
                    // The loading dialog is shown and the request sent only with a network;
                    // otherwise a toast appears and the form stays open.
                    if (isNetworkConnected()) {
                        loadingDialog.show();
                        // Runs on the io scheduler and delivers results on the main thread, where
                        // the dialogs and toasts are touched. The arguments are type, description,
                        // email and the template id as text.
                        apiService.reportVideo(
                                rb.getText().toString(),
                                etDesc.getText().toString(),
                                etEmail.getText().toString(),
                                String.valueOf(template.id)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).subscribe(new Observer<ReportVideo>() {
                            @Override
                            public void onComplete() {
                                // onComplete closes both the loading dialog and the form, while
                                // onError closes only the loading dialog, so the form keeps its
                                // input for another try.
                                loadingDialog.dismiss();
                                dialog.dismiss();

                            }

                            @Override
                            public void onSubscribe(Disposable disposable) {
                                // Adding the subscription lets onDestroy cancel the request if the
                                // activity goes away first.
                                compositeDisposable.add(disposable);

                            }

                            @Override
                            public void onError(Throwable e) {
                                loadingDialog.dismiss();
                            }

                            @Override
                            public void onNext(ReportVideo reportVideo) {
                                // The toast appears only when the response's status is true; a
                                // false status still reaches onComplete and closes the form.
                                if (reportVideo != null && reportVideo.status)
                                    Toast.makeText(VideoPreviewActivity.this, "Video Reported Successfully", Toast.LENGTH_SHORT).show();

                            }
                        });
                    } else {
                        Toast.makeText(VideoPreviewActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Order matters: the loading dialog and API client come before anything that can send a
     * report, and initDownloadDialog must run before downloadVideo. Without extras, no template is
     * read and the button visibilities stay as laid out.
     */
    private void initialize(Bundle savedInstanceState) {
        createLoadingDialog();
        apiService = ServiceFactory.getClient().create(VideoApi.class);

        loadBannerAd();

        // Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The Facebook interstitial is one of the Use Now paths in onViewClicked. Its
                // dismissal opens PreviewActivity with the download folder and fileName, finishes
                // this screen, then loads another ad.
                File directory = new File(FileManager.getExternalPath() + "/" + AppConstants.downDir + "/");
                Intent intent = new Intent(VideoPreviewActivity.this, PreviewActivity.class);
                intent.putExtra("fileLocation", directory.getAbsolutePath());
                intent.putExtra("name", fileName);
                startActivity(intent);
                finish();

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

        // load the ad
        facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        initDownloadDialog();
        compositeDisposable = new CompositeDisposable();
        application = VideoStatusApplication.getInstance();
        databaseInitializer = new DatabaseInitializer(this);
        databaseInitializer.initDatabase();
        if (getIntent().getExtras() != null) {
            String json = getIntent().getStringExtra("videoInfo");
            Gson gson = new Gson();
            // The videoInfo extra must be JSON matching Template; its zipUrl and videoUrl are used
            // below.
            template = gson.fromJson(json, Template.class);
            txtTitle.setText(template.title);
            // Both counters show independent random values from randomDownloadCount, not values
            // from the template.
            txtDownload.setText(randomDownloadCount());
            txtView.setText(randomDownloadCount());
            try {
                // A malformed videoUrl leaves videoUri null and is only logged.
                videoUri = new URI(template.videoUrl);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            // Keeps the slash, as in "/pack.zip". Joining it after downDir + "/" gives a double
            // slash, which File collapses, and new File(directory, fileName) resolves to the same
            // file.
            fileName = template.zipUrl.substring(template.zipUrl.lastIndexOf('/'));
            // The zip is already on disk, so it is unpacked again and, if that works, Use Now is
            // offered instead of Download.
            if (new File(FileManager.getExternalPath() + "/" + AppConstants.downDir + "/" + fileName).exists()) {
                File directory = new File(FileManager.getExternalPath() + "/" + AppConstants.downDir + "/");

                File zipFile = new File(directory, fileName);

                if (!zipFile.exists()) {
                    zipFile.mkdir();
                }

                // Set to false by either failure and decides which of the two buttons is shown.
                boolean unpacked = true;
                try {
                    // checkZipEntries throws before extraction when any entry would land outside
                    // directory, so extractAll never runs on such a zip.
                    checkZipEntries(zipFile, directory);
                    new net.lingala.zip4j.core.ZipFile(zipFile.getPath()).extractAll(directory.getPath());

                } catch (IOException | ZipException e) {
                    e.printStackTrace();
                    unpacked = false;
                }


                // Success hides Download and shows Use Now; failure shows Download again so the
                // zip can be fetched anew. The circular progress is hidden either way.
                llDownloadnow.setVisibility(unpacked ? View.INVISIBLE : View.VISIBLE);
                cvProgress.setVisibility(View.GONE);
                llUsenow.setVisibility(unpacked ? View.VISIBLE : View.INVISIBLE);

            } else {
                llDownloadnow.setVisibility(View.VISIBLE);
                cvProgress.setVisibility(View.GONE);
                llUsenow.setVisibility(View.INVISIBLE);
            }
        }

        // The spinner stays visible until onPlayerStateChanged reports STATE_READY or
        // onPlayerError hides it.
        flProgress.setVisibility(View.VISIBLE);


        // Player
        if (savedInstanceState == null) {
            playWhenReady = true;
            windowIndex = 0;
            playbackPosition = 0L;
        } else {
            playWhenReady = savedInstanceState.getBoolean("play_when_ready");
            windowIndex = savedInstanceState.getInt("window");
            playbackPosition = savedInstanceState.getLong("position");
        }
        autoPlay = true;


        // The bandwidth meter is passed as the transfer listener of the data source factory that
        // initPlayer uses to build the progressive media source.
        bandwidthMeter = new DefaultBandwidthMeter();
        dataSourceFactory =
                new DefaultDataSourceFactory(
                        /* context= */ this, Util.getUserAgent(this, "mediaPlayerSample"), (TransferListener) bandwidthMeter);

        exoControllerView = findViewById(R.id.exo_controller);
    }

    /**
     * Called from every onResume. It builds a new player with an adaptive track selector, binds it
     * to the view, loops the clip, and starts or holds playback according to autoPlay.
     */
    private void initPlayer() {
        exoPlayerView =
                findViewById(R.id.player_view);
        exoPlayerView.requestFocus();

        com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);


        player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
        // Bind the player to the view.

        exoPlayerView.setPlayer(player);
        // repeat mode: all
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.setPlayWhenReady(autoPlay);
        // videoUri goes through its text form into an Android Uri for the progressive source,
        // which loads the clip through dataSourceFactory.
        mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(String.valueOf(videoUri)));
        // -1 would mean no saved window. Nothing assigns -1, so the seek below always
        // runs.
        restoreWindow = windowIndex != -1;
        if (restoreWindow) {
            player.seekTo(windowIndex, playbackPosition);
        }
        // With restoreWindow true, resetPosition is false, so the seek above survives preparation;
        // a pause at 12 s resumes at 12000 ms.
        player.prepare(mediaSource, !restoreWindow, false);
        // Adding this activity as listener lets player states toggle the spinner.
        player.addListener(this);

    }

    /**
     * Requests one native ad and, when it arrives, binds it to the download dialog's template view
     * with the default style; a load failure is ignored. The local variable named template shadows
     * the Template field.
     */
    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, AppConstants.ads_native_id);
        AdLoader adLoader = builder
                .forUnifiedNativeAd(
                        new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                            @Override
                            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                                NativeTemplateStyle styles =
                                        new NativeTemplateStyle.Builder().build();
                                TemplateView template = nativeTemplateView;
                                template.setStyles(styles);
                                template.setNativeAd(unifiedNativeAd);
                            }
                        }).withAdListener(
                        new AdListener() {
                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                            }
                        })
                .withNativeAdOptions(
                        new NativeAdOptions.Builder()
                                .build())
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Releases the banner, cancels pending report requests and releases the player; releasePlayer
     * does nothing if onPause or onStop already ran it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bannerAdView != null)
            bannerAdView.destroy();
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        releasePlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        releasePlayer();
    }

    /**
     * The banner is paused before super. The player is released on every pause, so playback stops
     * whenever the activity leaves the foreground and is rebuilt in onResume.
     */
    @Override
    protected void onPause() {
        if (bannerAdView != null)
            bannerAdView.pause();
        super.onPause();
        releasePlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerAdView != null)
            bannerAdView.resume();
        initPlayer();
    }


    /**
     * Writes the values last captured by releasePlayer, or the start values if no player has been
     * released yet; initialize reads them back under the same keys.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("play_when_ready", playWhenReady);
        outState.putInt("window", windowIndex);
        outState.putLong("position", playbackPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Repeat calls do nothing once player is null. The play flag, window and position are read
     * before release so the next initPlayer can restore them.
     */
    private void releasePlayer() {


        if (player != null) {
            autoPlay = player.getPlayWhenReady();
            windowIndex = player.getCurrentWindowIndex();
            playbackPosition = player.getCurrentPosition();
            player.stop();
            player.release();
            player = null;
            trackSelector = null;

        }

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean value) {

    }

    @Override
    public void onLoadingChanged(boolean value) {

    }

    /**
     * Buffering shows the spinner and ready hides it, while idle and ended leave it as it is.
     */
    @Override
    public void onPlayerStateChanged(boolean b, int playbackState) {
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                flProgress.setVisibility(View.VISIBLE);
                break;
            case Player.STATE_READY:
                flProgress.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onRepeatModeChanged(int i) {

    }

    @Override
    public void onPositionDiscontinuity(int i) {

    }

    /**
     * Hides the spinner so a failed load does not leave it showing; no message is shown.
     */
    @Override
    public void onPlayerError(com.google.android.exoplayer2.ExoPlaybackException playbackException) {
        flProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    /**
     * Each entry name is resolved against destination and canonicalized, which removes ..
     * segments, and must equal destination or lie below it. The prefix ends in a separator so a
     * sibling such as /data/dl2/a does not pass as inside /data/dl. An entry ../a under /data/dl
     * becomes /data/a and raises IOException. The zip is closed in every case.
     */
    private static void checkZipEntries(File zipFile, File destination) throws IOException {
        String basePath = destination.getCanonicalPath();
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        java.util.zip.ZipFile zip = new java.util.zip.ZipFile(zipFile);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                String entryPath = new File(destination, name).getCanonicalPath();
                if (!entryPath.equals(basePath) && !entryPath.startsWith(basePrefix)) {
                    throw new IOException("Zip entry outside target directory: " + name);
                }
            }
        } finally {
            zip.close();
        }
    }

    /**
     * Deletes children before the directory itself, since File.delete fails on a non-empty
     * directory.
     */
    void deleteRecursively(File file) {
        if (file.isDirectory())
            for (File child : file.listFiles())
                deleteRecursively(child);
        file.delete();
    }

    @OnClick({R.id.iv_back, R.id.ll_downloadnow, R.id.ll_usenow, R.id.img_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_report:
                showReportDialog();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_downloadnow:
                if (isNetworkConnected()) {
                    // Before a new download, the song directory is emptied and the application's
                    // selected items are cleared.
                    deleteRecursively(FileManager.songDirectory);
                    application.selectedItems.clear();
                    // The bound button views are passed so downloadVideo's callbacks can toggle
                    // them.
                    downloadVideo(template.zipUrl, llUsenow, llDownloadnow, cvProgress, this.template);
                } else {
                    Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_usenow:
                // Use Now tries an AdMob interstitial, then a Facebook one, then a fallback ad,
                // and each path opens PreviewActivity only when its ad closes.
                if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                    adMobInterstitial.show();
                    // The listener is set after show; its onAdClosed navigates and starts loading
                    // the next AdMob ad.
                    adMobInterstitial.setAdListener(new AdListener() {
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
                            File directory = new File(FileManager.getExternalPath() + "/" + AppConstants.downDir + "/");
                            Intent intent = new Intent(VideoPreviewActivity.this, PreviewActivity.class);
                            intent.putExtra("fileLocation", directory.getAbsolutePath());
                            intent.putExtra("name", fileName);
                            startActivity(intent);
                            finish();
                            adMobInterstitial.loadAd(new AdRequest.Builder().build());
                        }
                    });
                } else if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    // Navigation for this path is in the dismiss callback set on the Facebook ad
                    // in initialize.
                    facebookInterstitial.show();
                } else {
                    // Starts loading an AdMob ad for a later tap while the fallback ad is shown.
                    if (adMobInterstitial != null) adMobInterstitial.loadAd(new AdRequest.Builder().build());
                    adLoadHelper.showFallbackAd(new AdFallbackHandler.AdCloseCallback() {
                        @Override
                        public void onAdClosed() {
                            File directory = new File(FileManager.getExternalPath() + "/" + AppConstants.downDir + "/");
                            Intent intent = new Intent(VideoPreviewActivity.this, PreviewActivity.class);
                            intent.putExtra("fileLocation", directory.getAbsolutePath());
                            intent.putExtra("name", fileName);
                            startActivity(intent);
                            finish();
                        }
                    });
                }

                break;
        }
    }

    /**
     * Builds the non-cancelable dialog used during report requests, with a transparent window
     * background applied only when the dialog has a window.
     */
    public void createLoadingDialog() {

        final View loading_frame = LayoutInflater.from(this).inflate(R.layout.kkmxm, null);
        loadingDialog = new Dialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(loading_frame);

        if (loadingDialog.getWindow() != null)
            loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    }

    /**
     * Downloads url into the download folder under fileName, showing the progress dialog while it
     * runs and toggling the two buttons by outcome. directory and unpackDirectory are the same
     * folder. mkdir creates only the last level, so the parent from FileManager must already
     * exist.
     */
    public void downloadVideo(final String url, final LinearLayout llUseNow, final LinearLayout llDownloadNow, final DonutProgress cvProgress, final Template template) {
        File directory = new File(FileManager.getExternalPath() + "/" + AppConstants.downDir);
        File unpackDirectory = new File(FileManager.getExternalPath() + "/" + AppConstants.downDir + "/");
        if (!directory.exists()) {
            directory.mkdir();
        }

        fileName = url.substring(url.lastIndexOf('/'));
        com.downloader.request.DownloadRequest request = com.downloader.PRDownloader.download(url, String.valueOf(directory), fileName).build();
        request.setOnStartOrResumeListener(new OnStartOrResumeListener() {
            @Override
            public void onStartOrResume() {
                // Both buttons are hidden while the download runs so neither can be pressed again.
                progressDialog.show();
                llDownloadNow.setVisibility(View.INVISIBLE);
                llUseNow.setVisibility(View.INVISIBLE);
            }
        });
        request.setOnPauseListener(new com.downloader.OnPauseListener() {
            @Override
            public void onPause() {
                // A pause closes the dialog and offers Download again.
                progressDialog.dismiss();
                llUseNow.setVisibility(View.INVISIBLE);
                llDownloadNow.setVisibility(View.VISIBLE);
            }

        });
        request.setOnCancelListener(new com.downloader.OnCancelListener() {
            @Override
            public void onCancel() {
            }
        });

        request.setOnProgressListener(new com.downloader.OnProgressListener() {
            @Override
            public void onProgress(Progress progress) {
                // 100L makes the arithmetic long, and multiplying first keeps the percent. With
                // currentBytes = 350 and totalBytes = 1000 this gives 35, where dividing first would give 0.
                int downloadProgress = (int) (progress.currentBytes * 100L / progress.totalBytes);
                progressBar.setProgress(downloadProgress);
            }
        });
        request.start(new com.downloader.OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                // Same entry check as in initialize before unpacking into unpackDirectory, which is the
                // same folder written with a trailing slash.
                File zipFile = new File(directory, fileName);
                try {
                    checkZipEntries(zipFile, unpackDirectory);
                    new net.lingala.zip4j.core.ZipFile(zipFile.getPath()).extractAll(unpackDirectory.getPath());
                    // Use Now is shown only after the zip passed the entry check and unpacked. On
                    // failure only Download comes back, since the start callback already hid Use
                    // Now.
                    llDownloadNow.setVisibility(View.INVISIBLE);
                    llUseNow.setVisibility(View.VISIBLE);
                    progressDialog.dismiss();
                } catch (IOException | ZipException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    llDownloadNow.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(com.downloader.Error error) {
                // A download error closes the dialog and restores the Download button.
                progressDialog.dismiss();
                llUseNow.setVisibility(View.INVISIBLE);
                llDownloadNow.setVisibility(View.VISIBLE);
            }
        });
    }
}
