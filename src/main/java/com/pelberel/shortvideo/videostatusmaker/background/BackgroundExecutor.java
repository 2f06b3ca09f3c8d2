/*
 * Runs background tasks one at a time on a single worker thread shared by the whole process, in
 * the order they were submitted, and posts each result to the main thread. A task's doInBackground
 * finishes before the next task starts, and its onPostExecute then runs on the main looper with
 * that result.
 */
package com.pelberel.shortvideo.videostatusmaker.background;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks one at a time on a single worker thread and posts each result to the main thread.
 */
public class BackgroundExecutor {
    private static BackgroundExecutor instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so two threads asking at once still end up with one instance and one worker
     * thread.
     */
    public static synchronized BackgroundExecutor getInstance() {
        if (instance == null) {
            instance = new BackgroundExecutor();
        }
        return instance;
    }

    public <R> void execute(final BackgroundTask<R, ?> task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // An exception thrown here skips onPostExecute, because the post below is never
                // reached.
                final R result = task.doInBackground();
                // Posting to the main looper lets onPostExecute touch views safely while the
                // worker moves on to the next task.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        task.onPostExecute(result);
                    }
                });
            }
        });
    }
}
