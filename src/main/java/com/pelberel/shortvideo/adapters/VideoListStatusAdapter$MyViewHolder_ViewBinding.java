/*
 * Wires the five views of a video row into a VideoListStatusAdapter.MyViewHolder and clears them
 * on unbind. The constructor finds each view by id in source and assigns it to the holder field of
 * the same name, throwing if a view is missing or has another type. unbind drops the holder
 * reference, nulls every field and throws if it is called a second time.
 */
package com.pelberel.shortvideo.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.cn.jzvd.JZVideoPlayerStandard;

public class VideoListStatusAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private VideoListStatusAdapter.MyViewHolder target;

    /**
     * source is the row's root view, and every id looked up below must exist inside it or
     * construction throws.
     */
    public VideoListStatusAdapter$MyViewHolder_ViewBinding(VideoListStatusAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", JZVideoPlayerStandard.class);
        target.imgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'imgProfile'", RoundedImageView.class);
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
        target.txtDuration = Utils.findRequiredViewAsType(source, R.id.txt_duration, "field 'txtDuration'", TextView.class);
        target.createVideo = Utils.findRequiredViewAsType(source, R.id.create_video, "field 'createVideo'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        VideoListStatusAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first means a repeated unbind fails at the check above rather than
        // clearing fields twice.
        this.target = null;

        target.videoPlayer = null;
        target.imgProfile = null;
        target.txtName = null;
        target.txtDuration = null;
        target.createVideo = null;
    }
}
