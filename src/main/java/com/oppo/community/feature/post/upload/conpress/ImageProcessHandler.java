/*
 * Prepares a post image for upload by downscaling or re-encoding it into a cached JPEG when
 * needed. compressImage first decodes only the bounds through CustomBitmapFactory to learn the
 * size and mime type, and filters out unsupported types and GIFs. It then picks a sample size with
 * calculateInSampleSize and only after that decodes the pixels. It applies any stored rotation and
 * saves the result under CACHE_DIR with a name from createImageFileName. Failures along the way
 * return the original path rather than an error.
 */
package com.oppo.community.feature.post.upload.conpress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.heytap.store.base.core.util.download.CommonSaveFileTask;
import com.heytap.store.platform.tools.LogUtils;
import com.oppo.community.core.common.utils.ApplicationKt;
import com.oppo.community.core.service.data.post.SendPostInfo;
import com.oppo.community.feature.post.utils.BitmapUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ImageProcessHandler {

    private static String TAG = "ImageProcessHandler";

    /**
     * Evaluated once when the class loads, so the application context must already be available by
     * then; recompressed JPEGs are written here.
     */
    public static String CACHE_DIR = ApplicationKt.getAppContext().getFilesDir().getPath() + "/.TEMP/";

    private static final String[] SUPPORTED_MIME_TYPES = {"image/jpg", "image/jpeg", "image/png", "image/gif", "image/bmp", "image/webp","image/heic", "image/heif"};
    /**
     * These types are re-encoded to JPEG even when the sample size stays at 1.
     */
    private static final List<String> FORCE_RECOMPRESS_TYPES = Arrays.asList("image/bmp", "image/heic", "image/heif");

    /**
     * Returns an empty string for a null image, the existing uploadPath if one is set, the saved
     * JPEG path after recompression, or otherwise the untouched source path.
     */
    public static String compressImage(SendPostInfo.Image sendimage) {
        if(sendimage == null) {
            LogUtils.INSTANCE.log(TAG, "image object is null");
            return "";
        }
        /**
         * 如果存在 uploadPath 字段，说明已经压缩过了，直接返回就行
         */
        String uploadPath = sendimage.getUploadPath();
        if(!TextUtils.isEmpty(uploadPath)) {
            LogUtils.INSTANCE.log(TAG, "image no need compress");
            return uploadPath;
        }
        final String imagePath = sendimage.getPath();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode: no pixels are allocated, but outMimeType, outWidth and outHeight are
        // filled for the checks below.
        options.inJustDecodeBounds = true;
        //获取图片尺寸和类型
        CustomBitmapFactory.decodeBitmapWithOptions(imagePath, options);
        LogUtils.INSTANCE.log(TAG, "image mimetype:" + options.outMimeType);
        /**
         * 不支持的图片格式直接返回
         */
        if(!isSupportedMimeType(options.outMimeType)) {
            return imagePath;
        }
        /**
         * gif 动图不压缩
         */
        if("image/gif".equals(options.outMimeType)) {
            return imagePath;
        }

        final int width = options.outWidth;
        final int height = options.outHeight;
        // Type 2 bases the factor on the short side. Example: 3000x4000 gives round(3000/1200) =
        // round(2.5) = 3, while 1080x1920 stays at 1.
        options.inSampleSize = calculateInSampleSize(width, height, 2);
        LogUtils.INSTANCE.log(TAG, "image width: " + width + ",height: " + height + ",inSampleSize: " + options.inSampleSize);

        // The same options object is reused, so the chosen inSampleSize applies to the real decode
        // and outMimeType still holds the type from the bounds pass.
        if (options.inSampleSize > 1 || FORCE_RECOMPRESS_TYPES.contains(options.outMimeType)) {
            //解码图片，并按旋转角度进行旋转
            options.inJustDecodeBounds = false;
            Bitmap bitmap = CustomBitmapFactory.decodeBitmapWithOptions(imagePath, options);
            if (bitmap == null) {
                LogUtils.INSTANCE.log(TAG, "image decode error");
                return imagePath;
            }
            int rotateDegree = 0;
            // Orientation is read only for types listed in BitmapUtils.imageMimeTypes; other types
            // keep rotation 0.
            if(Arrays.asList(BitmapUtils.imageMimeTypes).contains(options.outMimeType)) {
                rotateDegree = BitmapUtils.readBitmapDegree(imagePath);
            }

            if(rotateDegree != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotateDegree);
                // Builds a filtered, rotated copy. For 90 or 270 degrees the output width and
                // height swap.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }

            CommonSaveFileTask commonSaveFileTask = CommonSaveFileTask.newInstance();
            String imageName = createImageFileName();
            // Output is JPEG at quality 90 whatever the source type, including PNG and WebP. If
            // saving fails, the source path is used.
            if(commonSaveFileTask.save(bitmap, CACHE_DIR, imageName, 90, Bitmap.CompressFormat.JPEG)) {
                LogUtils.INSTANCE.log(TAG, "image save ok path:" + commonSaveFileTask.getSavePath());
                return commonSaveFileTask.getSavePath();
            } else {
                LogUtils.INSTANCE.log(TAG, "image save error");
                return imagePath;
            }
        } else {
            return imagePath;

        }
    }

    //根据图片尺寸计算采样率
    private static int calculateInSampleSize(int rawwidth, int rawheight, int type) {
        if (rawwidth % 2 == 1) {
            rawwidth += 1;
        }
        if (rawheight % 2 == 1) {
            rawheight += 1;
        }
        int width = Math.max(rawwidth, rawheight);  //长边作为width
        int height = Math.min(rawwidth, rawheight); //短边作为height
        int inSampleSize = 1;
        if (type == 1) {
            return inSampleSize;
        } else if (type == 2) {
            if (height >= 1600 && isExtremeRatio(height, width)) {
                inSampleSize = 2;
            } else {
                if (height > 1200) {  //短边大于1200 缩放比例为短边/1200
                    inSampleSize = Math.round((float) height / (float) 1200);
                }
            }
            return inSampleSize;
        } else {

            // Any other type also halves extreme ratios; otherwise it chooses by the short-to-long
            // ratio band.
            if (height >= 1600 && isExtremeRatio(height, width)) {
                inSampleSize = 2;
            } else {

                if (((float) height / (float) width) <= 1 && ((float) height / (float) width) > 0.5625) {
                    //宽高比1:1——9:16
                    if (width < 1664) {
                        inSampleSize = 1;
                    } else if (width < 4990) {
                        inSampleSize = 2;
                    } else if (width > 4990 && width < 10240) {
                        inSampleSize = 4;
                    } else {
                        inSampleSize = width / 1200 == 0 ? 1 : width / 1200;
                    }
                } else if (((double) ((float) height / (float) width)) <= 0.5625 && ((double) ((float) height / (float) width)) > 0.5) {
                    //宽高比9:16——1:2  缩放比例为宽/1200
                    inSampleSize = width / 1200 == 0 ? 1 : width / 1200;
                } else {
                    //宽高比1:2——超  缩放比例为短边/1200
                    inSampleSize = (int) Math.ceil(((float) width / ((float) 1200 / ((float) height / (float) width))));
                }
            }
            return inSampleSize;
        }
    }

    /**
     * 以当前时间创建上传的图片名
     */
    private static String createImageFileName() {
        // Name is POST_IMG_ plus a second-resolution timestamp, followed directly by a random
        // number from 100000 to 999999. The number lowers the chance of two names colliding within
        // the same second.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("'POST_IMG'_yyyyMMdd_HHmmss");
        String timeStamp = timeStampFormat.format(new Date());
        int rand = (int) ((Math.random() * 9 + 1) * 100000);
        String imageFileName = timeStamp + rand;
        return imageFileName;
    }

    /**
     * 是否是支持的minetype
     */
    public static boolean isSupportedMimeType(String mimeType) {
        // A null mimeType matches no entry and returns false.
        for (String s : SUPPORTED_MIME_TYPES) {
            if (s.equals(mimeType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when either side is at least three times the other. With the short side passed first,
     * only the long/short check can hold.
     */
    private static boolean isExtremeRatio(int shortLen, int longLen) {
        boolean result = false;
        float ratio = (float) shortLen / (float) longLen;
        if (ratio >= 3 || (float) longLen / (float) shortLen >= 3) {
            result = true;
        }

        return result;
    }
}
