/*
 * Connects SelectMusicActivity's annotated fields and its back-arrow click handler to views from
 * the layout, and later clears them. The constructor looks up each required view by id, casting it
 * to the field's type, and wraps the iv_left click in a debouncing listener that calls
 * onViewClicked. unbind nulls the fields and detaches that listener, so the activity must not
 * touch them afterwards.
 */
package com.pelberel.shortvideo.videostatusmaker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberel.shortvideo.R;

public class SelectMusicActivity_ViewBinding implements Unbinder {
    private SelectMusicActivity target;
    private View ivLeftView;

    /**
     * Each lookup fails with the given description if the view is missing or of another type, so
     * the layout must contain all five ids.
     */
    public SelectMusicActivity_ViewBinding(final SelectMusicActivity activity, View view) {
        this.target = activity;
        View leftView = Utils.findRequiredView(view, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
        activity.ivLeft = Utils.castView(leftView, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        this.ivLeftView = leftView;
        leftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked();
            }
        });
        activity.txtTitle = Utils.findRequiredViewAsType(view, R.id.txt_title, "field 'txtTitle'", TextView.class);
        activity.ivRight = Utils.findRequiredViewAsType(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.rvMusic = Utils.findRequiredViewAsType(view, R.id.rv_music, "field 'rvMusic'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // A second call finds target already null and throws, so unbind may run only once.
        SelectMusicActivity activity = this.target;
        if (activity != null) {
            this.target = null;
            activity.ivLeft = null;
            activity.txtTitle = null;
            activity.ivRight = null;
            activity.toolbar = null;
            activity.rvMusic = null;
            this.ivLeftView.setOnClickListener(null);
            this.ivLeftView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
