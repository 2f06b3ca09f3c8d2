/*
 * Drives VideoPreviewActivity against the stub server by opening it with a JSON "videoInfo" extra.
 * The tests check preview playback, the download and unpacking of the template zip into logdown,
 * and the Use Now hand-off to PreviewActivity. They also check that a zip with an entry outside
 * its folder is rejected, that a file which is not a zip can be downloaded again, and the order of
 * the report form's checks. Each test calls settings, either directly or through open, so the
 * server runs before the screen is built.
 */
package com.pelberel.shortvideo.videostatusmaker;

import static com.pelberel.shortvideo.videostatusmaker.ExportSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.pelberel.shortvideo.R;
import com.pelberel.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The template preview, download, Use Now, report. */
@RunWith(RobolectricTestRunner.class)
public class ExportTemplateTest {

    private static VideoPreviewActivity open(String zip) {
        // settings starts the server and returns its base URL, and the zip is then served from the
        // server's static path.
        return open(settings(), "static/" + zip);
    }

    private static VideoPreviewActivity open(String url, String zip) {
        // video_url always points at the server. zip_url gets the server prefix unless it already
        // starts with "file:". For example, "static/love.zip" becomes url + "static/love.zip",
        // while "file:" plus a path is used as given.
        String json = "{\"id\":\"101\",\"title\":\"Love 1\",\"video_url\":\"" + url + "static/love.mp4\",\"zip_url\":\"" + (zip.startsWith("file:") ? "" : url) + zip + "\"}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPreviewActivity.class).putExtra("videoInfo", json);
        return Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
    }

    @Test
    public void downloadUnpacksAndUseNowOpensThePhotoScreen() {
        VideoPreviewActivity screen = open("love.zip");
        Player player = ((PlayerView) screen.findViewById(R.id.player_view)).getPlayer();
        // Waits for the player to be ready before checking that the loading overlay is hidden.
        // Sending a buffering state by hand then shows the overlay again.
        waitFor(() -> player.getPlaybackState() == Player.STATE_READY);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.fl_progress).getVisibility());
        screen.onPlayerStateChanged(true, Player.STATE_BUFFERING);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_progress).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.ll_usenow).getVisibility());
        // Use Now stays invisible until the zip is downloaded and unpacked. python.json inside the
        // love folder shows that the unpack happened.
        screen.findViewById(R.id.ll_downloadnow).performClick();
        waitFor(() -> screen.findViewById(R.id.ll_usenow).getVisibility() == View.VISIBLE);
        assertTrue(new File(logdown(), "love/python.json").exists());

        screen.findViewById(R.id.ll_usenow).performClick();
        // Moves the main looper on one second, so work posted by the click runs before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), next.getComponent().getClassName());
        // The extras carry the download folder and the zip name with a leading slash.
        assertEquals(logdown().getAbsolutePath(), next.getStringExtra("fileLocation"));
        assertEquals("/love.zip", next.getStringExtra("name"));

        // Already downloaded: Use Now at once.
        assertEquals(View.VISIBLE, open("love.zip").findViewById(R.id.ll_usenow).getVisibility());
    }

    @Test
    public void zipWithAnEntryOutsideTheFolderIsNotExtracted() throws Exception {
        settings();
        // Writing the zip straight into the download folder makes the screen treat it as already
        // downloaded, so opening the screen is enough to unpack it.
        logdown().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(logdown(), "evil.zip")))) {
            zip.putNextEntry(new ZipEntry("evil/python.json"));
            // This entry's name climbs out of the folder. The assertions require that neither it
            // nor the normal entry before it is written.
            zip.putNextEntry(new ZipEntry("../escaped.txt"));
        }
        open("evil.zip");
        assertFalse(new File(logdown().getParentFile(), "escaped.txt").exists());
        assertFalse(new File(logdown(), "evil/python.json").exists());
    }

    @Test
    public void downloadThatCannotBeUnpackedBringsBackDownload() throws Exception {
        String url = settings();
        // A text file named .zip, given through a "file:" URL, can be downloaded but cannot be
        // unpacked.
        File broken = new File(ext(), "broken.zip");
        Files.write(broken.toPath(), "not a zip".getBytes());
        VideoPreviewActivity screen = open(url, "file:" + broken);
        screen.findViewById(R.id.ll_downloadnow).performClick();
        // First waits for the copy to appear in the download folder, then for the Download button
        // to come back. The progress dialog must then be closed and Use Now hidden.
        waitFor(() -> new File(logdown(), "broken.zip").exists());
        waitFor(() -> screen.findViewById(R.id.ll_downloadnow).getVisibility() == View.VISIBLE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.ll_usenow).getVisibility());
    }

    @Test
    public void reportChecksDescriptionThenEmailThenItsFormatThenSends() {
        VideoPreviewActivity screen = open("love.zip");
        screen.findViewById(R.id.img_report).performClick();
        // Runs the click's work so the report dialog exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog form = ShadowDialog.getLatestDialog();
        EditText desc = form.findViewById(R.id.et_desc);
        // The form takes most of the screen's width, so its fields can be read.
        assertTrue(desc.getWidth() > screen.getResources().getDisplayMetrics().widthPixels / 2);
        EditText email = form.findViewById(R.id.et_email);
        View submit = form.findViewById(R.id.txt_submit);
        // Taken before any submit, so the count can show that invalid forms send nothing.
        int before = StubServer.reports().size();

        // Each submit stops at the first failing check: description, then whether an email is
        // present, then the email's format.
        submit.performClick();
        assertEquals("Required", String.valueOf(desc.getError()));
        assertNull(email.getError());
        desc.setText("Wrong music");
        submit.performClick();
        assertEquals("Required", String.valueOf(email.getError()));
        email.setText("not-an-email");
        submit.performClick();
        assertEquals("Invalid Email", String.valueOf(email.getError()));
        assertEquals(before, StubServer.reports().size());

        email.setText("me@example.com");
        submit.performClick();
        waitFor(() -> "Video Reported Successfully".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> sent = StubServer.reports().get(StubServer.reports().size() - 1);
        assertEquals("Copyright", sent.get("type"));
        assertEquals("Wrong music", sent.get("description"));
        assertEquals("101", sent.get("template_id"));
    }
}
