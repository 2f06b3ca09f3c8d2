/*
 * Runs a MediaStore image query on a background task and passes the resulting folder list to the
 * callback once the task finishes. The query matches JPEG and PNG, plus GIF when the SHOW_GIF
 * argument is true. It reads each row's path and bucket id and makes one PhotoItem per row. That
 * same object is added both to the All Photos folder and to its bucket's folder.
 */
package com.pelberel.shortvideo.videostatusmaker.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import com.pelberel.shortvideo.videostatusmaker.album.FolderItem;
import com.pelberel.shortvideo.videostatusmaker.background.BackgroundExecutor;
import com.pelberel.shortvideo.videostatusmaker.background.BackgroundTask;
import com.pelberel.shortvideo.videostatusmaker.photo.PhotoItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Loads the device's photos from MediaStore, newest first, grouped by folder. Index 0 is an
 * "All Photos" folder holding every photo. The callback runs on the main thread.
 */
public class MediaLoader {

    public interface LoadCallback {
        void onLoaded(List<FolderItem> list);
    }

    public static void load(final Context context, Bundle args, final LoadCallback callback) {
        // args must not be null; a missing SHOW_GIF key reads as false.
        final boolean showGif = args.getBoolean("SHOW_GIF", false);
        BackgroundExecutor.getInstance().execute(new BackgroundTask<List<FolderItem>, Void>() {
            @Override
            protected List<FolderItem> doInBackground() {
                return query(context, showGif);
            }

            @Override
            protected void onPostExecute(List<FolderItem> folders) {
                callback.onLoaded(folders);
            }
        });
    }

    private static List<FolderItem> query(Context context, boolean showGif) {
        List<FolderItem> folders = new ArrayList<>();
        // The clause and selectionArgs must stay in step, because each ? binds one argument in
        // order: two placeholders with two MIME types, or three of each when showGif is true.
        String selection = MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?"
                + (showGif ? " or " + MediaStore.Images.Media.MIME_TYPE + "=?" : "");
        String[] selectionArgs = showGif ? new String[]{"image/jpeg", "image/png", "image/gif"} : new String[]{"image/jpeg", "image/png"};
        // The projection's columns are read by index below: 0 is the file path, 1 the bucket id, 2
        // the bucket's display name.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                selection, selectionArgs, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor yields an empty list, which the callback cannot tell apart from a device
        // with no matching images.
        if (cursor == null) {
            return folders;
        }
        FolderItem all = null;
        // A LinkedHashMap keeps folders in the order their first image appears. With the
        // DATE_ADDED DESC sort, a folder holding a more recently added image comes earlier.
        LinkedHashMap<String, FolderItem> buckets = new LinkedHashMap<>();
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            String bucketId = cursor.getString(1);
            // The first row's path goes to the All Photos constructor; with the descending sort
            // this is the most recently added image.
            if (all == null) {
                all = new FolderItem("All Photos", path);
            }
            FolderItem folder = buckets.get(bucketId);
            if (folder == null) {
                // A new bucket takes its display name and path from the first, newest, row seen
                // for that bucket id.
                folder = new FolderItem(cursor.getString(2), path);
                buckets.put(bucketId, folder);
            }
            // The same PhotoItem goes into both lists, so a change to its selection fields shows
            // in All Photos and in its own folder alike.
            PhotoItem photo = new PhotoItem(path);
            all.getPhotos().add(photo);
            folder.getPhotos().add(photo);
        }
        cursor.close();
        // all stays null only when the cursor had no rows; then nothing is returned, not even All
        // Photos.
        if (all != null) {
            folders.add(all);
            folders.addAll(buckets.values());
        }
        return folders;
    }
}
