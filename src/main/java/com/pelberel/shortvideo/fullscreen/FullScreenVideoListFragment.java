/*
 * Shows a vertically paged list of short videos fetched from a feed API, auto-plays the row that
 * takes up most of the list after each scroll, and puts an interstitial ad in front of
 * HomeActivity when an item's status action fires. initViews wires everything once the view
 * exists: it loads the Facebook ad, builds the adapter, sends the first feed request and registers
 * the scroll and detach listeners. The scroll listener records the position in
 * Defaults.defaultCount, starts the most visible player, restarts the playback poll and requests
 * the next page at the last item. The videos list is passed to the adapter and filled by both
 * network callbacks, which keep a null entry at each nonzero multiple of five; the loading flag
 * stops scroll handling while a next-page request is pending.
 */
package com.pelberel.shortvideo.fullscreen;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import cn.jzvd.JZVideoPlayer;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.adapters.VideoListStatusAdapter;
import com.pelberel.shortvideo.api.RetrofitClient;
import com.pelberel.shortvideo.api.VideoFeedApi;
import com.pelberel.shortvideo.cn.jzvd.JZVideoPlayerStandard;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayerManager;
import com.pelberel.shortvideo.ads.AdFallbackHandler;
import com.pelberel.shortvideo.models.vidInfo.VideoItem;
import com.pelberel.shortvideo.models.vidInfo.VideoInfo;
import com.pelberel.shortvideo.prefs.Defaults;
import com.pelberel.shortvideo.prefs.PrefsManager;
import com.pelberel.shortvideo.videostatusmaker.BaseAdFragment;
import com.pelberel.shortvideo.videostatusmaker.HomeActivity;
import com.pelberel.shortvideo.videostatusmaker.listeners.OnStatusActionListener;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FullScreenVideoListFragment extends BaseAdFragment {

    private View rootView;
    /**
     * Passed to the adapter; callbacks append to it and then call notifyDataSetChanged, with null
     * entries at indices 5, 10, 15 and so on.
     */
    private ArrayList<VideoItem> videos = new ArrayList<>();
    private VideoListStatusAdapter adapter;
    private VideoFeedApi apiService;

    private RecyclerViewPager recyclerView;
    private retrofit2.Call<VideoInfo> videoCall;
    private int itemCount;
    /**
     * handler and playRunnable hold the current playback poll; restartPlayback and monitorPlayback
     * replace or clear them, onPause removes the runnable and onResume posts it again. Both start
     * null and are cleared together when a poll ends.
     */
    private Handler handler = null;
    private int page = 1;
    /**
     * Set by loadMoreVideos and reset in its callbacks; onScrolled ignores every event while it is
     * true, and the first feed request never sets it.
     */
    private boolean loading = false;
    private Runnable playRunnable = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing here keeps no player running once the fragment is destroyed.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        JZVideoPlayer.goOnPlayOnPause();
        // The pending playback poll is held while paused and posted again in onResume.
        if (handler != null) {
            handler.removeCallbacks(playRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (handler != null && playRunnable != null) {
            // Posts the held poll again after 100 ms; if the poll ended before the pause, the
            // fields are null and nothing restarts.
            handler.postDelayed(playRunnable, 100);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews reads rootView, which onCreateView has set before this callback runs.
        initViews();
    }

    /**
     * Releases playback when the row holding the current player leaves the window, so a video does
     * not keep playing off screen.
     */
    class ChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
        ChildAttachListener(FullScreenVideoListFragment fragment) {
        }

        public void onChildViewDetachedFromWindow(View view) {
            View playerView = view.findViewById(R.id.videoPlayer);
            if (playerView != null) {
                if (JZVideoPlayerManager.getCurrentJzvd() != null) {
                    JZVideoPlayer currentPlayer = JZVideoPlayerManager.getCurrentJzvd();
                    // Rows without a videoPlayer view, players other than the current one, and
                    // players not in the playing state are left alone.
                    if (playerView == currentPlayer && currentPlayer.currentState == JZVideoPlayer.CURRENT_STATE_PLAYING) {
                        JZVideoPlayer.releaseAllVideos();
                    }
                }
            }
        }

        public void onChildViewAttachedToWindow(View view) {
        }
    }

    /**
     * Measures how much of each visible row lies inside the list's on-screen rectangle and starts
     * the player in the row with the largest share. getGlobalVisibleRect clips the item rectangle,
     * so one edge of a partly shown item meets the list edge and the formula measures from the
     * other edge.
     */
    private void playMostVisibleVideo() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
        Rect listRect = new Rect();
        recyclerView.getGlobalVisibleRect(listRect);
        final Map<Integer, Integer> visiblePercents = new HashMap<>();
        int i = firstPosition;
        while (i <= lastPosition) {
            Rect itemRect = new Rect();
            View itemView = linearLayoutManager.findViewByPosition(i);
            if (itemView == null) {
                Log.d("MySparseArraySize", "item view is null while auto play while scroll state idle");
                // One missing row view abandons the whole pass, so no player is started this time.
                return;
            }
            // Example with the list from 0 to 1920 and items 1920 tall: an item visible from 0 to
            // 1520 gives (1520 - 0) * 100 / 1920 = 79; the next, clipped at the list bottom and
            // visible from 1520, gives (1920 - 1520) * 100 / 1920 = 20.
            itemView.getGlobalVisibleRect(itemRect);
            // visible part of the item in percent of its height
            int visiblePercent = (itemRect.bottom < listRect.bottom ? (itemRect.bottom - listRect.top) * 100 / linearLayoutManager.findViewByPosition(i).getHeight() : (listRect.bottom - itemRect.top) * 100 / linearLayoutManager.findViewByPosition(i).getHeight());
            // A short item lower in the list, e.g. 600 tall spanning 1000 to 1600, gives 1600 *
            // 100 / 600 = 266, so the cap makes any fully shown item count as 100.
            if (visiblePercent > 100) {
                visiblePercent = 100;
            }
            visiblePercents.put(i, Integer.valueOf(visiblePercent));
            i++;
        }
        if (visiblePercents.size() > 0) {
            int maxPercent = Collections.max(visiblePercents.values());
            // The player is taken from the first position with the largest visible part.
            int mostVisible = firstPosition;
            while (visiblePercents.get(mostVisible) != maxPercent) {
                mostVisible++;
            }
            // The player is looked up through the view holder at that adapter position; with no
            // holder bound there or no videoPlayer in the row, nothing starts.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(mostVisible);
            final View holderView = holder != null ? holder.itemView : null;
            if (holderView != null) {
                final JZVideoPlayerStandard player = holderView.findViewById(R.id.videoPlayer);
                // Checking the state keeps repeated onScrolled calls from restarting a clip that
                // is already playing.
                if (player != null && player.currentState != JZVideoPlayer.CURRENT_STATE_PLAYING) {
                    player.startVideo();
                    player.setOnStateListener(new JZVideoPlayerStandard.OnStateListener() {
                        public void onState(int state) {
                            // The thumb UI shows only while the state is below 1.
                            int visibility = View.INVISIBLE;
                            if (state < 1) {
                                visibility = View.VISIBLE;
                            }
                            player.setThumbUiVisiblity(visibility);
                        }
                    });
                }
            }
        }
    }

    class ScrollListener extends RecyclerView.OnScrollListener {
        ScrollListener(FullScreenVideoListFragment fragment) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            try {
                if (!loading) {
                    super.onScrolled(recyclerView, dx, dy);
                    int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    // Positions 5, 10, 15 and so on are where the null entries sit, so landing on
                    // one pauses the media manager instead of starting a video; 0 is excluded
                    // because 0 % 5 is also 0.
                    if (position != 0 && position % 5 == 0) {
                        if (JZMediaManager.textureView != null && JZMediaManager.isPlaying()) {
                            JZMediaManager.pause();
                        }
                    } else if (position != -1) {
                        // Stored before restartPlayback, which reads it to find the row whose
                        // player it polls.
                        Defaults.defaultCount = position;
                        // An exception from either call is printed, and the paging and tip checks
                        // below still run.
                        try {
                            playMostVisibleVideo();
                            restartPlayback();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reaching the last index, e.g. 10 with 11 entries, requests the next
                        // page; loading then blocks further scroll handling until the callback
                        // resets it.
                        if (videos.size() - 1 == position && !loading) {
                            loadMoreVideos(page, false);
                        }
                        // On position 1, while the preference flag under tipKey is unset, playback
                        // is paused one second later by PlayerStopTask.
                        if (position == 1 && !PrefsManager.getInstance().getFlag(PrefsManager.getInstance().tipKey)) {
                            new Handler().postDelayed(new PlayerStopTask(), 1000);
                        }
                    } else if (position != -1) {
                        JZVideoPlayer.goOnPlayOnPause();
                    }
                }
            } catch (Exception ex) {
                // Any other exception drops just this scroll event.
                ex.printStackTrace();
            }
        }

        class PlayerStopTask implements Runnable {
            PlayerStopTask() {
            }

            public void run() {
                JZVideoPlayer.goOnPlayOnPause();
            }
        }
    }

    /**
     * Builds the adapter with the ad-gated action, sets the layout and sends the first feed
     * request; recyclerView must already be found, as initViews does before calling this.
     */
    private void initVideoList() {

        adapter = new VideoListStatusAdapter(getActivity(), videos, new OnStatusActionListener() {
            @Override
            public void onStatusAction() {
                // AdMob comes first, then Facebook if loaded, then the fallback. Every path opens
                // HomeActivity once its ad closes.
                if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                    adMobInterstitial.show();
                    // The listener is attached after show(); on close it opens HomeActivity and
                    // loads a new AdMob ad so a later action can show one.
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
                        public void onAdClosed() {
                            Intent intent = new Intent(getActivity(), HomeActivity.class);
                            startActivity(intent);
                            adMobInterstitial.loadAd(new AdRequest.Builder().build());
                        }

                        @Override
                        public void onAdLeftApplication() {

                        }
                    });
                } else if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    // Close handling for this ad is the listener attached in initViews, which
                    // opens HomeActivity and reloads the ad.
                    facebookInterstitial.show();
                } else {
                    progressHelper.showFallbackAd(new AdFallbackHandler.AdCloseCallback() {
                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(getActivity(), HomeActivity.class);
                            startActivity(intent);
                        }
                    });
                }
            }
        });
        // The scroll listener and playMostVisibleVideo cast the layout manager to
        // LinearLayoutManager, so it must stay this type.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        apiService = RetrofitClient.getRetrofit().create(VideoFeedApi.class);
        JsonObject jsonObject = new JsonObject();
        try {
            // The body carries fixed client and user fields plus a message with r set to VideoFeed
            // and lang taken from Defaults.defaultName when the request is built.
            JSONObject obj = new JSONObject();
            obj.put("appVersion", 11);
            obj.put("bn", "broker1");
            obj.put("client", "android");
            obj.put("deviceId", "YOUR_DEVICE_ID");
            obj.put("passCode", "YOUR_PASS_CODE");
            obj.put("resTopic", "response/user_YOUR_USER_ID_YOUR_PASS_CODE");
            obj.put("passCode", "YOUR_PASS_CODE");
            obj.put("userId", "YOUR_USER_ID");
            JSONObject msg = new JSONObject();

            JSONObject adData = new JSONObject();
            adData.put("adsShown", 0);
            adData.put("firstFeed", false);
            msg.put("adData", adData);
            msg.put("lang", Defaults.defaultName);
            msg.put("r", "VideoFeed");
            obj.put("message", msg);
            // The request body is built with org.json and reparsed into the JsonObject type the API
            // call takes. On JSONException the empty JsonObject created above is sent.
            jsonObject = (JsonObject) new JsonParser().parse(obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // enqueue runs the call asynchronously; Retrofit on Android delivers the callbacks on the
        // main thread, where the list and adapter are updated.
        videoCall = apiService.fetchFirstFeed(jsonObject);
        videoCall.enqueue(new Callback<VideoInfo>() {
            @Override
            public void onResponse(retrofit2.Call<VideoInfo> call, Response<VideoInfo> response) {
                if (response.isSuccessful()) {
                    VideoInfo videoInfo = response.body();
                    // The new items are appended to whatever videos already holds.
                    videos.addAll(videoInfo.payload.items);
                    // a null entry is inserted at every fifth position
                    for (int i = 0; i < videos.size(); i++) {
                        // With 12 entries, i = 5 inserts a null (13 entries), i = 10 inserts
                        // another (14), and the loop ends when i reaches the size; the get(i) !=
                        // null test keeps a slot already holding null from getting a second one.
                        if (i != 0 && i % 5 == 0 && videos.get(i) != null) {
                            videos.add(i, null);
                        }
                    }
                    // Notifying after the nulls are placed lets the adapter bind the final layout
                    // in one pass.
                    adapter.notifyDataSetChanged();
                    itemCount = videos.size();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<VideoInfo> call, Throwable throwable) {
                // A failed first request is only logged; with an empty list no scroll position
                // matches the last index, so no further page is requested.
                Log.d("FullScreenVideoListActi", "onFailure: " + throwable.getMessage());
            }
        });
    }

    /**
     * Cancels any running poll and starts a fresh one for the row at Defaults.defaultCount, which
     * onScrolled sets just before calling this.
     */
    private void restartPlayback() {
        final View itemView = recyclerView.findViewHolderForAdapterPosition(Defaults.defaultCount).itemView;
        if (itemView != null) {
            final JZVideoPlayer player = itemView.findViewById(R.id.videoPlayer);
            // Clearing both fields first leaves onPause and onResume acting only on the new poll.
            if (!(this.handler == null || this.playRunnable == null)) {
                this.handler.removeCallbacks(this.playRunnable);
                this.handler = null;
                this.playRunnable = null;
            }
            monitorPlayback(player);
        }
    }

    // polls every 100 ms until the player is past five seconds
    private void monitorPlayback(final JZVideoPlayer player) {
        // Each round makes a new Handler and Runnable and stores them, so the fields name the
        // latest round; a round past 5000 ms with a non-empty list clears them and ends the poll.
        this.handler = new Handler();
        this.playRunnable = new Runnable() {
            public void run() {
                if (player != null) {
                    // At 5000 ms or less the method calls itself, which schedules the next check
                    // 100 ms later; with a null player the run does nothing and leaves the fields
                    // set, so onResume posts it again.
                    if (player.getCurrentPositionWhenPlaying() <= 5000) {
                        monitorPlayback(player);
                    } else if (videos != null && videos.size() > 0) {
                        FullScreenVideoListFragment.this.handler.removeCallbacks(playRunnable);
                        FullScreenVideoListFragment.this.handler = null;
                        FullScreenVideoListFragment.this.playRunnable = null;
                    }
                }
            }
        };
        handler.postDelayed(playRunnable, 100);
    }

    /**
     * Sends the next-feed request with the same body fields as the first feed, appends the results
     * and resets loading when the call ends.
     */
    private void loadMoreVideos(int page, boolean firstFetch) {
        // Set before the request is built so onScrolled ignores events until a callback clears it.
        loading = true;

        apiService = RetrofitClient.getRetrofit().create(VideoFeedApi.class);
        JsonObject jsonObject = new JsonObject();
        try {
            JSONObject obj = new JSONObject();
            obj.put("appVersion", 11);
            obj.put("bn", "broker1");
            obj.put("client", "android");
            obj.put("deviceId", "YOUR_DEVICE_ID");
            obj.put("passCode", "YOUR_PASS_CODE");
            obj.put("resTopic", "response/user_YOUR_USER_ID_YOUR_PASS_CODE");
            obj.put("passCode", "YOUR_PASS_CODE");
            obj.put("userId", "YOUR_USER_ID");
            JSONObject msg = new JSONObject();

            JSONObject adData = new JSONObject();
            adData.put("adsShown", 0);
            adData.put("firstFeed", false);
            msg.put("adData", adData);
            msg.put("lang", Defaults.defaultName);
            msg.put("r", "VideoFeed");
            obj.put("message", msg);
            jsonObject = (JsonObject) new JsonParser().parse(obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        videoCall = apiService.fetchNextFeed(jsonObject);

        if (!videoCall.isExecuted()) {
            videoCall.enqueue(new Callback<VideoInfo>() {
                @Override
                public void onResponse(retrofit2.Call<VideoInfo> call, Response<VideoInfo> response) {
                    if (response.isSuccessful()) {
                        VideoInfo videoInfo = response.body();
                        videos.addAll(videoInfo.payload.items);
                        // a null entry is inserted at every fifth position
                        for (int i = 0; i < videos.size(); i++) {
                            // The scan starts at index 0 each time; slots filled by earlier pages
                            // already hold null and are skipped. With 14 entries and 10 new ones,
                            // nulls go in at 15, 20 and 25, giving 27 entries.
                            if (i != 0 && i % 5 == 0 && videos.get(i) != null) {
                                videos.add(i, null);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        itemCount = videos.size();
                    }
                    // Reset on every response, successful or not, so paging can resume.
                    loading = false;
                }

                @Override
                public void onFailure(retrofit2.Call<VideoInfo> call, Throwable throwable) {
                    // A failed page leaves the list unchanged; the next scroll onto the last index
                    // requests it again.
                    loading = false;
                }
            });
        }
    }

    /**
     * Runs from onViewCreated: loads the Facebook interstitial with its listener, initialises
     * preferences before the scroll listener reads the tip flag, then finds the list before
     * initVideoList and the listeners use it.
     */
    private void initViews() {
        final InterstitialAdListener facebookAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Dismissing the Facebook ad opens HomeActivity and loads the next ad, matching
                // the AdMob path.
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                startActivity(intent);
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
        facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(facebookAdListener).build());

        // Preferences are initialised here because the scroll listener reads the tipKey flag
        // through PrefsManager.
        PrefsManager.getInstance().initPrefs();
        recyclerView = rootView.findViewById(R.id.recyclerVideos);
        initVideoList();
        recyclerView.addOnScrollListener(new ScrollListener(this));
        recyclerView.addOnChildAttachStateChangeListener(new ChildAttachListener(this));
    }
}
