/*
 * Binds MyCreationActivity's annotated view fields to the views in its layout and wires the back
 * arrow's click to onViewClicked; unbind later clears all of it. The constructor needs the layout
 * already in place, since each lookup requires its view, and unbind may be called only once.
 */
package com.pelberel.shortvideo.videostatusmaker;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberel.shortvideo.R;

public class MyCreationActivity_ViewBinding implements Unbinder {
    private MyCreationActivity target;

    /**
     * Kept so unbind can remove the click listener after the target's fields are nulled.
     */
    private View ivBackView;

    public MyCreationActivity_ViewBinding(MyCreationActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source, and the description text names the
        // field in the error message.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener drops further clicks until the main thread's next pass, so a
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvMycreation = Utils.findRequiredViewAsType(source, R.id.rv_mycreation, "field 'rvMycreation'", RecyclerView.class);
        target.rlData = Utils.findRequiredViewAsType(source, R.id.rl_data, "field 'rlData'", RelativeLayout.class);
        target.imgError = Utils.findRequiredViewAsType(source, R.id.img_Error, "field 'imgError'", ImageView.class);
        target.llErrorInfo = Utils.findRequiredViewAsType(source, R.id.ll_errorInfo, "field 'llErrorInfo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MyCreationActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.txtTitle = null;
        target.toolbar = null;
        target.rvMycreation = null;
        target.rlData = null;
        target.imgError = null;
        target.llErrorInfo = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
