/*
 * A custom View that draws a horizontal sale-progress bar: a rounded background, a gradient fill
 * for the sold share, and a percent label that turns white where it overlaps the fill. setProgress
 * stores the total and the capped progress, then requests a redraw. onDraw turns
 * currentValue/total into ratios and paints the three layers in that order. When animated is set,
 * onDraw also steps currentValue one unit per frame toward the target. onSizeChanged must run
 * before the first draw, because it creates bounds and textBaseline and sets the bitmap sizes the
 * draw methods use.
 */
package com.heytap.store.business.marketing.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;
import java.util.Locale;

public class SaleProgressView extends View {
    private Paint backgroundPaint;
    private int textColor;
    private int progressColor;
    private int labelColor;
    /**
     * The value actually drawn. It follows targetValue either at once or one unit per frame.
     */
    private int currentValue;
    private int targetValue;
    private String titleText, subtitleText;
    private float textBaseline;
    private float textPadding;
    private float textSize;
    private Paint textPaint;
    private Paint secondaryTextPaint;
    private float borderWidth;
    private float cornerRadius;
    private Paint maskPaint;
    private Bitmap maskBitmap;
    private PorterDuffXfermode xfermode;
    private RectF bounds;
    /**
     * Bar-width fraction after rounding to hundredths and raising to at least 0.1.
     */
    private float progressRatio;
    /**
     * The same rounded fraction before that minimum is applied. The label uses this one.
     */
    private float soldRatio;
    private int viewWidth;
    private int viewHeight;
    private int total;
    private float textOffset;
    private boolean animated;

    public SaleProgressView(Context context) {
        this(context, null);
    }

