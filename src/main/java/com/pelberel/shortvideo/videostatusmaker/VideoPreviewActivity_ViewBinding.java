/*
 * Binds VideoPreviewActivity's views to its fields by id and sends clicks on the back, download,
 * use now and report views to onViewClicked; unbind reverses every field assignment and listener.
 */
package com.pelberel.shortvideo.videostatusmaker;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.exoplayer2.ui.PlayerView;
import com.pelberel.shortvideo.R;

public class VideoPreviewActivity_ViewBinding implements Unbinder {
  private VideoPreviewActivity target;

  /**
   * The four clickable views are kept here so unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View viewIvBack;

  private View viewLlDownloadnow;

  private View viewLlUsenow;

  private View viewImgReport;

  /**
   * Every lookup is required, so a layout missing any of these ids fails at bind time with a
   * message naming the field. Clickable views are looked up once, then cast, stored and given a
   * listener.
   */
  public VideoPreviewActivity_ViewBinding(final VideoPreviewActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, for the error raised if the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has processed the
    // previous one, so a quick double tap does not start two downloads or two ad flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", PlayerView.class);
    view = Utils.findRequiredView(source, R.id.ll_downloadnow, "field 'llDownloadnow' and method 'onViewClicked'");
    target.llDownloadnow = Utils.castView(view, R.id.ll_downloadnow, "field 'llDownloadnow'", LinearLayout.class);
    viewLlDownloadnow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.cvProgress = Utils.findRequiredViewAsType(source, R.id.cv_progress, "field 'cvProgress'", DonutProgress.class);
    view = Utils.findRequiredView(source, R.id.ll_usenow, "field 'llUsenow' and method 'onViewClicked'");
    target.llUsenow = Utils.castView(view, R.id.ll_usenow, "field 'llUsenow'", LinearLayout.class);
    viewLlUsenow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.flProgress = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'flProgress'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.img_report, "field 'imgReport' and method 'onViewClicked'");
    target.imgReport = Utils.castView(view, R.id.img_report, "field 'imgReport'", ImageView.class);
    viewImgReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.txtView = Utils.findRequiredViewAsType(source, R.id.txt_view, "field 'txtView'", TextView.class);
    target.txtDownload = Utils.findRequiredViewAsType(source, R.id.txt_download, "field 'txtDownload'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field first makes a second call throw instead of
    // clearing twice.
    VideoPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.txtTitle = null;
    target.toolbar = null;
    target.playerView = null;
    target.llDownloadnow = null;
    target.cvProgress = null;
    target.llUsenow = null;
    target.flProgress = null;
    target.imgReport = null;
    target.txtView = null;
    target.txtDownload = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlDownloadnow.setOnClickListener(null);
    viewLlDownloadnow = null;
    viewLlUsenow.setOnClickListener(null);
    viewLlUsenow = null;
    viewImgReport.setOnClickListener(null);
    viewImgReport = null;
  }
}
