/*
 * Binds SourceChoiceFragment's two option text views when constructed and sets them to null on
 * unbind, which may run only once.
 */
package com.pelberel.shortvideo.videostatusmaker.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberel.shortvideo.R;

public class SourceChoiceFragment_ViewBinding implements Unbinder {
	private SourceChoiceFragment target;

	public SourceChoiceFragment_ViewBinding(SourceChoiceFragment target, View source) {
		this.target = target;

		// This throws if either view is missing or is not a TextView, so the tab5 layout must
		// contain both ids.
		target.txtMusic = Utils.findRequiredViewAsType(source, R.id.txt_music, "field 'txtMusic'", TextView.class);
		target.txtLocal = Utils.findRequiredViewAsType(source, R.id.txt_local, "field 'txtLocal'", TextView.class);
	}

	@Override
	public void unbind() {
		SourceChoiceFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.txtMusic = null;
		target.txtLocal = null;
	}
}
