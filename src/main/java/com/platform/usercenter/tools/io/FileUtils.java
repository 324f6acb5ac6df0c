package com.platform.usercenter.tools.io;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * File helpers of the user centre: reading text from assets and files, writing streams and
 * bitmaps to files, and making sure files and folders exist. Failures answer false, "" or null
 * rather than throwing.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** The text of an asset file (UTF-8), or "" when it cannot be read. */
    public static String readStringFromAssert(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return "";
        }
        try (InputStream in = context.getAssets().open(fileName)) {
            return readAll(in);
        } catch (IOException e) {
            return "";
        }
    }

    /** The text of a file (UTF-8), or "" when it cannot be read. */
    public static String readStringFromFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        } catch (IOException e) {
            return "";
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Creates the file (and its folders) when missing; true when it exists afterwards. */
    public static boolean makeSureFileExist(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (file.exists()) {
            return file.isFile();
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile() || file.exists();
        } catch (IOException e) {
            return false;
        }
    }

    /** Creates the folder (and its parents) when missing; true when it exists afterwards. */
    public static boolean makeSureDirectoryExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Deletes the folder with everything in it (or the file); true when it is gone. */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete();
    }

    /** Copies the stream into the file, replacing it; true when all was written. */
    public static boolean writeToFile(InputStream in, String path) {
        if (in == null || TextUtils.isEmpty(path)) {
            return false;
        }
        return saveToFile(new File(path), in);
    }

    /** Copies the stream into the file, replacing it; true when all was written. */
    public static boolean saveToFile(File file, InputStream in) {
        if (file == null || in == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Writes the bitmap to the file as JPEG at the given quality; true when written. */
    public static boolean saveFile(Bitmap bitmap, String path, int quality) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** A file name made from a URL: the MD5 of the URL in hex, so any URL gives a safe name. */
    public static String urlToNormalBaseName(String url) {
        if (url == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(url.hashCode());
        }
    }
}
