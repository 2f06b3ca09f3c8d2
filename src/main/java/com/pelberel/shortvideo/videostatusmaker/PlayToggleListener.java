/*
 * Toggles the trim dialog's MediaPlayer from one image button, swapping its icon between play and
 * pause. It shares the player and the static selection bounds with SelectMusicActivity, and hands
 * itself to PlaybackLoopRunnable so the watcher thread can reach the player and the track
 * duration.
 */
package com.pelberel.shortvideo.videostatusmaker;

import android.view.View;
import android.widget.ImageView;

import com.pelberel.shortvideo.R;

class PlayToggleListener implements View.OnClickListener {
    final long duration;
    /**
     * Null until the first play tap, so the pause branch checks for null before interrupting it.
     */
    Thread loopThread;
    final SelectMusicActivity owner;
    final ImageView playButton;

    PlayToggleListener(SelectMusicActivity ownerActivity, ImageView button, long durationMs, Thread thread) {
        owner = ownerActivity;
        playButton = button;
        duration = durationMs;
        loopThread = thread;
    }

    @Override
    public void onClick(View view) {
        if (owner.player.isPlaying()) {
            owner.player.pause();
            if (loopThread != null) {
                loopThread.interrupt();
            }
            playButton.setImageResource(R.drawable.icon_play);
            return;
        }
        // Every start restarts from the selection start and spawns a new watcher thread, which the
        // next pause interrupts.
        owner.player.seekTo((int) SelectMusicActivity.startPosition);
        owner.player.start();
        playButton.setImageResource(R.drawable.icon_pause);
        loopThread = new Thread(new PlaybackLoopRunnable(this));
        loopThread.start();
    }
}
