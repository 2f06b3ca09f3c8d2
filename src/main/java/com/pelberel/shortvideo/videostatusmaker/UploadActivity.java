/*
 * Lets the user pick a video through the system chooser, reads the whole file into memory and
 * posts it as a multipart "file" part to VideoApi.uploadVideo, showing the server's message or an
 * error in the status text and a toast. onCreate starts the chooser, onActivityResult hands a
 * picked URI to upload, and upload keeps its network subscription in disposables so onDestroy can
 * cancel it when the screen closes.
 */
package com.pelberel.shortvideo.videostatusmaker;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.videostatusmaker.api.ServiceFactory2;
import com.pelberel.shortvideo.videostatusmaker.api.VideoApi;
import com.pelberel.shortvideo.videostatusmaker.model.reportVideo.ReportVideo;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Picks a video from the device and uploads it to the template server, then tells the result.
 */
public class UploadActivity extends MainActivity {
    /**
     * Request code that ties the chooser's result back to onActivityResult; results with any other
     * code are ignored there.
     */
    private static final int PICK_VIDEO = 101;
    private TextView txtStatus;
    /**
     * Holds the upload subscription added in onSubscribe, so onDestroy can dispose it and no
     * callback reaches the views after the activity is gone.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        txtStatus = findViewById(R.id.txt_status);
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btn_pick).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
            startActivityForResult(Intent.createChooser(intent, "Select Video"), PICK_VIDEO);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a different request code or a result without a URI does nothing.
        if (requestCode == PICK_VIDEO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            upload(data.getData());
        }
    }

    private void upload(Uri uri) {
        byte[] bytes;
        // try-with-resources closes the stream even when reading fails; any exception while
        // opening or reading ends the upload with a message before anything is sent.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read returns 0 or -1, so the whole video is held in
            // memory as one byte array before the request is built.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            bytes = out.toByteArray();
        } catch (Exception e) {
            showResult("Could not read the video");
            return;
        }
        String type = getContentResolver().getType(uri);
        // Falls back to video/mp4 when the content resolver reports no MIME type for the URI.
        RequestBody body = RequestBody.create(MediaType.parse(type != null ? type : "video/mp4"), bytes);
        String name = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "video.mp4";
        // A picker's content URI ends in an id; the provider gives the file's name.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // Asks only for DISPLAY_NAME; if the cursor is null or has no row, the name from the
            // path segment stays.
            try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) name = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            }
        }
        txtStatus.setText("Uploading...");
        // subscribeOn(io) runs the request off the main thread and observeOn(mainThread) brings
        // the result back, so showResult can update the views.
        ServiceFactory2.getClient().create(VideoApi.class)
                .uploadVideo(MultipartBody.Part.createFormData("file", name, body))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ReportVideo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ReportVideo result) {
                        // The server's message text is shown as it arrives.
                        showResult(result.message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and HTTP errors both end here; the detail goes only to the log
                        // and the user sees a generic failure.
                        Log.e("UploadActivity", "onFailure: " + e.getMessage());
                        showResult("Upload failed");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void showResult(String message) {
        txtStatus.setText(message);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels an upload still in flight, so none of the observer's callbacks run
        // after the activity is destroyed.
        disposables.dispose();
    }
}
