/*
 * Inflates the video list layout and binds its list, action button, container and error views
 * through ButterKnife, without filling them with data or handlers.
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

public class VideoListFragment extends BaseAdFragment {

    /**
     * The generated binding class assigns these fields, so they stay package-visible and remain
     * null until onCreateView runs.
     */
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

    public VideoListFragment() {
        new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view itself.
        View view = inflater.inflate(R.layout.gerbendd, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

}
