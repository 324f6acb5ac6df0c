/*
 * Static helpers for reading, writing, copying, moving and deleting files, and for storing objects
 * in files with Java serialization. The throwing methods (readBytes, readText, writeText,
 * writeBytes, writeBitmap, copyFile, writeStream) open a stream, move the data through transfer or
 * a char loop, and close the stream in a finally block with closeQuietly. The wrappers that return
 * a boolean or null catch the exception and log it through ApiLog, and some of them also delete
 * the half-written target. Each method that opens a file for writing first calls
 * ensureParentDirectory, so a missing parent folder is created before the stream opens.
 */
package com.heytap.browser.jsapi.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.heytap.browser.jsapi.ApiLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public final class Files {
    public static final String EMPTY = "";
    private static final String TAG = "Files";
    public static final String TEMP_SUFFIX = ".tmp";
    /**
     * Chunk size in bytes that transfer reads and writes on each pass.
     */
    private static final int BUFFER_SIZE = 4096;

    private Files() {
    }

    /**
     * Moves file to file2 and replaces any existing destination. It tries a plain rename first. If
     * the rename fails, it copies the bytes and then deletes the source. If the source cannot be
     * deleted after the copy, it deletes the copy so that only one file remains, and it throws an
     * IOException either way.
     */
    public static void moveFile(File file, File file2) throws IOException {

        // The destination is removed first so that the rename or copy replaces it. If it cannot be
        // removed, the method throws before touching the source.
        if (file2.exists() && !file2.delete()) {
            throw new IOException("Unable to delete " + file2);
        }
        if (file.renameTo(file2)) {
            return;
        }
        copyFile(file, file2);
        // The exception message names file2 only when both files now exist, because the copy could
        // not be removed; otherwise it names the source file.
        if (!file.delete()) {
            if (!file2.delete()) {
                throw new IOException("Unable to delete " + file2);
            } else {
                throw new IOException("Unable to delete " + file);
            }
        }
    }

    /**
     * Puts file3 in the place of file2, using file as a temporary backup slot for the old target.
     * It returns true only when every rename and delete in the chosen branch succeeds; after a
     * false result the files can be left part-way, for example with the old target sitting at
     * file.
     */
    public static boolean replaceFile(File file, File file2, File file3) {

        // A backup already exists at file, so the current target is dropped (the delete result is
        // ignored), file3 takes its place, and the backup is then removed.
        if (file.isFile()) {
            file2.delete();
            if (file3.renameTo(file2) && file.delete()) {
                return true;
            }
            return false;
        } else if (file2.isFile()) {
            // The || chain stops at the first failed step, so no later rename or delete runs. The
            // three steps are: old target to backup, new file to target, then remove the backup.
            if (!file2.renameTo(file) || !file3.renameTo(file2) || !file.delete()) {
                return false;
            }
            return true;
        } else {
            // With neither a backup nor a target present, a single rename is enough.
            return file3.renameTo(file2);
        }
    }

    /**
     * Serializes object into memory first, so an exception from writeObject never touches the
     * file; the bytes are then written with delete-on-failure turned on. It returns false for a
     * null argument or when serialization throws, for example NotSerializableException when the
     * object does not implement Serializable.
     */
    public static boolean saveObject(File file, Object object) {

        if (file == null || object == null) {
            return false;
        }
        ObjectOutputStream objectOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(object);
            writeBytesOrDelete(byteArrayOutputStream.toByteArray(), file, true);
            return true;
        } catch (Throwable th) {
            ApiLog.d("Files", th, "saveCacheObject");
            return false;
        } finally {
            closeQuietly(objectOutputStream);
        }
    }

    /**
     * Returns null for a null file or a path that is not a regular file. It throws when the length
     * exceeds Integer.MAX_VALUE (2147483647), because a byte array cannot hold more than that.
     */
    public static byte[] readBytes(File file) throws IOException {

        if (file == null || !file.isFile()) {
            return null;
        }
        if (file.length() > 2147483647L) {
            throw new IOException();
        }
        FileInputStream fileInputStream = new FileInputStream(file);
        try {
            // The buffer is sized to the file length up front, so reading a file whose size does
            // not change needs no buffer growth.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream((int) file.length());
            transfer(fileInputStream, byteArrayOutputStream);
            return byteArrayOutputStream.toByteArray();
        } finally {
            closeQuietly(fileInputStream);
        }
    }

    /**
     * Returns null for a null file or a non-file path; otherwise the whole content is decoded by
     * readString.
     */
    public static String readText(File file) throws IOException {

        FileInputStream fileInputStream = null;
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            fileInputStream = new FileInputStream(file);
            return readString(fileInputStream);
        } finally {
            closeQuietly(fileInputStream);
        }
    }

    /**
     * Decodes with InputStreamReader's default charset and reads 1024 chars at a time until read
     * returns -1. Closing the reader also closes the caller's stream, so inputStream cannot be
     * used after this call.
     */
    public static String readString(InputStream inputStream) throws IOException {

        char[] cArr = new char[1024];
        StringBuilder sb = new StringBuilder();
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        try {
            while (true) {
                int read = inputStreamReader.read(cArr);
                if (read == -1) {
                    break;
                }
                sb.append(cArr, 0, read);
            }
            return sb.toString();
        } finally {
            closeQuietly(inputStreamReader);
        }
    }

    /**
     * Truncates and rewrites the file. Null or empty text leaves an empty file. FileWriter encodes
     * with the default charset.
     */
    public static void writeText(String text, File file) throws IOException {

        FileWriter fileWriter = null;
        ensureParentDirectory(file);
        try {
            fileWriter = new FileWriter(file);
            fileWriter.write(TextUtils.isEmpty(text) ? "" : text);
            fileWriter.flush();
        } finally {
            closeQuietly(fileWriter);
        }
    }

    /**
     * Overwrites the file. A null array still creates or truncates it, leaving it empty.
     */
    public static void writeBytes(byte[] bytes, File file) throws IOException {

        FileOutputStream fileOutputStream = null;
        ensureParentDirectory(file);
        try {
            fileOutputStream = new FileOutputStream(file);
            if (bytes != null) {
                fileOutputStream.write(bytes);
            }
            fileOutputStream.flush();
        } finally {
            closeQuietly(fileOutputStream);
        }
    }

    /**
     * Compresses to PNG (the quality value 100 does not matter for this lossless format). It
     * returns compress's result, and a false result can leave partial data in the file, which
     * checkWriteBitmap then deletes.
     */
    public static boolean writeBitmap(Bitmap bitmap, File file) throws IOException {

        FileOutputStream fileOutputStream = null;
        ensureParentDirectory(file);
        try {
            fileOutputStream = new FileOutputStream(file);
            boolean compress = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            return compress;
        } finally {
            closeQuietly(fileOutputStream);
        }
    }

    /**
     * Failures are only logged and the file is not deleted, unlike writeBytesOrDelete.
     */
    public static void tryWriteBytes(File file, byte[] bytes) {
        try {
            writeBytes(bytes, file);
        } catch (Exception e) {
            ApiLog.d("Files", e, "writeBytes failed");
        }
    }

    public static boolean tryWriteText(File file, String text) {

        try {
            writeText(text, file);
            return true;
        } catch (Exception e) {
            ApiLog.d("Files", e, "writeText failed");
            return false;
        }
    }

    /**
     * Opens in append mode and writes a newline before the text, so each call adds its text on a
     * new line. For example, appending "a" and then "b" to an empty file gives "\na\nb". Null text
     * appends only the newline. Any Throwable gives false.
     */
    public static boolean appendText(File file, String text) {

        boolean success = true;
        FileWriter fileWriter = null;
        ensureParentDirectory(file);
        try {
            fileWriter = new FileWriter(file, true);
            fileWriter.append("\n");
            StringBuilder sb = new StringBuilder();
            if (text == null) {
                text = "";
            }
            sb.append(text);
            fileWriter.append((CharSequence) sb.toString());
            fileWriter.flush();
            return success;
        } catch (Throwable th) {
            ApiLog.l("Files", th, "appendText");
            return false;
        } finally {
            closeQuietly(fileWriter);
        }
    }

    /**
     * Boolean form of copyFile; an IOException is logged and gives false.
     */
    public static boolean checkCopy(File file, File file2) {
        try {
            copyFile(file, file2);
            return true;
        } catch (IOException e) {
            ApiLog.l("Files", e, "checkCopy");
            return false;
        }
    }

    public static boolean copyStream(InputStream inputStream, File file) {
        return copyStreamOrDelete(inputStream, file, true);
    }

    /**
     * An IOException is logged and gives false. Any other Throwable is rethrown. In both cases the
     * partly written file is deleted when deleteOnFailure is set. The input stream is not closed
     * here, so the caller still owns it.
     */
    public static boolean copyStreamOrDelete(InputStream inputStream, File file, boolean deleteOnFailure) {

        try {
            try {
                writeStream(inputStream, file);
                return true;
            } catch (IOException e) {
                ApiLog.l("Files", e, "checkCopy");
                if (deleteOnFailure) {
                    deleteFile(file);
                }
                return false;
            }
        } catch (Throwable th) {
            if (deleteOnFailure) {
                deleteFile(file);
            }
            throw th;
        }
    }

    /**
     * False for null. File.delete also returns false for a non-empty directory or a missing path.
     */
    public static boolean deleteFile(File file) {
        return file != null && file.delete();
    }

    /**
     * Null for a null or non-file path, and also when readBytes throws.
     */
    public static byte[] checkToByteArray(File file) {
        try {
            return readBytes(file);
        } catch (IOException e) {
            ApiLog.l("Files", e, "checkToByteArray: %s", file);
            return null;
        }
    }

    public static String checkToString(File file) {
        try {
            return readText(file);
        } catch (IOException e) {
            ApiLog.l("Files", e, "checkToString: %s", file);
            return null;
        }
    }

    public static String checkToString(InputStream inputStream) {
        try {
            return readString(inputStream);
        } catch (IOException e) {
            ApiLog.l("Files", e, "checkToString");
            return null;
        }
    }

    public static boolean writeTextAndDelete(String text, File file) {
        return writeTextOrDelete(text, file, true);
    }

    /**
     * On an IOException the partly written file is removed when deleteOnFailure is set, so callers
     * never see a truncated file.
     */
    public static boolean writeTextOrDelete(String text, File file, boolean deleteOnFailure) {
        try {
            writeText(text, file);
            return true;
        } catch (IOException e) {
            ApiLog.l("Files", e, "checkWrite");
            if (deleteOnFailure && file != null) {
                file.delete();
            }
            return false;
        }
    }

    public static boolean writeBytesAndDelete(byte[] bytes, File file) {
        return writeBytesOrDelete(bytes, file, true);
    }

    public static boolean writeBytesOrDelete(byte[] bytes, File file, boolean deleteOnFailure) {
        try {
            writeBytes(bytes, file);
            return true;
        } catch (IOException e) {
            ApiLog.l("Files", e, "checkWrite");
            if (deleteOnFailure) {
                deleteFile(file);
            }
            return false;
        }
    }

    /**
     * Deletes the file when compress reports false or writeBitmap throws an IOException. It
     * returns true only when the PNG was fully written. Any other Throwable also deletes the file
     * and is then rethrown.
     */
    public static boolean checkWriteBitmap(Bitmap bitmap, File file) {

        boolean written = false;
        try {
            try {
                written = writeBitmap(bitmap, file);
                if (written) {
                    return true;
                }
            } catch (IOException e) {
                ApiLog.l("Files", e, "checkWriteBitmap");
            }
            deleteFile(file);
            return false;
        } catch (Throwable th) {
            deleteFile(file);
            throw th;
        }
    }

    /**
     * Accepts null. It logs and swallows any Throwable from close, so it can run in a finally
     * block without hiding the exception that is already leaving the try.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable th) {
                ApiLog.l("Files", th, "close");
            }
        }
    }

    /**
     * Overwrites file2. Both streams are closed even when opening the output stream throws after
     * the input stream has opened.
     */
    public static void copyFile(File file, File file2) throws IOException {

        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        ensureParentDirectory(file2);
        try {
            fileInputStream = new FileInputStream(file);
            fileOutputStream = new FileOutputStream(file2);
            transfer(fileInputStream, fileOutputStream);
        } finally {
            closeQuietly(fileInputStream);
            closeQuietly(fileOutputStream);
        }
    }

    /**
     * Copies the file into the caller's stream. That stream is neither flushed nor closed here.
     */
    public static void writeFileTo(File file, OutputStream outputStream) throws IOException {

        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            transfer(fileInputStream, outputStream);
        } finally {
            closeQuietly(fileInputStream);
        }
    }

    /**
     * Writes the remaining content of inputStream into file, replacing what was there; only the
     * file stream is closed.
     */
    public static void writeStream(InputStream inputStream, File file) throws IOException {

        FileOutputStream fileOutputStream = null;
        ensureParentDirectory(file);
        try {
            fileOutputStream = new FileOutputStream(file);
            transfer(inputStream, fileOutputStream);
        } finally {
            closeQuietly(fileOutputStream);
        }
    }

    /**
     * Loops until read returns -1 and writes exactly the bytes each read returned. For example, a
     * 10000-byte stream delivered in full reads is written as 4096 + 4096 + 1808. Neither stream
     * is flushed or closed.
     */
    public static void transfer(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        while (true) {
            int read = inputStream.read(buffer, 0, BUFFER_SIZE);
            if (read != -1) {
                outputStream.write(buffer, 0, read);
            } else {
                return;
            }
        }
    }

    public static void deleteChildren(File file) {
        if (file != null && file.isDirectory()) {
            // The filter is used as a visitor: each child is deleted inside accept, and returning
            // false keeps the result array empty. The directory itself is kept.
            file.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    Files.deleteRecursively(file);
                    return false;
                }
            });
        }
    }

    /**
     * Depth-first, so a directory's children are deleted before the directory. If listFiles
     * returns null (an I/O error), the children are skipped and the final delete fails quietly on
     * the non-empty directory.
     */
    public static void deleteRecursively(File file) {
        if (file == null) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File file2 : files) {
                    deleteRecursively(file2);
                }
            }
        }
        deleteFile(file);
    }

    /**
     * Like checkToByteArray, but it catches any Exception, not just an IOException.
     */
    public static byte[] readBytesQuietly(File file) {
        try {
            return readBytes(file);
        } catch (Exception e) {
            ApiLog.d("Files", e, "");
            return null;
        }
    }

    /**
     * True for an empty path, a missing path, a directory, or a zero-length file.
     */
    public static boolean isEmptyFile(String path) {

        if (TextUtils.isEmpty(path)) {
            return true;
        }
        File file = new File(path);
        if (!file.isFile() || !file.exists()) {
            return true;
        }
        return file.length() <= 0;
    }

    /**
     * Returns the place where the data now lives: to after a successful rename, or when from is
     * not a file; from when the rename fails. to is deleted before the rename is tried, even if
     * the rename then fails.
     */
    public static File renameIfFile(File from, File to) {

        if (from.isFile()) {
            to.delete();
            if (!from.renameTo(to)) {
                return from;
            }
        }
        return to;
    }

    /**
     * Null for a null or missing file, for empty or unreadable content, and for any
     * deserialization failure. The cast to T is unchecked, so a stored object of another type
     * surfaces as a ClassCastException where the caller assigns the result.
     */
    public static <T> T loadObject(File file) {

        ObjectInputStream objectInputStream = null;
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            try {
                byte[] checkToByteArray = checkToByteArray(file);
                if (checkToByteArray != null && checkToByteArray.length != 0) {
                    objectInputStream = new ObjectInputStream(new ByteArrayInputStream(checkToByteArray));
                    Object readObject = objectInputStream.readObject();
                    closeQuietly(objectInputStream);
                    return (T) readObject;
                }
                closeQuietly(objectInputStream);
                return null;
            } catch (Throwable th) {
                ApiLog.d("Files", th, "loadCacheObject");
                closeQuietly(objectInputStream);
                return null;
            }
        } catch (Throwable th2) {
            closeQuietly(objectInputStream);
            throw th2;
        }
    }

    /**
     * True when the directory already exists or has just been created. Success is judged by
     * isDirectory rather than by mkdirs' return value, so a directory created at the same moment
     * by another thread still counts. False for null or for a path that is a regular file.
     */
    public static boolean ensureDirectory(File file) {
        if (file != null) {
            if (!file.isDirectory()) {
                file.mkdirs();

                return file.isDirectory();
            }
            return true;
        }
        return false;
    }

    /**
     * False for a null file or a file with no parent, since getParentFile then gives null. The
     * writers ignore this result, so opening the stream fails later with its own exception.
     */
    public static boolean ensureParentDirectory(File file) {
        return file != null && ensureDirectory(file.getParentFile());
    }
}
