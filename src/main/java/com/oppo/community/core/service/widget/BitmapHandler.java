/*
 * Decodes image files into downsampled bitmaps and shrinks bitmaps by re-encoding them as JPEG at
 * falling quality until the bytes fit a limit in kb. Callers share the one eager instance.
 * decodeSampled delegates to decodeFitted, which reads bounds through decodeBounds, picks an
 * integer sample size, decodes, then runs compressUnderKb. decodeScaledBitmap instead targets a
 * pixel budget, rounds its sample size with nearestPowerOfTwo, and hands rotated files to
 * rotateBitmap, which recycles the source it replaces.
 */
package com.oppo.community.core.service.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.heytap.store.base.core.util.BitmapUtils;
import com.heytap.store.platform.imagepicker.utils.conpress.CustomBitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BitmapHandler {
    private static BitmapHandler instance = new BitmapHandler();

    public static BitmapHandler getInstance() {
        return instance;
    }

    private BitmapHandler() {
    }

    private String logTag = "BitmapHandler";

    /**
     * Re-encodes the bitmap as JPEG with decreasing quality while
     * the result is larger than the specified size in kb.
     */
    public Bitmap compressToMaxKb(Bitmap bitmap, int kb) {
        Bitmap result = bitmap;
        // The limit is checked against the in-memory pixel byte count, not an encoded size, so a
        // bitmap under the limit comes back untouched without any encoding.
        if (result.getByteCount() / 1024 > kb) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int options = 100;
            //质量压缩方法
            result.compress(Bitmap.CompressFormat.JPEG, options, baos);
            // Quality drops by 10 per pass (100, 90, ... down to 0), so at most eleven encodings
            // run; after quality 0 the loop breaks even if the data still exceeds kb.
            while (baos.toByteArray().length / 1024 > kb) {
                if (options > 0) {
                    //循环判断如果压缩后图片是否大于kb,大于继续压缩
                    baos.reset();
                    //每次都减少10
                    options -= 10;
                    //这里压缩options%，把压缩后的数据存放到baos中
                    result.compress(Bitmap.CompressFormat.JPEG, options, baos);
                } else {
                    break;
                }
            }
            // The result is a fresh decode of the last JPEG bytes, not the input bitmap.
            result = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
        }
        return result;
    }

    /**
     * Load, scale to a compact bitmap with specified using
     * sample size. Note the bitmap may be larger then the
     * pixel size. Returns null when memory runs out.
     */
    public Bitmap decodeScaledBitmap(String file, int pixels) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        CustomBitmapFactory.decodeFile(file, options);

        int picturePixel = options.outWidth * options.outHeight;
        if (picturePixel > pixels) {
            // Example: 4000x3000 = 12,000,000 pixels against a budget of 1,000,000 gives sqrt(12)
            // ≈ 3.46, ceil 4, power of two 4, so the decode is about 1000x750. The square root is
            // needed because the sample size divides both sides.
            options.inSampleSize = nearestPowerOfTwo((int) Math.ceil(Math.sqrt((double) picturePixel / pixels)));
        }

        // RGB_565 uses two bytes per pixel, half of ARGB_8888, and has no alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false;

        try {
            Bitmap bitmap = CustomBitmapFactory.decodeFile(file, options);
            // rotation
            int digree = BitmapUtils.readBitmapDigree(file);
            // Rotation runs only for a positive degree and a successful decode.
            return digree > 0 && bitmap != null ? rotateBitmap(bitmap, digree) : bitmap;
        } catch (OutOfMemoryError oom) {
            return null;
        }

    }

    /**
     * Reads only the bounds of the image file.
     */
    public BitmapFactory.Options decodeBounds(String file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        CustomBitmapFactory.decodeFile(file, options);
        return options;
    }

    /**
     * This method load a smaller bitmap,
     * compressed under the default size of 2000 kb
     */
    public Bitmap decodeSampled(String file, float width, float height) {
        return decodeFitted(file, width, height, 2000);
    }

    /**
     * This function returns a bitmap sampled down to about
     * width/height and compressed under the given size in kb
     */
    public Bitmap decodeFitted(String file, float width, float height, int kb) {
        BitmapFactory.Options options = decodeBounds(file);
        float w = options.outWidth;
        float h = options.outHeight;
        int inSampleSize = 1;

        // The sample size comes from the longer side, truncated to an int: 2500 wide against 1000
        // gives 2. Square images, and images whose longer side already fits, keep 1.
        if (w > h) {
            if (w > width)
                inSampleSize = (int) (w / width);
        } else if (w < h) {
            if (h > height)
                inSampleSize = (int) (h / height);
        }

        // A non-positive ratio, as from a negative target size, falls back to 1.
        options.inSampleSize = inSampleSize > 0 ? inSampleSize : 1;
        options.inJustDecodeBounds = false;

        Bitmap bitmap = CustomBitmapFactory.decodeFile(file, options);

        return bitmap == null ? null : compressUnderKb(bitmap, kb);
    }

    /**
     * Unlike compressToMaxKb, the bitmap is always encoded once at quality 100, and the encoded
     * size, not the pixel byte count, decides whether to shrink.
     */
    private Bitmap compressUnderKb(Bitmap bitmap, int kb) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        //质量压缩方法
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        if (baos.toByteArray().length / 1024 > kb) {
            //循环判断如果压缩后图片是否大于kb,大于继续压缩
            while (baos.toByteArray().length / 1024 > kb && options > 0) {
                baos.reset();
                //每次都减少10
                options -= 10;
                //这里压缩options%，把压缩后的数据存放到baos中
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            }
            // When the first encoding already fits, the original bitmap is returned without a
            // decode round trip.
            bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
        }

        return bitmap;
    }

    /**
     * Rounds up to a power of two: 3 gives 4 and 5 gives 8; values of 1 or less give 1.
     */
    private int nearestPowerOfTwo(int value) {
        int result = 1;
        if (value > 1) {
            int log2value = (int) Math.ceil(Math.log(value) / Math.log(2));
            result = (int) Math.pow(2, log2value);
        }
        return result;
    }


    /**
     * Returns a rotated copy and recycles origin whenever a new bitmap came back, so callers must
     * stop using origin afterwards.
     */
    public Bitmap rotateBitmap(Bitmap origin, int digree) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(digree);
        Bitmap bitmap = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        if (origin != bitmap) {
            origin.recycle();
        }
        return bitmap;
    }

}
