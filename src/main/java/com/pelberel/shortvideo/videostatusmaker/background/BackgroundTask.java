package com.pelberel.shortvideo.videostatusmaker.background;

/**
 * Work run by BackgroundExecutor: doInBackground on its worker thread, then onPostExecute on the
 * main thread with the result.
 */
public abstract class BackgroundTask<Result, Progress> {

    protected abstract Result doInBackground();

    protected void onPostExecute(Result result) {
    }
}
