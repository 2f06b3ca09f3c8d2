/*
 * Sets the static values that the export screens read, gives the paths those screens write to, and
 * waits for work in the background. Call settings first in each test. It makes sure an external
 * media directory exists, starts the stub server and points AppConstants at it. ext and logdown
 * both build their paths from that directory.
 */
package com.pelberel.shortvideo.videostatusmaker;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;
import com.pelberel.stubserver.StubServer;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Shared steps of the export tests: the settings the start screen would load, and waiting. */
final class ExportSupport {

    static String settings() {
        // A directory is added only when none exists, so later calls in the same test reuse the
        // first one and ext keeps reading index 0.
        if (RuntimeEnvironment.getApplication().getExternalMediaDirs().length == 0) ShadowEnvironment.addExternalDir("sdcard");
        String url = StubServer.start();
        AppConstants.base_url_two = url;
        AppConstants.ads_interstitial_id = "stub-interstitial";
        AppConstants.adsCount = 3;
        return url;
    }

    static File ext() {
        return RuntimeEnvironment.getApplication().getExternalMediaDirs()[0];
    }

    static File logdown() {
        return new File(ext(), AppConstants.downDir);
    }

    static void waitFor(BooleanSupplier done) {
        // Each pass moves the main looper's clock on by 20 ms, so posted delays run, and sleeps 10
        // ms of real time, so worker threads can run. After 90 s of wall time the test fails. The
        // last idle runs whatever the final step posted.
        long end = System.currentTimeMillis() + 90_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
