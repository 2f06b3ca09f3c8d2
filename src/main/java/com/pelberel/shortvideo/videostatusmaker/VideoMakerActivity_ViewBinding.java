/*
 * Binds VideoMakerActivity's view fields from the inflated layout and attaches its click handlers:
 * the back view (iv_left) and txt_next call onViewClicked(View), while playPause calls the
 * no-argument onViewClicked(). The constructor looks up each view by id, failing with the given
 * description if the view is missing or of the wrong class. unbind nulls the same fields, detaches
 * the three listeners and rejects a second call. The three View fields keep the clickable views so
 * unbind can still reach them after the activity's fields are cleared.
 */
package com.pelberel.shortvideo.videostatusmaker;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.videostatusmaker.widget.FrameViewPager;

/**
 * Wires VideoMakerActivity's views and its play/pause, save and back click handlers to the
 * inflated layout.
 */
public class VideoMakerActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target is how a second unbind call is detected.
     */
    private VideoMakerActivity target;
    private View ivLeftView;
    private View txtNextView;
    private View playPauseView;

    public VideoMakerActivity_ViewBinding(final VideoMakerActivity activity, View view) {
        this.target = activity;
        // The description string names the field and method that need this view, so a missing id
        // produces a message pointing at them.
        View leftView = Utils.findRequiredView(view, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
        activity.ivLeft = Utils.castView(leftView, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        this.ivLeftView = leftView;
        // The debouncing listener drops a click that follows another too quickly; back and next
        // share one activity method, which tells them apart by the view passed in.
        leftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
        activity.txtTitle = Utils.findRequiredViewAsType(view, R.id.txt_title, "field 'txtTitle'", TextView.class);
        View nextView = Utils.findRequiredView(view, R.id.txt_next, "field 'txtNext' and method 'onViewClicked'");
        activity.txtNext = Utils.castView(nextView, R.id.txt_next, "field 'txtNext'", TextView.class);
        this.txtNextView = nextView;
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
        activity.tabLayout = Utils.findRequiredViewAsType(view, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        activity.viewPager = Utils.findRequiredViewAsType(view, R.id.pager, "field 'viewPager'", FrameViewPager.class);
        activity.seekbar = Utils.findRequiredViewAsType(view, R.id.seekbar, "field 'seekbar'", SeekBar.class);
        activity.startTime = Utils.findRequiredViewAsType(view, R.id.start_time, "field 'startTime'", TextView.class);
        activity.endTime = Utils.findRequiredViewAsType(view, R.id.end_time, "field 'endTime'", TextView.class);
        activity.llFileLoader = Utils.findRequiredViewAsType(view, R.id.llFileLoader, "field 'llFileLoader'", LinearLayout.class);
        activity.llVideoView = Utils.findRequiredViewAsType(view, R.id.llVideoView, "field 'llVideoView'", RelativeLayout.class);
        activity.ivFrame = Utils.findRequiredViewAsType(view, R.id.iv_frame, "field 'ivFrame'", ImageView.class);
        activity.ivPreview = Utils.findRequiredViewAsType(view, R.id.iv_preview, "field 'ivPreview'", ImageView.class);
        View playView = Utils.findRequiredView(view, R.id.playPause, "field 'playPause' and method 'onViewClicked'");
        activity.playPause = Utils.castView(playView, R.id.playPause, "field 'playPause'", ImageView.class);
        this.playPauseView = playView;
        // Unlike the other two, play/pause calls the no-argument overload, so the clicked view is
        // not passed on.
        playView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked();
            }
        });
        // Bound as a plain View with no cast, so any view type with this id is accepted.
        activity.videoClickView = Utils.findRequiredView(view, R.id.videoClickView, "field 'videoClickView'");
        activity.mainlayout = Utils.findRequiredViewAsType(view, R.id.mainlayout, "field 'mainlayout'", LinearLayout.class);
        activity.llMedia = Utils.findRequiredViewAsType(view, R.id.llMedia, "field 'llMedia'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VideoMakerActivity activity = this.target;
        // Only the first unbind finds a target; it clears everything and returns before the throw.
        if (activity != null) {
            this.target = null;
            activity.ivLeft = null;
            activity.txtTitle = null;
            activity.txtNext = null;
            activity.tabLayout = null;
            activity.viewPager = null;
            activity.seekbar = null;
            activity.startTime = null;
            activity.endTime = null;
            activity.llFileLoader = null;
            activity.llVideoView = null;
            activity.ivFrame = null;
            activity.ivPreview = null;
            activity.playPause = null;
            activity.videoClickView = null;
            activity.mainlayout = null;
            activity.llMedia = null;
            // Removing the listeners stops the views from holding the activity through the
            // anonymous listener classes.
            this.ivLeftView.setOnClickListener(null);
            this.ivLeftView = null;
            this.txtNextView.setOnClickListener(null);
            this.txtNextView = null;
            this.playPauseView.setOnClickListener(null);
            this.playPauseView = null;
            return;
        }
        // Reached when unbind is called after the bindings were already cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
