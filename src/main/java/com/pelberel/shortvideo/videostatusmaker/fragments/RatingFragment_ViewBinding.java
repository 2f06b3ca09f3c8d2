/*
 * Binds RatingFragment's three duration radio buttons and their radio group to views in the
 * fragment's layout, and clears them again on unbind. The constructor runs when ButterKnife.bind
 * is called in onCreateView, and unbind may follow at most once per binding.
 */
package com.pelberel.shortvideo.videostatusmaker.fragments;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelberel.shortvideo.R;

public class RatingFragment_ViewBinding implements Unbinder {
	private RatingFragment target;

	public RatingFragment_ViewBinding(RatingFragment target, View source) {
		this.target = target;

		// Each lookup throws when the id is missing or the view has another type. The quoted label
		// goes into that error message.
		target.duration3Button = Utils.findRequiredViewAsType(source, R.id.rad1, "field 'rad1'", RadioButton.class);
		target.duration4Button = Utils.findRequiredViewAsType(source, R.id.rad2, "field 'rad2'", RadioButton.class);
		target.duration5Button = Utils.findRequiredViewAsType(source, R.id.rad3, "field 'rad3'", RadioButton.class);
		target.radioGroup1 = Utils.findRequiredViewAsType(source, R.id.radioGroup1, "field 'radioGroup1'", RadioGroup.class);
	}

	@Override
	public void unbind() {
		RatingFragment target = this.target;
		// A second unbind call fails here because target was already set to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.duration3Button = null;
		target.duration4Button = null;
		target.duration5Button = null;
		target.radioGroup1 = null;
	}
}
