/*
 * Image span that draws its drawable vertically centered on the text line rather than sitting on
 * the baseline.
 */
package com.oppo.community.core.service.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(@NonNull Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     @NonNull Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Midpoint of ascent and descent around baseline y, minus half the drawable height.
        // Example: y 100, ascent -30, descent 8, height 36 gives 89 - 18 = 71.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
