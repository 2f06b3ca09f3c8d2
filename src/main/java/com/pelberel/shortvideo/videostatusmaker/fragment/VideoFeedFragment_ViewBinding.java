/*
 * Holds the view binding for VideoFeedFragment. The constructor looks up each of the five views in
 * the inflated layout by id and stores it in the fragment's matching field. unbind then nulls
 * those fields and clears the stored target, so the binding can be undone exactly once.
 */
package com.pelberel.shortvideo.videostatusmaker.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelberel.shortvideo.R;

public class VideoFeedFragment_ViewBinding implements Unbinder {
  private VideoFeedFragment target;

  /**
   * Each findRequiredViewAsType fails with an exception if the id is missing from source or the
   * view has another type; the quoted string names the field in that error message.
   */
  public VideoFeedFragment_ViewBinding(VideoFeedFragment target, View source) {
    this.target = target;

    target.rvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rvVideo'", RecyclerView.class);
    target.fbBtn = Utils.findRequiredViewAsType(source, R.id.fb_btn, "field 'fbBtn'", FloatingActionButton.class);
    target.rlView = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'rlView'", RelativeLayout.class);
    target.imgError = Utils.findRequiredViewAsType(source, R.id.img_Error, "field 'imgError'", ImageView.class);
    target.llErrorInfo = Utils.findRequiredViewAsType(source, R.id.ll_errorInfo, "field 'llErrorInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VideoFeedFragment target = this.target;
    // A second unbind call lands here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvVideo = null;
    target.fbBtn = null;
    target.rlView = null;
    target.imgError = null;
    target.llErrorInfo = null;
  }
}
