/*
 * Drives the template screen from end to end under Robolectric. The stub love.zip is unzipped and
 * PreviewActivity is opened on the result. The test reads the FFmpeg argument array the screen
 * builds, using reflection. It then feeds picker and crop results back into the screen and waits
 * for the export thread to start the share screen. Each test calls settings() and extracts the zip
 * before preview(), because preview() waits for the template's two image tiles. The second test
 * edits python.json before opening the screen, so the arguments are built from the edited config.
 */
package com.pelberel.shortvideo.videostatusmaker;

import static com.pelberel.shortvideo.videostatusmaker.ExportSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** The template's images, photo replace, crop, FFmpeg export, share screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExportPhotoTest {

    /** The template screen on the unzipped love template, once its two images are shown. */
    private static PreviewActivity preview() throws Exception {
        // fileLocation points at the folder love.zip was extracted into, and name carries the
        // zip's name with a leading slash.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra("fileLocation", logdown().getAbsolutePath()).putExtra("name", "/love.zip");
        PreviewActivity screen = Robolectric.buildActivity(PreviewActivity.class, open).setup().get();
        RecyclerView strip = screen.findViewById(R.id.rv_images);
        // Tiles load asynchronously, so this polls until the adapter reports two items and both
        // tiles are laid out as children. Later steps click child 1, which must exist by then.
        waitFor(() -> strip.getAdapter().getItemCount() == 2 && strip.getChildCount() == 2);
        return screen;
    }

    private static List<String> ffmpegArgs(PreviewActivity screen) throws Exception {
        // The field is private, so it is read by reflection. If PreviewActivity renames it,
        // getDeclaredField throws NoSuchFieldException and every test here fails.
        Field field = PreviewActivity.class.getDeclaredField("ffmpegArgs");
        field.setAccessible(true);
        // Wrapping the String[] in a list lets the tests compare slices of it with subList and
        // find entries with indexOf.
        return Arrays.asList((String[]) field.get(screen));
    }

    @Test
    public void replacedPhotosAreCroppedIntoTheTemplateAndExported() throws Exception {
        settings();
        new ZipFile("stubs/data/static/love.zip").extractAll(logdown().getPath());
        PreviewActivity screen = preview();
        RecyclerView strip = screen.findViewById(R.id.rv_images);

        // The FFmpeg arguments in python.json order: e, images, statics, watermark, m, r, g, c, s, output.
        List<String> args = ffmpegArgs(screen);
        String dir = logdown() + "/love/";
        List<String> want = new ArrayList<>(Arrays.asList("-loop", "1", "-t", "3", "-i", dir + "img1.jpg", "-loop", "1", "-t", "3", "-i", dir + "img2.jpg",
                "-loop", "1", "-t", "6", "-i", dir + "frame.png", "-i", ext() + "/.visymaster/log/watermark.png", "-filter_complex"));
        // Only the inputs up to -filter_complex are compared here. Each template image is looped
        // for 3 seconds and the frame for 6, so the two images together cover the 6-second video.
        assertEquals(want, args.subList(0, want.size()));
        String graph = args.get(want.size());
        // The graph has to fade in and overlay the frame, and any '{' left in it would mean a {…}
        // placeholder was never filled.
        assertTrue(graph, graph.contains("fade=t=in") && graph.contains("[v][f]overlay[o]") && !graph.contains("{"));
        // The slice starts one past the graph string and stops before the last entry, so it holds
        // exactly the encoder options between the filter graph and the output path.
        assertEquals(Arrays.asList("-map", "[out]", "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-r", "25", "-t", "6",
                "-c:a", "copy", "-flags", "+global_header"), args.subList(want.size() + 1, args.size() - 1));
        String output = args.get(args.size() - 1);
        // The output name depends on when it was made, so only its folder prefix and .mp4 suffix
        // are checked. The exact path is reused below to match the share intent.
        assertTrue(output, output.startsWith(ext() + "/ShortVideo/pelberel_") && output.endsWith(".mp4"));

        // A tile opens the picker in replace mode with the template's two images.
        strip.getChildAt(1).performClick();
        // Tapping a tile must start the picker for result with request code 100, and with
        // AppConstants.isPhotoVideo cleared.
        IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(100, pick.requestCode);
        assertFalse(AppConstants.isPhotoVideo);
        assertTrue(pick.intent.getStringExtra("imgList").contains(dir + "img2.jpg"));

        File photo1 = new File(ext(), "p1.jpg"), photo2 = new File(ext(), "p2.jpg");
        Files.copy(new File("stubs/data/static/birthday.jpg").toPath(), photo1.toPath());
        Files.copy(new File("stubs/data/static/festival.jpg").toPath(), photo2.toPath());
        // The result lists both copied photos in order as JSON paths. The copies are real files,
        // so the later crops have image data to read.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putExtra("imgList", "[{\"path\":\"" + photo1 + "\"},{\"path\":\"" + photo2 + "\"}]"));

        // Next crops each picked photo into the template's image file; the export starts after the last.
        screen.findViewById(R.id.txt_next).performClick();
        // One crop request arrives per picked photo, in order, each with request code 69. Each
        // UCropActivity is built for real, and clicking the second child of its content root makes
        // it finish with RESULT_OK. Feeding its result intent back makes the screen request the
        // next crop, or start the export after the last one.
        for (File photo : new File[]{photo1, photo2}) {
            IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(69, crop.requestCode);
            UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
            ViewGroup root = (ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0);
            root.getChildAt(1).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
            shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        }
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.txt_next).getVisibility());
        // Drains the queue of started activities so the next one read is the share screen.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // the picker and crop screens opened above
        }

        // The export thread starts the share screen, then finishes this one.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null && screen.isFinishing());
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareVideoActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(output, share.getStringExtra("url"));
        assertTrue(new File(output).length() > 0);
        assertTrue(screen.isFinishing());
        // Idling the main looper lets posted progress updates reach the dialog before its bar is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        NumberProgressBar progress = ShadowDialog.getLatestDialog().findViewById(R.id.number_progress_bar);
        assertTrue(progress.getProgress() > 0);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(dir + "img1.jpg", bounds);
        // After cropping, img1.jpg is overwritten with the template's 360×640 shape, so its width
        // over height should be about 0.5625, within 0.01.
        assertEquals(360f / 640, (float) bounds.outWidth / bounds.outHeight, 0.01f);
    }

    @Test
    public void templateWithoutTextsOrDurationFindsItsFolderAndExports() throws Exception {
        settings();
        new ZipFile("stubs/data/static/love.zip").extractAll(logdown().getPath());
        String dir = logdown() + "/love/";
        File config = new File(dir, "python.json");
        String json = new String(Files.readAllBytes(config.toPath()));
        // Replaces the [2:v] input label with a movie= source that reads frame.png from
        // {folder_path}, and removes the video duration entry. Both replacements must match the
        // file text exactly, which the next assertion checks for the duration.
        json = json.replace("[2:v]", "movie={folder_path}frame.png,").replace(",\n  \"video\": {\"duration\": 6}", "");
        assertFalse(json.contains("duration"));
        Files.write(config.toPath(), json.getBytes());
        PreviewActivity screen = preview();
        RecyclerView strip = screen.findViewById(R.id.rv_images);
        List<String> args = ffmpegArgs(screen);
        String graph = args.get(args.indexOf("-filter_complex") + 1);
        // The {folder_path} placeholder must have been expanded to the extracted folder, with no
        // brace left in the graph.
        assertTrue(graph, graph.contains("movie=" + dir + "frame.png,") && !graph.contains("{"));

        // The template's own images are kept; the export runs with no duration to measure progress by.
        screen.findViewById(R.id.txt_next).performClick();
        // Two crop requests arrive, one per template image, and each gets RESULT_OK with an empty
        // intent.
        for (int i = 0; i < 2; i++) {
            IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
            shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        }
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null && screen.isFinishing());
        assertEquals(ShareVideoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
