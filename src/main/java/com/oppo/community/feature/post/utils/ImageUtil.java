/*
 * Reads an image file's aspect ratio, swapping the sides when the stored rotation is 90 or 270
 * degrees. Also classifies extreme and long images, builds timestamped photo paths under the app's
 * external cache, and asks the media scanner to index a file. getScaledHeight depends on
 * getAspectRatio, and createPhotoFilePath depends on the cache paths fixed when the class loads.
 */
package com.oppo.community.feature.post.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.oppo.community.core.common.utils.ApplicationKt;
import com.oppo.community.feature.post.upload.conpress.CustomBitmapFactory;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * 调整图片尺寸相关帮助类
 */

public class ImageUtil {

    private static final String TAG = "ImageUtil";
    private static final float LONG_IMAGE_RATIO = 3.0f;
    public static final String COMMUNITY_DIR = "/Community/";
    public static final String[] SUPPORTED_MIME_TYPES = new String[] {
            "image/jpeg", "image/heic", "image/heif"
    };

    /**
     * Resolved once when the class loads, from the application's external cache directory with
     * COMMUNITY_DIR appended; photoDir nests under it.
     */
    public static final String cacheDir = (ApplicationKt.appContext.getApplicationContext().getExternalCacheDir())
            + COMMUNITY_DIR;
    public static final String photoDir = cacheDir + "photo/";

    /**
     * Decodes only the bounds, so no pixels are loaded, and reads rotation only for the MIME types
     * in SUPPORTED_MIME_TYPES; a 4000x3000 JPEG rotated 90 degrees yields 3000/4000 = 0.75 instead
     * of 1.33.
     */
    public static float getAspectRatio(String path) {
        float aspectRatio = 1f;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            CustomBitmapFactory.decodeBitmapWithOptions(path, opts);
            /*图片旋转角度*/
            int digree = 0;
            List<String> supportedList = Arrays.asList(ImageUtil.SUPPORTED_MIME_TYPES);
            if (supportedList.contains(opts.outMimeType)) {
                digree = BitmapUtils.readBitmapDegree(path);
            }
            if (digree == 90 || digree == 270) {
                aspectRatio =  (float) opts.outHeight / (float) opts.outWidth;
            } else {
                aspectRatio = (float) opts.outWidth / (float) opts.outHeight;
            }
        } catch (Exception e) {
        }
        // NaN (such as 0/0), zero and negative ratios all fail this test and fall back to 1.
        if (!(aspectRatio > 0)) {
            aspectRatio = 1f;
        }
        return aspectRatio;
    }

    /**
     * Cuts the name at the first "_app", so "img_app_2.jpg" becomes "img"; no match, or a match at
     * index 0, leaves the name unchanged.
     */
    public static String stripAppSuffix(String name) {
        String suffixTag = "_app";
        int index = name.indexOf(suffixTag);
        if (index > 0) {
            name = name.substring(0, index);
        }
        return name;
    }

    /**
     * Prefixes the name with the current time in milliseconds inside photoDir and creates that
     * directory if needed, but not the file itself; a null name gives a null path and touches
     * nothing.
     */
    public static String createPhotoFilePath(String name) {
        String path = null;
        if (name != null) {
            String time = String.valueOf(System.currentTimeMillis());
            path = photoDir  + time + name;
        }
        if (path != null) {
            File file = new File(path);
            File parent = file.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
        }
        return path;
    }

    /**
     * 获取压缩后的图片高度
     *
     * @param maxWidth 图片的最大宽度
     */
    public static int getScaledHeight(String path, int maxWidth) {
        // With an aspect ratio of 2.0 and maxWidth 1080 this gives 540; the cast truncates any
        // fraction.
        return (int) (maxWidth / getAspectRatio(path));
    }

    /**
     * 判断是否为极端宽高比，宽高比大于3：1，或小于1:3
     */
    public static boolean isExtremeAspectRatio(int width, int height) {
        // Float division keeps fractions: 300x100 gives 3.0 and counts, while 299x100 gives 2.99
        // and does not.
        if ((float) width / height >= LONG_IMAGE_RATIO
                || (float) height / width >= LONG_IMAGE_RATIO) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否为长图 >= 1600px，宽高比大于3：1，或小于1:3
     */
    public static boolean isLongImage(int width, int height) {
        // Both the size and the ratio must hold: 1200x400 has a 3:1 ratio, but its longer side is
        // under 1600, so it is not long.
        if (Math.max(width, height) >= 1600
                && ((float) width / height >= LONG_IMAGE_RATIO
                    || (float) height / width >= LONG_IMAGE_RATIO)) {
            return true;
        }
        return false;
    }

    /**
     * 透传路径扫描照片
     *
     * @param filePath 路径
     * @param context  上下文
     */
    public static void scanMediaFile(String filePath, Context context) {
        if (TextUtils.isEmpty(filePath) || context == null) {
            Log.d(TAG, "scanPhotos, filePath is empty or context is null!");
            return;
        }

        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri;
        if (filePath.startsWith("content://")) {
            uri = Uri.parse(filePath);
        } else {
            uri = Uri.fromFile(new File(filePath));
        }
        scanIntent.setData(uri);
        context.sendBroadcast(scanIntent);

    }
}
