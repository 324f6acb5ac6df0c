/*
 * Decodes, resizes, recompresses, recolours and rounds Android bitmaps, and writes them to image
 * files. The file-producing helpers all funnel into one convertBitmap2File overload, which encodes
 * the image in memory, creates parent directories, writes the bytes and by default recycles the
 * input. The sampling helpers first read only image bounds, then decode again with a power-of-two
 * sample size. The YUV helpers turn ARGB pixels into an NV21 byte layout.
 */
package com.nearme.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BitmapUtils {
    /**
     * Shared formatter for default file names: 17 digits of year, month, day, hour, minute, second
     * and millisecond.
     */
    public static final SimpleDateFormat SDF = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);

    public static int averageMainColor(Bitmap bitmap) {
        // Allocates one int per pixel, so memory use grows with the full bitmap area.
        int[] pixels = new int[(bitmap.getWidth() * bitmap.getHeight())];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return calculateMainColor(pixels, bitmap.getWidth(), bitmap.getHeight());
    }

    // Largest power of two that keeps both halved dimensions at least the requested size.
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Images already within both requested bounds keep a sample size of 1.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Example: 4000x3000 with 1000x750 requested gives halves 2000x1500; size 1 passes and
            // doubles to 2, size 2 passes (1000>=1000, 750>=750) and doubles to 4, and 500 fails,
            // so the result is 4.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Averages each colour channel separately over all pixels and ignores alpha; pixels must be
     * non-empty, because a zero length reaches the division and throws ArithmeticException.
     */
    public static int calculateMainColor(int[] pixels, int width, int height) {
        long currentTimeMillis = System.currentTimeMillis();
        long redSum = 0;
        long greenSum = 0;
        long blueSum = 0;
        for (int index = 0; index < pixels.length; index++) {
            int pixel = pixels[index];
            // Sums are kept as long so that large images cannot overflow; for pixel 0xFF336699 the
            // masks give red 51, green 102 and blue 153.
            redSum += (long) ((16711680 & pixel) >> 16);
            greenSum += (long) ((pixel & 65280) >> 8);
            blueSum += (long) (pixel & 255);
        }
        // Division binds tighter than the shifts, so each average is shifted into place, and alpha
        // is forced opaque; averages 51, 102 and 153 give 0xFF336699.
        int color = (int) (redSum / pixels.length << 16 | greenSum / pixels.length << 8 | blueSum / pixels.length)
                | 0xff000000;
        Log.d("cacluteSacle",
                "calculateMainClor cost::" + (System.currentTimeMillis() - currentTimeMillis) + ",value:" + color);
        return color;
    }

    /**
     * Tries JPEG quality 100, 90, 90-10 and so on until the size in whole KB is at most maxSizeKb.
     * Because of integer division, sizes up to 1023 bytes over the limit pass. The result is a new
     * decoded bitmap, and the input is not recycled.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int maxSizeKb) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        while (byteArrayOutputStream.toByteArray().length / 1024 > maxSizeKb) {
            quality -= 10;
            // Stops after quality 10, so the returned image can still exceed the limit.
            if (quality <= 0) {
                break;
            }
            // Without reset the next compression would append to the previous bytes.
            byteArrayOutputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
    }

    public static File compressBitmap2File(Bitmap bitmap, int maxSizeKb) {
        return convertBitmap2File(compressBitmap(bitmap, maxSizeKb));
    }

    public static File convertBase64ToFile(String base64, String fileName) {
        byte[] decode = Base64.decode(base64);
        // Saves as PNG in the default picture directory and recycles the decoded bitmap.
        return convertBitmap2File(BitmapFactory.decodeByteArray(decode, 0, decode.length), fileName, null, true, true);
    }

    public static File convertBitmap2File(Bitmap bitmap) {
        // Two calls in the same millisecond produce the same name, and the later write replaces
        // the earlier file.
        return convertBitmap2File(bitmap, SDF.format(new Date(System.currentTimeMillis())));
    }

    public static File convertBitmap2File(Bitmap bitmap, String fileName) {
        // Defaults to JPEG in the default directory, with the input recycled.
        return convertBitmap2File(bitmap, fileName, null, false);
    }

    public static File convertBitmap2File(Bitmap bitmap, String fileName, String dirPath, boolean isPng) {
        return convertBitmap2File(bitmap, fileName, dirPath, isPng, true);
    }

    /**
     * I/O errors are only printed; the File is still returned, and it may be missing or partly
     * written. When recycle is true the caller must not use the bitmap afterwards.
     */
    public static File convertBitmap2File(Bitmap bitmap, String fileName, String dirPath, boolean isPng,
            boolean recycle) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        if (isPng) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        }
        // An empty or null dirPath falls back to DirUtil.getPicturePath().
        File file = createImageFile((TextUtils.isEmpty(dirPath) ? DirUtil.getPicturePath() : dirPath)
                + File.separator + fileName + (isPng ? ".png" : ".jpg"));
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            fileOutputStream.write(byteArrayOutputStream.toByteArray());
            fileOutputStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Recycling happens only after compression has finished with the pixels.
        if (recycle) {
            recycleBitmap(bitmap);
        }
        return file;
    }

    public static File convertSampledBitmap2File(Bitmap bitmap, int reqWidth, int reqHeight) {
        return convertBitmap2File(sampledBitmap(bitmap, reqWidth, reqHeight));
    }

    /**
     * Creates only the parent directories, not the file itself; the mkdirs result is not checked.
     */
    private static File createImageFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            File parentFile = file.getParentFile();
            if (parentFile != null) {
                parentFile.mkdirs();
            }
        }
        return file;
    }

    public static Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the bounds into outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Must be cleared, or the second decode would also return only bounds and no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    public static File decodeSampledBitmap2File(String filePath, int reqWidth, int reqHeight) {
        return convertBitmap2File(decodeSampledBitmap(filePath, reqWidth, reqHeight));
    }

    // Writes the Y plane, then interleaved V/U samples for every second row and column (NV21 layout).
    private static void encodeYUV420SP(byte[] yuv, int[] argb, int width, int height) {
        int frameSize = width * height;
        int uvIndex = frameSize;
        int pixelIndex = 0;
        int yIndex = 0;
        for (int row = 0; row < height; row++) {
            int column = 0;
            while (column < width) {
                int pixel = argb[pixelIndex];
                int red = (pixel & 16711680) >> 16;
                int green = (pixel & 65280) >> 8;
                int blue = pixel & 255;
                // Integer BT.601-style coefficients; white (255,255,255) gives
                // Y=((220*255+128)>>8)+16=235, and U=V=128 because the chroma weights sum to 0.
                int yValue = (((((red * 66) + (green * 129)) + (blue * 25)) + 128) >> 8) + 16;
                int uValue = (((((red * -38) - (green * 74)) + (blue * 112)) + 128) >> 8) + 128;
                int vValue = (((((red * 112) - (green * 94)) - (blue * 18)) + 128) >> 8) + 128;
                int clampedY = Math.max(0, Math.min(yValue, 255));
                int clampedU = Math.max(0, Math.min(uValue, 255));
                int clampedV = Math.max(0, Math.min(vValue, 255));
                int nextYIndex = yIndex + 1;
                yuv[yIndex] = (byte) clampedY;
                // Chroma comes from the top-left pixel of each 2x2 block and is written V then U,
                // advancing uvIndex by 2; odd widths still sample the last column.
                if (row % 2 == 0 && column % 2 == 0) {
                    int nextUvIndex = uvIndex + 1;
                    yuv[uvIndex] = (byte) clampedV;
                    uvIndex = nextUvIndex + 1;
                    yuv[nextUvIndex] = (byte) clampedU;
                }
                pixelIndex++;
                column++;
                yIndex = nextYIndex;
            }
        }
    }

    public static Bitmap getRoundBitmapByShader(Bitmap bitmap, int outWidth, int outHeight, int radius,
            int borderWidth) {
        // A null source yields null, with no output allocated.
        if (bitmap == null) {
            return null;
        }
        int height = bitmap.getHeight();
        float scaleX = ((1.0f * ((float) outWidth)) * 1.0f) / ((float) bitmap.getWidth());
        Matrix matrix = new Matrix();
        // Each axis is scaled independently to the output size, so the aspect ratio is not kept.
        matrix.setScale(scaleX, ((1.0f * ((float) outHeight)) * 1.0f) / ((float) height));
        Bitmap createBitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the rounded edges.
        Paint paint = new Paint(1);
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapShader.setLocalMatrix(matrix);
        paint.setShader(bitmapShader);
        float f = (float) borderWidth;
        // The fill is inset by borderWidth; the stroke is centred on this rectangle, so for a
        // width of 4 on 100x100 it spans 2 to 98.
        RectF rectF = new RectF(f, f, (float) (outWidth - borderWidth), (float) (outHeight - borderWidth));
        float cornerRadius = (float) radius;
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        if (borderWidth > 0) {
            Paint paint2 = new Paint(1);
            paint2.setColor(-16711936);
            paint2.setStyle(Paint.Style.STROKE);
            paint2.setStrokeWidth(f);
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint2);
        }
        return createBitmap;
    }

    /**
     * width and height must not exceed the bitmap size. The input bitmap is recycled before
     * returning.
     */
    public static byte[] getYUV420SP(int width, int height, Bitmap bitmap) {
        int[] argb = new int[(width * height)];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        // Odd dimensions are rounded up for sizing; for 5x3 this gives 6*4*3/2=36 bytes, enough
        // for 15 luma bytes plus 6 V/U pairs.
        byte[] yuv = new byte[((((width % 2 == 0 ? width : width + 1)
                * (height % 2 == 0 ? height : height + 1)) * 3) / 2)];
        encodeYUV420SP(yuv, argb, width, height);
        bitmap.recycle();
        return yuv;
    }

    public static void recycleBitmap(Bitmap... bitmapArr) {
        if (bitmapArr == null) {
            return;
        }
        // Null entries and bitmaps already recycled are skipped.
        for (Bitmap bitmap : bitmapArr) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, float f) {
        Matrix matrix = new Matrix();
        matrix.postRotate(f);
        // Filtering smooths the rotated pixels; the output size grows to hold the rotated bounds.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Round-trips through full-quality JPEG, so transparency is lost, then decodes twice with a
     * computed sample size. Each toByteArray call allocates a fresh copy.
     */
    public static Bitmap sampledBitmap(Bitmap bitmap, int reqWidth, int reqHeight) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(byteArrayOutputStream.toByteArray(), 0, byteArrayOutputStream.toByteArray().length, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(byteArrayOutputStream.toByteArray(), 0, byteArrayOutputStream.toByteArray().length, options);
    }

    public static Bitmap uri2Bitmap(Context context, Uri uri) {
        try {
            // Only IOException is turned into null; other exceptions propagate to the caller.
            return MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
