/*
 * Plays back the session's selected images as a slideshow preview with looping background music,
 * and lets the user change the theme, frame overlay, per-image time and music through four tabbed
 * fragments before saving. onCreate starts ImageService with the current theme, then setupUi
 * builds the tabs, ads, seekbar range and time labels and starts playback. PlaybackController is a
 * Runnable that reposts itself on a main-thread Handler. Each tick calls advanceFrame, which shows
 * the next path found in editorSession.selectedPaths via Glide and moves the seekbar. frameIndex,
 * secondsPerFrame and musicPlayer are shared by these pieces and by the background
 * MusicLoaderThread.
 */
package com.pelberel.shortvideo.videostatusmaker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.videostatusmaker.adapter2.ThemePagerAdapter;
import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;
import com.pelberel.shortvideo.videostatusmaker.photo.PhotoItem;
import com.pelberel.shortvideo.videostatusmaker.fragments.FramesFragment;
import com.pelberel.shortvideo.videostatusmaker.fragments.RatingFragment;
import com.pelberel.shortvideo.videostatusmaker.fragments.SourceChoiceFragment;
import com.pelberel.shortvideo.videostatusmaker.fragments.ThemesFragment;
import com.pelberel.shortvideo.videostatusmaker.model.Model_Music;
import com.pelberel.shortvideo.videostatusmaker.KKXCZCVTRY.ImageService;
import com.pelberel.shortvideo.videostatusmaker.KKXCZCVTRY.VideoService;
import com.pelberel.shortvideo.videostatusmaker.utils.storage.FileManager;
import com.pelberel.shortvideo.videostatusmaker.widget.FrameViewPager;
import com.pelberel.shortvideo.videostatusmaker.shape.ShapeConfig.ShapeType;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.MediaStoreSignature;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Preview-and-edit screen; ad objects, adLoadHelper and getBannerAdSize come from MainActivity,
 * and the per-option fragments call back into the public methods resetEditor, setFrameDuration and
 * selectFrame.
 */
