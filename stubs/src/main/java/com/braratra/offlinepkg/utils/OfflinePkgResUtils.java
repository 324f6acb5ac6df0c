// Stand-in for the offline-package SDK (com.braratra.offlinepkg, not served by any registry): where packages are kept: <files>/offlinepkg/ holds download/<appId>/<pkgId>/ (downloads in progress), pkg/<appId>/ (downloaded archives) and res/<pkgId>/ (unpacked resources).
package com.braratra.offlinepkg.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class OfflinePkgResUtils {
    private OfflinePkgResUtils() {
    }

    /** The root directory, ending with a separator. */
    public static String getRootPath() {
        Context context = ContextUtils.getContext();
        File base = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(base, "offlinepkg").getAbsolutePath() + File.separator;
    }

    /** Directory of unpacked resources; a package's files are under it in a folder named by its id. */
    public static String getResRootPath() {
        return getRootPath() + "res" + File.separator;
    }

    public static String getPkgBaseDir() {
        return getResRootPath();
    }

    public static String getCachePrefix() {
        return getResRootPath();
    }

    public static File getDownloadCacheDir(String appId, int pkgId) {
        return new File(getRootPath() + "download" + File.separator + appId + File.separator + pkgId);
    }

    public static File getPkgFile(String appId, int pkgId, int version) {
        File dir = new File(getRootPath() + "pkg" + File.separator + appId);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, pkgId + "_" + version + ".zip");
    }

    /** Removes the downloads and archives kept for one package of an app. */
    public static void clearResources(String appId, int pkgId) {
        FileUtils.delete(getDownloadCacheDir(appId, pkgId));
        File[] archives = new File(getRootPath() + "pkg" + File.separator + appId).listFiles();
        if (archives != null) {
            for (File archive : archives) {
                if (archive.getName().startsWith(pkgId + "_")) {
                    FileUtils.delete(archive);
                }
            }
        }
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean hasEnoughSpace(Context context, long needBytes) {
        File dir = context != null ? context.getFilesDir() : new File(getRootPath());
        return dir.getUsableSpace() > needBytes;
    }

    /** Unpacks the archive into destDir; entries that would land outside it are refused. */
    public static boolean unzip(String zipPath, String destDir) {
        File dest = new File(destDir);
        if (!dest.exists() && !dest.mkdirs()) {
            return false;
        }
        try (ZipFile zip = new ZipFile(zipPath)) {
            String destCanonical = dest.getCanonicalPath() + File.separator;
            java.util.Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dest, entry.getName());
                if (!out.getCanonicalPath().startsWith(destCanonical)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
