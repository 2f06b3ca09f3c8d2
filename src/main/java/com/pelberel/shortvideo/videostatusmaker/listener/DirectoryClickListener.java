package com.pelberel.shortvideo.videostatusmaker.listener;

/**
 * Receives the list position of the directory the user clicked.
 */
public interface DirectoryClickListener {
    void onDirectoryClick(int position);
}
