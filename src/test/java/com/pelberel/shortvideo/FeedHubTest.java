/*
 * Robolectric tests for the hub screen, the ui HomeActivity. One test clicks each card and drawer
 * row and reads which screen or action each click started. The other opens the navigation drawer
 * from the menu button and checks that the first back only closes it. It then checks that a second
 * back starts ExitActivity, and that the yes button there finishes that screen. Static state in
 * AppConstants and VideoStatusApplication is set before the clicks that read or reset it.
 */
package com.pelberel.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.pelberel.shortvideo.ui.HomeActivity;
import com.pelberel.shortvideo.ui.LanguageActivity;
import com.pelberel.shortvideo.videostatusmaker.ExitActivity;
import com.pelberel.shortvideo.videostatusmaker.MyCreationActivity;
import com.pelberel.shortvideo.videostatusmaker.PhotoPickerActivity;
import com.pelberel.shortvideo.videostatusmaker.UploadActivity;
import com.pelberel.shortvideo.videostatusmaker.VideoStatusApplication;
import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedHubTest {

    /**
     * Returns the started class name, or the intent's action when it names no component, as the
     * rate and share rows do. Each call pops one started intent. A click that starts nothing
     * leaves next null and throws.
     */
    private static String clickAndGetTarget(HomeActivity hub, int id) {
        hub.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(hub).getNextStartedActivity();
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    @Test
    public void cardsAndDrawerRowsOpenTheirScreens() {
        HomeActivity hub = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Set false first, so the assertion after the maker card shows that the click set it true
        // rather than a value left by another test.
        AppConstants.isPhotoVideo = false;
        assertEquals(LanguageActivity.class.getName(), clickAndGetTarget(hub, R.id.card_start));
        // A new slideshow starts without the last one's overlay frame.
        VideoStatusApplication.getInstance().setSelectedPosition(R.drawable.frame_pink);
        assertEquals(PhotoPickerActivity.class.getName(), clickAndGetTarget(hub, R.id.card_maker));
        assertTrue(AppConstants.isPhotoVideo);
        assertEquals(-1, VideoStatusApplication.getInstance().getSelectedPosition());
        assertEquals(MyCreationActivity.class.getName(), clickAndGetTarget(hub, R.id.my_creation));
        // Two separate views lead to MyCreationActivity, and both are checked.
        assertEquals(MyCreationActivity.class.getName(), clickAndGetTarget(hub, R.id.ll_mycreation));
        assertEquals(UploadActivity.class.getName(), clickAndGetTarget(hub, R.id.ll_upload));
        // Rate sends an ACTION_VIEW intent and share sends a chooser, so the helper returns their
        // actions.
        assertEquals(Intent.ACTION_VIEW, clickAndGetTarget(hub, R.id.ll_rate));
        assertEquals(Intent.ACTION_CHOOSER, clickAndGetTarget(hub, R.id.ll_share));
    }

    /** Robolectric draws no frames, so the drawer's slide is stepped here as frames would. */
    private static void settle(DrawerLayout drawer) {
        for (int i = 0; i < 50; i++) {
            // Each step runs tasks due within 20 ms, then computeScroll advances the drawer's
            // slide by one frame. Fifty steps give about one second of simulated time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    @Test
    public void menuOpensDrawerAndBackClosesItThenAsksToExit() {
        HomeActivity hub = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DrawerLayout drawer = hub.findViewById(R.id.drawer_layout);
        hub.findViewById(R.id.img_action).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // The first back with the drawer open only closes it: no activity starts.
        hub.onBackPressed();
        settle(drawer);
        assertNull(shadowOf(hub).getNextStartedActivity());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // With the drawer closed, back goes to the exit prompt instead of finishing the hub.
        hub.onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        // Built separately because Robolectric does not launch the started intent by itself.
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.findViewById(R.id.txt_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(exit.isFinishing());
    }
}
