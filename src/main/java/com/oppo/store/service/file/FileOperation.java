package com.oppo.store.service.file;

import android.content.Context;

import java.io.File;

/**
 * File helpers of the user-centre backup folders.
 */
public class FileOperation {

    /** Creates the folder at path (and its parents) when it is missing. */
    public static boolean mkdirsColorOs(Context context, String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** The folder at path, or null when it doesn't exist as a folder. */
    public static File getDestFile(Context context, String path) {
        File dir = new File(path);
        return dir.isDirectory() ? dir : null;
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean deleteFile(Context context, File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(context, child);
            }
        }
        return file.delete();
    }
}
