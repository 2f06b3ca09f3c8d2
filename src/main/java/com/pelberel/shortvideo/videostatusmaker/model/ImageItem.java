package com.pelberel.shortvideo.videostatusmaker.model;

/**
 * One template image: its path, crop aspect (width/height as text) and the crop file path.
 */
public class ImageItem {
    public String path;
    public String width;
    public String height;
    public String cropPath;

    public ImageItem(String path, String width, String height, String cropPath) {
        this.path = path;
        this.width = width;
        this.height = height;
        this.cropPath = cropPath;
    }
}
