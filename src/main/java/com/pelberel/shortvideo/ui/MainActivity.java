/*
 * Opens the full-screen video list for the language stored under imageselection. The preference is
 * copied into the static Defaults.defaultName before the fragment is created and added to
 * fl_container.
 */
package com.pelberel.shortvideo.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.base.BaseActivity;
import com.pelberel.shortvideo.fullscreen.FullScreenVideoListFragment;
import com.pelberel.shortvideo.prefs.Defaults;

public class MainActivity extends BaseActivity {
    private void showImageSelection() {
        // LanguageActivity writes this key when a language is picked.
        Defaults.defaultName = prefs.getString("imageselection");

        FullScreenVideoListFragment fragment = new FullScreenVideoListFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_container,fragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        showImageSelection();
    }
}