    public SaleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults(context, attrs);
        initPaints();
    }

    private int dpToPx(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 7dp at density 2.75 gives
        // 19.25, which becomes 19.
        return (int) (dpValue * scale + 0.5f);
    }

    private int spToPx(float spValue) {
        final float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    public void setProgress(int total, int progress) {
        this.total = total;
        // Progress above total is capped, e.g. setProgress(100, 150) stores 100.
        this.targetValue = (progress <= total) ? progress : total;
        postInvalidate();
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!animated) {
            // Without animation the drawn value jumps straight to the target, so no stepping
            // happens below.
            currentValue = targetValue;
        }

        if (total == 0) {
            progressRatio = 0;
        } else {
            try {
                // Locale.US forces a dot decimal separator that parseFloat accepts. This rounds
                // the fraction to two places: 10 of 200 gives "0.05", so soldRatio is 0.05 and the
                // bar width is raised to 0.1.
                float p = Float.parseFloat(String.format(Locale.US, "%.2f", ((float) currentValue / total)));
                progressRatio = p;
                soldRatio = progressRatio;
                progressRatio = getReliability(progressRatio);
            } catch (Exception e) {
                progressRatio = 0;
            }
        }

        drawBackground(canvas);
        drawProgressGradient(canvas);
        drawPercentText(canvas);

        // step the displayed value one unit toward the target per frame
        if (currentValue != targetValue) {
            if (currentValue < targetValue) {
                currentValue++;
            } else {
                currentValue--;
            }
            // Each step schedules another frame until currentValue reaches targetValue.
            postInvalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The measured size, not w and h, sets the rectangle and the bitmap dimensions.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        // bounds and textBaseline are recomputed whenever the size changes.
        bounds = new RectF(borderWidth, borderWidth, viewWidth, viewHeight);

        if (textBaseline == 0 || h != oldh) {
            Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
            // Centers text vertically, since ascent is negative. For example, height 28, ascent
            // -22 and descent 6 give 14 - (3 - 11) = 22.
            textBaseline = viewHeight / 2 - (fontMetrics.descent / 2 + fontMetrics.ascent / 2);
        }
    }

    private void drawRoundedMask(Canvas canvas) {
        if (maskBitmap == null) {
            maskBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas maskCanvas = new Canvas(maskBitmap);
        maskCanvas.drawRoundRect(bounds, cornerRadius, cornerRadius, maskPaint);
        maskPaint.setXfermode(xfermode);
        canvas.drawBitmap(maskBitmap, 0, 0, null);
        maskPaint.setXfermode(null);
    }

    private void drawProgressGradient(Canvas canvas) {
        // The ratio is 0 only when total is 0 or parsing failed. Any other ratio is at least 0.1.
        if (progressRatio == 0) {
            return;
        }

        // A fresh offscreen bitmap is allocated on every frame that has progress.
        Bitmap gradiantBmp = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas gradiantCanvas = new Canvas(gradiantBmp);
        // With borderWidth 0, width 300 and ratio 0.1, the fill ends at 30px.
        float progressW = (viewWidth - borderWidth) * progressRatio;
        // The gradient spans exactly the filled width, so the whole color range fits inside the
        // bar at any ratio.
        LinearGradient shader = new LinearGradient(0, 0, progressW, 0, 0xFFFF722C, 0xFFF03446, Shader.TileMode.REPEAT);
        maskPaint.setShader(shader);
        RectF progressRect = new RectF(borderWidth,
                borderWidth,
                progressW,
                viewHeight - borderWidth);
        gradiantCanvas.drawRoundRect(progressRect,
                cornerRadius,
                cornerRadius,
                maskPaint);
        maskPaint.setXfermode(xfermode);
        canvas.drawBitmap(gradiantBmp, 0, 0, null);
        maskPaint.setXfermode(null);
    }

    private void drawBackground(Canvas canvas) {
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundPaint);
    }

    private void drawPercentText(Canvas canvas) {
        // The "#%" pattern multiplies by 100 and shows no decimals, so 0.05 becomes 5%. The quoted
        // prefix is emitted as is.
        String label = new DecimalFormat("\u5df2\u62a2 #%").format(soldRatio);
        Bitmap alphaBmp = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas alphaCanvas = new Canvas(alphaBmp);
        textPaint.setColor(textColor);
        // The label is drawn into its own bitmap, so the white overlay below affects only the text
        // pixels.
        alphaCanvas.drawText(label, dpToPx(10), textBaseline, textPaint);
        textPaint.setXfermode(xfermode);
        textPaint.setColor(0xFFFFFFFF);
        RectF _progressRect = new RectF(borderWidth,
                borderWidth,
                (viewWidth - borderWidth) * progressRatio,
                viewHeight - borderWidth);
        // With SRC_IN, this white rectangle recolors only existing text pixels, and only those
        // inside the filled width. Text outside the fill keeps textColor.
        alphaCanvas.drawRoundRect(_progressRect, cornerRadius, cornerRadius, textPaint);
        canvas.drawBitmap(alphaBmp, 0, 0, null);
        // The mode is cleared because textPaint is reused on the next frame.
        textPaint.setXfermode(null);
    }

    private float getReliability(float result) {
        // Any share below 10%, including a rounded 0.00, still draws a bar one tenth wide.
        if (result < 0.1f) {
            result = 0.1f;
        }
        return result;
    }

    /**
     * Must run before initPaints, which reads textSize, the colors and borderWidth from these
     * fields.
     */
    private void initDefaults(Context context, AttributeSet attrs) {
        progressColor = 0xFFFEE0E0;
        labelColor = 0xFFFF3C32;
        textColor = 0xFFFF3C32;
        borderWidth = 0f;
        subtitleText = "";
        titleText = "";
        textSize = spToPx(8f);
        animated = false;
        cornerRadius = dpToPx(7);
    }

    private void initPaints() {
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setStrokeWidth(borderWidth);
        backgroundPaint.setColor(progressColor);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        secondaryTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondaryTextPaint.setStyle(Paint.Style.FILL);
        secondaryTextPaint.setTextSize(textSize);
        secondaryTextPaint.setColor(labelColor);
        // The one SRC_IN mode, shared by the paints that composite the fill and the label.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

}
