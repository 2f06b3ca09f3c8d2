/*
 * Three constants each pair a display title with a drawable thumbnail resource. values() returns
 * them in declaration order (Shine, Slide, Blocks), so any list built from it follows that order.
 */
package com.pelberel.shortvideo.videostatusmaker.util;

import com.pelberel.shortvideo.R;

/**
 * The transition themes ImageService renders between two photos.
 */
public enum ThemeType {
    Shine("Shine", R.drawable.theme_shine),
    Slide("Slide", R.drawable.theme_slide),
    Blocks("Blocks", R.drawable.theme_blocks);

    private final String title;
    private final int thumbnail;

    ThemeType(String title, int thumbnail) {
        this.title = title;
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public int getThumbnail() {
        return thumbnail;
    }
}
