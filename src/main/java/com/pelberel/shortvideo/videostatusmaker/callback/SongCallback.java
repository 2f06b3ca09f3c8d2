/*
 * Song list actions: use or play a song by id, or download it from a url with its id and the
 * TextView of its use button.
 */
package com.pelberel.shortvideo.videostatusmaker.callback;

import android.widget.TextView;

public interface SongCallback {
    void onUseSong(String id);

    void onPlaySong(String id);

    void onDownloadSong(String url, String id, TextView useButton);
}
