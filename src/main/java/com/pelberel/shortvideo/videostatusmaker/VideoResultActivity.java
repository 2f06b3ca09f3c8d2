/*
 * Shows the progress of the video being built and hands the finished file on. onCreate registers
 * the activity as the application's listener, onProgress fills the bar and the percentage text,
 * and onVideoCreated opens ShareVideoActivity with the path under "url" and closes this screen.
 * onDestroy unregisters it so the application stops calling a destroyed activity.
 */
package com.pelberel.shortvideo.videostatusmaker;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.videostatusmaker.utils.ProgressListener;

/**
 * Shows the progress of the video VideoService builds, then opens the share screen with it.
 */
public class VideoResultActivity extends MainActivity implements ProgressListener {
    ProgressBar progressBar;
    TextView txtProgress;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_result);
        progressBar = findViewById(R.id.progress_bar);
        txtProgress = findViewById(R.id.txt_progress);
        VideoStatusApplication.getInstance().setListener(this);
    }

    @Override
    public void onProgress(float progress) {
        // The cast truncates, so 42.9 shows as 42 on both the bar and the text.
        progressBar.setProgress((int) progress);
        txtProgress.setText((int) progress + "%");
    }

    @Override
    public void onVideoCreated(String path) {
        Intent intent = new Intent(this, ShareVideoActivity.class);
        intent.putExtra("url", path);
        startActivity(intent);
        // Finishing removes this screen, so going back from the share screen does not return to a
        // completed progress view.
        finish();
    }

    @Override
    protected void onDestroy() {
        VideoStatusApplication.getInstance().setListener(null);
        super.onDestroy();
    }
}
