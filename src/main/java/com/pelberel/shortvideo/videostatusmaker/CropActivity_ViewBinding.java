/*
 * Looks up the UCropView with id ucrop in the given root view and stores it in the CropActivity's
 * uCropView field. unbind clears that field and may run only once.
 */
package com.pelberel.shortvideo.videostatusmaker;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberel.shortvideo.R;
import com.yalantis.ucrop.view.UCropView;

public class CropActivity_ViewBinding implements Unbinder {
  private CropActivity target;

  public CropActivity_ViewBinding(CropActivity target, View source) {
    this.target = target;

    target.uCropView = Utils.findRequiredViewAsType(source, R.id.ucrop, "field 'uCropView'", UCropView.class);
  }

  @Override
  public void unbind() {
    CropActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uCropView = null;
  }
}
