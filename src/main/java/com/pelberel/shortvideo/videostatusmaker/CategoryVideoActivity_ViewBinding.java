/*
 * Binds every CategoryVideoActivity view field from a source view by required id and type. Both
 * the back icon and the error-action text are wired to the activity's onViewClicked(View) through
 * debouncing listeners; the activity tells them apart by view id. unbind nulls each field and
 * detaches both listeners, and it may run only once per binding.
 */
package com.pelberel.shortvideo.videostatusmaker;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelberel.shortvideo.R;
import com.wang.avi.AVLoadingIndicatorView;

public class CategoryVideoActivity_ViewBinding implements Unbinder {
  private CategoryVideoActivity target;

  /**
   * The clickable views are kept here because unbind clears target before it removes their
   * listeners.
   */
  private View viewTxtErrorAction;

  private View viewIvBack;

  public CategoryVideoActivity_ViewBinding(final CategoryVideoActivity target, View source) {
    this.target = target;

    View view;
    target.rvCate = Utils.findRequiredViewAsType(source, R.id.rv_cate, "field 'rvCate'", RecyclerView.class);
    target.rvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rvVideo'", RecyclerView.class);
    target.fbBtn = Utils.findRequiredViewAsType(source, R.id.fb_btn, "field 'fbBtn'", FloatingActionButton.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
    target.imgError = Utils.findRequiredViewAsType(source, R.id.img_Error, "field 'imgError'", ImageView.class);
    target.txtErrorTitle = Utils.findRequiredViewAsType(source, R.id.txt_errorTitle, "field 'txtErrorTitle'", TextView.class);
    target.txtErrorInfo = Utils.findRequiredViewAsType(source, R.id.txt_errorInfo, "field 'txtErrorInfo'", TextView.class);
    // Looked up as a plain View, then cast, so one instance serves as both the field and the view
    // that gets the listener.
    view = Utils.findRequiredView(source, R.id.txt_errorAction, "field 'txtErrorAction' and method 'onViewClicked'");
    target.txtErrorAction = Utils.castView(view, R.id.txt_errorAction, "field 'txtErrorAction'", TextView.class);
    viewTxtErrorAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so the activity can switch on its id.
        target.onViewClicked(v);
      }
    });
    target.llErrorInfo = Utils.findRequiredViewAsType(source, R.id.ll_errorInfo, "field 'llErrorInfo'", LinearLayout.class);
    target.swipetorefresh = Utils.findRequiredViewAsType(source, R.id.swipetorefresh, "field 'swipetorefresh'", SwipeRefreshLayout.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", AVLoadingIndicatorView.class);
    // The back icon uses the same handler as the error action; the view reference is reused here,
    // and its first value was already saved in viewTxtErrorAction.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryVideoActivity target = this.target;
    // A repeated unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCate = null;
    target.rvVideo = null;
    target.fbBtn = null;
    target.llData = null;
    target.imgError = null;
    target.txtErrorTitle = null;
    target.txtErrorInfo = null;
    target.txtErrorAction = null;
    target.llErrorInfo = null;
    target.swipetorefresh = null;
    target.progressbar = null;
    target.ivBack = null;
    target.txtTitle = null;

    // Removing the listeners drops the anonymous classes' captured reference to the activity.
    viewTxtErrorAction.setOnClickListener(null);
    viewTxtErrorAction = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
