/*
 * Connects a ShareVideoActivity to its layout. The constructor looks up each required view in
 * source, stores it in the activity's fields, and keeps the five clickable views so their
 * listeners can be removed later. Clicks on those five go through a debouncing listener to
 * onViewClicked. unbind reverses all of this exactly once; a second call throws.
 */
package com.pelberel.shortvideo.videostatusmaker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.pelberel.shortvideo.R;

public class ShareVideoActivity_ViewBinding implements Unbinder {
   /**
    * Non-null from construction until unbind, which uses null here to detect a repeated call.
    */
   private ShareVideoActivity target;

   /**
    * Held separately because unbind nulls the activity's fields before it clears these listeners.
    */
   private View viewImgWa;
   private View viewImgFa;
   private View viewImgInsta;
   private View viewImgMore;
   private View viewIvBack;

   public ShareVideoActivity_ViewBinding(final ShareVideoActivity target, View source) {
      this.target = target;

      View view;
      // The findRequired and cast helpers throw IllegalStateException naming the given field when
      // the id is missing from source or the view has another class, so a layout without any of
      // these views fails at bind time.
      target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JZVideoPlayerStandard.class);
      view = Utils.findRequiredView(source, R.id.img_wa, "field 'imgWa' and method 'onViewClicked'");
      target.imgWa = Utils.castView(view, R.id.img_wa, "field 'imgWa'", ImageView.class);
      viewImgWa = view;
      // DebouncingOnClickListener drops clicks that arrive while a previous one is still pending,
      // so a double tap does not call onViewClicked twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      view = Utils.findRequiredView(source, R.id.img_fa, "field 'imgFa' and method 'onViewClicked'");
      target.imgFa = Utils.castView(view, R.id.img_fa, "field 'imgFa'", ImageView.class);
      viewImgFa = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      view = Utils.findRequiredView(source, R.id.img_insta, "field 'imgInsta' and method 'onViewClicked'");
      target.imgInsta = Utils.castView(view, R.id.img_insta, "field 'imgInsta'", ImageView.class);
      viewImgInsta = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      view = Utils.findRequiredView(source, R.id.img_more, "field 'imgMore' and method 'onViewClicked'");
      target.imgMore = Utils.castView(view, R.id.img_more, "field 'imgMore'", ImageView.class);
      viewImgMore = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
      target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
      viewIvBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
   }

   @Override
   public void unbind() {
      ShareVideoActivity target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Cleared first so any later call hits the exception above.
      this.target = null;

      target.videoplayer = null;
      target.imgWa = null;
      target.imgFa = null;
      target.imgInsta = null;
      target.imgMore = null;
      target.ivBack = null;
      target.txtTitle = null;

      // Removing each listener drops the anonymous class's reference to the activity.
      viewImgWa.setOnClickListener(null);
      viewImgWa = null;
      viewImgFa.setOnClickListener(null);
      viewImgFa = null;
      viewImgInsta.setOnClickListener(null);
      viewImgInsta = null;
      viewImgMore.setOnClickListener(null);
      viewImgMore = null;
      viewIvBack.setOnClickListener(null);
      viewIvBack = null;
   }
}
