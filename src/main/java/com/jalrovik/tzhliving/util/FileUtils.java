/*
 * Reads image dimensions from the file header, finds the parent folder of a file, and checks
 * whether a path exists. The width and height getters each run a separate bounds-only decode of
 * the same file.
 */
package com.jalrovik.tzhliving.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;

public class FileUtils {

    /**
     * 获取图片选项内容
     */
    private static BitmapFactory.Options getImageOptions(@NonNull String imagePath) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the pixels are not decoded and only outWidth and outHeight
        // are filled in. The recycle below runs only if a bitmap is returned anyway.
        options.inJustDecodeBounds = true;
        options.inScaled = false;
        options.inMutable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return options;
    }

    /**
     * 获取图片的宽度
     * @return width
     */
    public static int getImageWidth(@NonNull String imagePath) {
        BitmapFactory.Options options = getImageOptions(imagePath);
        return options.outWidth;
    }

    /**
     * 获取图片的高度
     * @return height
     */
    public static int getImageHeight(@NonNull String imagePath) {
        BitmapFactory.Options options = getImageOptions(imagePath);
        return options.outHeight;
    }

    /**
     * 获取文件的父文件夹路径
     * @param path 文件路径
     * @return parentFile
     */
    private static File getParentFile(@NonNull String path) {
        File file = new File(path);
        // A path that is missing, or that names a directory, throws NullPointerException, which
        // makes getParentName and getParentPath fail on that input.
        if (!file.exists() || !file.isFile()) {
            throw new NullPointerException("file must exists or isFile");
        }
        // For a relative name with no parent part, such as "a.jpg", this returns null, and both
        // callers would then throw.
        return file.getParentFile();
    }

    /**
     * 获取文件所在父文件夹的名字
     * @param path 文件路径
     * @return parentFileName
     */
    public static String getParentName(@NonNull String path) {
        return getParentFile(path).getName();
    }

    /**
     * 获取文件所在父文件夹的路径
     * @return parentFilePath
     */
    public static String getParentPath(@NonNull String path) {
        return getParentFile(path).getAbsolutePath();
    }

    /**
     * 判断该文件路径是否存在
     * @param filePath 文件路径
     * @return 是否存在
     */
    public static boolean isFileExists(String filePath) {
        // A null or empty path returns false. Only exists() is checked after that, so a directory
        // also returns true.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        if (file.exists()) {
            return true;
        }
        return false;
    }
}
