package com.pelberel.shortvideo.videostatusmaker.listener;

/**
 * Receives a clicked category's key id and its display name.
 */
public interface CategoryClickListener {
    void onCategoryClick(String keyId, String categoryName);
}
