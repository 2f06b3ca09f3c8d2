/*
 * Binds the thumbnail, the title and the constraint layout of a TemplateAdapter2 template row into
 * DataObjectHolder's fields, and unbind releases them.
 */
package com.pelberel.shortvideo.videostatusmaker.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberel.shortvideo.R;

public class TemplateAdapter2$DataObjectHolder_ViewBinding implements Unbinder {
  private TemplateAdapter2.DataObjectHolder target;

  public TemplateAdapter2$DataObjectHolder_ViewBinding(TemplateAdapter2.DataObjectHolder target,
      View source) {
    this.target = target;

    // findRequiredView fails at bind time when the id is missing from the row layout. The quoted
    // field name goes into that failure message.
    target.imgSource = Utils.findRequiredViewAsType(source, R.id.imgSource, "field 'imgSource'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.parentContsraint = Utils.findRequiredViewAsType(source, R.id.parentContsraint, "field 'parentContsraint'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    TemplateAdapter2.DataObjectHolder target = this.target;
    // A second unbind call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSource = null;
    target.txtName = null;
    target.parentContsraint = null;
  }
}
