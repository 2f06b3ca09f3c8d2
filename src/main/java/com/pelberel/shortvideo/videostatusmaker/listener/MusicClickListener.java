package com.pelberel.shortvideo.videostatusmaker.listener;

import com.pelberel.shortvideo.videostatusmaker.model.Model_Music;

/**
 * Receives the Model_Music track the user clicked in a list.
 */
public interface MusicClickListener {
    void onMusicClick(Model_Music music);
}
