package com.pelberel.shortvideo.videostatusmaker.utils;

/**
 * Receives the progress of a video build from VideoService on the main thread.
 */
public interface ProgressListener {
    void onProgress(float progress);

    void onVideoCreated(String path);
}
