/*
 * Resolves the play icon, name text and use button of a SongAdapter.Holder by id from the row
 * view, and sets them back to null on unbind. A second unbind throws, because the target has
 * already been cleared.
 */
package com.pelberel.shortvideo.videostatusmaker.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberel.shortvideo.R;

public class SongAdapter$Holder_ViewBinding implements Unbinder {
  private SongAdapter.Holder target;

  public SongAdapter$Holder_ViewBinding(SongAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup requires the view to exist in the row layout with the given type; the quoted
    // field name appears in the failure message.
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtUse = Utils.findRequiredViewAsType(source, R.id.txt_use, "field 'txtUse'", TextView.class);
  }

  @Override
  public void unbind() {
    SongAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPlay = null;
    target.txtName = null;
    target.txtUse = null;
  }
}
