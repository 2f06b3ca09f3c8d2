package com.pelberel.shortvideo.videostatusmaker;

/**
 * Runs off the main thread and stops playback at the selection end.
 */
class PlaybackLoopRunnable implements Runnable {

    final PlayToggleListener toggleListener;

    PlaybackLoopRunnable(PlayToggleListener outerPlayToggleListener) {
        this.toggleListener = outerPlayToggleListener;
    }

    @Override
    public void run() {
        // Busy-wait until playback reaches the end of the selected range, or ends when paused or
        // interrupted by the pause tap
        while (this.toggleListener.owner.player.getCurrentPosition() < SelectMusicActivity.endPosition) {
            if (!this.toggleListener.owner.player.isPlaying() || Thread.currentThread().isInterrupted()) return;
        }
        toggleListener.owner.player.pause();
        // Seeking to one millisecond before the track end makes playback complete. onCompletion
        // then restores the play icon and seeks back to startPosition.
        toggleListener.owner.player.seekTo(((int) toggleListener.duration) - 1);
        toggleListener.owner.player.start();
    }
}
