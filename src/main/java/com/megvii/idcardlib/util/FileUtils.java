/*
 * Small file helpers: image width and height come from a bounds-only decode of the file, while the
 * parent folder's name and path come from one lookup that throws when the path is not an existing
 * regular file. The existence check returns false for a null or empty path.
 */
package com.megvii.idcardlib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;

public class FileUtils {

    private static BitmapFactory.Options getBitmapOptions(@NonNull String filepath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels, so
        // decodeFile returns null here and the recycle branch is normally skipped.
        options.inJustDecodeBounds = true;
        options.inScaled = false;
        options.inMutable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(filepath, options);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return options;
    }

    public static int getFileHeight(@NonNull String filepath) {
        BitmapFactory.Options opts = getBitmapOptions(filepath);
        return opts.outHeight;
    }

    public static int getFileWidth(@NonNull String filepath) {
        BitmapFactory.Options opts = getBitmapOptions(filepath);
        return opts.outWidth;
    }

    private static File getParentFile(@NonNull String filepath) {
        File file = new File(filepath);
        // NullPointerException is thrown both for a missing path and for a directory, and it
        // reaches callers of both public parent getters.
        if (!file.exists()|| !file.isFile())
            throw new NullPointerException("file must exists or isFile");
        return file.getParentFile();
    }

    public static String getParentFileName(@NonNull String filepath) {
        return getParentFile(filepath).getName();
    }

    public static String getParentFilePath(@NonNull String filepath) {
        return getParentFile(filepath).getAbsolutePath();
    }

    public static boolean isFileExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        return true;
    }

}
