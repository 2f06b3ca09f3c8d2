/*
 * Runs the photo slideshow flow under native graphics: the picker, the frame renderer
 * ImageService, the editor VideoMakerActivity, the save service VideoService and the result
 * screens. setUp resets the shared application state, adds three solid-colour photos and gives the
 * default track a 3 s length for the shadow media player. Robolectric only records started
 * services, so the tests run each service by hand. They poll its static flag or path until it
 * finishes before reading selectedPaths or the saved file. The save tests run the ffmpeg and
 * ffprobe programs on the host to inspect the produced video.
 */
package com.pelberel.shortvideo.videostatusmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.videostatusmaker.KKXCZCVTRY.ImageService;
import com.pelberel.shortvideo.videostatusmaker.KKXCZCVTRY.VideoService;
import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;
import com.pelberel.shortvideo.videostatusmaker.model.Model_Music;
import com.pelberel.shortvideo.videostatusmaker.photo.PhotoItem;
import com.pelberel.shortvideo.videostatusmaker.util.ThemeType;
import com.pelberel.shortvideo.videostatusmaker.utils.storage.FileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlideshowEditorTest {
    /**
     * The shared application object. Its selection, theme, time per photo, music and rendered
     * frame paths carry over between tests unless setUp resets them.
     */
    private VideoStatusApplication app;

    /**
     * Writes a 300x400 JPEG filled with one colour into the cache folder and returns its absolute
     * path, so frames can later be matched to photos by colour.
     */
    static String photo(int colour, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        File file = new File(VideoStatusApplication.getInstance().getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Sleeps and runs what is due on the main looper, without moving its clock, until work on another thread shows. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Allows up to 3000 passes of 10 ms, about 30 s, before the final assertion fails.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Runs the ImageService the editor started, on the service's own worker thread. */
    static void render(Intent started) throws Exception {
        assertEquals(ImageService.class.getName(), started.getComponent().getClassName());
        // isDone is cleared first, so a flag left by an earlier render cannot end the wait at
        // once. The wait allows 12000 passes of 10 ms, about two minutes.
        ImageService.isDone = false;
        Robolectric.buildService(ImageService.class, started).create().startCommand(0, 1);
        for (int i = 0; i < 12000 && !ImageService.isDone; i++) Thread.sleep(10);
        assertTrue(ImageService.isDone);
    }

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.addExternalDir("ext");
        app = VideoStatusApplication.getInstance();
        AppConstants.isPhotoVideo = true;
        AppConstants.ads_interstitial_id = "stub-interstitial";
        // The application instance outlives each test, so the selection and state left by earlier
        // tests are cleared before the three photos are added.
        app.clearSelection();
        app.resetState();
        app.currentTheme = ThemeType.Shine;
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) app.addSelection(new PhotoItem(photo(colours[i], "p" + i)));
        // The shadow player only knows a file's length when one is declared. The 3000 ms given for
        // the default track is the length openEditor waits for.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(FileManager.tempAudioDirectory, "temp.mp3").getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /** Starts the editor, renders its frames and waits for the default track to load. */
    private VideoMakerActivity openEditor() throws Exception {
        VideoMakerActivity editor = Robolectric.buildActivity(VideoMakerActivity.class).setup().get();
        // The editor's first started service must be ImageService with the HORIZONTAL_RECT theme
        // name, and it is then run to completion here.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("HORIZONTAL_RECT", started.getStringExtra("selected_theme"));
        render(started);
        // The track loads on its own thread; the main looper then reads its length.
        await(() -> app.getSelectedMusic() != null && app.getSelectedMusic().track_duration > 0);
        return editor;
    }

    private static View row(Activity activity, int recycler, int position) {
        // Runs pending layout so the RecyclerView has bound the row. A row that is not laid out
        // gives a null holder, and reading itemView would then throw.
        idle(0);
        return ((RecyclerView) activity.findViewById(recycler)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void pickerOpensTheEditorOnlyWithThreeOrMorePhotos() throws Exception {
        // With no photos Done shows one toast, and with two it shows another and starts nothing.
        // The third photo lets it open the editor, and the 1.5 s idle lets that start run.
        app.clearSelection();
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class).setup().get();
        picker.findViewById(R.id.txt_done).performClick();
        assertEquals("Please Select Images", ShadowToast.getTextOfLatestToast());
        app.addSelection(new PhotoItem(photo(Color.RED, "a")));
        app.addSelection(new PhotoItem(photo(Color.GREEN, "b")));
        idle(100);
        picker.findViewById(R.id.txt_done).performClick();
        assertEquals("Select More Images", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());
        app.addSelection(new PhotoItem(photo(Color.BLUE, "c")));
        idle(100);
        picker.findViewById(R.id.txt_done).performClick();
        idle(1500);
        assertEquals(VideoMakerActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyThemeRendersThirtyFramesPerPairInOrderEndingOnTheNextPhoto() throws Exception {
        for (ThemeType theme : ThemeType.values()) {
            app.selectedPaths.clear();
            // Each theme must give 30 frames for each neighbouring pair of the three photos, 60
            // frames in all.
            render(new Intent(app, ImageService.class).putExtra("selected_theme", theme.toString()));
            assertEquals(60, app.selectedPaths.size());
            for (int i = 0; i < 60; i++) {
                // Frame i sits in folder IMG_(i/30) as img_(i%30+1). For example, i = 31 gives
                // IMG_001/img_02.jpg.
                assertTrue(app.selectedPaths.get(i).endsWith(String.format("/%s/IMG_%03d/img_%02d.jpg", theme, i / 30, i % 30 + 1)));
            }
            // The last frame of each pair, index 29 and index 59, must show that pair's second
            // photo: green, then blue.
            assertEquals(Color.GREEN, nearest(app.selectedPaths.get(29)));
            assertEquals(Color.BLUE, nearest(app.selectedPaths.get(59)));
        }
    }

    private static int nearest(String frame) {
        // Reads the pixel at 360, 640 and maps a channel above 200 to its pure colour, checking
        // red first. Any other colour comes back unchanged, so the assertion fails.
        int c = BitmapFactory.decodeFile(frame).getPixel(360, 640);
        return Color.red(c) > 200 ? Color.RED : Color.green(c) > 200 ? Color.GREEN : Color.blue(c) > 200 ? Color.BLUE : c;
    }

    @Test
    public void editorPlaysRenderedFramesPausesAndExitClearsTheWork() throws Exception {
        VideoMakerActivity editor = openEditor();
        assertEquals(60, app.selectedPaths.size());
        // The seek bar has one step per frame. The end time is the time per photo multiplied by
        // the two transitions: 2 x 3 s gives 00:06.
        assertEquals(60, editor.seekbar.getMax());
        assertEquals("00:06", editor.endTime.getText().toString());
        // One tick per 150 ms at 3 s per photo: 1.5 s gives about 10 steps, not twice as many.
        idle(1500);
        int progress = editor.seekbar.getProgress();
        assertTrue("progress " + progress, progress >= 8 && progress <= 11);
        // The loader is hidden once the frames have been rendered and the preview is playing.
        assertEquals(View.GONE, editor.llFileLoader.getVisibility());
        await(() -> editor.ivPreview.getDrawable() != null);

        editor.playPause.performClick();
        idle(1000);
        int paused = editor.seekbar.getProgress();
        // After the pause at most one more step may land, and the next idle must not move the seek
        // bar at all.
        assertTrue(paused <= progress + 1);
        idle(1000);
        assertEquals(paused, editor.seekbar.getProgress());
        editor.playPause.performClick();
        idle(1500);
        // After resuming, the seek bar must move more than five steps in 1.5 s.
        assertTrue(editor.seekbar.getProgress() > paused + 5);
        // At the end the preview stops and rewinds; the stopped player is released for the new one.
        Field player = VideoMakerActivity.class.getDeclaredField("musicPlayer");
        player.setAccessible(true);
        MediaPlayer played = (MediaPlayer) player.get(editor);
        // Ten seconds is longer than the rest of the 6 s preview, so playback reaches its end.
        idle(10000);
        assertTrue(editor.playbackController.isPaused());
        assertEquals(0, editor.seekbar.getProgress());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(played).getState());

        editor.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txt_exit).performClick();
        assertTrue(editor.isFinishing());
        // Exiting through the dialog finishes the editor and leaves the log folder empty.
        assertEquals(0, FileManager.logDirectory.listFiles().length);
    }

    @Test
    public void themeFrameAndTimeTabsChangeTheSlideshow() throws Exception {
        // Sets 4 s per photo before the editor opens. The time tab shows this by checking its
        // second radio button.
        app.setMaxDuration(4.0f);
        VideoMakerActivity editor = openEditor();
        row(editor, R.id.RcView_Themes, 1).performClick();
        // Clicking the second theme row switches to Slide, clears the rendered frames, shows the
        // loader and starts ImageService again with the new name.
        assertEquals(ThemeType.Slide, app.currentTheme);
        assertEquals("Slide", app.getCurrentTheme());
        assertEquals(View.VISIBLE, editor.llFileLoader.getVisibility());
        assertEquals(0, app.selectedPaths.size());
        Intent rerender = shadowOf(app).getNextStartedService();
        assertEquals("Slide", rerender.getStringExtra("selected_theme"));
        render(rerender);
        assertEquals(60, app.selectedPaths.size());
        assertTrue(app.selectedPaths.get(0).contains("/Slide/IMG_000/"));

        row(editor, R.id.RcFrames, 1).performClick();
        // The second frame row stores the gold frame's drawable id as the selected position. The
        // first row stores -1 and removes the overlay.
        assertEquals(R.drawable.frame_gold, app.getSelectedPosition());
        await(() -> editor.ivFrame.getDrawable() != null);
        row(editor, R.id.RcFrames, 0).performClick();
        assertEquals(-1, app.getSelectedPosition());
        assertNull(editor.ivFrame.getDrawable());

        editor.tabLayout.getTabAt(2).select();
        idle(100);
        assertEquals(2, editor.viewPager.getCurrentItem());
        RadioButton four = editor.findViewById(R.id.rad2);
        assertTrue(four.isChecked());
        assertTrue(!((RadioButton) editor.findViewById(R.id.rad1)).isChecked());
        ((RadioButton) editor.findViewById(R.id.rad3)).performClick();
        // The third radio button sets 5 s per photo, so the end time becomes 2 x 5 s, which is
        // 00:10.
        assertEquals(5.0f, app.getMaxDuration(), 0f);
        assertEquals("00:10", editor.endTime.getText().toString());
    }

    @Test
    public void musicTabOpensBothPickersAndTheChosenTrackDrivesThePreview() throws Exception {
        VideoMakerActivity editor = openEditor();
        editor.tabLayout.getTabAt(3).select();
        idle(100);
        // The music button starts MusicActivity for a result. After the idle, the local button
        // starts SelectMusicActivity with request code 100.
        editor.findViewById(R.id.txt_music).performClick();
        assertEquals(MusicActivity.class.getName(), shadowOf(editor).getNextStartedActivityForResult().intent.getComponent().getClassName());
        idle(500);
        editor.findViewById(R.id.txt_local).performClick();
        idle(1500);
        ShadowActivity.IntentForResult local = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(SelectMusicActivity.class.getName(), local.intent.getComponent().getClassName());
        assertEquals(100, local.requestCode);
        // The picker wrote a 1.5 s track to temp.mp3; the preview and the save take its length.
        File temp = new File(FileManager.tempAudioDirectory, "temp.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(temp.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1500, 0));
        // The result is delivered as if the picker returned RESULT_OK with the file's path in
        // "url". The editor then takes that file as the selected music.
        shadowOf(editor).receiveResult(local.intent, Activity.RESULT_OK, new Intent().putExtra("url", temp.getAbsolutePath()));
        assertEquals(temp.getAbsolutePath(), app.getSelectedMusic().track_data);
        assertEquals(1500, app.getSelectedMusic().track_duration);
    }

    @Test
    public void themeSavedOutsidePhotoVideoModeIsReadBack() {
        AppConstants.isPhotoVideo = false;
        // With isPhotoVideo off, the theme that was saved must still come back from
        // getCurrentTheme.
        app.saveCurrentTheme(ThemeType.Slide.toString());
        assertEquals("Slide", app.getCurrentTheme());
    }

    @Test
    public void cleaningTempFilesWithNoTempFolderDoesNothing() {
        // The temp folder is deleted first, so cleanTempFiles meets a missing folder. It must
        // neither throw nor create the folder again.
        FileManager.deleteRecursive(FileManager.tempDirectory);
        FileManager.cleanTempFiles();
        assertTrue(!FileManager.tempDirectory.exists());
    }

    /** The colour at x, y of the first frame of a video, read by ffmpeg. */
    static int[] pixel(String video, int x, int y) throws Exception {
        // crop=2:2:x:y keeps a 2x2 block at x, y of the first frame and writes it as raw RGB bytes
        // to stdout. The first three bytes are the top-left pixel, and they are masked with 255 to
        // read them as unsigned values.
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-i", video, "-frames:v", "1", "-vf", "crop=2:2:" + x + ":" + y,
                "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        byte[] rgb = p.getInputStream().readAllBytes();
        p.waitFor();
        return new int[]{rgb[0] & 255, rgb[1] & 255, rgb[2] & 255};
    }

    static String streams(String video) throws Exception {
        // Prints one CSV line per stream: codec type, then width and height. The tests expect
        // "video,720,1280" for the picture and "audio" for the sound.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,width,height", "-of", "csv=p=0", video).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return out;
    }

    /** Runs VideoService on its worker thread, as startService would, until it announces the video. */
    static String save(Intent intent) throws Exception {
        // Cleared first, so a path from an earlier save cannot end the wait. The wait allows 18000
        // passes of 10 ms, about three minutes.
        VideoService.lastVideoPath = null;
        Robolectric.buildService(VideoService.class, intent).create().startCommand(0, 1);
        for (int i = 0; i < 18000 && VideoService.lastVideoPath == null; i++) Thread.sleep(10);
        assertTrue(new File(VideoService.lastVideoPath).length() > 0);
        // The service then posts the completion and empties its temp folder.
        await(() -> FileManager.tempDirectory.list().length == 0);
        return VideoService.lastVideoPath;
    }

    @Test
    public void saveJoinsFramesOverlayAndMusicThenOpensTheShareScreen() throws Exception {
        VideoMakerActivity editor = openEditor();
        // Picks the gold frame, so the saved video carries an overlay at its border.
        row(editor, R.id.RcFrames, 1).performClick();
        idle(1500);
        editor.txtNext.performClick();
        idle(1500);
        // Next starts VideoService and VideoResultActivity and finishes the editor. The test
        // builds the result screen from that intent before running the service, so the screen is
        // there to receive the completion.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(VideoService.class.getName(), service.getComponent().getClassName());
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(VideoResultActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(editor.isFinishing());

        VideoResultActivity result = Robolectric.buildActivity(VideoResultActivity.class, next).setup().get();
        String video = save(service);
        await(() -> shadowOf(result).peekNextStartedActivity() != null);
        // The video is written to a ShortVideo folder on external storage, with a name of digits
        // and underscores after a fixed prefix.
        assertEquals(new File(FileManager.getExternalPath(), "ShortVideo"), new File(video).getParentFile());
        assertTrue(new File(video).getName().matches("pelberel_[0-9_]+\\.mp4"));
        // The result screen reaches 100% and opens ShareVideoActivity with the video's path.
        assertEquals("100%", result.txtProgress.getText().toString());
        Intent share = shadowOf(result).getNextStartedActivity();
        assertEquals(ShareVideoActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(video, share.getStringExtra("url"));
        assertEquals("video,720,1280\naudio", streams(video));
        // The music is cut to the pictures: the file lasts as long as the editor's end time says.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", video).start();
        String[] end = editor.endTime.getText().toString().split(":");
        // "00:06" becomes 0 * 60 + 6 = 6 seconds, and ffprobe's duration must be within 0.1 s of
        // it.
        assertEquals(Integer.parseInt(end[0]) * 60 + Integer.parseInt(end[1]), Double.parseDouble(new String(probe.getInputStream().readAllBytes()).trim()), 0.1);
        int[] border = pixel(video, 10, 640);
        // The pixel at x = 10 comes from the gold overlay (high red and green, low blue). The
        // centre still shows the red first photo.
        assertTrue(border[0] > 200 && border[1] > 150 && border[2] < 80);
        int[] centre = pixel(video, 360, 640);
        assertTrue(centre[0] > 150 && centre[1] < 100);
    }

    @Test
    public void saveWithoutOverlayShowsThePhotoAndWithoutMusicHasNoAudio() throws Exception {
        Model_Music music = new Model_Music();
        // Builds a path beside the black photo x.jpg in the cache folder and copies the bundled
        // default mp3 there, so the track is a real file.
        music.track_data = photo(Color.BLACK, "x").replace("x.jpg", "tone.mp3");
        java.nio.file.Files.copy(new File("src/main/res/raw/slideshow_default.mp3").toPath(), new File(music.track_data).toPath());
        music.track_duration = 3000;
        app.setSelectedMusic(music);
        render(new Intent(app, ImageService.class));
        String video = save(new Intent(app, VideoService.class));
        assertEquals("video,720,1280\naudio", streams(video));
        // No frame is picked in this test, so the border pixel shows the red first photo.
        int[] border = pixel(video, 10, 640);
        assertTrue(border[0] > 150 && border[1] < 100);

        // Three green photos are added and the music is set to null, so the second video must have
        // a video stream only.
        for (int i = 0; i < 3; i++) app.addSelection(new PhotoItem(photo(Color.GREEN, "g" + i)));
        app.setSelectedMusic(null);
        render(new Intent(app, ImageService.class));
        assertEquals("video,720,1280", streams(save(new Intent(app, VideoService.class))));
    }

    @Test
    public void aSaveThatFFmpegFailsIsNotAnnounced() throws Exception {
        // The chosen track was removed before saving, so FFmpeg finds no audio to join.
        Model_Music music = new Model_Music();
        // The track path names a file that is never created.
        music.track_data = new File(app.getCacheDir(), "gone.mp3").getAbsolutePath();
        music.track_duration = 3000;
        app.setSelectedMusic(music);
        render(new Intent(app, ImageService.class));
        VideoResultActivity result = Robolectric.buildActivity(VideoResultActivity.class).setup().get();
        VideoService.lastVideoPath = null;
        VideoService service = Robolectric.buildService(VideoService.class, new Intent(app, VideoService.class)).create().startCommand(0, 1).get();
        // Waits until the service stops itself. The path stays null, and the result screen neither
        // moves on nor shows 100%.
        await(() -> shadowOf(service).isStoppedBySelf());
        idle(1000);
        assertNull(VideoService.lastVideoPath);
        assertNull(shadowOf(result).getNextStartedActivity());
        assertTrue(!"100%".equals(result.txtProgress.getText().toString()));
    }
}
