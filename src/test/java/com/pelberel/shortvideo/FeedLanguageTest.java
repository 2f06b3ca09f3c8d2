/*
 * Robolectric tests for LanguageActivity. Tapping a grid row stores the language in LanguagePrefs
 * and opens MainActivity only after the ad step runs on the looper. A connected VPN network makes
 * the screen finish during setup.
 */
package com.pelberel.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberel.shortvideo.prefs.LanguagePrefs;
import com.pelberel.shortvideo.ui.LanguageActivity;
import com.pelberel.shortvideo.ui.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class FeedLanguageTest {

    @Test
    public void pickSavesLanguageAndOpensFeedAfterFallbackAd() {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_language);
        // The grid shows 16 languages. Changing the list means updating this count and the row-0
        // name below.
        assertEquals(16, grid.getAdapter().getItemCount());

        // Row 0 is Gujarati. Neither ad network fills, so the fallback runs and then the feed opens.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Gujarati", new LanguagePrefs(activity).getString("imageselection"));
        // Nothing has started at click time; the feed opens only once the looper runs the ad
        // fallback.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A second empty read shows the feed was started exactly once.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void vpnClosesTheScreen() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Registers a connected VPN network in the shadow ConnectivityManager before the activity
        // is built, so the check made during setup sees it.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_VPN, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_VPN, 0, true, NetworkInfo.State.CONNECTED));
        // setup() runs create, start and resume, so the screen is already finishing when get()
        // returns.
        assertTrue(Robolectric.buildActivity(LanguageActivity.class).setup().get().isFinishing());
    }
}
