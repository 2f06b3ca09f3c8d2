/*
 * Turns the app's selected images into an MP4 slideshow with mobile-ffmpeg, optionally with a
 * looped music track and a frame image laid over the video, and reports progress and the result to
 * a listener on the main thread. onHandleIntent fetches the shared VideoStatusApplication and runs
 * createVideo on the service's worker thread. createVideo sets videoDuration, builds audio.mp3
 * through prepareAudio when music is selected, waits for ImageService.isImageComplete, writes the
 * image list to video.txt, picks one of three ffmpeg commands and runs it. Progress comes from a
 * statistics callback and is posted through ProgressRunnable; only an exit code of 0 posts
 * CompletionRunnable with the output path.
 */
package com.pelberel.shortvideo.videostatusmaker.KKXCZCVTRY;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.videostatusmaker.utils.ProgressListener;
import com.pelberel.shortvideo.videostatusmaker.utils.storage.FileManager;
import com.pelberel.shortvideo.videostatusmaker.utils.storage.ProcessManager;
import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;
import com.pelberel.shortvideo.videostatusmaker.image.ImageProcessor;
import com.pelberel.shortvideo.videostatusmaker.VideoStatusApplication;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * IntentService runs onHandleIntent on a background worker thread, so the blocking wait loop and
 * FFmpeg.execute calls stay off the UI thread; listener calls are always posted to the main looper
 * through Handler.
 */
public class VideoService extends IntentService {
    VideoStatusApplication project;
    /**
     * Matches ffmpeg's "time=HH:MM:SS.xx" text; the unescaped dot before the hundredths matches
     * any single character.
     */
    String timePattern = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";
    /**
     * Static, so it outlives the service instance; it is set only by a CompletionRunnable, which
     * is created only after a run with exit code 0.
     */
    public static String lastVideoPath;
    /**
     * Set by prepareAudio; the two music branches of createVideo read it, and they run under the
     * same getSelectedMusic() != null test that calls prepareAudio.
     */
    private File audioFile;
    private File audioListFile;
    /**
     * Length of the output in seconds; the divisor for both progress calculations, and
     * prepareAudio compares it after multiplying by 1000.
     */
    private float videoDuration;
    /**
     * Last percent parsed; returned for lines without "time=" so the reported progress does not
     * fall back to 0.
     */
    int lastProgress = 0;

    public VideoService() {
        this(VideoService.class.getName());
    }

