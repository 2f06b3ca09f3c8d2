// Stand-in for PRDownloader (com.mindorks.android:prdownloader): com.downloader.PRDownloader.
// Downloads over HTTP (or any URL) on a background thread; see request.DownloadRequest.
package com.downloader;

import com.downloader.request.DownloadRequestBuilder;

public class PRDownloader {

    private PRDownloader() {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
