/*
 * Inflates the fragment's layout and fills five view fields (list, floating button, container and
 * error views) through ButterKnife, which writes them in VideoFeedFragment_ViewBinding; nothing in
 * the shown code adds listeners or data to these views.
 */
package com.pelberel.shortvideo.videostatusmaker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.videostatusmaker.BaseAdFragment;

import java.util.ArrayList;

public class VideoFeedFragment extends BaseAdFragment {
    @BindView(R.id.rv_video)
    RecyclerView rvVideo;
    @BindView(R.id.fb_btn)
    FloatingActionButton fbBtn;
    @BindView(R.id.rl_view)
    RelativeLayout rlView;
    @BindView(R.id.img_Error)
    ImageView imgError;
    @BindView(R.id.ll_errorInfo)
    LinearLayout llErrorInfo;

    private ArrayList<String> videolist = new ArrayList<>();


    public VideoFeedFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; attaching here too would add it twice.
        View v = inflater.inflate(R.layout.gegvbebw, container, false);
        // Fills every @BindView field from v, so those fields stay null until this line runs.
        ButterKnife.bind(this, v);



        return v;
    }

}
