/*
 * Tests both music pickers, each of which returns its choice as a "url" extra with RESULT_OK. The
 * local picker reads device tracks through the DeviceMusic provider, registered under the media
 * authority. It opens a trim dialog and writes the selected range to temp.mp3. The online picker
 * loads categories and songs from the stub server, downloads a song into the song folder, plays it
 * and returns the downloaded file. Helpers advance the main looper while sleeping, so that both
 * posted delays and worker threads make progress.
 */
package com.pelberel.shortvideo.videostatusmaker;

import static com.pelberel.shortvideo.videostatusmaker.SlideshowEditorTest.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;
import com.pelberel.shortvideo.videostatusmaker.utils.storage.FileManager;
import com.pelberel.stubserver.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SlideshowMusicTest {

    @Before
    public void setUp() {
        ShadowEnvironment.addExternalDir("ext");
        AppConstants.ads_interstitial_id = "stub-interstitial";
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each pass moves the main looper on 20 ms and sleeps 10 ms, up to 3000 passes, before the
        // final assertion.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            idle(20);
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static View row(RecyclerView list, int position) {
        idle(0);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Threads that watch the trim dialog's playback for the selection end. */
    static long watchers() {
        // Takes a snapshot of all live threads and counts those with a PlaybackLoopRunnable frame
        // anywhere in their stack.
        return Thread.getAllStackTraces().values().stream()
                .filter(trace -> Arrays.stream(trace).anyMatch(f -> f.getClassName().equals(PlaybackLoopRunnable.class.getName()))).count();
    }

    static byte[] bytes(String path) throws Exception {
        return Files.readAllBytes(new File(path).toPath());
    }

    /** The device's music as MediaStore lists it. */
    public static class DeviceMusic extends ContentProvider {
        /**
         * Set by each test before the provider is queried. query returns these rows whatever URI,
         * projection or selection it is given.
         */
        public static Object[][] rows;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The column names follow MediaStore's audio columns, and each row gives its values in
            // this order.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title", "_display_name", "_data", "duration"});
            for (Object[] row : rows) cursor.addRow(row);
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void localMusicListsDeviceMp3sAndSelectReturnsTheTrimmedRange() throws Exception {
        File song = new File(FileManager.getExternalPath(), "Music/long.mp3");
        song.getParentFile().mkdirs();
        Files.copy(new File("src/main/res/raw/slideshow_default.mp3").toPath(), song.toPath());
        // Two rows are offered: a 60 s mp3 whose file exists, and a wav whose path has no file.
        // The list must show only one of them.
        DeviceMusic.rows = new Object[][]{{1, "Long", "long.mp3", song.getPath(), 60000}, {2, "Voice", "voice.wav", song.getPath() + ".wav", 4000}};
        // Registering under the "media" authority sends MediaStore queries to DeviceMusic.
        ShadowContentResolver.registerProviderInternal("media", Robolectric.setupContentProvider(DeviceMusic.class));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        SelectMusicActivity local = Robolectric.buildActivity(SelectMusicActivity.class).setup().get();
        waitFor(() -> local.rvMusic.getAdapter() != null);
        assertEquals(1, local.rvMusic.getAdapter().getItemCount());

        row(local.rvMusic, 0).performClick();
        idle(0);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog shows the full 60 000 ms length as 01:00.
        assertEquals("01:00", ((TextView) dialog.findViewById(R.id.textViewDurationSelectSection)).getText().toString());
        // A track over 30 s opens with its first 30 s selected.
        assertEquals(0, SelectMusicActivity.startPosition);
        assertEquals(30000, SelectMusicActivity.endPosition);
        assertTrue(local.player.isPlaying());
        dialog.findViewById(R.id.imageViewPlayPauseSelectSection).performClick();
        assertTrue(!local.player.isPlaying());
        // Play, pause, play, pause, play: each pause stops the watcher that its play started.
        for (int i = 0; i < 5; i++) dialog.findViewById(R.id.imageViewPlayPauseSelectSection).performClick();
        for (int i = 0; i < 3000 && watchers() != 1; i++) Thread.sleep(10);
        assertEquals(1, watchers());
        dialog.findViewById(R.id.imageViewPlayPauseSelectSection).performClick();

        dialog.findViewById(R.id.buttonSelectSection).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(local).getResultCode());
        String url = shadowOf(local).getResultIntent().getStringExtra("url");
        assertEquals(new File(FileManager.tempAudioDirectory, "temp.mp3").getAbsolutePath(), url);
        // The copy holds half the file's bytes, matching the 30 s selected out of the 60 s the
        // shadow player reports.
        assertEquals(song.length() / 2, new File(url).length());
        assertTrue(local.isFinishing());
    }

    @Test
    public void onlineMusicListsCategoriesDownloadsPlaysAndUsesASong() throws Exception {
        // The online picker builds its requests from base_url_three and the auth token, so both
        // are pointed at the stub server first.
        AppConstants.base_url_three = StubServer.start() + "song/";
        AppConstants.auth = "stub-song-token";
        MusicActivity online = Robolectric.buildActivity(MusicActivity.class).setup().get();
        waitFor(() -> online.rvSong.getAdapter() != null);
        // The server offers two categories and two songs. The second category narrows the list to
        // one song, and the first brings both back.
        assertEquals(2, online.rvCategory.getAdapter().getItemCount());
        assertEquals(2, online.rvSong.getAdapter().getItemCount());
        row(online.rvCategory, 1).performClick();
        idle(0);
        assertEquals(1, online.rvSong.getAdapter().getItemCount());
        row(online.rvCategory, 0).performClick();

        TextView use = row(online.rvSong, 0).findViewById(R.id.txt_use);
        assertEquals(View.INVISIBLE, use.getVisibility());
        // The first tap downloads the song as 101.mp3 and only then makes that row's Use label
        // visible.
        row(online.rvSong, 0).performClick();
        waitFor(() -> use.getVisibility() == View.VISIBLE);
        File song = new File(FileManager.songDirectory, "101.mp3");
        assertTrue(song.length() > 0);

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // Once a length is declared, the next tap plays the downloaded song, and the tap after it
        // stops playback and clears the player field.
        row(online.rvSong, 0).performClick();
        assertTrue(online.player.isPlaying());
        row(online.rvSong, 0).performClick();
        assertEquals(null, online.player);

        use.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(online).getResultCode());
        String url = shadowOf(online).getResultIntent().getStringExtra("url");
        // Use returns a path whose bytes equal those of the downloaded song.
        assertArrayEquals(bytes(song.getPath()), bytes(url));
    }
}
