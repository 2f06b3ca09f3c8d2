// Stand-in for PRDownloader (com.mindorks.android:prdownloader): com.downloader.request.DownloadRequest.
// start() streams the URL on a background thread into <dirPath>/<fileName>.temp and renames it to
// <dirPath>/<fileName> only once complete. Callbacks run on the main looper in the order
// start, progress..., then complete / error. Nothing in the app pauses or cancels a download.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {

    /**
     * Ids count up from 1 in this stub, while the library derives a download's id from its url,
     * dirPath and fileName.
     */
    private static final AtomicInteger nextId = new AtomicInteger(1);
    private static final int PROGRESS_STEP = 64 * 1024;

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    /**
     * The pause and cancel listeners are stored but never called, since this stub cannot pause or
     * cancel a download as the library can.
     */
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Starts the download and returns its id. */
    public int start(final OnDownloadListener listener) {
        final int id = nextId.getAndIncrement();
        post(new Runnable() {
            @Override
            public void run() {
                if (onStartOrResumeListener != null) onStartOrResumeListener.onStartOrResume();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                File temp = new File(dirPath, fileName + ".temp");
                try {
                    transfer(temp);
                    if (!temp.renameTo(new File(dirPath, fileName))) {
                        throw new IOException("cannot rename " + temp);
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onDownloadComplete();
                        }
                    });
                } catch (final IOException e) {
                    temp.delete();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onError(new Error(String.valueOf(e.getMessage())));
                        }
                    });
                }
            }
        }).start();
        return id;
    }

    /** Copies the URL into temp. */
    private void transfer(File temp) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        if (connection instanceof HttpURLConnection) {
            int code = ((HttpURLConnection) connection).getResponseCode();
            if (code >= 400) throw new IOException("HTTP " + code + " for " + url);
        }
        final long total = connection.getContentLengthLong();
        temp.getParentFile().mkdirs();
        long done = 0;
        long reported = 0;
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (total > 0 && (done - reported >= PROGRESS_STEP || done == total)) {
                    reported = done;
                    final Progress progress = new Progress(done, total);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (onProgressListener != null) onProgressListener.onProgress(progress);
                        }
                    });
                }
            }
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
