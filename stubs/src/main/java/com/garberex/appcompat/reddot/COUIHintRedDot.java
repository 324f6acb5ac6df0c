// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): COUIHintRedDot.
package com.garberex.appcompat.reddot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Red-dot hint: nothing (mode 0), a dot (1) or a number badge (2). */
public class COUIHintRedDot extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pointMode;
    private int pointNumber;

    public COUIHintRedDot(Context context) {
        this(context, null);
    }

    public COUIHintRedDot(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIHintRedDot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#FFF64D4D"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setPointMode(int mode) {
        pointMode = mode;
        requestLayout();
        invalidate();
    }

    public int getPointMode() {
        return pointMode;
    }

    public void setPointNumber(int number) {
        pointNumber = number;
        invalidate();
    }

    public int getPointNumber() {
        return pointNumber;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        int size = pointMode == 0 ? 0 : pointMode == 1 ? (int) (6 * d) : (int) (14 * d);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pointMode == 0) {
            return;
        }
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        if (pointMode == 2 && pointNumber > 0) {
            String text = pointNumber > 99 ? "99+" : String.valueOf(pointNumber);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2f, textPaint);
        }
    }
}