public class VideoMakerActivity extends MainActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_next)
    TextView txtNext;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    FrameViewPager viewPager;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.start_time)
    TextView startTime;
    @BindView(R.id.end_time)
    TextView endTime;
    @BindView(R.id.llFileLoader)
    public LinearLayout llFileLoader;
    @BindView(R.id.llVideoView)
    RelativeLayout llVideoView;
    @BindView(R.id.iv_frame)
    ImageView ivFrame;
    @BindView(R.id.iv_preview)
    ImageView ivPreview;
    @BindView(R.id.playPause)
    ImageView playPause;
    @BindView(R.id.videoClickView)
    View videoClickView;

    /**
     * Application-wide session from VideoStatusApplication.getInstance(), holding selected items,
     * rendered frame paths, theme, chosen music and duration; every reload and save step reads or
     * clears it.
     */
    private VideoStatusApplication   editorSession;
    /**
     * Stays true until MusicLoaderThread has copied the theme's raw track into temp.mp3; later
     * loads by this activity reuse that file.
     */
    private boolean                  needsAudioCopy = true;
    /**
     * Snapshot of the selected items; its size minus one sets both the seekbar range and the total
     * time label.
     */
    private ArrayList<PhotoItem>     images;
    private RequestManager           imageLoader;
    /**
     * Tick counter that advanceFrame reduces modulo the number of rendered paths and then
     * increments; stop, reloadSelection and request 101 reset it to 0.
     */
    int                              frameIndex     = 0;
    /**
     * Created on the thread that builds the activity, the main thread, so every PlaybackController
     * tick and UI update it posts runs there.
     */
    private Handler                  handler        = new Handler();
    public  PlaybackController       playbackController = new PlaybackController();
    /**
     * Seconds each image lasts; the tick delay is round(secondsPerFrame * 50) ms, so the default
     * 3.0 gives 150 ms per tick and 30 ticks, about 4.5 s, per image.
     */
    private float                    secondsPerFrame = 3.0f;
    /**
     * Written both by MusicLoaderThread off the UI thread and by prepareMusic on it; every use
     * checks it for null first.
     */
    private MediaPlayer              musicPlayer;
    private AdView                   bannerAd;
    /**
     * While true, advanceFrame still advances frames but leaves the seekbar position alone.
     */
    boolean userSeeking;
    @BindView(R.id.mainlayout)
    LinearLayout mainlayout;
    @BindView(R.id.llMedia)
    LinearLayout llMedia;

    public VideoMakerActivity() {
        new ArrayList<>();
    }

    /**
     * Shows one frame per call. At the end of the range (frameIndex >= max) it rewinds and stops.
     * Otherwise it shows the next rendered path only if the seekbar is behind the rendered count.
     * Example: 5 images give max 120; with 40 paths rendered and progress 10, index 10 % 40 = 10
     * is loaded, frameIndex becomes 11 and the seekbar moves to 11.
     */
    private void advanceFrame() {
        try {
            if (this.frameIndex >= this.seekbar.getMax()) {
                this.frameIndex = 0;
                this.playbackController.stop();
                return;
            }
            // The loader overlay is hidden on the first tick after a frame has been shown, and the
            // music is started only then, so audio does not run while the theme is still being
            // applied.
            if (this.frameIndex > 0 && this.llFileLoader.getVisibility() == View.VISIBLE) {
                this.llFileLoader.setVisibility(View.GONE);
                if (!(this.musicPlayer == null || this.musicPlayer.isPlaying())) {
                    this.musicPlayer.start();
                }
            }
            // The secondary progress shows how many frames have been rendered so far
            this.seekbar.setSecondaryProgress(this.editorSession.selectedPaths.size());
            // With no rendered paths the secondary progress is 0 and this check fails, so the
            // modulo below never divides by zero.
            if (this.seekbar.getProgress() < this.seekbar.getSecondaryProgress()) {
                int actual_frame_index = this.frameIndex % this.editorSession.selectedPaths.size();
                this.frameIndex = actual_frame_index;
                BitmapTypeRequest<String> load_frame = this.imageLoader.load(this.editorSession.selectedPaths.get(actual_frame_index)).asBitmap();
                // A new time-based signature on every load changes Glide's cache key, so a frame
                // file rewritten at the same path is decoded fresh instead of coming from the
                // cache.
                load_frame.signature(new MediaStoreSignature("image/*", System.currentTimeMillis(), 0));
                load_frame.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                // A half-size version is shown first until the full bitmap arrives in
                // FrameBitmapTarget.
                load_frame.thumbnail(0.5f);
                load_frame.into(new FrameBitmapTarget());
                int i = this.frameIndex + 1;
                this.frameIndex = i;
                if (!this.userSeeking) {
                    this.seekbar.setProgress(i);
                }
                // Elapsed time uses 30 ticks per image: frameIndex 45 with 3.0 s per image gives
                // 45 / 30 * 3 = 4.5, truncated to 4, shown as "00:04".
                int seconds = (int) ((((float) this.frameIndex) / 30.0f) * this.secondsPerFrame);
                this.startTime.setText(String.format("%02d:%02d", new Object[]{Integer.valueOf(seconds / 60), Integer.valueOf(seconds % 60)}));
                // Total time counts gaps between images: 5 images at 3.0 s give 4 * 3 = 12, shown
                // as "00:12".
                int seconds_all = (int) (((float) (this.images.size() - 1)) * this.secondsPerFrame);
                this.endTime.setText(String.format("%02d:%02d", new Object[]{Integer.valueOf(seconds_all / 60), Integer.valueOf(seconds_all % 60)}));
            }
        } catch (Exception unused) {
            // On any failure the Glide request manager is rebuilt, and the next scheduled tick
            // tries again.
            this.imageLoader = Glide.with(this);
        }
    }

    /**
     * The ad container found by id adMobView is cast to RelativeLayout, so the layout must declare
     * it as one or the cast throws.
     */
    private void setupBannerAd() {
        View adContainer = findViewById(R.id.adMobView);

        bannerAd = new AdView(this);

        AdSize adSize = getBannerAdSize(adContainer);
        bannerAd.setAdSize(adSize);
        bannerAd.setAdUnitId(AppConstants.ads_banner_id);

        ((RelativeLayout) adContainer).addView(bannerAd);

        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
    }

    /**
     * Order matters here: the pager adapter and setupWithViewPager must create the four tabs
     * before setupTabIcons indexes them; imageLoader and secondsPerFrame must be set before the
     * first load and the time labels are computed.
     */
    private void setupUi() {

        setupBannerAd();

        txtTitle.setText("Video Preview");

        // Only the dismissal callback acts. It starts VideoService, opens VideoResultActivity over
        // a cleared top, finishes this screen and loads the next ad. The save path relies on this
        // listener when it shows the Facebook ad.
        InterstitialAdListener interstitialListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                startService(new Intent(VideoMakerActivity.this, VideoService.class));
                Intent intent = new Intent(VideoMakerActivity.this.editorSession, VideoResultActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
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
        facebookInterstitial.loadAd(
                facebookInterstitial.buildLoadAdConfig()
                        .withAdListener(interstitialListener)
                        .build()
        );

        txtTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        txtNext.setText("Save");

        this.tabLayout = findViewById(R.id.tabLayout);
        this.viewPager = findViewById(R.id.pager);

        this.viewPager.setPagingEnabled(false);

        this.setupViewPager(this.viewPager);
        // Selecting a tab switches the pager page; setupWithViewPager below also links pages to
        // tabs.
        this.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                VideoMakerActivity.this.viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.setupTabIcons();
        this.imageLoader = Glide.with(this);
        this.secondsPerFrame = this.editorSession.getMaxDuration();
        this.images = this.editorSession.getSelectedItems();
        // The seekbar advances 30 steps per image
        this.seekbar.setMax((this.images.size() - 1) * 30);
        int allSec = (int) (((float) (this.images.size() - 1)) * this.secondsPerFrame);
        this.endTime.setText(String.format("%02d:%02d", new Object[]{Integer.valueOf(allSec / 60), Integer.valueOf(allSec % 60)}));
        // With no selected items there is nothing to preview, so the user is told to reload and
        // the activity finishes.
        if (this.editorSession.getSelectedItems().size() > 0) {
            this.imageLoader.load(this.editorSession.getSelectedItems().get(0).getPath()).into(this.ivPreview);
        } else {
            Toast.makeText(this, "Reload Application", Toast.LENGTH_LONG).show();
            finish();
        }
        this.startPlaybackOrLoadMusic();
        this.playbackController.play();
    }

    class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    }

    /**
     * Glide target that receives each decoded frame on the main thread and puts it in the preview;
     * advanceFrame creates a new one per load.
     */
    class FrameBitmapTarget extends SimpleTarget<Bitmap> {
        FrameBitmapTarget() {
        }

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            VideoMakerActivity.this.ivPreview.setImageBitmap(resource);
        }
    }

    /**
     * Safe to call with no player or a paused player; it only pauses one that is playing.
     */
    private void pauseMusic() {
        if (this.musicPlayer != null && this.musicPlayer.isPlaying()) {
            this.musicPlayer.pause();
        }
    }

    /**
     * Resumes only after the loader overlay is gone, so music does not start during theme
     * rendering; advanceFrame starts it at that point instead.
     */
    private void resumeMusic() {
        if (this.llFileLoader.getVisibility() != View.VISIBLE && this.musicPlayer != null && !this.musicPlayer.isPlaying()) {
            this.musicPlayer.start();
        }
    }

    /**
     * Replaces the player with a new looping one built from the selected music's track_data,
     * releasing the old one first, and stores the real duration on the music model. With no
     * selected music the current player is kept.
     */
    private void prepareMusic() {
        final Model_Music music = this.editorSession.getSelectedMusic();
        if (music != null) {
            if (this.musicPlayer != null) this.musicPlayer.release();
            this.musicPlayer = MediaPlayer.create(this, Uri.parse(music.track_data));
            music.track_duration = this.musicPlayer.getDuration();
            this.musicPlayer.setLooping(true);
        }
    }

    /**
     * Restarts rendering and playback after a setting changes. ImageService is started again only
     * if it has finished or is not running. Clearing selectedPaths makes the secondary progress
     * start again from zero, and the seekbar range and total time are recomputed from the current
     * selection and secondsPerFrame.
     */
    private void reloadSelection() {
        this.playbackController.stop();
        if (ImageService.isDone || !VideoStatusApplication.isServiceRunning(this.editorSession, ImageService.class)) {
            VideoStatusApplication.isAppInBackground = false;
            this.editorSession.selectedPaths.clear();
            this.editorSession.maxItems = Integer.MAX_VALUE;
            Intent intent = new Intent(getApplicationContext(), ImageService.class);
            intent.putExtra("selected_theme", this.editorSession.getCurrentTheme());
            startService(intent);
        }
        this.frameIndex = 0;
        this.seekbar.setProgress(0);
        this.images = this.editorSession.getSelectedItems();
        int allSec = (int) (((float) (this.images.size() - 1)) * this.secondsPerFrame);
        this.seekbar.setMax((this.editorSession.getSelectedItems().size() - 1) * 30);
        this.endTime.setText(String.format("%02d:%02d", new Object[]{Integer.valueOf(allSec / 60), Integer.valueOf(allSec % 60)}));
        this.playbackController.play();
    }

    /**
     * Each tab gets its own custom view inflated from the same layout; indices 0 to 3 must match
     * the fragment order in setupViewPager, and getTabAt returns null if the tabs do not exist
     * yet.
     */
    private void setupTabIcons() {
        View themeTab = this.getLayoutInflater().inflate(R.layout.wehnwmns, null);
        themeTab.findViewById(R.id.icon).setBackgroundResource(R.drawable.menu_anim);
        ((TextView) themeTab.findViewById(R.id.text)).setText("Theme");
        this.tabLayout.getTabAt(0).setCustomView(themeTab);
        View filterTab = this.getLayoutInflater().inflate(R.layout.wehnwmns, null);
        filterTab.findViewById(R.id.icon).setBackgroundResource(R.drawable.menu_frame);
        ((TextView) filterTab.findViewById(R.id.text)).setText("Filter");
        this.tabLayout.getTabAt(1).setCustomView(filterTab);
        View timeTab = this.getLayoutInflater().inflate(R.layout.wehnwmns, null);
        timeTab.findViewById(R.id.icon).setBackgroundResource(R.drawable.menu_time);
        ((TextView) timeTab.findViewById(R.id.text)).setText("Time");
        this.tabLayout.getTabAt(2).setCustomView(timeTab);
        View musicTab = this.getLayoutInflater().inflate(R.layout.wehnwmns, null);
        musicTab.findViewById(R.id.icon).setBackgroundResource(R.drawable.menu_addsong);
        ((TextView) musicTab.findViewById(R.id.text)).setText("Music");
        this.tabLayout.getTabAt(3).setCustomView(musicTab);
    }

    /**
     * The order of addFragment calls fixes the tab indices used by setupTabIcons.
     */
    private void setupViewPager(ViewPager viewPager) {
        ThemePagerAdapter adapter = new ThemePagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new ThemesFragment(), "Theme");
        adapter.addFragment(new FramesFragment(), "Filter");
        adapter.addFragment(new RatingFragment(), "Time");
        adapter.addFragment(new SourceChoiceFragment(), "Music");
        viewPager.setAdapter(adapter);
    }

    /**
     * Confirms leaving the editor. Exit deletes the log directory and recreates it empty, then
     * finishes with no transition. When an AdMob interstitial is loaded, that cleanup waits until
     * the ad is closed, and a new ad is requested for next time.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        View dialogView = this.getLayoutInflater().inflate(R.layout.effwvqwb, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialogView.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.txt_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                    adMobInterstitial.show();
                    adMobInterstitial.setAdListener(new AdListener() {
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
                        public void onAdClosed() {
                            adMobInterstitial.loadAd(new AdRequest.Builder().build());
                            deleteRecursively(FileManager.logDirectory);
                            if (!FileManager.logDirectory.exists()) {
                                FileManager.logDirectory.mkdirs();
                            }
                            VideoMakerActivity.this.finish();
                            VideoMakerActivity.this.overridePendingTransition(0, 0);
                        }

                        @Override
                        public void onAdLoaded() {
                        }
                    });
                } else {
                    deleteRecursively(FileManager.logDirectory);
                    if (!FileManager.logDirectory.exists()) {
                        FileManager.logDirectory.mkdirs();
                    }
                    finish();
                    VideoMakerActivity.this.overridePendingTransition(0, 0);
                }
            }
        });
        dialog.show();
    }

    /**
     * Deletes depth-first: children go before their parent because File.delete only removes empty
     * directories. A plain file skips the loop and is deleted directly; the delete result is not
     * checked.
     */
    void deleteRecursively(File directory) {
        if (directory.isDirectory()) {
            for (File child : directory.listFiles()) {
                deleteRecursively(child);
            }
        }
        directory.delete();
    }

    /**
     * Called to restart the preview from scratch. It shows the loader, drops rendered paths,
     * cancels the pending tick and stops playback. Glide's memory cache is cleared here on the
     * main thread and its disk cache on CacheClearThread, since Glide requires disk clearing off
     * the main thread. Temp files are deleted, then music loading or playback starts again.
     */
    public void resetEditor() {
        this.llFileLoader.setVisibility(View.VISIBLE);
        VideoStatusApplication.isAppInBackground = false;
        this.editorSession.selectedPaths.clear();
        this.handler.removeCallbacks(this.playbackController);
        this.playbackController.stop();
        Glide.get(this).clearMemory();
        new CacheClearThread().start();
        deleteRecursively(FileManager.tempDirectory);
        this.startPlaybackOrLoadMusic();
    }

    /**
     * Stores the new per-image time in both the field and the session, then reloadSelection
     * recomputes the range and labels; the tick delay follows too, e.g. 2.0 s gives 100 ms.
     * Failures are only printed.
     */
    public void setFrameDuration(float secoundsPerFrame) {
        try {
            this.secondsPerFrame = secoundsPerFrame;
            this.editorSession.setMaxDuration(secoundsPerFrame);
            this.reloadSelection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void selectFrame(int frameResId) {
        // An id of -1 removes the frame image; it is still recorded as the selected position.
        if (frameResId != -1) {
            // The frame drawable resource id is loaded through Glide into the overlay view above
            // the preview.
            this.imageLoader.load(frameResId).into(this.ivFrame);
        } else {
            this.ivFrame.setImageDrawable(null);
        }
        this.editorSession.setSelectedPosition(frameResId);
    }

    /**
     * If the user has chosen music, playback starts at once. Otherwise a background thread first
     * prepares the theme's bundled track and then starts playback on the UI thread.
     */
    public void startPlaybackOrLoadMusic() {
        if (this.editorSession.isMusicChosen) {
            this.playbackController.play();
        } else {
            new MusicLoaderThread().start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 marks music as chosen and rewinds, whatever the result code, so later calls
        // to startPlaybackOrLoadMusic skip the bundled theme track.
        if (requestCode == 101) {
            this.editorSession.isMusicChosen = true;
            this.frameIndex = 0;
        }
        // Request 100 reloads the selection only on RESULT_OK; a reload failure is printed and the
        // screen stays as it was.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            data.getStringExtra("url");
            try {
                this.reloadSelection();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Back never leaves directly; the exit dialog decides and cleans up.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Session state is reset and ImageService is started with the current theme before the layout
     * exists. Clearing selectedPaths first keeps frames from an earlier session from being shown.
     * ButterKnife.bind must run before setupUi, which uses the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.editorSession = VideoStatusApplication.getInstance();
        this.editorSession.selectedPaths.clear();
        VideoStatusApplication.isAppInBackground = false;
        Intent intent = new Intent(getApplicationContext(), ImageService.class);
        intent.putExtra("selected_theme", this.editorSession.getCurrentTheme());
        startService(intent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weghemk);
        ButterKnife.bind(this);
        setupUi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping and releasing frees the native player; the field is not cleared afterwards.
        if (this.musicPlayer != null) {
            this.musicPlayer.stop();
            this.musicPlayer.release();
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    @Override
    protected void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        // Pausing playback also pauses the music and shows the play button; onResume does not
        // restart it, so the user taps play to continue.
        this.playbackController.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }

    }

    /**
     * Toggles between pause and play on each tap of the play/pause view.
     */
    @OnClick({R.id.playPause})
    public void onViewClicked() {
        if (!this.playbackController.isPaused()) {
            this.playbackController.pause();
        } else {
            this.playbackController.play();
        }
    }

    /**
     * Handles both the back arrow and Save. Save is refused while the loader shows, because frames
     * are still rendering. Otherwise it tries a loaded AdMob ad, then a loaded Facebook ad, whose
     * setupUi listener navigates on dismissal, then adLoadHelper. Each path ends by starting
     * VideoService and opening VideoResultActivity.
     */
    @OnClick({R.id.txt_next, R.id.iv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                onBackPressed();
                return;

            case R.id.txt_next:
                if (this.llFileLoader.getVisibility() == View.VISIBLE) {
                    Toast.makeText(this.editorSession, "Theme Applying...", Toast.LENGTH_SHORT).show();
                } else {
                    if (adMobInterstitial != null && adMobInterstitial.isLoaded()){
                        adMobInterstitial.show();
                        adMobInterstitial.setAdListener(new AdListener() {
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
                            public void onAdClosed() {
                                adMobInterstitial.loadAd(new AdRequest.Builder().build());
                                startService(new Intent(VideoMakerActivity.this, VideoService.class));
                                Intent intent = new Intent(editorSession, VideoResultActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                VideoMakerActivity.this.startActivity(intent);
                                VideoMakerActivity.this.finish();
                            }

                            @Override
                            public void onAdLoaded() {
                            }
                        }
                                 );
                      } else if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()){
                           facebookInterstitial.show();
                           }
                        else {
                       // The lambda passed here carries the same navigation as the ad-close
                       // callbacks above.
                       adLoadHelper.showAd(() -> {
                                        startService(new Intent(VideoMakerActivity.this, VideoService.class));
                                        Intent intent = new Intent(VideoMakerActivity.this.editorSession, VideoResultActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                           });
                    }

                }
        }
    }

    /**
     * Runs Glide's disk cache clear on its own thread, because Glide requires that call off the
     * main thread.
     */
    class CacheClearThread extends Thread {
        CacheClearThread() {
        }

        @Override
        public void run() {
            Glide.get(VideoMakerActivity.this).clearDiskCache();
        }
    }

    /**
     * Drives playback. While not paused, each run advances one frame and posts itself again after
     * secondsPerFrame * 50 ms. The paused flag only stops reposting; a tick already queued still
     * runs once unless its callbacks are removed.
     */
    class PlaybackController implements Runnable {
        boolean paused = false;

        /**
         * Shows the play/pause button as soon as its fade-in starts.
         */
        class FadeInListener implements Animation.AnimationListener {
            FadeInListener() {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                VideoMakerActivity.this.playPause.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Keeps the button visible during the fade-out and hides it when the fade ends.
         */
        class FadeOutListener implements Animation.AnimationListener {
            FadeOutListener() {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                VideoMakerActivity.this.playPause.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                VideoMakerActivity.this.playPause.setVisibility(View.VISIBLE);
            }
        }

        PlaybackController() {
            new ArrayList<>();
        }

        public boolean isPaused() {
            return this.paused;
        }

        /**
         * Sets the flag so the next run stops the chain, pauses the music, and fades the
         * play/pause button in over 500 ms.
         */
        public void pause() {
            this.paused = true;
            VideoMakerActivity.this.pauseMusic();
            AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
            fadeInAnimation.setDuration(500);
            fadeInAnimation.setFillAfter(true);
            VideoMakerActivity.this.playPause.startAnimation(fadeInAnimation);
            fadeInAnimation.setAnimationListener(new FadeInListener());
        }

        /**
         * Removing pending callbacks before posting keeps a single tick chain even when play is
         * called several times in a row, e.g. from setupUi and again from the music loader.
         */
        public void play() {

            this.paused = false;
            VideoMakerActivity.this.resumeMusic();
            Handler handler = VideoMakerActivity.this.handler;
            handler.removeCallbacks(VideoMakerActivity.this.playbackController);
            // With secondsPerFrame 3.0 this first tick fires after round(150.0) = 150 ms.
            handler.postDelayed(VideoMakerActivity.this.playbackController, Math.round(VideoMakerActivity.this.secondsPerFrame * 50.0f));
            AlphaAnimation fastFadeOut = new AlphaAnimation(1.0f, 0.0f);
            fastFadeOut.setDuration(500);
            fastFadeOut.setFillAfter(true);
            fastFadeOut.setAnimationListener(new FadeOutListener());
            VideoMakerActivity.this.playPause.startAnimation(fastFadeOut);
        }

        /**
         * Stops and rewinds. The player is stopped and then rebuilt by prepareMusic, because a
         * stopped MediaPlayer cannot start again without being prepared. The seekbar then returns
         * to 0.
         */
        public void stop() {
            this.pause();
            VideoMakerActivity.this.frameIndex = 0;
            if (VideoMakerActivity.this.musicPlayer != null) {
                VideoMakerActivity.this.musicPlayer.stop();
            }
            VideoMakerActivity.this.prepareMusic();
            VideoMakerActivity.this.seekbar.setProgress(VideoMakerActivity.this.frameIndex);
        }

        /**
         * advanceFrame may call stop at the end of the range, which sets paused, so the chain ends
         * by itself after the last frame.
         */
        @Override
        public void run() {
            VideoMakerActivity.this.advanceFrame();
            if (!paused) {
                VideoMakerActivity.this.handler.postDelayed(VideoMakerActivity.this.playbackController, Math.round(VideoMakerActivity.this.secondsPerFrame * 50.0f));
            }
        }
    }

    /**
     * Builds the bundled theme music off the UI thread, then hands back to the UI thread to start
     * playback.
     */
    class MusicLoaderThread extends Thread {
        MusicLoaderThread() {
        }

        @Override
        public void run() {
            // The current layout supplies the raw resource id of the theme's track.
            ShapeType layout = VideoMakerActivity.this.editorSession.currentLayout;
            try {
                if (!FileManager.tempAudioDirectory.exists()) {
                    FileManager.tempAudioDirectory.mkdirs();
                }
                File musicFile = new File(FileManager.tempAudioDirectory, "temp.mp3");
                // Copy the theme's bundled track to a file once
                if (VideoMakerActivity.this.needsAudioCopy) {
                    if (musicFile.exists()) {
                        FileManager.deleteRecursive(musicFile);
                    }
                    try (InputStream in = VideoMakerActivity.this.getResources().openRawResource(layout.getMusicResource());
                         FileOutputStream out = new FileOutputStream(musicFile)) {
                        // Copies in 1 KB chunks until read returns -1 at end of stream;
                        // try-with-resources closes both streams even if the copy fails.
                        byte[] buff = new byte[1024];
                        while (true) {
                            int read = in.read(buff);
                            if (read <= 0) {
                                break;
                            }
                            out.write(buff, 0, read);
                        }
                    }
                    VideoMakerActivity.this.needsAudioCopy = false;
                }
                // The player is shared with the UI thread only once it is prepared.
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(musicFile.getAbsolutePath());
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setVolume(25.0f, 25.0f);
                // prepare is synchronous and blocks this background thread until the file is
                // ready.
                player.prepare();
                VideoMakerActivity.this.musicPlayer = player;
                Model_Music musicSelected = new Model_Music();
                musicSelected.track_data = musicFile.getAbsolutePath();
                player.setOnPreparedListener(new DurationListener(musicSelected));
                musicSelected.track_Title = "temp";
                // Saving the copied file as selected music lets prepareMusic on the UI thread
                // rebuild a looping player from this path.
                VideoMakerActivity.this.editorSession.setSelectedMusic(musicSelected);
            } catch (Exception e) {
                // Any failure in the copy or prepare steps is only logged; playback is resumed
                // below anyway.
                Log.d("VideoMakerActivity", "run: " + e);
            }
            // Posted whether loading succeeded or failed, so playback always restarts on the UI
            // thread.
            VideoMakerActivity.this.runOnUiThread(new ResumePlaybackRunnable());
        }

        /**
         * Records the player's duration on the given music model once it is prepared, then stops
         * that player.
         */
        class DurationListener implements MediaPlayer.OnPreparedListener {
            private final Model_Music music;

            DurationListener(Model_Music music) {
                this.music = music;
            }

            @Override
            public void onPrepared(MediaPlayer mp) {
                this.music.track_duration = mp.getDuration();
                mp.stop();
            }
        }

        /**
         * Runs on the UI thread. prepareMusic replaces and releases the player built on the loader
         * thread with a looping one from the session's selected music, then playback starts.
         */
        class ResumePlaybackRunnable implements Runnable {
            ResumePlaybackRunnable() {
            }

            @Override
            public void run() {
                VideoMakerActivity.this.prepareMusic();
                VideoMakerActivity.this.playbackController.play();
            }
        }
    }
}
