/*
 * Tests ShareVideoActivity and MyCreationActivity on copies of a stub video in the ShortVideo
 * folder. creation() places a named copy there. share() clicks a button, runs the main looper for
 * a second and returns the next started intent, or null if none was started. The tests cover the
 * chooser intents and the FileProvider URI, the toast when Instagram is missing, newest-first
 * listing, 24-hour file names, and back and share with no interstitial id at setup.
 */
package com.pelberel.shortvideo.videostatusmaker;

import static com.pelberel.shortvideo.videostatusmaker.ExportSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;
import com.pelberel.shortvideo.videostatusmaker.utils.storage.FileManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The share screen and My Creation. */
@RunWith(RobolectricTestRunner.class)
public class ExportShareTest {

    private static File creation(String name) throws Exception {
        // mkdirs is needed because a test may have deleted the folder, and REPLACE_EXISTING lets
        // the same name be created again without an error.
        File video = new File(ext(), "ShortVideo/" + name);
        video.getParentFile().mkdirs();
        Files.copy(new File("stubs/data/static/love.mp4").toPath(), video.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return video;
    }

    private static Intent share(ShareVideoActivity screen, int button) {
        screen.findViewById(button).performClick();
        // Clicks may post delayed work, so one second of looper time runs it before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void buttonsShareTheVideoThroughTheFileProvider() throws Exception {
        settings();
        File video = creation("pelberel_2026_01_01_10_00_00.mp4");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShareVideoActivity.class).putExtra("url", video.getPath());
        ShareVideoActivity screen = Robolectric.buildActivity(ShareVideoActivity.class, open).setup().get();

        Intent chooser = share(screen, R.id.img_wa);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI must come from the app's FileProvider authority, and its path must end in
        // the video's file name.
        assertEquals("com.pelberel.shortvideo.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith(video.getName()));

        // More: a chooser for any app.
        send = share(screen, R.id.img_more).getParcelableExtra(Intent.EXTRA_INTENT);
        assertNull(send.getPackage());
        assertEquals("video/*", send.getType());

        // Instagram is started directly, so without the app it says so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(share(screen, R.id.img_insta));
        assertEquals("Please install instagram first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myCreationListsNewestFirstAndOpensTheShareScreen() throws Exception {
        settings();
        // Deleting the folder leaves no creations, so the first screen must show its error view
        // and hide the data view.
        FileManager.deleteRecursive(new File(ext(), "ShortVideo"));
        MyCreationActivity empty = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        waitFor(() -> empty.llErrorInfo.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.rlData.getVisibility());

        creation("pelberel_2026_01_01_10_00_00.mp4");
        // The February file's name sorts after the January one, so it must be the first cell, and
        // its path is what the click passes on.
        File newest = creation("pelberel_2026_02_01_10_00_00.mp4");
        MyCreationActivity screen = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.rv_mycreation);
        waitFor(() -> grid.getChildCount() == 2);
        assertEquals(View.VISIBLE, screen.rlData.getVisibility());
        grid.getChildAt(0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(newest.getPath(), next.getStringExtra("url"));

        // New names carry the 24-hour clock, so one saved after noon sorts after one saved in the morning.
        int offset = 18 - LocalTime.now(ZoneOffset.UTC).getHour();
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset > 14 ? offset - 24 : offset)));
        assertTrue(Integer.parseInt(AppConstants.getCurrentDate().split("_")[3]) >= 13);
    }

    @Test
    public void myCreationBackAndShareWorkWithoutAnInterstitialId() throws Exception {
        settings();
        // The interstitial id is null while MyCreationActivity is set up and the share screen is
        // built, then set to a stub before the share click, so both states are run.
        AppConstants.ads_interstitial_id = null;
        MyCreationActivity screen = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShareVideoActivity.class).putExtra("url", creation("pelberel_2026_03_01_10_00_00.mp4").getPath());
        ShareVideoActivity sharing = Robolectric.buildActivity(ShareVideoActivity.class, open).setup().get();
        AppConstants.ads_interstitial_id = "stub-interstitial";
        assertEquals(Intent.ACTION_CHOOSER, share(sharing, R.id.img_more).getAction());
        // The progress dialog must close before Back is pressed and the screen is checked for
        // finishing.
        waitFor(() -> !screen.progressDialog.isShowing());
        screen.findViewById(R.id.iv_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
