/*
 * Connects HomeActivity's annotated fields and its click handler to the views of its layout. The
 * constructor looks up each required id under the given root view, casts the view to the field's
 * declared type and stores it in the target activity. For the eleven clickable views it also
 * installs a debounced listener that forwards the tapped view to onViewClicked, and it keeps a
 * reference to each of those views. unbind reverses this once: it clears every target field,
 * detaches each stored listener and forgets the target, so the views no longer hold a path back to
 * the activity.
 */
package com.pelberel.shortvideo.videostatusmaker;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.videostatusmaker.data.SlowScrollViewPager;

import com.google.android.material.navigation.NavigationView;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null here to detect a second call.
   */
  private HomeActivity target;

  /**
   * This and the following View fields keep the clickable views so that unbind can remove their
   * listeners after the target fields are cleared.
   */
  private View imgActionView;

  private View llFeedbackView;

  private View llPrivacyView;

  private View checkUpdateView;

  private View llUploadView;

  private View llShareView;

  private View llRateView;

  private View favoritesView;

  private View homeallView;

  private View templatesView;

  private View llMycreationView;

  /**
   * Every lookup is required. A missing id throws with a message naming the field and, for
   * clickable views, the method; a view of the wrong class fails in the cast.
   */
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are first found as plain Views, so the same reference can be cast for the
    // field and also given the listener.
    view = Utils.findRequiredView(source, R.id.img_action, "field 'imgAction' and method 'onViewClicked'");
    target.imgAction = Utils.castView(view, R.id.img_action, "field 'imgAction'", ImageView.class);
    imgActionView = view;
    // The debouncing listener drops further taps on any such listener until the main thread has
    // run the task it posts after a click, so a quick double tap does not fire onViewClicked
    // twice. doClick passes on the clicked view, whose id onViewClicked switches on.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click binding use the combined lookup-and-cast helper and need no stored
    // reference.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_feedback, "field 'llFeedback' and method 'onViewClicked'");
    target.llFeedback = Utils.castView(view, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
    llFeedbackView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_privacy, "field 'llPrivacy' and method 'onViewClicked'");
    target.llPrivacy = Utils.castView(view, R.id.ll_privacy, "field 'llPrivacy'", LinearLayout.class);
    llPrivacyView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_update, "field 'checkUpdate' and method 'onViewClicked'");
    target.checkUpdate = Utils.castView(view, R.id.check_update, "field 'checkUpdate'", LinearLayout.class);
    checkUpdateView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_upload, "field 'llUpload' and method 'onViewClicked'");
    target.llUpload = Utils.castView(view, R.id.ll_upload, "field 'llUpload'", LinearLayout.class);
    llUploadView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    llShareView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rate, "field 'llRate' and method 'onViewClicked'");
    target.llRate = Utils.castView(view, R.id.ll_rate, "field 'llRate'", LinearLayout.class);
    llRateView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.bt = Utils.findRequiredViewAsType(source, R.id.bt, "field 'bt'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.favorites, "field 'favorites' and method 'onViewClicked'");
    target.favorites = Utils.castView(view, R.id.favorites, "field 'favorites'", ImageView.class);
    favoritesView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.favoritesSelect = Utils.findRequiredViewAsType(source, R.id.favorites_select, "field 'favoritesSelect'", ImageView.class);
    target.favAnim = Utils.findRequiredViewAsType(source, R.id.fav_anim, "field 'favAnim'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.homeall, "field 'homeall' and method 'onViewClicked'");
    target.homeall = Utils.castView(view, R.id.homeall, "field 'homeall'", ImageView.class);
    homeallView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeSelect = Utils.findRequiredViewAsType(source, R.id.home_select, "field 'homeSelect'", ImageView.class);
    target.homeAnim = Utils.findRequiredViewAsType(source, R.id.home_anim, "field 'homeAnim'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.templates, "field 'templates' and method 'onViewClicked'");
    target.templates = Utils.castView(view, R.id.templates, "field 'templates'", ImageView.class);
    templatesView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.templatesSelect = Utils.findRequiredViewAsType(source, R.id.templates_select, "field 'templatesSelect'", ImageView.class);
    target.tempAnim = Utils.findRequiredViewAsType(source, R.id.temp_anim, "field 'tempAnim'", LottieAnimationView.class);
    // The pager in the layout must be the app's SlowScrollViewPager class, not a plain ViewPager,
    // or this cast fails.
    target.videoPager = Utils.findRequiredViewAsType(source, R.id.videoPager, "field 'videoPager'", SlowScrollViewPager.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.ll_mycreation, "field 'llMycreation' and method 'onViewClicked'");
    target.llMycreation = Utils.castView(view, R.id.ll_mycreation, "field 'llMycreation'", LinearLayout.class);
    llMycreationView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local first, so its fields can still be nulled after this.target has
    // been reset.
    HomeActivity target = this.target;
    // A second unbind finds the target already null and throws, instead of failing on the cleared
    // views.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Releases the activity's references to every bound view.
    target.imgAction = null;
    target.etSearch = null;
    target.llFeedback = null;
    target.llPrivacy = null;
    target.checkUpdate = null;
    target.llUpload = null;
    target.llShare = null;
    target.llRate = null;
    target.navView = null;
    target.drawerLayout = null;
    target.bt = null;
    target.favorites = null;
    target.favoritesSelect = null;
    target.favAnim = null;
    target.homeall = null;
    target.homeSelect = null;
    target.homeAnim = null;
    target.templates = null;
    target.templatesSelect = null;
    target.tempAnim = null;
    target.videoPager = null;
    target.txtTitle = null;
    target.toolbar = null;
    target.llMycreation = null;

    // Removing each listener breaks the link from the view to its anonymous listener, which refers
    // to the target; the stored view field is then nulled as well.
    imgActionView.setOnClickListener(null);
    imgActionView = null;
    llFeedbackView.setOnClickListener(null);
    llFeedbackView = null;
    llPrivacyView.setOnClickListener(null);
    llPrivacyView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
    llUploadView.setOnClickListener(null);
    llUploadView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    llRateView.setOnClickListener(null);
    llRateView = null;
    favoritesView.setOnClickListener(null);
    favoritesView = null;
    homeallView.setOnClickListener(null);
    homeallView = null;
    templatesView.setOnClickListener(null);
    templatesView = null;
    llMycreationView.setOnClickListener(null);
    llMycreationView = null;
  }
}
