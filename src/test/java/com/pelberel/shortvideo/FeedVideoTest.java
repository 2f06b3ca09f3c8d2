package com.pelberel.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.pelberel.shortvideo.prefs.LanguagePrefs;
import com.pelberel.shortvideo.ui.MainActivity;
import com.pelberel.shortvideo.videostatusmaker.HomeActivity;
import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;
import com.pelberel.stubserver.StubServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FeedVideoTest {

    @Test
    public void feedLoadsWithAdRowsPlaysLoadsMoreAndOpensMaker() throws Exception {
        StubServer.start();
        AppConstants.ads_interstitial_id = "stub-interstitial";
        new LanguagePrefs(RuntimeEnvironment.getApplication()).putString("imageselection", "Hindi");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recyclerVideos);

        // First page: 6 Hindi videos, with an ad row put in at position 5.
        FeedStartTest.await(() -> list.getAdapter().getItemCount() == 7);
        assertEquals(0, list.getAdapter().getItemViewType(5));
        assertEquals(1, list.getAdapter().getItemViewType(6));
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("Aarav", ((TextView) first.itemView.findViewById(R.id.txt_name)).getText().toString());
        // The visible row is the one set playing.
        JZVideoPlayer player = first.itemView.findViewById(R.id.videoPlayer);
        assertSame(player, JZVideoPlayerManager.getCurrentJzvd());
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);

        // Its create button opens the template maker home once the (fallback) ad closes.
        first.itemView.findViewById(R.id.create_video).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The maker now covers the feed: the row's playback poll is held, and posted again on return.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse("playback poll still scheduled while paused", pollPending());
        controller.resume();
        assertTrue("playback poll not posted again on resume", pollPending());

        // Reaching the last row loads the next page after it; ad rows are put in again.
        list.scrollToPosition(6);
        FeedStartTest.await(() -> list.getAdapter().getItemCount() == 14);
        assertEquals(0, list.getAdapter().getItemViewType(10));
        // The last row of the first page stays where the viewer is, and the next page follows it.
        assertEquals("Sanya", name(list, 6));
        list.scrollToPosition(7);
        assertEquals("Vikram", name(list, 7));
    }

    /** The poll is the only task the feed schedules later than now. */
    private static boolean pollPending() {
        return shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() > SystemClock.uptimeMillis();
    }

    private static String name(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txt_name)).getText().toString();
    }
}
