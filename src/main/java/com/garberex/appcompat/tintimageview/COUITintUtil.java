/*
 * Static helpers that recolor an image with one color or a color state list. tintBitmap draws the
 * source through a SRC_IN color filter onto a new bitmap of the same size, config and density. The
 * two drawable helpers wrap the input with DrawableCompat and set the tint on its mutated form.
 */
package com.garberex.appcompat.tintimageview;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Tint helpers for bitmaps and drawables.
 */
public class COUITintUtil {
    public static Bitmap tintBitmap(Bitmap inBitmap, int tintColor) {
        Paint paint = new Paint();
        // SRC_IN keeps the source alpha and replaces the color, so transparent pixels stay
        // transparent and opaque ones take the tint color.
        paint.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN));
        Bitmap outBitmap = Bitmap.createBitmap(inBitmap.getWidth(), inBitmap.getHeight(), inBitmap.getConfig());
        outBitmap.setDensity(inBitmap.getDensity());
        Canvas canvas = new Canvas(outBitmap);
        canvas.drawBitmap(inBitmap, 0, 0, paint);
        return outBitmap;
    }

    public static Drawable tintDrawable(Drawable inDrawable, @ColorInt int tintColor) {
        Drawable wrappedDrawable = DrawableCompat.wrap(inDrawable);
        DrawableCompat.setTint(wrappedDrawable.mutate(), tintColor);
        return wrappedDrawable;
    }

    public static Drawable tintDrawableWithList(Drawable inDrawable, ColorStateList tintColorList) {
        Drawable outDrawable = DrawableCompat.wrap(inDrawable);
        DrawableCompat.setTintList(outDrawable.mutate(), tintColorList);
        return outDrawable;
    }
}
