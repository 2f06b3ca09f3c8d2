/*
 * Binds and releases the view fields of the music row holder: the constructor looks up four child
 * views by id and stores them in the holder, and unbind clears them again.
 */
package com.pelberel.shortvideo.videostatusmaker.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberel.shortvideo.R;

public class MusicAdapter$Holder_ViewBinding implements Unbinder {
  private MusicAdapter.Holder target;

  public MusicAdapter$Holder_ViewBinding(MusicAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view found has another
    // type.
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtDuration = Utils.findRequiredViewAsType(source, R.id.txt_duration, "field 'txtDuration'", TextView.class);
    target.txtUse = Utils.findRequiredViewAsType(source, R.id.txt_use, "field 'txtUse'", TextView.class);
  }

  @Override
  public void unbind() {
    MusicAdapter.Holder target = this.target;
    // A second unbind fails here instead of silently repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPlay = null;
    target.txtName = null;
    target.txtDuration = null;
    target.txtUse = null;
  }
}
