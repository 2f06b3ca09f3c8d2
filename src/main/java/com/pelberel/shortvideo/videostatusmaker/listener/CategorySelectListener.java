package com.pelberel.shortvideo.videostatusmaker.listener;

/**
 * Receives the list position of the category the user selected.
 */
public interface CategorySelectListener {
    void onCategorySelected(int position);
}
