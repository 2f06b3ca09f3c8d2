/*
 * Shows the frame choices as a horizontal list inside one tab of the video editor. onCreateView
 * inflates the tab2 layout into rootView, and setupRecycler then attaches a FrameAdapter, a
 * horizontal layout manager and the default item animator to the RecyclerView in it.
 */
package com.pelberel.shortvideo.videostatusmaker.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.videostatusmaker.VideoMakerActivity;
import com.pelberel.shortvideo.videostatusmaker.adapter2.FrameAdapter;

public class FramesFragment extends Fragment {

    View rootView;
    private RecyclerView recyclerView;
    private FrameAdapter adapter;

    private void setupRecycler() {
        // The host activity must be a VideoMakerActivity, or this cast throws when the view is
        // created.
        adapter = new FrameAdapter((VideoMakerActivity) getActivity());
        // The lookup goes through rootView, so this must run after inflation in onCreateView.
        recyclerView = rootView.findViewById(R.id.RcFrames);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.tab2, container, false);

        setupRecycler();

        return rootView;
    }
}
