/*
 * An ImageSpan that draws its drawable centered on the midpoint between the text's ascent and
 * descent rather than sitting on the baseline.
 */
package com.oppo.community.feature.post.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(@NonNull Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Midpoint of the glyph area minus half the drawable height. With y=100, ascent=-30,
        // descent=8 and bounds bottom 36: (108+70)/2 - 18 = 71, so the image spans 71 to 107,
        // centered on 89.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;

        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
