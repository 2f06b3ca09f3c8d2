// Stand-in for mobile-ffmpeg (com.arthenica:mobile-ffmpeg 4.x): com.arthenica.mobileffmpeg.Config.
package com.arthenica.mobileffmpeg;

public class Config {

    static volatile StatisticsCallback statisticsCallback;

    private Config() {
    }

    /** Sets the callback fed by FFmpeg.execute as the encoder reports progress; null disables it. */
    public static void enableStatisticsCallback(StatisticsCallback statisticsCallback) {
        Config.statisticsCallback = statisticsCallback;
    }
}
