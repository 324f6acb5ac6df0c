/*
 * Copies a directory tree recursively. The public entry checks its arguments and nests the copy
 * under the source's own name. copyDirectory creates each target folder and walks into subfolders,
 * and copyFile streams each file's bytes.
 */
package com.oppo.store.service.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies folders with their contents.
 */
public class FileCopyUtils {

    /** Copies srcDir, with its name, into destDir (destDir/srcDir.getName()/...). */
    public static void copyDirectoryToDirectory(File srcDir, File destDir) throws IOException {
        if (srcDir == null || destDir == null) {
            throw new IOException("source or destination is null");
        }
        if (!srcDir.isDirectory()) {
            throw new IOException("source is not a directory: " + srcDir);
        }
        // Example: srcDir /a/photos with destDir /b copies /a/photos/x.jpg to /b/photos/x.jpg.
        copyDirectory(srcDir, new File(destDir, srcDir.getName()));
    }

    private static void copyDirectory(File src, File dest) throws IOException {
        // An existing target folder is reused, and copyFile overwrites files already in it.
        if (!dest.isDirectory() && !dest.mkdirs()) {
            throw new IOException("cannot create " + dest);
        }
        File[] children = src.listFiles();
        // listFiles gives null on an I/O error or an unreadable folder; that folder is then left
        // empty without an error.
        if (children == null) {
            return;
        }
        for (File child : children) {
            File target = new File(dest, child.getName());
            if (child.isDirectory()) {
                copyDirectory(child, target);
            } else {
                copyFile(child, target);
            }
        }
    }

    private static void copyFile(File src, File dest) throws IOException {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of file; each pass writes only the n bytes read, at most
            // 8192.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
