/*
 * Looks up the RoundedImageView of an ImagePickerAdapter.Holder by id when constructed and sets it
 * back to null on unbind.
 */
package com.pelberel.shortvideo.videostatusmaker.adapter2;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pelberel.shortvideo.R;

public class ImagePickerAdapter$Holder_ViewBinding implements Unbinder {
  private ImagePickerAdapter.Holder target;

  public ImagePickerAdapter$Holder_ViewBinding(ImagePickerAdapter.Holder target, View source) {
    this.target = target;

    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", RoundedImageView.class);
  }

  @Override
  public void unbind() {
    ImagePickerAdapter.Holder target = this.target;
    // Clearing the target first makes a second unbind throw instead of clearing the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAdd = null;
  }
}
