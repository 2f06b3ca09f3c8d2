/*
 * Binds the three child views of a PhotoAdapter row into the Holder's fields, and unbind releases
 * them.
 */
package com.pelberel.shortvideo.videostatusmaker.adapter2;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberel.shortvideo.R;

public class PhotoAdapter$Holder_ViewBinding implements Unbinder {
  private PhotoAdapter.Holder target;

  public PhotoAdapter$Holder_ViewBinding(PhotoAdapter.Holder target, View source) {
    this.target = target;

    // findRequiredView fails at bind time when the id is missing from the row layout. The quoted
    // field name goes into that failure message.
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'imgPhoto'", ImageView.class);
    target.clickableView = Utils.findRequiredView(source, R.id.clickableView, "field 'clickableView'");
    target.imgCheck = Utils.findRequiredViewAsType(source, R.id.imgCheck, "field 'imgCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    PhotoAdapter.Holder target = this.target;
    // A second unbind call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPhoto = null;
    target.clickableView = null;
    target.imgCheck = null;
  }
}
