/*
 * Online song picker. onCreate asks the song server for the category list on an IO thread and
 * hands the result to showSongs on the main thread. showSongs builds a horizontal category list
 * and a song list that starts on category 0. The adapters call back into this activity. A category
 * tap switches the song list's group. Download writes id.mp3 into the song directory, and a
 * finished download reveals that row's use button. Play toggles the single shared MediaPlayer. Use
 * copies the downloaded file to temp.mp3 and finishes with that path as the result.
 */
package com.pelberel.shortvideo.videostatusmaker;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.videostatusmaker.KKWSXCTRY.songinfo.Datum;
import com.pelberel.shortvideo.videostatusmaker.KKWSXCTRY.songinfo.SongInfo;
import com.pelberel.shortvideo.videostatusmaker.adapter2.SongAdapter;
import com.pelberel.shortvideo.videostatusmaker.adapter2.SongCategoryAdapter;
import com.pelberel.shortvideo.videostatusmaker.callback.SongCallback;
import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;
import com.pelberel.shortvideo.videostatusmaker.listener.CategorySelectListener;
import com.pelberel.shortvideo.videostatusmaker.utils.storage.FileManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;

/**
 * Online songs: the categories and songs of the song server. A song is downloaded once, can be
 * played, and "use" returns it like SelectMusicActivity does, as temp.mp3 in the "url" extra.
 */
public class MusicActivity extends MainActivity implements SongCallback, CategorySelectListener {

    /**
     * One GET of "songs" under base_url_three, sending the token as the Authorization header; Gson
     * turns the body into SongInfo.
     */
    interface SongApi {
        @GET("songs")
        Observable<SongInfo> getSongs(@Header("Authorization") String token);
    }

    RecyclerView rvCategory;
    RecyclerView rvSong;
    ProgressBar progressLoading;
    private SongAdapter songAdapter;
    /**
     * At most one player exists; it is released on each toggle and when the screen is destroyed.
     */
    MediaPlayer player;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_music);
        ((TextView) findViewById(R.id.txt_title)).setText("Online Music");
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        rvCategory = findViewById(R.id.rv_category);
        rvSong = findViewById(R.id.rv_song);
        progressLoading = findViewById(R.id.progress_loading);
        // Any network, HTTP or parsing error ends in the error lambda, which hides the spinner and
        // shows the connection toast.
        new Retrofit.Builder()
                .baseUrl(AppConstants.base_url_three)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(SongApi.class)
                .getSongs(AppConstants.auth)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(songInfo -> showSongs(songInfo.data), error -> {
                    progressLoading.setVisibility(View.GONE);
                    Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                });
    }

    private void showSongs(List<Datum> categories) {
        progressLoading.setVisibility(View.GONE);
        // With no categories no adapters are set, so no category or song callbacks can arrive.
        if (categories == null || categories.isEmpty()) {
            Toast.makeText(this, "No Music Found!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The first category is marked selected to match group 0 of the song adapter below.
        categories.get(0).isSelect = true;
        rvCategory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvCategory.setAdapter(new SongCategoryAdapter(this, categories, this));
        songAdapter = new SongAdapter(this, categories, 0, this);
        rvSong.setLayoutManager(new LinearLayoutManager(this));
        rvSong.setAdapter(songAdapter);
    }

    /**
     * Download, play and use all go through this file name, so the same id always means the same
     * file.
     */
    private File songFile(String id) {
        return new File(FileManager.songDirectory, id + ".mp3");
    }

    @Override
    public void onCategorySelected(int position) {
        // Rebinds the whole song list to the songs of the tapped category.
        songAdapter.groupIndex = position;
        songAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDownloadSong(String url, String id, TextView useButton) {
        progressLoading.setVisibility(View.VISIBLE);
        Observable.fromCallable(() -> {
            FileManager.songDirectory.mkdirs();
            // Data goes to id.part and is renamed only after a full copy, so an unfinished
            // download never sits under the .mp3 name that play and use open.
            File part = new File(FileManager.songDirectory, id + ".part");
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                // A non-success status ends in the error lambda; the .part file is not renamed.
                if (!response.isSuccessful()) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                // The body is streamed to disk in chunks rather than held in memory.
                copy(response.body().byteStream(), part);
            }
            part.renameTo(songFile(id));
            return id;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(done -> {
                    progressLoading.setVisibility(View.GONE);
                    // The use button appears only after a successful download, so use normally
                    // finds the file.
                    useButton.setVisibility(View.VISIBLE);
                }, error -> {
                    progressLoading.setVisibility(View.GONE);
                    Toast.makeText(this, "Download failed", Toast.LENGTH_SHORT).show();
                });
    }

    @Override
    public void onPlaySong(String id) {
        // Tapping while something plays only stops it, even for another song; with a finished or
        // failed player, the old one is released and the tapped song starts.
        if (player != null) {
            boolean playing = player.isPlaying();
            player.release();
            player = null;
            if (playing) {
                return;
            }
        }
        try {
            player = new MediaPlayer();
            player.setDataSource(songFile(id).getAbsolutePath());
            // prepare runs on the main thread; if it or setDataSource fails, player keeps the
            // unusable object, which the next tap releases.
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUseSong(String id) {
        try {
            FileManager.tempAudioDirectory.mkdirs();
            // Each use overwrites the same temp.mp3.
            File file = new File(FileManager.tempAudioDirectory, "temp.mp3");
            copy(new FileInputStream(songFile(id)), file);
            // The starting intent is reused as the result, so its extras go back along with "url".
            Intent intent = getIntent();
            intent.putExtra("url", file.getAbsolutePath());
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            // On failure, for example when the song was never downloaded, no result is set and the
            // screen stays open.
            e.printStackTrace();
        }
    }

    private static void copy(InputStream in, File file) throws java.io.IOException {
        // Both streams are closed by try-with-resources, including the one passed in by the
        // caller.
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buff = new byte[8192];
            int read;
            while ((read = input.read(buff)) > 0) {
                out.write(buff, 0, read);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            // Releases the player even while it is playing, so playback stops with the screen.
            player.release();
        }
        super.onDestroy();
    }
}
