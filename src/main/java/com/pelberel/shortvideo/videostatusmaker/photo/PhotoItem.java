package com.pelberel.shortvideo.videostatusmaker.photo;

/**
 * One device photo. selectionState is 1 while it is picked; selectionCount counts its entries in
 * the shared selection.
 */
public class PhotoItem {
    public String path;
    public int selectionState = 0;
    public int selectionCount = 0;

    public PhotoItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
