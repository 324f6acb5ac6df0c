/*
 * Replacement span that draws its text, optionally resized, so that the text's vertical center
 * sits on the line's center rather than on the shared baseline. getSize measures with the same
 * scaled paint, so layout reserves matching width.
 */
package com.heytap.store.business.comment.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VerticalAlignTextSpan extends ReplacementSpan {
    /**
     * -1 means no scaling; any other value multiplies the text size together with the paint's
     * density.
     */
    private float textScale = -1.0f;

    public VerticalAlignTextSpan() {
    }

    public VerticalAlignTextSpan(float textScale) {
        this.textScale = textScale;
    }

    private TextPaint createScaledPaint(Paint paint) {
        TextPaint textPaint = new TextPaint(paint);
        float scale = this.textScale;
        if (scale != -1.0f) {
            // Example: text size 30, scale 0.5 and density 2 give 30. Working on a copy leaves the
            // caller's paint unchanged.
            textPaint.setTextSize(textPaint.getTextSize() * scale * textPaint.density);
        }
        return textPaint;
    }

    @Override // android.text.style.ReplacementSpan
    public void draw(@NonNull Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        TextPaint createScaledPaint = createScaledPaint(paint);
        Paint.FontMetricsInt fontMetricsInt = createScaledPaint.getFontMetricsInt();
        int ascentLine = fontMetricsInt.ascent + y;
        int descent = fontMetricsInt.descent;
        int textCenter = (ascentLine + y + descent) / 2;
        int lineCenter = (top + bottom) / 2;
        // distance between the text's vertical center and the line's center
        int offsetY = textCenter - lineCenter;
        Log.d("VerticalAlignTextSpan", "offsetY-> " + offsetY);
        // Example: y 100, ascent -40 and descent 10 give a text center of 85. Top 50 and bottom
        // 130 give a line center of 90, so offsetY is -5 and the baseline moves to 105.
        canvas.drawText(charSequence, start, end, x, (float) (y - offsetY), createScaledPaint);
    }

    @Override // android.text.style.ReplacementSpan
    public int getSize(@NonNull Paint paint, CharSequence charSequence, int start, int end, @Nullable Paint.FontMetricsInt fontMetricsInt) {
        return (int) createScaledPaint(paint).measureText(charSequence, start, end);
    }
}
