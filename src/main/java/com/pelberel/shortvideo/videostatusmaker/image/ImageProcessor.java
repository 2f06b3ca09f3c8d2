package com.pelberel.shortvideo.videostatusmaker.image;

import android.graphics.Bitmap;

public class ImageProcessor {

    /**
     * Returns a bitmap of exactly width x height.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
