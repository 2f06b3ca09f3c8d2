/*
 * Lets the user pick a frame duration of 3, 4 or 5 with a radio group and passes the choice to the
 * host VideoMakerActivity. onCreateView binds the views with ButterKnife. setupRatingSelection
 * then pre-checks the button that matches the stored maximum duration and attaches the change
 * listener. onDestroyView releases the bindings.
 */
package com.pelberel.shortvideo.videostatusmaker.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.videostatusmaker.VideoMakerActivity;
import com.pelberel.shortvideo.videostatusmaker.VideoStatusApplication;

public class RatingFragment extends Fragment {

    @BindView(R.id.rad1)
    RadioButton duration3Button;
    @BindView(R.id.rad2)
    RadioButton duration4Button;
    @BindView(R.id.rad3)
    RadioButton duration5Button;
    @BindView(R.id.radioGroup1)
    RadioGroup radioGroup1;
    View rootView;
    private Unbinder unbinder;
    private VideoStatusApplication settings;

    private void setupRatingSelection() {
        settings = VideoStatusApplication.getInstance();
        // The stored value is compared as text. A float 4.0 becomes "4.0" and checks rad2, and any
        // value other than 3.0, 4.0 or 5.0 leaves every button unchecked.
        String durationValue = String.valueOf(settings.getMaxDuration());
        boolean isDefaultChecked;
        switch (durationValue) {
            case "3.0":
            case "4.0":
            case "5.0":
                isDefaultChecked = true;
                break;
            default:
                isDefaultChecked = false;
        }
        // The button is checked before the listener is attached, so restoring the saved choice
        // does not call setFrameDuration.
        if (isDefaultChecked) (durationValue.equals("3.0") ? duration3Button : durationValue.equals("4.0") ? duration4Button : duration5Button).setChecked(true);

        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int selectedId) {
                float duration = 0f;
                // This reads the group's current checked id rather than the callback argument.
                // When no button is checked, the default branch returns without updating the
                // activity.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rad1:
                        duration = 3.0f;
                        break;
                    case R.id.rad2:
                        duration = 4.0f;
                        break;
                    case R.id.rad3:
                        duration = 5.0f;
                        break;
                    default:
                        return;
                }
                ((VideoMakerActivity) getActivity()).setFrameDuration(duration);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        rootView = inflater.inflate(R.layout.tab4, parent, false);
        unbinder = ButterKnife.bind(this, rootView);

        setupRatingSelection();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the bound views. Unbinding twice throws, so it must run once per view
        // creation.
        unbinder.unbind();
    }
}
