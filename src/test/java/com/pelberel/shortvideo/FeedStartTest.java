/*
 * Robolectric tests for StartActivity's launch flow against the local stub server. They cover
 * reading remote settings into AppConstants, the 5 s wait before HomeActivity opens, the offline
 * and maintenance panels, and the force-update dialog. Settings variants are served from a temp
 * copy of stubs/data/settings.json with one text replaced, reached through the stubserver.data
 * property. Each test that sets that property clears it in finally.
 */
package com.pelberel.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pelberel.shortvideo.ui.HomeActivity;
import com.pelberel.shortvideo.ui.StartActivity;
import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;
import com.pelberel.stubserver.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FeedStartTest {

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 3000 rounds of about 10 ms, roughly 30 s of wall time. The sleep lets network
        // threads post their results, which the next idle then runs on the main looper.
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked once more so that a timeout fails with a message.
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /**
     * Runs before and after every test, so the property holds the stub server's URL again even
     * after settingsErrorShowsMaintenancePanel points it at a missing path. StubServer.start() is
     * called each time, and the string it returns is used as the URL.
     */
    @Before
    @After
    public void pointAtStubServer() {
        System.setProperty("firebase.database.url", StubServer.start());
    }

    /** Points the stub server at a copy of its data whose settings have one piece of text replaced. */
    private static void serveSettingsWith(String from, String to) throws Exception {
        // A fresh temp directory per call, holding only the rewritten settings.json.
        File data = Files.createTempDirectory("feed").toFile();
        String settings = new String(Files.readAllBytes(new File("stubs/data/settings.json").toPath()), "UTF-8");
        // String.replace changes every occurrence. If from is not found, the copy is unchanged and
        // the test silently sees the default settings.
        Files.write(new File(data, "settings.json").toPath(), settings.replace(from, to).getBytes("UTF-8"));
        System.setProperty("stubserver.data", data.getPath());
    }

    private static String text(StartActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void onlineReadsSettingsThenOpensHub() throws Exception {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The progress view going GONE is the sign this test waits on that the settings answer was
        // handled.
        await(() -> activity.findViewById(R.id.process).getVisibility() == View.GONE);

        // These values come from the stub's default settings.json.
        assertEquals(3, AppConstants.adsCount);
        assertEquals("stub-open", AppOpenManager.adUnitId);
        assertEquals(StubServer.url(), AppConstants.base_url);
        // The app-open ad never fills, so after the 5 s wait its callback opens the hub at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes itself after starting the hub.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsWithoutCountAndFlagStillOpenHubAfterLeavingAndReturning() throws Exception {
        // Removes both keys in one piece, so the text must match settings.json exactly, including
        // the spaces and the trailing comma.
        serveSettingsWith("\"adsCount\": 3, \"isForceUpdate\": 0,", "");
        try {
            ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
            StartActivity activity = controller.get();
            await(() -> activity.findViewById(R.id.process).getVisibility() == View.GONE);
            // With the keys missing, both values read as 0.
            assertEquals(0, AppConstants.adsCount);
            assertEquals(0, AppConstants.isForceUpdate);

            // The user leaves within the 5 s wait; on return the wait starts again.
            controller.pause().stop();
            // Six seconds while stopped is longer than the 5 s wait, so a hub start here would
            // mean the wait kept running in the background.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertNull(shadowOf(activity).getNextStartedActivity());
            controller.restart().resume();
            // The full 5 s again after resume: the wait restarted rather than continuing from
            // where it was.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Intent hub = shadowOf(activity).getNextStartedActivity();
            assertNotNull("hub not opened after returning", hub);
            assertEquals(HomeActivity.class.getName(), hub.getComponent().getClassName());
        } finally {
            System.clearProperty("stubserver.data");
        }
    }

    @Test
    public void offlineShowsPanelAndRetryFetches() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so the retry below can restore it; a null active network is
        // what the screen treats as offline.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_errorInfo).getVisibility());
        assertEquals("No Internet Connection", text(activity, R.id.txt_errorInfo));

        shadowOf(cm).setActiveNetworkInfo(online);
        // The retry hides the panel at once, before the fetch completes; the await then waits for
        // the fetch itself.
        activity.findViewById(R.id.txt_errorAction).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_errorInfo).getVisibility());
        await(() -> activity.findViewById(R.id.process).getVisibility() == View.GONE);
    }

    @Test
    public void settingsErrorShowsMaintenancePanel() throws Exception {
        // An unknown path on the stub server makes the settings read fail; the @After method
        // restores the property.
        System.setProperty("firebase.database.url", StubServer.url() + "missing/");
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        await(() -> activity.findViewById(R.id.ll_errorInfo).getVisibility() == View.VISIBLE);
        assertEquals("We'll be back soon", text(activity, R.id.txt_errorTitle));
        // The main content is hidden while the maintenance panel shows.
        assertEquals(View.GONE, activity.findViewById(R.id.fl_view).getVisibility());
    }

    @Test
    public void forceUpdateShowsDialogWhoseButtonOpensAppLink() throws Exception {
        // Flips the flag in the served settings; settings.json must contain this exact text.
        serveSettingsWith("\"isForceUpdate\": 0", "\"isForceUpdate\": 1");
        try {
            StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
            // The dialog appears only after the settings arrive from the server thread.
            await(() -> ShadowDialog.getLatestDialog() != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.txt_yes).performClick();
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(AppConstants.appLink, view.getDataString());
            assertEquals(1, AppConstants.isForceUpdate);
            // Even past the 5 s wait no further activity starts, so a forced update keeps the hub
            // from opening.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            System.clearProperty("stubserver.data");
        }
    }
}