    public VideoService(String name) {
        super(name);
    }
    /**
     * Adds one line to video.txt in the temp directory, creating the directory and file on demand.
     * A new appending writer is opened and closed on each call, so each line is written out before
     * returning; an IOException is only printed and the line is lost.
     */
    public static void appendVideoEntry(String text) {
        if (!FileManager.tempDirectory.exists()) {
            FileManager.tempDirectory.mkdirs();
        }
        File logFile = new File(FileManager.tempDirectory, "video.txt");
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));
            buf.append(text);
            buf.newLine();
            buf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as appendVideoEntry but for audio.txt, which prepareAudio deletes before filling.
     */
    public static void appendAudioEntry(String text) {
        if (!FileManager.tempDirectory.exists()) {
            FileManager.tempDirectory.mkdirs();
        }
        File logFile = new File(FileManager.tempDirectory, "audio.txt");
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));
            buf.append(text);
            buf.newLine();
            buf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void logLine(String line) {
        // Output lines are not recorded.
    }

    /**
     * Runs the whole build on the worker thread: audio first, then the wait for frames, the concat
     * list, the ffmpeg run, media scanning and the completion post.
     */
    private void createVideo() {
        // Length in seconds is the per-item duration times the item count minus one. For example,
        // 3.0 × (5 − 1) gives 12.0.
        videoDuration = project.getMaxDuration() * (project.getSelectedItems().size() - 1);
        // Must follow the videoDuration assignment, because prepareAudio uses it to decide how
        // many copies of the track to list.
        if (project.getSelectedMusic() != null) prepareAudio();
        Log.d("VideoService", "createVideo: =====>>>>  " + ImageService.isImageComplete);
        // Wait until ImageService has finished preparing the frames
        while (true) {
            if (ImageService.isImageComplete) {
                break;
            }
            SystemClock.sleep(50);
        }
        Log.d("VideoService", "createVideo: =====>>>> 1111 " + ImageService.isImageComplete);

        Log.d("VideoService", "createVideo: =====>>>> 222 " + ImageService.isImageComplete);
        Log.e("createVideo", "video create start");
        File listFile = new File(FileManager.tempDirectory, "video.txt");
        // Deleting first matters because appendVideoEntry only appends; entries from an earlier
        // run would otherwise stay in the list.
        listFile.delete();
        // Each path becomes a "file '<path>'" line for ffmpeg's concat demuxer; "-safe 0" in the
        // commands lets that demuxer accept absolute paths.
        for (int i = 0; i < project.selectedPaths.size(); i++) {
            appendVideoEntry(String.format("file '%s'", project.selectedPaths.get(i)));
        }

        String folderName = getResources().getString(R.string.folder_name_two);
        String fileName = "pelberel_"+ AppConstants.getCurrentDate() +".mp4";
        File file = new File(FileManager.getExternalPath(), folderName);
        if (!file.exists()) {
            file.mkdirs();
        }
        String outputFile = FileManager.getExternalPath() + "/" + folderName + "/" + fileName;

        String[] command;
        // Three command shapes: no music; music with a frame overlay when getSelectedPosition() is
        // not -1; music without an overlay.
        if (project.getSelectedMusic() == null) {
            FileManager.frameFile.getAbsolutePath();
            // The input rate is 30 divided by maxDuration, so a maxDuration of 3.0 gives the
            // string "10.0"; the second -r resamples the output to 30 fps.
            command = new String[]{"-r", String.valueOf(30.0F / project.getMaxDuration()), "-f", "concat", "-safe", "0", "-i", listFile.getAbsolutePath(), "-r", "30", "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", outputFile};

        } else {
            // The selected position is passed to decodeResource as a drawable resource id, with -1
            // meaning no frame.
            if (project.getSelectedPosition() != -1) {
                // An existing frameFile is reused as is; otherwise the resource is scaled to
                // thumbWidth × maxVideoHeight when its size differs and saved as PNG. A failure is
                // only printed, and the command below still names frameFile.
                if (!FileManager.frameFile.exists()) {
                    try {
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), project.getSelectedPosition());
                        if (bitmap.getWidth() != VideoStatusApplication.thumbWidth || bitmap.getHeight() != VideoStatusApplication.maxVideoHeight) {
                            bitmap = ImageProcessor.scaleBitmap(bitmap, VideoStatusApplication.thumbWidth, VideoStatusApplication.maxVideoHeight);
                        }
                        OutputStream fout = new FileOutputStream(FileManager.frameFile);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                        fout.flush();
                        fout.close();
                        bitmap.recycle();
                        System.gc();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // "overlay= 0:0" draws the second input (the frame PNG) at the top-left of the
                // slideshow; "-t" cuts the longer looped audio to videoDuration. In this branch
                // the output rate is 30 / maxDuration rather than 30.
                command = new String[]{"-r", String.valueOf(30.0F / project.getMaxDuration()), "-f", "concat", "-safe", "0", "-i", listFile.getAbsolutePath(),

                        "-i", FileManager.frameFile.getAbsolutePath(),
                        "-i", audioFile.getAbsolutePath(),
                        "-filter_complex", "overlay= 0:0",


                        "-strict","experimental", "-r", String.valueOf(30.0F / project.getMaxDuration()), "-t", String.valueOf(videoDuration), "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-ac", "2", outputFile};
            } else {
                // Same as the overlay branch but without the frame input or filter, and with a
                // fixed output rate of 30.
                command = new String[]{"-r", String.valueOf(30.0F / project.getMaxDuration()), "-f", "concat", "-safe", "0", "-i", listFile.getAbsolutePath(),
                        "-i", audioFile.getAbsolutePath(),
                        "-strict","experimental",
                        "-r", "30",
                        "-t", String.valueOf(videoDuration),
                        "-c:v", "libx264",
                        "-preset", "ultrafast",
                        "-pix_fmt", "yuv420p",
                        "-ac", "2",
                        outputFile};
            }
        }
        System.gc();
        // The callback is stored in mobile-ffmpeg's static Config and is called during
        // FFmpeg.execute below.
        Config.enableStatisticsCallback(new StatisticsCallback() {

            @Override
            public void apply(Statistics statistics) {

                // As a worked example, getTime() = 7000 with videoDuration 14 gives z = 50000, and
                // progress = 50.
                float z = (Float.parseFloat(String.valueOf(statistics.getTime())) / videoDuration) * 100;
                Log.d("VideoService", "Video Length: " + z);
                Log.d("mobile-ffmpeg", String.format("frame: %d, time: %d", statistics.getVideoFrameNumber(), statistics.getTime()));
                Log.d("mobile-ffmpeg", String.format("Quality: %f, time: %f", statistics.getVideoQuality(), statistics.getVideoFps()));
                // getTime() is in milliseconds, so dividing z by 1000 turns it into a percent of
                // videoDuration.
                float progress = z / 1000;
                // Values above 100 are dropped; the listener gets 100 only from
                // CompletionRunnable.
                if (progress <= 100) {
                    new Handler(Looper.getMainLooper()).post(new ProgressRunnable((int) progress));
                }
            }
        });
        Process p = null;
        // Starts non-zero so the completion post below is skipped unless execute returns 0.
        int result = 1;
        try {
            // Blocks until ffmpeg finishes and returns its exit code, 0 for success and 255 for a
            // cancel, as the log line maps them.
            result = FFmpeg.execute(command);
            Log.d("VideoService", result == 0 ? "createVideo: Success" : result == 255 ? "createVideo: Cancel" : "createVideo: Run");

            while (!ProcessManager.isProcessComplete(p)) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(p.getErrorStream()));
                String line = reader.readLine();
                if (line != null) {
                    logLine(line);
                    int progress = parseProgress(line);
                    new Handler(Looper.getMainLooper()).post(new ProgressRunnable(progress));
                }
            }
        } catch (IOException e) {

            e.printStackTrace();
        } finally {
            ProcessManager.destroyProcess(p);
        }

        try {
            File file1 = new File(outputFile);
            long length = file1.length();
            String AUDIO_ARTIST = getResources().getString(R.string.artist_name);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.DATA, outputFile);
            values.put(MediaStore.Audio.Media.SIZE, length);
            values.put(MediaStore.Audio.Media.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Audio.Media.ARTIST, AUDIO_ARTIST);
            // Duration is stored in milliseconds, so 12.0 seconds becomes 12000.0.
            values.put(MediaStore.Audio.Media.DURATION, videoDuration*1000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // Asks the media scanner to index the new file so it shows up in media apps.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(outputFile))));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs before the completion post, which needs only the path and the listener, not the
        // selection.
        project.clearSelection();
        // The constructor sets lastVideoPath right away on this worker thread. Only run() waits
        // for the main thread. A failed run announces nothing, so no missing file is shared.
        if (result == 0) new Handler(Looper.getMainLooper()).post(new CompletionRunnable(outputFile));
        // Temp cleanup runs whether or not ffmpeg succeeded.
        FileManager.cleanTempFiles();
        stopSelf();
    }

    /**
     * Converts each "time=" match to seconds and then to a percent of videoDuration; the last
     * match in the line wins. A line with "time=" but no full match returns 0 and stores 0 in
     * lastProgress; an empty line or one without "time=" returns lastProgress.
     */
    private int parseProgress(String line) {
        Pattern timePatten = Pattern.compile(timePattern);
        Matcher timeMatcher = timePatten.matcher(line);
        int progress = 0;
        if (!TextUtils.isEmpty(line) && line.contains("time=")) {
            while (timeMatcher.find()) {
                String value = timeMatcher.group();
                String[] fragmentLengths = value.substring(value.lastIndexOf('=') + 1).split(":");
                // For "time=00:00:07.00" the split gives "00", "00" and "07.00", so sec is 7.0;
                // with videoDuration 14 the progress is 50.
                float sec = Float.valueOf(fragmentLengths[0]) * 3600 + Float.valueOf(fragmentLengths[1]) * 60 + Float.valueOf(fragmentLengths[2]);
                progress = (int) (sec * 100 / videoDuration);
            }
            lastProgress = progress;
        } else {
            Log.e("time", "not contain time " + line);
            progress = lastProgress;
        }
        return progress;
    }

    /**
     * Writes the track into audio.txt repeatedly until it covers the video, then joins the copies
     * into audio.mp3. track_duration is compared in milliseconds against videoDuration × 1000. For
     * a 14 s video and a 5000 ms track, the loop breaks at index 3, leaving 4 entries (20 s).
     * A track_duration of 0 or less writes one entry.
     */
    private void prepareAudio() {
        int index = 0;
        audioListFile = new File(FileManager.tempDirectory, "audio.txt");
        audioFile = new File(FileManager.mainDirectory, "audio.mp3");
        // Both files are deleted so audio.txt starts empty and the join writes a fresh audio.mp3.
        audioFile.delete();
        audioListFile.delete();
        while (true) {
            appendAudioEntry(String.format("file '%s'", project.getSelectedMusic().track_data));
            if (videoDuration * 1000 <= project.getSelectedMusic().track_duration * index || project.getSelectedMusic().track_duration <= 0) {
                break;
            }
            index++;
        }
        Process p = null;
        try {
            // "-c copy" joins the repeated entries by stream copy, without re-encoding, so every
            // entry is the same source track.
            String[] command = {"-f", "concat",
                    "-safe", "0",
                    "-i", audioListFile.getAbsolutePath(),
                    "-c", "copy",
                    "-preset", "ultrafast",
                    "-ac", "2",
                    audioFile.getAbsolutePath()};
            // The exit code is only logged; createVideo goes on to use audioFile whatever it is.
            int result = FFmpeg.execute(command);
            Log.d("VideoService", result == 0 ? "createVideo: Success" : result == 255 ? "createVideo: Cancel" : "createVideo: Run");

            while (!ProcessManager.isProcessComplete(p)) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(p.getErrorStream()));
                String line = reader.readLine();
                while (line != null) {
                    if (line != null) {
                        line = reader.readLine();
                        Log.e("audio", line + "_audio");
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            Log.e("audio", "io", e);
            Log.e("IOException", e.getMessage() + "_" + "IOException");
        } finally {
            ProcessManager.destroyProcess(p);
            Log.e("finally", "_" + "finally");
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        project = VideoStatusApplication.getInstance();
        createVideo();
    }


    /**
     * Posted to the main looper; the listener is looked up when run() executes, so if none is set
     * then, the update is dropped.
     */
    class ProgressRunnable implements Runnable {
        private final int progress;

        ProgressRunnable(int progress) {
            this.progress = progress;
        }

        @Override
        public void run() {
            ProgressListener listener = project.getListener();
            if (listener != null) {
                listener.onProgress(progress);
            }
        }
    }

    class CompletionRunnable implements Runnable {
        CompletionRunnable(String path) {
            VideoService.lastVideoPath = path;
        }

        @Override
        public void run() {
            ProgressListener listener = project.getListener();
            if (listener != null) {
                listener.onProgress(100.0f);
                listener.onVideoCreated(lastVideoPath);
            }
        }
    }
}
