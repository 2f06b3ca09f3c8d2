/*
 * Connects a HomeActivity to the views of a layout that is already inflated. The constructor finds
 * each view by id, casts it and stores it in the matching activity field. It also sends clicks on
 * eight of those views to HomeActivity.onViewClicked. unbind reverses all of this by clearing the
 * activity fields and the listeners, and it may run only once per instance.
 */
package com.pelberel.shortvideo.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rom4ek.arcnavigationview.ArcNavigationView;
import com.pelberel.shortvideo.R;

/**
 * Implements Unbinder so that whoever holds this object can release all view references and click
 * listeners with one call.
 */
public class HomeActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. unbind sets it to null, and that null is how a second unbind call is
     * detected.
     */
    private HomeActivity target;

    /**
     * Each clickable view is also kept here, apart from the activity field, so that unbind can
     * still remove its listener after the activity fields are nulled.
     */
    private View imgActionView;
    private View llMycreationView;
    private View llUploadView;
    private View checkUpdateView;
    private View llFeedbackView;
    private View llShareView;
    private View llRateView;
    private View llPrivacyView;

    /**
     * source is the view tree searched for each id. Every lookup is required: a missing id or a
     * view of another class makes ButterKnife's Utils throw an exception whose message includes
     * the quoted field description. The layout and these ids must therefore stay in step.
     */
    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
        target.imgError = Utils.findRequiredViewAsType(source, R.id.img_Error, "field 'imgError'", ImageView.class);
        target.txtErrorTitle = Utils.findRequiredViewAsType(source, R.id.txt_errorTitle, "field 'txtErrorTitle'", TextView.class);
        target.txtErrorInfo = Utils.findRequiredViewAsType(source, R.id.txt_errorInfo, "field 'txtErrorInfo'", TextView.class);
        target.txtErrorAction = Utils.findRequiredViewAsType(source, R.id.txt_errorAction, "field 'txtErrorAction'", TextView.class);
        target.llErrorInfo = Utils.findRequiredViewAsType(source, R.id.ll_errorInfo, "field 'llErrorInfo'", LinearLayout.class);
        target.flView = Utils.findRequiredViewAsType(source, R.id.fl_view, "field 'flView'", FrameLayout.class);
        View view;
        // Clickable views are found untyped first and then cast, so the lookup's error text can
        // name both the field and the handler method.
        view = Utils.findRequiredView(source, R.id.img_action, "field 'imgAction' and method 'onViewClicked'");
        target.imgAction = Utils.castView(view, R.id.img_action, "field 'imgAction'", ImageView.class);
        imgActionView = view;
        // DebouncingOnClickListener drops a repeated click that arrives before the previous one
        // has been handled. doClick passes the clicked view on, so onViewClicked can tell the
        // eight sources apart by their ids.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views only receive references and get no listener, so nothing about them is kept
        // for unbind.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.cardStart = Utils.findRequiredViewAsType(source, R.id.card_start, "field 'cardStart'", LinearLayout.class);
        target.cardMaker = Utils.findRequiredViewAsType(source, R.id.card_maker, "field 'cardMaker'", LinearLayout.class);
        target.linearAds = Utils.findRequiredViewAsType(source, R.id.linear_ads, "field 'linearAds'", LinearLayout.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        View view1;
        // The same steps repeat for each remaining clickable row: find, cast, keep in a field,
        // then listen. All seven rows share imgAction's handler.
        view1 = Utils.findRequiredView(source, R.id.ll_mycreation, "field 'llMycreation' and method 'onViewClicked'");
        target.llMycreation = Utils.castView(view1, R.id.ll_mycreation, "field 'llMycreation'", LinearLayout.class);
        llMycreationView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view2;
        view2 = Utils.findRequiredView(source, R.id.ll_upload, "field 'llUpload' and method 'onViewClicked'");
        target.llUpload = Utils.castView(view2, R.id.ll_upload, "field 'llUpload'", LinearLayout.class);
        llUploadView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view3;
        view3 = Utils.findRequiredView(source, R.id.check_update, "field 'checkUpdate' and method 'onViewClicked'");
        target.checkUpdate = Utils.castView(view3, R.id.check_update, "field 'checkUpdate'", LinearLayout.class);
        checkUpdateView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view4;
        view4 = Utils.findRequiredView(source, R.id.ll_feedback, "field 'llFeedback' and method 'onViewClicked'");
        target.llFeedback = Utils.castView(view4, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
        llFeedbackView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view5;
        view5 = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
        target.llShare = Utils.castView(view5, R.id.ll_share, "field 'llShare'", LinearLayout.class);
        llShareView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view6;
        view6 = Utils.findRequiredView(source, R.id.ll_rate, "field 'llRate' and method 'onViewClicked'");
        target.llRate = Utils.castView(view6, R.id.ll_rate, "field 'llRate'", LinearLayout.class);
        llRateView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view7;
        view7 = Utils.findRequiredView(source, R.id.ll_privacy, "field 'llPrivacy' and method 'onViewClicked'");
        target.llPrivacy = Utils.castView(view7, R.id.ll_privacy, "field 'llPrivacy'", LinearLayout.class);
        llPrivacyView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // navView and myCreation are bound after the click rows but get no listener, so they are
        // not kept for unbind.
        target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", ArcNavigationView.class);
        target.myCreation = Utils.findRequiredViewAsType(source, R.id.my_creation, "field 'myCreation'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The field is read into a local and nulled first, so a second unbind throws
        // IllegalStateException instead of running on fields that are already cleared.
        HomeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Each activity field set in the constructor is nulled, so the activity keeps no reference
        // into the old view tree.
        target.llInfo = null;
        target.imgError = null;
        target.txtErrorTitle = null;
        target.txtErrorInfo = null;
        target.txtErrorAction = null;
        target.llErrorInfo = null;
        target.flView = null;
        target.imgAction = null;
        target.toolbar = null;
        target.cardStart = null;
        target.cardMaker = null;
        target.linearAds = null;
        target.drawerLayout = null;
        target.llMycreation = null;
        target.llUpload = null;
        target.checkUpdate = null;
        target.llFeedback = null;
        target.llShare = null;
        target.llRate = null;
        target.llPrivacy = null;
        target.navView = null;
        target.myCreation = null;

        // Listeners are removed through the kept views, because the activity fields were just
        // nulled. This drops the anonymous listeners, which hold the target captured by the
        // constructor.
        imgActionView.setOnClickListener(null);
        imgActionView = null;
        llMycreationView.setOnClickListener(null);
        llMycreationView = null;
        llUploadView.setOnClickListener(null);
        llUploadView = null;
        checkUpdateView.setOnClickListener(null);
        checkUpdateView = null;
        llFeedbackView.setOnClickListener(null);
        llFeedbackView = null;
        llShareView.setOnClickListener(null);
        llShareView = null;
        llRateView.setOnClickListener(null);
        llRateView = null;
        llPrivacyView.setOnClickListener(null);
        llPrivacyView = null;
    }
}
