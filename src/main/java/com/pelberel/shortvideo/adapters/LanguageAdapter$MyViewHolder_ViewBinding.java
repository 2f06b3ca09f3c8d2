/*
 * Wires the four views of a language row into a LanguageAdapter.MyViewHolder and clears them
 * again. The constructor looks each view up by id in source and stores it in the matching holder
 * field, throwing if a view is absent or has another type. unbind drops the holder reference and
 * nulls those fields, and it can succeed only once.
 */
package com.pelberel.shortvideo.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberel.shortvideo.R;

public class LanguageAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private LanguageAdapter.MyViewHolder target;

    public LanguageAdapter$MyViewHolder_ViewBinding(LanguageAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.txtLangType = Utils.findRequiredViewAsType(source, R.id.txt_langType, "field 'txtLangType'", TextView.class);
        target.txtLang = Utils.findRequiredViewAsType(source, R.id.txt_lang, "field 'txtLang'", TextView.class);
        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LanguageAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind fail at the null check above.
        this.target = null;

        target.txtLangType = null;
        target.txtLang = null;
        target.imgIcon = null;
        target.llBack = null;
    }
}
