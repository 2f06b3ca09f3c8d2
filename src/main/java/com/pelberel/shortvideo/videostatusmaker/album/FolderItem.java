/*
 * A photo folder with a name, a cover path and a mutable photo list that callers fill through the
 * getter. getImages returns the same list object as getPhotos, so additions through either show in
 * both.
 */
package com.pelberel.shortvideo.videostatusmaker.album;

import com.pelberel.shortvideo.videostatusmaker.photo.PhotoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A device photo folder: its name, cover (newest photo) and photos, newest first.
 */
public class FolderItem {
    private String name;
    private String coverPath;
    private List<PhotoItem> photos = new ArrayList<>();

    public FolderItem(String name, String coverPath) {
        this.name = name;
        this.coverPath = coverPath;
    }

    public String getName() {
        return name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public List<PhotoItem> getPhotos() {
        return photos;
    }

    public List<PhotoItem> getImages() {
        return photos;
    }
}
