/*
 * Draws a text span on a rounded rectangle in its own background color, with horizontal padding
 * equal to the corner radius on each side. getSize reserves the text width plus twice that
 * padding, and draw fills that same width before drawing the text inset by one padding. The third
 * constructor argument is treated as dp and converted with dp2px at each use.
 */
package com.platform.usercenter.support.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.tools.ui.DisplayUtil;

public class RoundBackgroundColorSpan extends ReplacementSpan {
    private int bgColor;
    private int textColor;
    private int roundDp;

    public RoundBackgroundColorSpan(int bgColor, int textColor, int pxSize) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.roundDp = pxSize;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        paint.setColor(bgColor);
        // Width matches getSize: the measured text width truncated to int plus padding on both
        // sides; e.g. 50.7px of text with 8dp mapped to 16px gives 50 + 16 = 66px.
        RectF rect = new RectF(x, top, x
                + ((int) paint.measureText(text, start, end) + DisplayUtil.dp2px(BaseApp.mContext, roundDp * 2)),
                bottom);
        canvas.drawRoundRect(rect,
                DisplayUtil.dp2px(BaseApp.mContext, roundDp),
                DisplayUtil.dp2px(BaseApp.mContext, roundDp), paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + DisplayUtil.dp2px(BaseApp.mContext, roundDp), y, paint);
        // Restores the caller's color because the same paint goes on to draw the text outside this
        // span.
        paint.setColor(color);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        return (int) paint.measureText(text, start, end) + DisplayUtil.dp2px(BaseApp.mContext, roundDp * 2);
    }

}
