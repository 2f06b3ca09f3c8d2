/*
 * Holds the view binding for VideoListFragment2. The constructor looks up each of the eleven views
 * in the inflated layout by id and stores it in the fragment's matching field. It also routes
 * clicks on the error-action text to the fragment's onViewClicked. unbind nulls every field,
 * removes that click listener and clears target, so it can run only once.
 */
package com.pelberel.shortvideo.videostatusmaker.fragment;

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

public class VideoListFragment2_ViewBinding implements Unbinder {
  private VideoListFragment2 target;

  /**
   * Kept so that unbind can remove the click listener it set on this view.
   */
  private View viewTxtErrorAction;

  public VideoListFragment2_ViewBinding(final VideoListFragment2 target, View source) {
    this.target = target;

    View view;
    target.rvCate = Utils.findRequiredViewAsType(source, R.id.rv_cate, "field 'rvCate'", RecyclerView.class);
    target.rvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rvVideo'", RecyclerView.class);
    target.fbBtn = Utils.findRequiredViewAsType(source, R.id.fb_btn, "field 'fbBtn'", FloatingActionButton.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
    target.imgError = Utils.findRequiredViewAsType(source, R.id.img_Error, "field 'imgError'", ImageView.class);
    target.txtErrorTitle = Utils.findRequiredViewAsType(source, R.id.txt_errorTitle, "field 'txtErrorTitle'", TextView.class);
    target.txtErrorInfo = Utils.findRequiredViewAsType(source, R.id.txt_errorInfo, "field 'txtErrorInfo'", TextView.class);
    // This view is looked up without a type first because it is needed both as a field and as the
    // click target; the message names both the field and the method for when the id is missing.
    view = Utils.findRequiredView(source, R.id.txt_errorAction, "field 'txtErrorAction' and method 'onViewClicked'");
    target.txtErrorAction = Utils.castView(view, R.id.txt_errorAction, "field 'txtErrorAction'", TextView.class);
    viewTxtErrorAction = view;
    // ButterKnife's debouncing listener filters out rapid repeat clicks before it calls doClick,
    // so the reload is not started several times by one quick burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llErrorInfo = Utils.findRequiredViewAsType(source, R.id.ll_errorInfo, "field 'llErrorInfo'", LinearLayout.class);
    target.swipetorefresh = Utils.findRequiredViewAsType(source, R.id.swipetorefresh, "field 'swipetorefresh'", SwipeRefreshLayout.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    VideoListFragment2 target = this.target;
    // A repeat unbind fails here, because target was set to null the first time.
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

    // Removing the listener ensures the view no longer refers to the fragment through the
    // anonymous listener.
    viewTxtErrorAction.setOnClickListener(null);
    viewTxtErrorAction = null;
  }
}
