// Stand-in for PRDownloader (com.mindorks.android:prdownloader): com.downloader.OnCancelListener.
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
