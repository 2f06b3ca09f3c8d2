// Stand-in for mobile-ffmpeg (com.arthenica:mobile-ffmpeg 4.x): com.arthenica.mobileffmpeg.StatisticsCallback.
package com.arthenica.mobileffmpeg;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
