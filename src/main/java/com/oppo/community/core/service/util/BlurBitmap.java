package com.oppo.community.core.service.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Gaussian-like blur for backdrop images: the bitmap is first scaled down by {@code scaleRatio},
 * then blurred with three box-blur passes of {@code radius} pixels. Blurring the small copy keeps
 * it cheap and makes the blur look stronger once the result is stretched back over the view.
 */
public class BlurBitmap {

    private float radius = 8f;
    private float scaleRatio = 0.1f;

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getScaleRatio() {
        return scaleRatio;
    }

    public void setScaleRatio(float scaleRatio) {
        this.scaleRatio = scaleRatio;
    }

    /** Same as {@link #setScaleRatio(float)}. */
    public void setScale(float scaleRatio) {
        this.scaleRatio = scaleRatio;
    }

    /** Scales the bitmap down by the scale ratio, then blurs it. */
    public Bitmap blurScaled(Context context, Bitmap source) {
        int width = Math.max(1, Math.round(source.getWidth() * scaleRatio));
        int height = Math.max(1, Math.round(source.getHeight() * scaleRatio));
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        return blurInPlace(small.copy(Bitmap.Config.ARGB_8888, true));
    }

    /** Same as {@link #blurScaled(Context, Bitmap)}. */
    public Bitmap blur(Context context, Bitmap source) {
        return blurScaled(context, source);
    }

    /** Scales the bitmap so that its longer side is at most 600 pixels, keeping the aspect ratio. */
    public Bitmap scaleTo600(Bitmap source) {
        int longer = Math.max(source.getWidth(), source.getHeight());
        if (longer <= 600) {
            return source;
        }
        float factor = 600f / longer;
        int width = Math.max(1, Math.round(source.getWidth() * factor));
        int height = Math.max(1, Math.round(source.getHeight() * factor));
        return Bitmap.createScaledBitmap(source, width, height, true);
    }

    private Bitmap blurInPlace(Bitmap bitmap) {
        int r = Math.max(1, Math.round(radius));
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] buffer = new int[w * h];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, r, true);
            boxBlur(buffer, pixels, w, h, r, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** One box-blur pass along rows (horizontal) or columns, from {@code in} into {@code out}. */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, green = 0, blue = 0, count = 0;
                int from = Math.max(0, i - r);
                int to = Math.min(length - 1, i + r);
                for (int k = from; k <= to; k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    a += (p >>> 24) & 0xff;
                    red += (p >> 16) & 0xff;
                    green += (p >> 8) & 0xff;
                    blue += p & 0xff;
                    count++;
                }
                int value = ((a / count) << 24) | ((red / count) << 16) | ((green / count) << 8) | (blue / count);
                if (horizontal) {
                    out[line * w + i] = value;
                } else {
                    out[i * w + line] = value;
                }
            }
        }
    }
}
