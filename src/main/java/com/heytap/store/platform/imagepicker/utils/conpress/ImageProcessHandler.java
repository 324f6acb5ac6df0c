/*
 * Prepares a picked image for upload. A bounds-only decode reads its MIME type and size, and
 * computeSize picks a sample factor from CompressConfig. Only images that need downsampling, or
 * that are BMP, HEIC or HEIF, are fully decoded, turned upright and saved as JPEG into outDir. An
 * unsupported type, a GIF, or a failed decode or save returns the original path, and empty input
 * returns an empty string.
 */
package com.heytap.store.platform.imagepicker.utils.conpress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.heytap.store.base.core.util.BitmapUtils;
import com.heytap.store.base.core.util.download.CommonSaveFileTask;
import com.heytap.store.platform.tools.ContextGetterUtils;
import com.heytap.store.platform.tools.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ImageProcessHandler {
    private static String TAG = "ImageProcessHandler";
    /**
     * Folder for re-encoded images inside the app's private files directory; it is public and
     * non-final, so other code can reassign it.
     */
    public static String outDir = ContextGetterUtils.getApp().getFilesDir().getPath() + "/.TEMP/";

    private final static String[] AVAIL_IMAGE_TYPES = {"image/jpg", "image/jpeg", "image/png", "image/gif", "image/bmp", "image/webp", "image/heic", "image/heif"};
    /**
     * These types are re-encoded even when inSampleSize is 1, so on success they always come back
     * as JPEG.
     */
    private final static List<String> COMPRESS_TYPE = Arrays.asList("image/bmp", "image/heic", "image/heif");

    public static String compressUploadImage(String originImgObj, CompressConfig config) {
        if (originImgObj == null || originImgObj.isEmpty()) {
            LogUtils.d(TAG, "image object is null");
            return "";
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        String imgPath = originImgObj;
        // Bounds-only pass: no pixels are allocated. If decoding fails, outMimeType stays null and
        // isAvailImageType rejects it.
        CustomBitmapFactory.decodeFile(originImgObj, opts);
        LogUtils.d(TAG, "image mimetype:" + opts.outMimeType);
        if (isAvailImageType(opts.outMimeType)) {
            // Returning early keeps any animation that a JPEG re-encode would drop.
            if ("image/gif".equals(opts.outMimeType)) {
                return imgPath;
            }
            int width = opts.outWidth;
            int height = opts.outHeight;
            // Stored in the same opts that the full decode reuses, so that decode is subsampled by
            // this factor.
            opts.inSampleSize = computeSize(width, height, config);
            LogUtils.d(TAG, "image width: " + width + ",height: " + height + ",inSampleSize: " + opts.inSampleSize);
            //判断是否需要压缩
            if (opts.inSampleSize > 1 || COMPRESS_TYPE.contains(opts.outMimeType)) {
                //进来开始压缩
                opts.inJustDecodeBounds = false;
                //根据文件路径修正缩放的图片旋转方向
                Bitmap bmCompress = CustomBitmapFactory.decodeFile(originImgObj, opts);
                if (bmCompress == null) {
                    LogUtils.d(TAG, "image decode error");
                    return imgPath;
                }
                int orientation = 0;
                // Orientation is read only for types that BitmapUtils lists as supported; other
                // types keep the decoded pixels as they are.
                if (Arrays.asList(BitmapUtils.SUPPORT_TYPE).contains(opts.outMimeType)) {
                    orientation = BitmapUtils.readBitmapDigree(originImgObj);
                }
                if (orientation != 0) {
                    Matrix matrix = new Matrix();
                    //旋转具体角度的bitmap
                    matrix.postRotate(orientation);
                    // The rotated copy replaces bmCompress, e.g. orientation 90 turns an 800x600
                    // decode into 600x800 before saving.
                    bmCompress = Bitmap.createBitmap(bmCompress, 0, 0, bmCompress.getWidth(), bmCompress.getHeight(), matrix, true);
                }

                //保存图片
                CommonSaveFileTask task = CommonSaveFileTask.newInstance();
                String fileName = generateOnlyFileName();
                // imgPath switches to the new file only when save reports success.
                if (task.save(bmCompress, outDir, fileName, config.getSaveQuality(), Bitmap.CompressFormat.JPEG)) {
                    LogUtils.d(TAG, "image save ok path:" + task.getSavePath());
                    imgPath = task.getSavePath();
                } else {
                    LogUtils.d(TAG, "image save error");
                }
            }
        }
        return imgPath;
    }

    /**
     * Level 1 never samples, level 2 scales the short side toward the limit, and the default
     * buckets by aspect ratio and long side. Odd sides are first rounded up to even, e.g.
     * 1999x3001 becomes 2000x3002.
     */
    private static int computeSize(int srcWidth, int srcHeight, CompressConfig config) {
        srcWidth = srcWidth % 2 == 1 ? srcWidth + 1 : srcWidth;
        srcHeight = srcHeight % 2 == 1 ? srcHeight + 1 : srcHeight;

        int limit = config.getLimit();

        int longSide = Math.max(srcWidth, srcHeight);
        int shortSide = Math.min(srcWidth, srcHeight);

        //强取消压缩
        if (config.getCompressLevel() == 1) {
            return 1;
        }

        //弱压缩策略
        if (config.getCompressLevel() == 2) {
            // A short side of at least 1600 on an image at least 3:1 gets exactly 2, whatever the
            // limit.
            if (shortSide >= 1600 && isLongImage(shortSide, longSide)) {
                return 2;
            }

            if (shortSide > limit) {
                // E.g. short side 3000 with limit 1280 gives round(2.34) = 2.
                return Math.round(shortSide / (float) limit);
            } else {
                return 1;
            }
        }

        //默认压缩策略
        if (shortSide >= 1600 && isLongImage(shortSide, longSide)) {
            return 2;
        }

        // For positive sides scale lies in (0, 1]; 0.5625 equals 9/16, so shapes wider than 16:9
        // fall to the later branches.
        float scale = ((float) shortSide / longSide);
        if (scale <= 1 && scale > 0.5625) {
            if (longSide < 1664) {
                return 1;
            } else if (longSide < 4990) {
                return 2;
            } else if (longSide > 4990 && longSide < 10240) {
                return 4;
            } else {
                int lsize = longSide / limit;
                return lsize == 0 ? 1 : lsize;
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            int lsize = ((int) (longSide / limit));
            return lsize == 0 ? 1 : lsize;
        } else {
            // Dividing by limit/scale amounts to short side over limit, rounded up: 1000x4000 with
            // limit 1280 gives ceil(4000/5120) = 1.
            return (int) Math.ceil(longSide / (limit / scale));
        }
    }


    private static String generateOnlyFileName() {
        SimpleDateFormat sdf = new SimpleDateFormat("'" + "POST_IMG" + "'_yyyyMMdd_HHmmss");
        Date date = new Date();
        StringBuilder rand = new StringBuilder(sdf.format(date));
        // Appends a random number from 100000 to 999999, so two saves in the same second are
        // unlikely to collide.
        rand.append((int) ((Math.random() * 9 + 1) * 100000));
        return rand.toString();
    }

    /**
     * Exact, case-sensitive match; a null type returns false.
     */
    public static boolean isAvailImageType(String mimeType) {
        int i = 0;
        boolean bret = false;
        for (; i < AVAIL_IMAGE_TYPES.length; i++) {
            if (AVAIL_IMAGE_TYPES[i].equals(mimeType)) {
                bret = true;
                break;
            }
        }
        return bret;
    }

    private static boolean isLongImage(int shortSide, int longSide) {
        // E.g. 1600x4800 has a ratio of 3 and counts as long.
        return (float) longSide / (float) shortSide >= 3
                || (float) shortSide / (float) longSide >= 3;
    }
}
