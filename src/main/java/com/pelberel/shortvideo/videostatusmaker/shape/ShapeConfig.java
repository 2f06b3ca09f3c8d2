package com.pelberel.shortvideo.videostatusmaker.shape;

import com.pelberel.shortvideo.R;

public class ShapeConfig {

    /**
     * The video layout; each one brings its default track.
     */
    public enum ShapeType {
        HORIZONTAL_RECT;

        public int getMusicResource() {
            return R.raw.slideshow_default;
        }
    }
}
