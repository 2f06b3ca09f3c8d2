/*
 * Binds PhotoPickerActivity's view fields and click handlers for ButterKnife. The constructor
 * looks up each required view in source, casts it to the field's type, and gives the back, done
 * and folder header views a DebouncingOnClickListener that calls onViewClicked. unbind undoes both
 * and may run only once.
 */
package com.pelberel.shortvideo.videostatusmaker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.videostatusmaker.data.EmptyRecyclerView;

public class PhotoPickerActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses that to detect a second call.
     */
    private PhotoPickerActivity target;

    private View ivBackView;

    private View txtDoneView;

    private View llDireView;

    public PhotoPickerActivity_ViewBinding(PhotoPickerActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and
        // the description string names the field in that message.
        target.txtDir = Utils.findRequiredViewAsType(source, R.id.txt_dir, "field 'txtDir'", TextView.class);
        target.rvDirectory = Utils.findRequiredViewAsType(source, R.id.rv_directory, "field 'rvDirectory'", RecyclerView.class);
        target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener ignores clicks that arrive before it re-enables itself on the
        // main thread, so a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.icArrow = Utils.findRequiredViewAsType(source, R.id.ic_arrow, "field 'icArrow'", ImageView.class);
        target.rvSelected = Utils.findRequiredViewAsType(source, R.id.rv_selected, "field 'rvSelected'", EmptyRecyclerView.class);
        target.txtSelected = Utils.findRequiredViewAsType(source, R.id.txt_selected, "field 'txtSelected'", TextView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.txt_done, "field 'txtDone' and method 'onViewClicked'");
        target.txtDone = Utils.castView(view, R.id.txt_done, "field 'txtDone'", TextView.class);
        txtDoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ll_dire has no field, so only its view is kept, for clearing the listener in unbind.
        view = Utils.findRequiredView(source, R.id.ll_dire, "method 'onViewClicked'");
        llDireView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PhotoPickerActivity target = this.target;
        // A second unbind throws here instead of failing later on the nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtDir = null;
        target.rvDirectory = null;
        target.rvPhoto = null;
        target.ivBack = null;
        target.icArrow = null;
        target.rvSelected = null;
        target.txtSelected = null;
        target.emptyView = null;
        target.txtDone = null;

        // Listeners are removed as well as fields nulled, so the views no longer hold references
        // back to the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        txtDoneView.setOnClickListener(null);
        txtDoneView = null;
        llDireView.setOnClickListener(null);
        llDireView = null;
    }
}
