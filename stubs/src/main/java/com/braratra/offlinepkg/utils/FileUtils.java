// Stand-in for the offline-package SDK (com.braratra.offlinepkg, not served by any registry): file helpers.
package com.braratra.offlinepkg.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class FileUtils {
    private FileUtils() {
    }

    /** Deletes a file or a whole directory; true when nothing is left. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean delete(String path) {
        return path != null && delete(new File(path));
    }

    public static boolean deleteDir(String path) {
        return delete(path);
    }

    public static boolean deleteDirectory(File dir) {
        return delete(dir);
    }

    public static boolean deleteFile(File file) {
        return delete(file);
    }

    public static boolean deleteFileByPath(String path) {
        return delete(path);
    }

    /** Moves by rename, else by copy and delete. */
    public static boolean moveFile(File from, File to) {
        if (from == null || to == null || !from.exists()) {
            return false;
        }
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (from.renameTo(to)) {
            return true;
        }
        try (InputStream in = new FileInputStream(from)) {
            if (writeStream(to, in)) {
                return from.delete();
            }
        } catch (IOException ignored) {
        }
        return false;
    }

    /** Copies the stream into the file, replacing it; false on an I/O error. */
    public static boolean writeStream(File file, InputStream in) {
        if (file == null || in == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The file's text as UTF-8, or null when it can't be read. */
    public static String readText(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) != -1) {
                off += n;
            }
            return new String(data, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** Lower-case hex MD5 of the file, or null when it can't be read. */
    public static String getFileMd5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
