/*
 * Binds LanguageActivity's list, back arrow and title views from a view tree and sends arrow
 * clicks to onViewClicked. unbind clears the three fields and the arrow's listener, and it throws
 * if called twice.
 */
package com.pelberel.shortvideo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberel.shortvideo.R;

public class LanguageActivity_ViewBinding implements Unbinder {
    private LanguageActivity target;

    /**
     * Kept so that unbind can remove the listener after the activity field is nulled.
     */
    private View ivLeftView;

    public LanguageActivity_ViewBinding(LanguageActivity target, View source) {
        this.target = target;

        target.rvLanguage = Utils.findRequiredViewAsType(source, R.id.rv_language, "field 'rvLanguage'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        ivLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls the handler with no argument, so the clicked view is not passed on.
                target.onViewClicked();
            }
        });
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        LanguageActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvLanguage = null;
        target.ivLeft = null;
        target.txtTitle = null;

        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
    }
}
