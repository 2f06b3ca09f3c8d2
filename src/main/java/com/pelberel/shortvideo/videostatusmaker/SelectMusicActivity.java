/*
 * Lists the device's MP3 tracks and lets the user cut a time range out of one, returning the cut
 * bytes as a temporary file to the activity that started it. onCreate binds views, then setupViews
 * shows a loading dialog and runs MusicLoadTask, which queries the media store off the main thread
 * and fills the RecyclerView. Tapping a track opens showTrimDialog, which prepares the MediaPlayer
 * and a range seekbar whose listener writes the static start and end positions that
 * PlayToggleListener and its loop thread read. The select button maps those times to byte offsets
 * and copies that slice, while the lifecycle methods pause, resume and release the player and
 * banner.
 */
package com.pelberel.shortvideo.videostatusmaker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.videostatusmaker.adapter.MusicAdapter;
import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;
import com.pelberel.shortvideo.videostatusmaker.listener.MusicClickListener;
import com.pelberel.shortvideo.videostatusmaker.model.Model_Music;
import com.pelberel.shortvideo.videostatusmaker.utils.storage.FileManager;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SelectMusicActivity extends MainActivity {
    /**
     * Selection end in milliseconds of track time, written by the range seekbar and read by the
     * playback loop thread to know where to stop.
     */
    static long endPosition;
    /**
     * Start value the player last sought to; starting at -1 makes the first seekbar callback count
     * as a move of the start thumb.
     */
    static long lastSeekPosition = -1;
    /**
     * Selection start in milliseconds; being static, it is shared with PlayToggleListener and
     * keeps its value between dialogs.
     */
    static long startPosition;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    private MusicAdapter musicAdapter;
    /**
     * One player reused across trim dialogs; showTrimDialog releases any previous one before
     * creating a new one, and onDestroy releases the last.
     */
    MediaPlayer player;
    /**
     * Playback position captured in onPause only when the player was playing, used by onResume to
     * continue from there.
     */
    int savedPosition;
    @BindView(R.id.rv_music)
    RecyclerView rvMusic;
    /**
     * File built from the selected track's path; both the select button and FileLoaderThread read
     * from it.
     */
    File musicFile;
    private Dialog loadingDialog;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    private AdView adView;
    private ArrayList<Model_Music> musicList = new ArrayList();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.egbncmnms);
        // Binding must precede setupViews, which writes to txtTitle.
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupAdView() {
        View adContainer = findViewById(R.id.adMobView);
        adView = new AdView(this);
        AdSize adSize = getBannerAdSize(adContainer);
        adView.setAdSize(adSize);
        adView.setAdUnitId(AppConstants.ads_banner_id);
        ((RelativeLayout) adContainer).addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private ArrayList<Model_Music> loadMusicFromDevice() {
        ArrayList<Model_Music> list = new ArrayList<>();
        // Asks the media store for audio rows flagged as music; only the five listed columns are
        // fetched, and their indexes are looked up once before the loop.
        Cursor cursor =
                getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "title", "_data", "_display_name", "duration"}, "is_music != 0", null, null);
        int idColumn = cursor.getColumnIndex("_id");
        int titleColumn = cursor.getColumnIndex("title");
        int displayNameColumn = cursor.getColumnIndex("_display_name");
        int dataColumn = cursor.getColumnIndex("_data");
        int durationColumn = cursor.getColumnIndex("duration");
        while (cursor.moveToNext()) {
            String path = cursor.getString(dataColumn);
            // Rows whose path is empty or does not end in ".mp3" or ".MP3" are skipped, so
            // "song.Mp3" is left out.
            if (isMp3File(path)) {
                Model_Music musicInfo = new Model_Music();
                musicInfo.track_Id = cursor.getLong(idColumn);
                musicInfo.track_Title = cursor.getString(titleColumn);
                musicInfo.track_data = path;
                musicInfo.track_duration = cursor.getLong(durationColumn);
                musicInfo.track_displayName = cursor.getString(displayNameColumn);
                list.add(musicInfo);
            }
        }
        cursor.close();
        return list;
    }

    private void setupViews() {
        setupAdView();
        txtTitle.setText("My Music");
        // The loading dialog must exist before execute, because MusicLoadTask.onPreExecute shows
        // it.
        showLoadingDialog();
        new MusicLoadTask().execute();
    }

    private boolean isMp3File(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return path.endsWith(".mp3") || path.endsWith(".MP3");
    }

    private void showTrimDialog(final Model_Music musicInfo) {
        final String displayName = musicInfo.track_displayName;
        final Uri uri = Uri.parse(musicInfo.track_data);
        final long trackDuration = musicInfo.track_duration;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        View dialogView = getLayoutInflater().inflate(R.layout.wegnwns, null);
        builder.setView(dialogView);
        final ImageView imageView = dialogView.findViewById(R.id.imageViewPlayPauseSelectSection);
        TextView durationText = dialogView.findViewById(R.id.textViewDurationSelectSection);
        TextView selectButton = dialogView.findViewById(R.id.buttonSelectSection);
        final CrystalRangeSeekbar crystalRangeSeekbar = dialogView.findViewById(R.id.rangeSeekbar);
        final AlertDialog dialog = builder.create();
        durationText.setText(formatDuration(trackDuration));
        // The path string becomes a File, whose byte length is taken once here and later used to
        // scale times to offsets.
        this.musicFile = new File(uri.toString());
        final long length = this.musicFile.length();
        crystalRangeSeekbar.setMaxStartValue(0.0f);
        crystalRangeSeekbar.setMaxValue(trackDuration);
        // Any player from an earlier dialog is released before a new one is created for this
        // track.
        if (this.player != null) {
            this.player.release();
        }
        this.player = new MediaPlayer();
        this.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                imageView.setImageResource(R.drawable.icon_play);
                // When playback reaches the end of the track, the icon resets to play and the
                // player rewinds to the selection start.
                SelectMusicActivity.this.player.seekTo((int) SelectMusicActivity.startPosition);
            }
        });
        // prepare runs synchronously; on failure a toast is shown and the dialog is never
        // displayed.
        try {
            this.player.setDataSource(this, uri);
            this.player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }
        new FileLoaderThread().start();
        // The listener starts with no loop thread and creates one on each play tap.
        imageView.setOnClickListener(new PlayToggleListener(this, imageView, trackDuration, null));
        PushDownAnim pushAnim = PushDownAnim.setPushDownAnimTo(selectButton);
        pushAnim.setScale(0.8f);
        pushAnim.setDurationPush(50);
        pushAnim.setDurationRelease(50);
        pushAnim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both thumb times are scaled by file length over track duration, which treats the
                // bytes as spread evenly over time.
                long startOffset = SelectMusicActivity.this.scalePosition(SelectMusicActivity.startPosition, trackDuration, length);
                long endOffset = SelectMusicActivity.this.scalePosition(SelectMusicActivity.endPosition, trackDuration, length);
                String tempFilePath = SelectMusicActivity.this.getTempFilePath(displayName);
                File file = new File(tempFilePath);
                try (BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(SelectMusicActivity.this.musicFile));
                     BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file))) {
                    bufferedInputStream.skip(startOffset);
                    // Copy the bytes of the selected range into the temp file
                    long remaining = endOffset - startOffset;
                    while (true) {
                        long next = remaining - 1;
                        if (remaining > 0) {
                            bufferedOutputStream.write(bufferedInputStream.read());
                            remaining = next;
                        } else {
                            // Closing here flushes the buffered output before the path is handed
                            // back; dismissing the dialog also triggers the dismiss listener that
                            // pauses and resets the player.
                            bufferedInputStream.close();
                            bufferedOutputStream.close();
                            dialog.dismiss();
                            Intent intent = SelectMusicActivity.this.getIntent();
                            intent.putExtra("url", file.getAbsolutePath());
                            // The caller receives the temp file path in the "url" extra.
                            SelectMusicActivity.this.setResult(RESULT_OK, intent);
                            SelectMusicActivity.this.finish();
                            return;
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(SelectMusicActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(SelectMusicActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }
        });
        crystalRangeSeekbar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {
                // Each thumb move overwrites both static positions in milliseconds.
                SelectMusicActivity.startPosition = (Long) minValue;
                SelectMusicActivity.endPosition = (Long) maxValue;
                // A changed start means the start thumb moved, so playback jumps there; otherwise
                // the end thumb moved and playback jumps to five seconds before it so the user
                // hears the range's tail.
                if (SelectMusicActivity.lastSeekPosition != SelectMusicActivity.startPosition) {
                    SelectMusicActivity.this.player.seekTo((int) SelectMusicActivity.startPosition);
                    SelectMusicActivity.lastSeekPosition = SelectMusicActivity.startPosition;
                    return;
                }
                SelectMusicActivity.this.player.seekTo(((int) SelectMusicActivity.endPosition) - 5000);
            }
        });
        // Whole seconds are compared, so a 30999 ms track gives 30 and takes the else branch;
        // longer tracks get a fixed 30000 ms window, shorter ones a minimum 100 ms gap.
        if (trackDuration / 1000 > 30) {
            crystalRangeSeekbar.setFixGap(30000.0f);
            crystalRangeSeekbar.setMaxStartValue(30000.0f);
            crystalRangeSeekbar.apply();
        } else {
            crystalRangeSeekbar.setGap(100.0f);
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (SelectMusicActivity.this.player != null && SelectMusicActivity.this.player.isPlaying()) {
                    SelectMusicActivity.this.player.pause();
                }
                // reset returns the player to its idle state, where it needs a new data source
                // before it can play again; showTrimDialog builds a fresh player for each track.
                SelectMusicActivity.this.player.reset();
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Once the dialog is visible, playback starts from the beginning of the track
                // rather than from the selection.
                if (SelectMusicActivity.this.player != null && !SelectMusicActivity.this.player.isPlaying()) {
                    SelectMusicActivity.this.player.seekTo(0);
                    SelectMusicActivity.this.player.start();
                }
            }
        });
        dialog.show();
    }

    /**
     * Returns the same temp.mp3 path under FileManager.tempAudioDirectory for every title, so each
     * trim replaces the last one.
     */
    String getTempFilePath(String title) {
        return new File(FileManager.tempAudioDirectory, "temp.mp3").getAbsolutePath();
    }

    // Maps a time position onto a byte offset within the file
    long scalePosition(long position, long duration, long fileLength) {
        // Example: position 15000 ms of a 60000 ms track in a 4000000-byte file gives 1000000.
        // Multiplying first keeps precision; duration must be non-zero.
        return (position * fileLength) / duration;
    }

    /**
     * Formats milliseconds as zero-padded minutes and seconds, dropping the remainder: 125000
     * gives 125 s, 2 min 5 s, "02:05"; minutes past 99 print in full, so 6000000 gives "100:00".
     */
    public String formatDuration(long millis) {
        String minutesText;
        String secondsText;
        if (millis == 0) {
            return "00:00";
        }
        long totalSeconds = millis / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        if (minutes < 10) {
            minutesText = "0" + minutes;
        } else {
            minutesText = "" + minutes;
        }
        if (seconds < 10) {
            secondsText = "0" + seconds;
        } else {
            secondsText = "" + seconds;
        }
        return minutesText + ":" + secondsText;
    }

    /**
     * Builds the non-cancelable loading dialog with a transparent window background but does not
     * show it; MusicLoadTask shows and dismisses it.
     */
    public void showLoadingDialog() {
        this.loadingDialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.sbsbnb, null);
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.setContentView(view);
        if (this.loadingDialog.getWindow() != null) {
            this.loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /**
     * Loads the track list on a background thread between showing and dismissing the loading
     * dialog.
     */
    public class MusicLoadTask extends AsyncTask<Void, Void, Void> {
        public MusicLoadTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            SelectMusicActivity.this.loadingDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Replaces musicList with the query result off the main thread; onPostExecute reads it
            // back on the main thread.
            SelectMusicActivity.this.musicList = SelectMusicActivity.this.loadMusicFromDevice();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (SelectMusicActivity.this.musicList == null || SelectMusicActivity.this.musicList.size() <= 0) {
                Toast.makeText(SelectMusicActivity.this, "No Music Found!", Toast.LENGTH_LONG).show();
            } else {
                // Insert an empty slot at every fifth position
                for (int i = 0; i < SelectMusicActivity.this.musicList.size(); i++) {
                    // The size grows as nulls go in, so the loop also visits them: 10 tracks get
                    // nulls at indexes 5 and 10 and end at size 12.
                    if (i != 0 && i % 5 == 0) {
                        SelectMusicActivity.this.musicList.add(i, null);
                    }
                }
                SelectMusicActivity activity = SelectMusicActivity.this;
                // The adapter receives the list with its null entries, and a tap on a track opens
                // the trim dialog for it.
                activity.musicAdapter = new MusicAdapter(activity, activity.musicList, new MusicClickListener() {
                    @Override
                    public void onMusicClick(Model_Music music) {
                        SelectMusicActivity.this.showTrimDialog(music);
                    }
                });
                SelectMusicActivity.this.rvMusic.setLayoutManager(new LinearLayoutManager(SelectMusicActivity.this));
                SelectMusicActivity.this.rvMusic.setItemAnimator(new DefaultItemAnimator());
                SelectMusicActivity.this.rvMusic.setAdapter(SelectMusicActivity.this.musicAdapter);
                SelectMusicActivity.this.musicAdapter.notifyDataSetChanged();
            }
            // The loading dialog is dismissed on both branches, including when no music was found.
            SelectMusicActivity.this.loadingDialog.dismiss();
        }
    }

    /**
     * Reads every byte of musicFile into an array sized from the file length, one read per byte,
     * then closes the stream; the array stays local to run.
     */
    public class FileLoaderThread extends Thread {
        public FileLoaderThread() {
        }

        @Override
        public void run() {
            super.run();
            BufferedInputStream bufferedInputStream = null;
            try {
                bufferedInputStream = new BufferedInputStream(new FileInputStream(SelectMusicActivity.this.musicFile));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
            int[] bytes = new int[((int) SelectMusicActivity.this.musicFile.length())];
            for (int i = 0; i < bytes.length; i++) {
                try {
                    bytes[i] = bufferedInputStream.read();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                bufferedInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
        // Position is saved only when playing, so a paused player keeps the older savedPosition.
        if (this.player != null && this.player.isPlaying()) {
            this.player.pause();
            this.savedPosition = this.player.getCurrentPosition();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // Any existing player that is not playing is restarted at savedPosition, which stays zero
        // until onPause first saves one.
        if (this.player != null && !this.player.isPlaying()) {
            this.player.seekTo(this.savedPosition);
            this.player.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        if (this.player != null) {
            this.player.release();
        }
    }

    /**
     * Back arrow in the toolbar; ButterKnife wires this through a debounced click listener.
     */
    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        onBackPressed();
    }
}
