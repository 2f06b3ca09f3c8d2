// Stand-in for PRDownloader (com.mindorks.android:prdownloader): com.downloader.OnStartOrResumeListener.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
