/*
 * Binds the three ExitActivity text buttons from a source view by id and type, and sends each
 * button's click through a debouncing listener to the single onViewClicked(View), which gets the
 * clicked view so it can tell the buttons apart. unbind nulls the fields and detaches all three
 * listeners, and it may be called only once.
 */
package com.pelberel.shortvideo.videostatusmaker;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberel.shortvideo.R;

public class ExitActivity_ViewBinding implements Unbinder {
  private ExitActivity target;

  /**
   * Kept for unbind, which clears target before it detaches the listeners.
   */
  private View viewTxtNo;

  private View viewTxtYes;

  private View viewTxtCancel;

  public ExitActivity_ViewBinding(final ExitActivity target, View source) {
    this.target = target;

    View view;
    // Each button is looked up as a plain View and then cast, so the same instance is stored in
    // the field and gets the listener.
    view = Utils.findRequiredView(source, R.id.txt_no, "field 'txtNo' and method 'onViewClicked'");
    target.txtNo = Utils.castView(view, R.id.txt_no, "field 'txtNo'", TextView.class);
    viewTxtNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_yes, "field 'txtYes' and method 'onViewClicked'");
    target.txtYes = Utils.castView(view, R.id.txt_yes, "field 'txtYes'", TextView.class);
    viewTxtYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'txtCancel' and method 'onViewClicked'");
    target.txtCancel = Utils.castView(view, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    viewTxtCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ExitActivity target = this.target;
    // Throws on a second unbind, since target is nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNo = null;
    target.txtYes = null;
    target.txtCancel = null;

    // Detaching the listeners releases the activity reference that each anonymous listener
    // captured in the constructor.
    viewTxtNo.setOnClickListener(null);
    viewTxtNo = null;
    viewTxtYes.setOnClickListener(null);
    viewTxtYes = null;
    viewTxtCancel.setOnClickListener(null);
    viewTxtCancel = null;
  }
}
