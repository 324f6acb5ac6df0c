/*
 * Stores each entry as one file named by the MD5 of its key, holding an 8-byte deadline followed
 * by the data. Writes go to a tmp file that commit renames into place, after which the cache is
 * trimmed. Recency is the file's last-modified time, which get refreshes, and trimToSize deletes
 * the files with the oldest times until the entry files fit in maxSize.
 */
package com.nearme.platform.cache.disk;

import com.nearme.platform.cache.util.Util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A size-bounded disk cache: one file for each key (named by the key's MD5), holding the entry's
 * deadline (absolute time in ms) and then its data. Reading an entry marks it used; trimming
 * deletes the least recently used files until the cache fits its maximum size.
 */
public final class DiskLruCache {

    /**
     * Only files with this suffix count toward the size and take part in trimming.
     */
    private static final String SUFFIX = ".0";
    /**
     * Files still being written; open deletes any that are left over.
     */
    private static final String TMP_SUFFIX = ".tmp";
    private static final int HEADER_LENGTH = 8;

    private final File directory;
    private final int appVersion;
    private final long maxSize;

    private DiskLruCache(File directory, int appVersion, long maxSize) {
        this.directory = directory;
        this.appVersion = appVersion;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, long maxSize) throws IOException {
        // maxSize must be positive.
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("can't create " + directory);
        }
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(TMP_SUFFIX)) {
                    file.delete();
                }
            }
        }
        DiskLruCache cache = new DiskLruCache(directory, appVersion, maxSize);
        // Trimmed at once, so a folder filled under a larger limit is brought within this one.
        cache.trimToSize();
        return cache;
    }

    private File fileOf(String key) {
        return new File(directory, Util.getMD5(key.getBytes()) + SUFFIX);
    }

    public synchronized Snapshot get(String key) throws IOException {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        // The open stream is handed to the Snapshot and the caller must close it; only when
        // reading the deadline fails is it closed here before rethrowing.
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        long deadline;
        try {
            deadline = in.readLong();
        } catch (IOException e) {
            in.close();
            throw e;
        }
        // Marks the entry as recently used, which is the order trimToSize deletes by.
        file.setLastModified(System.currentTimeMillis());
        // Length leaves out the header, e.g. a 108-byte file gives 100.
        return new Snapshot(in, file.length() - HEADER_LENGTH, deadline);
    }

    public synchronized boolean contains(String key) {
        return fileOf(key).exists();
    }

    /**
     * The value is written as the header unchanged and Snapshot.getTtl subtracts the current time
     * from it, so it is read back as an absolute time in ms.
     */
    public synchronized Editor edit(String key, long ttl) throws IOException {
        return new Editor(fileOf(key), ttl);
    }

    /**
     * False when the entry is absent or its file cannot be deleted.
     */
    public synchronized boolean remove(String key) {
        File file = fileOf(key);
        return file.exists() && file.delete();
    }

    public synchronized long getCurrentSize() {
        long size = 0;
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(SUFFIX)) {
                    size += file.length();
                }
            }
        }
        return size;
    }

    /**
     * Deletes the least recently used entries until the cache is within its maximum size.
     */
    public synchronized void trimToSize() {
        long size = getCurrentSize();
        // Each pass rescans for the smallest last-modified time; e.g. maxSize 100 with files of
        // 60, 50 and 40 bytes, oldest first: 150 drops to 90 after the 60-byte file goes, and the
        // loop ends.
        while (size > maxSize) {
            File oldest = null;
            File[] files = directory.listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                if (file.getName().endsWith(SUFFIX) && (oldest == null || file.lastModified() < oldest.lastModified())) {
                    oldest = file;
                }
            }
            if (oldest == null) {
                return;
            }
            size -= oldest.length();
            oldest.delete();
        }
    }

    /**
     * Deletes every entry and the cache folder.
     */
    public synchronized void delete() {
        // All files go first, tmp files too, since a folder that still holds files cannot be
        // deleted.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        directory.delete();
    }

    public final class Snapshot {
        private final InputStream in;
        private final long length;
        private final long deadline;

        private Snapshot(InputStream in, long length, long deadline) {
            this.in = in;
            this.length = length;
            this.deadline = deadline;
        }

        public InputStream getInputStream() {
            return in;
        }

        public long getLength() {
            return length;
        }

        /**
         * The time the entry still has to live, in ms.
         */
        public long getTtl() {
            // Negative once the deadline has passed.
            return deadline - System.currentTimeMillis();
        }
    }

    public final class Editor {
        private final File target;
        private final File tmp;
        private final long deadline;

        private Editor(File target, long deadline) {
            this.target = target;
            this.tmp = new File(target.getPath() + TMP_SUFFIX);
            this.deadline = deadline;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            // Each call truncates the tmp file and writes the deadline first, so the header always
            // precedes the data.
            final DataOutputStream out = new DataOutputStream(new FileOutputStream(tmp));
            out.writeLong(deadline);
            // FilterOutputStream would otherwise write an array one byte at a time; this forwards
            // it in one call.
            return new FilterOutputStream(out) {
                @Override
                public void write(byte[] b, int off, int len) throws IOException {
                    out.write(b, off, len);
                }
            };
        }

        public void commit() throws IOException {
            // Delete and rename run under the lock get uses; if the rename fails, the old entry is
            // already gone and the key reads as absent.
            synchronized (DiskLruCache.this) {
                if (target.exists()) {
                    target.delete();
                }
                if (!tmp.renameTo(target)) {
                    tmp.delete();
                    throw new IOException("can't commit " + target);
                }
            }
            // Trimming after each commit keeps the folder within maxSize, older entries being
            // deleted first.
            trimToSize();
        }

        public void abort() {
            // Only the unfinished write is discarded; a committed entry for the key stays.
            tmp.delete();
        }
    }
}
