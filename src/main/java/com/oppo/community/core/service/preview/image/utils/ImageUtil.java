package com.oppo.community.core.service.preview.image.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Image helpers of the image preview.
 */
public class ImageUtil {

    private ImageUtil() {
    }

    /**
     * Returns a copy of src with the watermark icon (when given) at the bottom left and the text to its right,
     * paddingLeft / paddingBottom dp from the edges. Sizes follow the image width (1080 px wide = 1:1, never
     * enlarged). The text is drawn with a translucent black outline under a white fill. A null src gives null.
     */
    public static Bitmap addWatermark(Bitmap src, Bitmap watermark, String text, int paddingLeft, int paddingBottom) {
        if (src == null) {
            return null;
        }
        float density = Resources.getSystem().getDisplayMetrics().density;
        float scale = Math.min(src.getWidth() / 1080F, 1F);
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 0, 0, null);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(13F * density * scale);
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        float x = paddingLeft * density * scale;
        float bottom = src.getHeight() - paddingBottom * density * scale;
        float textX = x;
        int rowHeight = metrics.bottom - metrics.top;
        if (watermark != null) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            Bitmap icon = Bitmap.createBitmap(watermark, 0, 0, watermark.getWidth(), watermark.getHeight(), matrix, true);
            canvas.drawBitmap(icon, x, bottom - icon.getHeight(), null);
            textX = x + icon.getWidth() + 10 * scale;
            rowHeight = Math.max(rowHeight, icon.getHeight());
            if (icon != watermark) {
                icon.recycle();
            }
        }
        if (text != null && !text.isEmpty()) {
            // baseline that centres the text on the row
            float baseline = bottom - rowHeight + (rowHeight - metrics.bottom - metrics.top) / 2F;
            paint.setColor(0x3f000000);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1);
            canvas.drawText(text, textX, baseline, paint);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(text, textX, baseline, paint);
        }
        return result;
    }
}
