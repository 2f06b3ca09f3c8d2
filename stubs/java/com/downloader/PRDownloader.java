// Stand-in for PRDownloader (com.mindorks.android:prdownloader): com.downloader.PRDownloader.
// Downloads over HTTP (or any URL) on a background thread; see request.DownloadRequest.
package com.downloader;

import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

public class PRDownloader {

    private PRDownloader() {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    /** Stops a running download; its partial file stays, and onPause is called. */
    public static void pause(int downloadId) {
        DownloadRequest request = DownloadRequest.running(downloadId);
        if (request != null) request.stop(false);
    }

    /** Stops a running download and deletes its partial file; onCancel is called. */
    public static void cancel(int downloadId) {
        DownloadRequest request = DownloadRequest.running(downloadId);
        if (request != null) request.stop(true);
    }
}
