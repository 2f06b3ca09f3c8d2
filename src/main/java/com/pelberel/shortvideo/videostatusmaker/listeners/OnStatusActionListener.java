package com.pelberel.shortvideo.videostatusmaker.listeners;

/**
 * Called when a status action happens; it passes no data.
 */
public interface OnStatusActionListener {
    void onStatusAction();
}
