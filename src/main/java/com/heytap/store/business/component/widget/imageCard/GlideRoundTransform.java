/*
 * Glide transformation that first center-crops the image to the requested size. It then redraws
 * the result into an ARGB_8888 bitmap clipped to rounded corners, outlined by a border when a
 * stroke color is set. transform hands the cropped bitmap to roundBitmap. roundBitmap picks a
 * plain rounded rectangle, or drawRoundRectPath when a stroke color is present. Radius, color and
 * width are fixed at construction and read on every transform.
 */
package com.heytap.store.business.component.widget.imageCard;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

public class GlideRoundTransform extends CenterCrop {

    /**
     * Corner radius in pixels; the value passed as dp is stored without any density conversion.
     */
    private float radius = 0f;
    /**
     * Null or empty means no border; otherwise the string is parsed with Color.parseColor, which
     * throws on an unknown format, and nothing here catches it.
     */
    private String strokeColor;
    private float strokeWidth;

    /**
     * 构造函数
     *
     * @param dp 圆角半径
     */
    public GlideRoundTransform(int dp) {
        radius = dp;
    }

    public GlideRoundTransform(int dp, String strokeColor, int strokeWidth) {
        radius = dp;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
    }

    /**
     * A radius of zero gives square corners.
     */
    public GlideRoundTransform() {
        this(0);
    }


    /**
     * 根据边框宽度绘制圆角边框，解决边框锯齿问题
     *
     * @param canvas      画布
     * @param imagePaint  画笔
     * @param width       宽度
     * @param height      长度
     * @param strokePaint 边框画笔
     */
    private void drawRoundRectPath(Canvas canvas, Paint imagePaint, float width,
                                          float height, Paint strokePaint) {
        // Insetting by half the stroke keeps the whole border inside the bitmap; a 4 px stroke on
        // 100x80 gives a rect from (2,2) to (98,78).
        float halfStrokeWidth = strokeWidth / 2;
        Path path = new Path();
        float[] radii = new float[8];
        // 15 is binary 1111, one bit per corner read from the last corner backwards; with every
        // bit set, all eight entries (x and y radius of each corner) become radius.
        int value = 15;
        for (int i = 3; i >= 0; i--) {
            int j = i * 2;
            radii[j + 1] = (value & 1) > 0 ? radius : 0;
            radii[j] = (value & 1) > 0 ? radius : 0;
            value >>= 1;
        }
        //填充图片
        path.addRoundRect(new RectF(halfStrokeWidth, halfStrokeWidth, width - halfStrokeWidth
                , height - halfStrokeWidth), radii, Path.Direction.CW);
        //绘制边框
        canvas.drawPath(path, imagePaint);
        // The border is drawn after the image fill so it sits on top of the image edge.
        canvas.drawPath(path, strokePaint);
    }

    /**
     * 将图片处理成圆角
     *
     * @param pool 图片池
     * @param bmp  原图片
     */
    private Bitmap roundBitmap(BitmapPool pool, Bitmap bmp) {
        if (bmp == null) {
            return null;
        }
        // Reuses a pooled bitmap of the same size when one is available, and allocates a new one
        // otherwise.
        Bitmap result = pool.get(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(bmp, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        if (!TextUtils.isEmpty(strokeColor)) {
            Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setColor(Color.parseColor(strokeColor));
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(strokeWidth);
            drawRoundRectPath(canvas, paint, bmp.getWidth(), bmp.getHeight(), strokePaint);
        } else {
            RectF rectF = new RectF(0f, 0f, bmp.getWidth(), bmp.getHeight());
            // Without a border, the rounded rect covers the full bitmap with no inset.
            canvas.drawRoundRect(rectF, radius, radius, paint);

        }

        return result;
    }

    /**
     * Writes nothing into the digest, so radius and stroke settings do not change the disk cache
     * key.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }

    /**
     * 对获取的图片进行缩放处理
     */
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping runs first, so the corners are rounded at the output size rather than the
        // source size.
        return roundBitmap(pool, super.transform(pool, toTransform, outWidth, outHeight));
    }


}
