package com.oppo.store.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Bitmap helpers of the store screens.
 */
public class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * A blurred copy of source for backgrounds: the bitmap is scaled down by scale (so the blur is
     * cheap and wide), then box-blurred with the given radius (at most 25 pixels), horizontally and
     * vertically. Returns null when source is unusable.
     */
    public static Bitmap blurBitmap(Bitmap source, Context context, int scale, float radius) {
        if (source == null || source.isRecycled()) {
            return null;
        }
        int factor = Math.max(scale, 1);
        int width = Math.max(source.getWidth() / factor, 1);
        int height = Math.max(source.getHeight() / factor, 1);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        int r = Math.max(1, Math.min(25, Math.round(radius)));
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        boxBlur(pixels, buffer, width, height, r, true);
        boxBlur(buffer, pixels, width, height, r, false);
        Bitmap result = small.isMutable() && small != source
                ? small : small.copy(Bitmap.Config.ARGB_8888, true);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    private static void boxBlur(int[] in, int[] out, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, green = 0, blue = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int c = in[horizontal ? line * width + k : k * width + line];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    green += (c >> 8) & 0xff;
                    blue += c & 0xff;
                    n++;
                }
                out[horizontal ? line * width + i : i * width + line] =
                        ((a / n) << 24) | ((red / n) << 16) | ((green / n) << 8) | (blue / n);
            }
        }
    }
}
