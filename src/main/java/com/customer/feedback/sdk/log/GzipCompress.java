/*
 * Gzip helpers for files and byte arrays; every variant funnels through copyGzip, which streams
 * input in 5 KB chunks into a GZIPOutputStream.
 */
package com.customer.feedback.sdk.log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

public class GzipCompress {
    public static final int BUFFER_SIZE = 5 * 1024;
    public static final String GZIP_SUFFIX = ".gz";

    public static String compressFile(File file) throws Exception {
        return compressFileWithOption(file, true);
    }

    public static String compressFileWithOption(File file, boolean deleteSrcFile) throws Exception {
        // Output sits beside the source with .gz appended, e.g. app.log becomes app.log.gz;
        // compressFile and compressPath delete the source afterwards.
        String zipPath = file.getPath() + GZIP_SUFFIX;

        FileInputStream fis = new FileInputStream(file);
        try {
            FileOutputStream fos = new FileOutputStream(zipPath);
            try {
                copyGzip(fis, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } finally {
            fis.close();
        }

        // The source is removed only after both streams are closed, so a failed compression throws
        // before deletion and the source is kept.
        if (deleteSrcFile) {
            file.delete();
        }

        return zipPath;
    }


    public static String compressPath(String path) throws Exception {
        return compressPathWithOption(path, true);
    }

    public static String compressPathWithOption(String path, boolean deleteSrcFile) throws Exception {
        return compressFileWithOption(new File(path), deleteSrcFile);
    }


    /**
     * Closing gos writes the gzip trailer and also closes os, so callers must not write to os
     * afterwards.
     */
    public static void copyGzip(InputStream is, OutputStream os) throws Exception {
        GZIPOutputStream gos = new GZIPOutputStream(os);
        int count;
        byte data[] = new byte[BUFFER_SIZE];
        while ((count = is.read(data, 0, BUFFER_SIZE)) != -1) {
            gos.write(data, 0, count);
        }
        gos.close();
    }

    public static byte[] gzipBytes(byte[] data) throws Exception {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        copyGzip(bais, baos);

        // Taken after copyGzip has closed the gzip stream, so the array holds the complete
        // compressed data including the trailer.
        byte[] output = baos.toByteArray();

        baos.flush();
        baos.close();
        bais.close();

        return output;
    }
}
