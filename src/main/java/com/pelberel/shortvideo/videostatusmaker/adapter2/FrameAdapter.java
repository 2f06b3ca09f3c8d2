/*
 * Lists the overlay frames in a fixed order and passes the clicked one to the editor. Each row
 * shows its drawable, or frame_none for the -1 entry, and is highlighted yellow when its value
 * equals the application's selected position. A click deletes the current frame file, calls
 * selectFrame with the row's value and redraws every row so the highlight moves.
 */
package com.pelberel.shortvideo.videostatusmaker.adapter2;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.videostatusmaker.VideoMakerActivity;
import com.pelberel.shortvideo.videostatusmaker.VideoStatusApplication;
import com.pelberel.shortvideo.videostatusmaker.utils.storage.FileManager;

/**
 * Lists the overlay frames, "none" (-1) first. The chosen drawable id goes to the editor.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
    /**
     * -1 is not a drawable id: bind maps it to frame_none for display, but selectFrame receives -1
     * unchanged.
     */
    private static final int[] frames = {-1, R.drawable.frame_gold, R.drawable.frame_blue, R.drawable.frame_pink};
    private final VideoMakerActivity activity;

    public static class FrameViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public FrameViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.img_frame);
        }
    }

    public FrameAdapter(VideoMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FrameViewHolder(LayoutInflater.from(activity).inflate(R.layout.slideshow_frame_item, parent, false));
    }

    @Override
    public void onBindViewHolder(FrameViewHolder holder, int position) {
        final int frame = frames[position];
        holder.imageView.setImageResource(frame == -1 ? R.drawable.frame_none : frame);
        // The comparison uses the frame value itself, a drawable id or -1, not the row position.
        holder.itemView.setBackgroundColor(frame == VideoStatusApplication.getInstance().getSelectedPosition() ? Color.YELLOW : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // VideoService renders frame.png only when it is absent, so the old one goes.
                FileManager.frameFile.delete();
                activity.selectFrame(frame);
                // A full redraw is needed because both the previously highlighted row and the
                // clicked row change colour.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return frames.length;
    }
}
