/*
 * Draws a bitmap, decoded from a resource or passed in, at its own pixel size centered on whatever
 * canvas it is drawn into, undoing the canvas's scale and translation on each draw. Its minimum
 * size reports the bitmap's dimensions.
 */
package com.oppo.community.core.service.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

/**
 * 占位用的Drawable，将图片以原始尺寸绘制在画布中间位置。
 */
public class GlidePlaceholderDrawable extends Drawable {

    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;
    private final int width;
    private final float[] matrixValues = new float[9];

    public GlidePlaceholderDrawable(Resources resources, @DrawableRes int res) {
        this(BitmapFactory.decodeResource(resources, res));
    }

    public GlidePlaceholderDrawable(Bitmap bitmap) {
        this.height = bitmap.getHeight();
        this.width = bitmap.getWidth();
        this.bitmap = bitmap;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Matrix matrix = canvas.getMatrix();
        matrix.getValues(matrixValues);
        // 抵消画布的平移和缩放，使图片以原始尺寸居中绘制
        matrixValues[2] = ((canvas.getWidth() - width) / 2 - matrixValues[2]) / matrixValues[0];
        matrixValues[5] = ((canvas.getHeight() - height) / 2 - matrixValues[5]) / matrixValues[4];
        matrixValues[0] = 1f / matrixValues[0];
        matrixValues[4] = 1f / matrixValues[4];
        matrix.setValues(matrixValues);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public void setAlpha(int i) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public int getMinimumHeight() {
        return height;
    }

    @Override
    public int getMinimumWidth() {
        return width;
    }
}
