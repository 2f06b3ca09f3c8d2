// Stand-in for mobile-ffmpeg (com.arthenica:mobile-ffmpeg 4.x): com.arthenica.mobileffmpeg.FFmpeg.
// Runs the system ffmpeg binary with the given arguments (plus -nostdin and -progress pipe:1, whose
// reports feed Config's statistics callback). Its log goes to logcat under "mobile-ffmpeg".
package com.arthenica.mobileffmpeg;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FFmpeg {

    private static final String TAG = "mobile-ffmpeg";
    private static final int RETURN_CODE_CANCEL = 255;

    private static volatile Process process;
    private static volatile boolean cancelled;

    private FFmpeg() {
    }

    /** Runs the command to its end; returns ffmpeg's exit code, 0 on success, 255 when cancelled. */
    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-progress", "pipe:1"));
        command.addAll(Arrays.asList(arguments));
        cancelled = false;
        Process started;
        try {
            started = new ProcessBuilder(command).start();
        } catch (IOException e) {
            Log.e(TAG, "cannot run ffmpeg", e);
            return 1;
        }
        process = started;
        try {
            drainLog(started.getErrorStream());
            readProgress(started.getInputStream());
            int rc = started.waitFor();
            return cancelled ? RETURN_CODE_CANCEL : rc;
        } catch (IOException e) {
            // the output pipe closed under a cancel
            return cancelled ? RETURN_CODE_CANCEL : 1;
        } catch (InterruptedException e) {
            started.destroy();
            Thread.currentThread().interrupt();
            return RETURN_CODE_CANCEL;
        } finally {
            process = null;
        }
    }

    /** Stops the running command, if any. */
    public static void cancel() {
        Process running = process;
        if (running != null) {
            cancelled = true;
            running.destroy();
        }
    }

    private static void drainLog(final InputStream stderr) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(stderr))) {
                    String line;
                    while ((line = reader.readLine()) != null) Log.d(TAG, line);
                } catch (IOException ignored) {
                    // the process ended
                }
            }
        }).start();
    }

    /** Reads "key=value" blocks, each ended by a "progress=" line, into Statistics. */
    private static void readProgress(InputStream stdout) throws IOException {
        Map<String, String> block = new HashMap<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(stdout));
        String line;
        while ((line = reader.readLine()) != null) {
            int eq = line.indexOf('=');
            if (eq < 0) continue;
            block.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            if (line.startsWith("progress=")) {
                StatisticsCallback callback = Config.statisticsCallback;
                if (callback != null) {
                    callback.apply(new Statistics((int) number(block.get("frame")), (float) number(block.get("fps")),
                            (float) number(block.get("stream_0_0_q")), (int) Math.max(0, number(block.get("out_time_us")) / 1000)));
                }
                block.clear();
            }
        }
    }

    private static double number(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
