/*
 * Static file helpers: image size read from the file header only, parent-directory lookup for an
 * existing regular file, and a plain existence check.
 */
package com.jalrovik.ocr.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;

public class FileUtils {

	/**
	 * inJustDecodeBounds makes decodeFile fill only outWidth and outHeight without building a
	 * bitmap; each size getter opens and decodes the header again.
	 */
	private static BitmapFactory.Options decodeImageBounds(@NonNull String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inScaled = false;
		options.inMutable = true;
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		return options;
	}

	public static int getImageHeight(@NonNull String filePath) {
		return decodeImageBounds(filePath).outHeight;
	}

	public static int getImageWidth(@NonNull String filePath) {
		return decodeImageBounds(filePath).outWidth;
	}

	/**
	 * Throws NullPointerException when the path is missing or not a regular file; a bare relative
	 * name such as "a.jpg" has no parent, so the callers' getName or getAbsolutePath then fails
	 * too.
	 */
	private static File getParentFile(@NonNull String path) {
		File file = new File(path);
		if (!file.exists() || !file.isFile()) {
			throw new NullPointerException("file must exists or isFile");
		}
		return file.getParentFile();
	}

	public static String getParentDirectoryName(@NonNull String filePath) {
		return getParentFile(filePath).getName();
	}

	public static String getParentDirectoryPath(@NonNull String filePath) {
		return getParentFile(filePath).getAbsolutePath();
	}

	/**
	 * Any existing entry, directory included, returns true; null or empty paths return false.
	 */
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
