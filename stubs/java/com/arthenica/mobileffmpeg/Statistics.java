// Stand-in for mobile-ffmpeg (com.arthenica:mobile-ffmpeg 4.x): com.arthenica.mobileffmpeg.Statistics,
// one progress report of a running command.
package com.arthenica.mobileffmpeg;

public class Statistics {

    private final int videoFrameNumber;
    private final float videoFps;
    private final float videoQuality;
    private final int time;

    public Statistics(int videoFrameNumber, float videoFps, float videoQuality, int time) {
        this.videoFrameNumber = videoFrameNumber;
        this.videoFps = videoFps;
        this.videoQuality = videoQuality;
        this.time = time;
    }

    public int getVideoFrameNumber() {
        return videoFrameNumber;
    }

    public float getVideoFps() {
        return videoFps;
    }

    public float getVideoQuality() {
        return videoQuality;
    }

    /** Output time written so far, in milliseconds. */
    public int getTime() {
        return time;
    }
}
