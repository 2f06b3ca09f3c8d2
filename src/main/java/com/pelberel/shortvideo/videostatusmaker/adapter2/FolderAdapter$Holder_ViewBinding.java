/*
 * Binds the three views of a FolderAdapter.Holder from its row view by id, and sets them back to
 * null on unbind. The constructor fills the fields. unbind may run only once, because it clears
 * the stored target and a second call throws.
 */
package com.pelberel.shortvideo.videostatusmaker.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberel.shortvideo.R;

public class FolderAdapter$Holder_ViewBinding implements Unbinder {
  private FolderAdapter.Holder target;

  public FolderAdapter$Holder_ViewBinding(FolderAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in the row layout with a matching view type; the quoted
    // field name is used in the failure message.
    target.imgDir = Utils.findRequiredViewAsType(source, R.id.img_dir, "field 'imgDir'", ImageView.class);
    target.txtDir = Utils.findRequiredViewAsType(source, R.id.txt_dir, "field 'txtDir'", TextView.class);
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txtCount'", TextView.class);
  }

  @Override
  public void unbind() {
    FolderAdapter.Holder target = this.target;
    // A null target means unbind already ran, so a repeat call fails instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgDir = null;
    target.txtDir = null;
    target.txtCount = null;
  }
}
