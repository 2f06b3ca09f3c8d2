/*
 * Shows the theme choices as a horizontal scrolling list. onCreateView inflates the tab1 layout
 * into rootView, and setupRecycler then finds the list in it and attaches a ThemeAdapter, a
 * horizontal layout manager and the default item animator.
 */
package com.pelberel.shortvideo.videostatusmaker.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.videostatusmaker.adapter2.ThemeAdapter;

public class ThemesFragment extends Fragment {

    View rootView;
    private RecyclerView recyclerView;
    private ThemeAdapter adapter;

    private void setupRecycler() {
        // ThemeAdapter takes any activity, unlike FrameAdapter, which needs a VideoMakerActivity.
        adapter = new ThemeAdapter(getActivity());
        // RcView_Themes must exist in tab1; otherwise findViewById returns null and
        // setLayoutManager throws.
        recyclerView = rootView.findViewById(R.id.RcView_Themes);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tab1, container, false);

        setupRecycler();

        return rootView;
    }
}
