/*
 * Keeps one identifier string stored in two files named .uuid, one under FileUtils.rootDir and one
 * under the app storage directory, so that either copy can restore the other. getUuid reads the
 * primary file first and falls back to the secondary one, calls createUuid only when neither
 * yields text, then passes the result to backupUuid. backupUuid runs on AppThreadExecutor and
 * writes the value into each location reported missing, so getUuid returns before the copies are
 * written.
 */
package com.oppo.store.util;

import android.content.Context;
import android.text.TextUtils;

import com.oppo.store.ContextGetter;
import com.oppo.store.util.thread.AppThreadExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * @Description: uuid获取工具，UUID在主目录和副目录中各保存一份
 */
public class UUIDHelper {
    private static final String uuidFileName = ".uuid";
    private static final String primaryUuidPath = new File(FileUtils.rootDir, uuidFileName).getAbsolutePath();
    /**
     * The storage directory is resolved from ContextGetter.getContext() when the class loads, so
     * that context has to be available before the first use of this class.
     */
    private static final String secondaryUuidPath = new File(FileUtils.getStorageDir(ContextGetter.getContext()).getAbsolutePath(), uuidFileName).getAbsolutePath();

    /**
     * 读取UUID，主要记录两种情况，主目录存在UUID和副目录存在UUID
     */
    private static UUIDExistInfo readUuidInfo() throws IOException {
        // The primary copy wins. When it has text, the secondary file is only checked for being
        // non-empty and its content is never compared, so a differing backup goes unnoticed.
        UUIDExistInfo uuidExistInfo = new UUIDExistInfo();
        File uuidFile1 = new File(primaryUuidPath);
        uuidExistInfo.uuidValue = readFileText(uuidFile1);
        if (TextUtils.isEmpty(uuidExistInfo.uuidValue)) {
            uuidExistInfo.existsInPrimary = false;
            File uuidFile2 = new File(secondaryUuidPath);
            uuidExistInfo.uuidValue = readFileText(uuidFile2);
            uuidExistInfo.existsInSecondary = !TextUtils.isEmpty(uuidExistInfo.uuidValue);
        } else {
            uuidExistInfo.existsInPrimary = true;
            File uuidFile2 = new File(secondaryUuidPath);
            String uuidBackup = readFileText(uuidFile2);
            uuidExistInfo.existsInSecondary = !TextUtils.isEmpty(uuidBackup);
        }
        return uuidExistInfo;
    }

    /**
     * Synchronized on the class, so two callers cannot read and decide on backups at the same
     * time. The file writes themselves happen later on the executor.
     */
    public synchronized static String getUuid(final Context context) {
        String uuidValue = null;
        try {
            UUIDExistInfo uuidExistInfo = readUuidInfo();
            if (TextUtils.isEmpty(uuidExistInfo.uuidValue)) {
                uuidExistInfo.uuidValue = createUuid();
            }
            backupUuid(uuidExistInfo);
            uuidValue = uuidExistInfo.uuidValue;
        } catch (IOException ex) {
            // Any read failure ends with a null return, and no backup is scheduled in that case.
            ex.printStackTrace();
        }
        return uuidValue;
    }

    /**
     * 读取文件内容
     */
    private static String readFileText(File f) throws IOException {
        // A missing file gives null, which readUuidInfo treats the same as an empty file.
        if (f == null || !f.exists()) {
            return null;
        }
        RandomAccessFile raf = new RandomAccessFile(f, "r");
        byte[] b = new byte[(int) raf.length()];
        raf.readFully(b);
        raf.close();
        // Decodes with the platform default charset, which matches the getBytes call in
        // writeUuidFile.
        return new String(b);
    }

    private static void backupUuid(UUIDExistInfo backup) {
        AppThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // A null or empty value writes nothing, so a missing identifier is never stored as
                // an empty file.
                if (backup == null || TextUtils.isEmpty(backup.uuidValue)) {
                    return;
                }
                try {
                    if (!backup.existsInPrimary) {
                        writeUuidFile(backup.uuidValue, primaryUuidPath);
                    }
                    if (!backup.existsInSecondary) {
                        writeUuidFile(backup.uuidValue, secondaryUuidPath);
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * 写入UUID数据
     */
    private static void writeUuidFile(String uuidValue, String path) throws IOException {
        if (TextUtils.isEmpty(uuidValue) || TextUtils.isEmpty(path)) {
            return;
        }
        FileUtils.createFile(path);
        FileOutputStream fos = new FileOutputStream(path);
        byte[] b = uuidValue.getBytes();
        // FileOutputStream opens without append, so this replaces any earlier content of the file.
        fos.write(b);
        fos.close();
    }

    private static String createUuid() {
        //TODO 增加UUID生成逻辑
        String uuid = null;
        return uuid;
    }

    /**
     * UUID 信息实体类
     */
    private static class UUIDExistInfo {
        /**
         * UUID对应的值
         */
        String uuidValue;

        /**
         * 是否存在与主目录
         */
        boolean existsInPrimary;

        /**
         * 是否存在与副目录
         */
        boolean existsInSecondary;
    }
}
