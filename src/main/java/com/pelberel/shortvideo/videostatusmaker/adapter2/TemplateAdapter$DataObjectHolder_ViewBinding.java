/*
 * Looks up the thumbnail, title text and constraint layout of a TemplateAdapter.DataObjectHolder
 * by id and assigns them to its fields. unbind sets all three back to null once and throws if it
 * is called again.
 */
package com.pelberel.shortvideo.videostatusmaker.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberel.shortvideo.R;

public class TemplateAdapter$DataObjectHolder_ViewBinding implements Unbinder {
  private TemplateAdapter.DataObjectHolder target;

  public TemplateAdapter$DataObjectHolder_ViewBinding(TemplateAdapter.DataObjectHolder target,
      View source) {
    this.target = target;

    target.imgSource = Utils.findRequiredViewAsType(source, R.id.imgSource, "field 'imgSource'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    // This layout is required: TemplateAdapter clones its constraints and rewrites the image ratio
    // on every bind.
    target.parentContsraint = Utils.findRequiredViewAsType(source, R.id.parentContsraint, "field 'parentContsraint'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    TemplateAdapter.DataObjectHolder target = this.target;
    // Clearing the target before the fields makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSource = null;
    target.txtName = null;
    target.parentContsraint = null;
  }
}
