/*
 * Binds the name text and the underline view of a SongCategoryAdapter row into the Holder's
 * fields, and unbind releases them.
 */
package com.pelberel.shortvideo.videostatusmaker.adapter2;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberel.shortvideo.R;

public class SongCategoryAdapter$Holder_ViewBinding implements Unbinder {
  private SongCategoryAdapter.Holder target;

  public SongCategoryAdapter$Holder_ViewBinding(SongCategoryAdapter.Holder target, View source) {
    this.target = target;

    // findRequiredView fails at bind time when the id is missing from the row layout. The quoted
    // field name goes into that failure message.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.viweLine = Utils.findRequiredView(source, R.id.viwe_line, "field 'viweLine'");
  }

  @Override
  public void unbind() {
    SongCategoryAdapter.Holder target = this.target;
    // A second unbind call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.viweLine = null;
  }
}
