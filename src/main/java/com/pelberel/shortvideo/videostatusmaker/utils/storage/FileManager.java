/*
 * Manages the app's folders on external media storage. Static fields resolve the base paths when
 * the class loads and create the log folders, and helper methods build and delete paths under the
 * log folder. Deletions go through deleteRecursive, either directly or on one CleanupThread per
 * entry, and each deletion adds the removed sizes to the shared totalBytes.
 */
package com.pelberel.shortvideo.videostatusmaker.utils.storage;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;
import com.pelberel.shortvideo.videostatusmaker.VideoStatusApplication;

import java.io.File;

public class FileManager {

	/**
	 * Deletes one path on its own thread, so cleanLogs and cleanTempFiles return before the
	 * deletion finishes.
	 */
	static class CleanupThread extends Thread {

		private final File file;

		CleanupThread(File file) {
			this.file = file;
		}

		public void run() {
			FileManager.deleteRecursive(this.file);
		}

	}

    /**
     * Static fields initialise in order, so this must resolve before the paths below; it relies on
     * the application instance being set when the class loads.
     */
    public static File externalDir = resolveExternalDirectory();
    public static File mainDirectory = new File(externalDir, AppConstants.mainDir + "/");
    public static File songDirectory = new File(externalDir, AppConstants.songDir + "/");
    /**
     * These final paths are fixed from mainDirectory at class load, so reassigning mainDirectory
     * later does not move them.
     */
    public static final File logDirectory = new File(mainDirectory, "log");
    public static final File customVideoDirectory = new File(logDirectory, "cust_vid");
    public static final File imagesDirectory = new File(mainDirectory, "Images");
    public static final File watermarkFile = new File(mainDirectory, "watermark.png");
    public static final File generatedVideoFile = new File(mainDirectory, "genevideo.mp4");
    /**
     * Running byte total of the entries deleteRecursive found existing; nothing in this class
     * resets it.
     */
    public static long totalBytes = 0;

    public static final File tempDirectory = new File(mainDirectory, "temp");
    public static final File tempAudioDirectory = new File(mainDirectory, "temp_audio");
    public static final File frameFile = new File(mainDirectory, "frame.png");

    static {
        new File(mainDirectory, "cust_audio");
        new File(mainDirectory, "overlay.png");
        new File(mainDirectory, "watermark.png");
        System.getenv("EXTERNAL_STORAGE");
        System.getenv("SECONDARY_STORAGE");
        new File(externalDir, "CCCCCCCC");
        // mkdirs builds missing parents, so making cust_vid alone would also create log.
        if (!logDirectory.exists()) {
            logDirectory.mkdirs();
        }
        if (!customVideoDirectory.exists()) {
            customVideoDirectory.mkdirs();
        }
    }

	public static void cleanLogs() {
		for(File logEntry : logDirectory.listFiles()) {
			new CleanupThread(logEntry).start();
		}
	}

	public static boolean deleteRecursive(File file) {
		boolean deleted = false;
		if (file == null) {
			return false;
		}
		if (file.exists()) {
			// Children are deleted first because a directory must be empty before delete can
			// remove it.
			if (file.isDirectory()) {
				File[] children = file.listFiles();
				if (children != null && children.length > 0) {
					for (File child : children) {
						deleteRecursive(child);
					}
				}
			}
			// Cleanup threads run this at the same time, so the shared total is updated under a lock.
			synchronized (FileManager.class) {
				// The size is counted before delete runs, so it is added even when the delete
				// fails.
				totalBytes += file.length();
			}
			if (file.delete()) {
				deleted = true;
			}
		}
		// Only the top entry's result is returned; a child that fails shows up only as its parent
		// failing to delete.
		return deleted;
	}
	
	public static void cleanTempFiles() {
		// listFiles gives null while the temp folder does not exist yet.
		File[] tempFiles = tempDirectory.listFiles();
		if (tempFiles == null) {
			return;
		}
		for(File tempFile : tempFiles) {
			new CleanupThread(tempFile).start();
		}	
	}
	
 	public static boolean deleteFolder(String folderName) {
        // The folder is created first if it is absent, so a missing name is made and then removed,
        // and the call can still return true.
        return deleteRecursive(FileManager.getOrCreateLogDirectory(folderName));
    }

	public static File getOrCreateLogDirectory(String folderName) {
		File folder = new File(logDirectory, folderName);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		return folder;
	}

	public static File getImageFile(String folderName, int index) {
		File imagedir = getOrCreateLogDirectory(folderName);
		// Index 7 gives IMG_007 and 1234 gives IMG_1234; the path is created as a directory.
		File imageFile = new File(imagedir, String.format("IMG_%03d", index));
		if (!imageFile.exists()) {
			imageFile.mkdirs();
		}
		return imageFile;
	}

    // get the external storage base path
    private static File resolveExternalDirectory() {
        String externalMediaStr;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Context context = VideoStatusApplication.getInstance();
            // Uses the first entry of the app's external media folders.
            externalMediaStr = context.getExternalMediaDirs()[0].toString();
        } else {
            externalMediaStr = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return new File(externalMediaStr);
    }

    public static String getExternalPath() {
        String externalMediaStr;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Context context = VideoStatusApplication.getInstance();
            externalMediaStr = context.getExternalMediaDirs()[0].toString();
        } else {
            externalMediaStr = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return externalMediaStr;
    }
}
