/*
 * Lists the songs of one group in a RecyclerView; groupIndex picks that group from a list of
 * groups. A song counts as downloaded when a file named after its id with ".mp3" exists in the
 * song folder under the external path. The use button's visibility records this at bind time. A
 * row tap reads that visibility to choose between playing the song, downloading it, or showing a
 * no-connection toast. Playing, downloading and using the song are all handed to the SongCallback.
 */
package com.pelberel.shortvideo.videostatusmaker.adapter2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.videostatusmaker.callback.SongCallback;
import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;
import com.pelberel.shortvideo.videostatusmaker.KKWSXCTRY.songinfo.Datum;
import com.pelberel.shortvideo.videostatusmaker.KKWSXCTRY.songinfo.Video;
import com.pelberel.shortvideo.videostatusmaker.utils.storage.FileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.Holder> {


    private List<Datum> songGroups = new ArrayList<>();
    private Context context;
    private SongCallback callback;
    /**
     * Public, so a caller can switch the group; it is read on every count and bind, so a change
     * shows once the rows are bound again.
     */
    public int groupIndex;

    public SongAdapter(Context context, List<Datum> songGroups, int groupIndex, SongCallback callback) {
        this.context = context;
        this.songGroups = songGroups;
        this.groupIndex = groupIndex;
        this.callback = callback;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.gbnsnnwse, parent, false);
        return new Holder(itemLayoutView);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A connection that is still being set up counts as available; with no active network the
        // info is null and the result is false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        // groupIndex selects the group and position selects the song in its videos list; both must
        // be in range.
        final Video song = songGroups.get(groupIndex).videos.get(position);
        holder.txtName.setText(song.themeName);
        // A null id counts as not downloaded.
        if (song.id != null) {
            // The "use" button is shown only once the song has been downloaded.
            File dir = new File(FileManager.getExternalPath() + "/" + AppConstants.songDir);
            // For example, id "42" is looked up as 42.mp3 inside the songDir folder under the
            // external path.
            File file = new File(dir, song.id + ".mp3");
            if (file.exists()) {
                holder.txtUse.setVisibility(View.VISIBLE);
            } else {
                holder.txtUse.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.txtUse.setVisibility(View.INVISIBLE);
        }

        // The listener is set whether or not the button is visible; an invisible view does not
        // receive taps.
        holder.txtUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onUseSong(song.id);
            }
        });


        holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The visibility set at bind time is reused instead of checking the file
                        // again; txtUse is passed to onDownloadSong, so the callback can change
                        // it.
                        if (holder.txtUse.getVisibility() == View.VISIBLE) {
                            callback.onPlaySong(song.id);
                        } else {
                            if (isNetworkAvailable()) {
                                callback.onDownloadSong(song.soundFileFull, song.id, holder.txtUse);
                            } else {
                                // When offline, tapping a song that is not downloaded only shows a
                                // short toast, and nothing is queued.
                                Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                }
        );

    }


    @Override
    public int getItemCount() {
        // Counts the songs in the selected group, not the number of groups.
        return songGroups.get(groupIndex).videos.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_play)
        ImageView imgPlay;
        @BindView(R.id.txt_use)
        TextView txtUse;
        @BindView(R.id.txt_name)
        TextView txtName;

        public Holder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
