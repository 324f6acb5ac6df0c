/*
 * Filesystem helpers that clear the plain files out of a directory, make sure a path exists as a
 * directory, and collect every file path beneath a directory. The three methods are independent
 * and keep no state. deleteFiles and listFilesRecursive treat a path whose listFiles returns null
 * (missing, not a directory, unreadable) as empty instead of throwing. ensureDirectory writes to
 * the log through LogUtil only when LogUtil.debugEnabled is set.
 */
package com.heytap.cloud.sdk.cloudstorage.utils;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {
    private static final String logTag = "FileUtil";
    public static final double ratio = 0.99d;

    /**
     * Deletes only regular files sitting directly inside path; subdirectories and their contents
     * are left alone, and a failed delete is ignored.
     */
    public static void deleteFiles(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.exists() && !file.isDirectory()) {
                file.delete();
            }
        }
    }

    /**
     * A null or empty path does nothing, and an existing directory is left as is. A regular file
     * in the way is first renamed to path followed by the digits of System.currentTimeMillis(); if
     * that fails it is deleted; mkdirs runs after whichever succeeds. If both fail, the method
     * returns without creating the directory.
     */
    public static void ensureDirectory(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                if (!file.isDirectory()) {
                    if (LogUtil.debugEnabled) {
                        LogUtil.debug(logTag, " ensureDirectory " + path + " is actually a normal file! ");
                    }
                    if (file.renameTo(new File(path + System.currentTimeMillis()))) {
                        file.mkdirs();
                        return;
                    }
                    if (LogUtil.debugEnabled) {
                        LogUtil.debug(logTag, " ensureDirectory " + path + " is actually a normal file and rename failed! ");
                    }
                    if (file.delete()) {
                        file.mkdirs();
                        return;
                    } else if (LogUtil.debugEnabled) {
                        LogUtil.debug(logTag, " ensureDirectory " + path + " is actually a normal file and delete failed! ");
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
            file.mkdirs();
        }
    }

    /**
     * Depth-first: a subdirectory's files are inserted where that subdirectory appears in
     * listFiles order, which is not guaranteed to be sorted. Only absolute file paths are added,
     * never directory paths.
     */
    public static List<String> listFilesRecursive(String path) {
        List<String> fileList = new ArrayList<>();
        File[] files = new File(path).listFiles();
        if (files == null) {
            return fileList;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                fileList.addAll(listFilesRecursive(file.getAbsolutePath()));
            } else {
                fileList.add(file.getAbsolutePath());
            }
        }
        return fileList;
    }
}
