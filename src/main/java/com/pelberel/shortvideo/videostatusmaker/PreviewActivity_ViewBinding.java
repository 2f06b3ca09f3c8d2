/*
 * Binds PreviewActivity's views. The constructor finds each view by id in the source view and
 * stores it in the activity's field, checking that it exists and has the right type. It routes
 * clicks on the back icon and the next text to the activity's onViewClicked. unbind reverses this:
 * it clears the target, nulls every bound field and removes both listeners. After unbind the
 * binding holds no references to the activity or to the listened views. A second unbind throws.
 */
package com.pelberel.shortvideo.videostatusmaker;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.pelberel.shortvideo.R;

public class PreviewActivity_ViewBinding implements Unbinder {
  private PreviewActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View viewIvLeft;

  private View viewTxtNext;

  public PreviewActivity_ViewBinding(final PreviewActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted field name if the view is missing or has another
    // type.
    target.cvExport = Utils.findRequiredViewAsType(source, R.id.cv_export, "field 'cvExport'", DonutProgress.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    viewIvLeft = view;
    // The debouncing listener ignores further clicks until the current one is handled, so a double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llExport = Utils.findRequiredViewAsType(source, R.id.ll_export, "field 'llExport'", LinearLayout.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
    // The field is typed as the library's JZVideoPlayerStandard, not the app's subclass of the
    // same name.
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JZVideoPlayerStandard.class);
    view = Utils.findRequiredView(source, R.id.txt_next, "field 'txtNext' and method 'onViewClicked'");
    target.txtNext = Utils.castView(view, R.id.txt_next, "field 'txtNext'", TextView.class);
    viewTxtNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PreviewActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvExport = null;
    target.ivLeft = null;
    target.llExport = null;
    target.rvImages = null;
    target.videoplayer = null;
    target.txtNext = null;
    target.txtTitle = null;

    // Removing the listeners drops the last references from these views to the activity.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewTxtNext.setOnClickListener(null);
    viewTxtNext = null;
  }
}
