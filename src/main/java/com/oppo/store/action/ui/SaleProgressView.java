/*
 * Draws a horizontal sold-progress bar in three layers on each frame: a light rounded background,
 * a gradient-filled rounded section whose length is the sold ratio, and a "已抢 N%" label whose part
 * over the filled section turns white. setProgress stores the maximum and the clamped target, then
 * requests a redraw. onDraw derives the ratio and percent, paints the layers and, while
 * currentProgress differs from the target, steps it by one and posts another redraw. onSizeChanged
 * must have run first, because drawing uses the size, bounds and text baseline it computes.
 */
package com.oppo.store.action.ui;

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
    //最大进度条
    private int maxValue;
    //进度条圆角
    private float cornerRadius;
    //控件宽度
    private int viewWidth;

    //控件高度
    private int viewHeight;

    //矩形
    private RectF bounds;

    //背景画笔
    private Paint backgroundPaint;

    //颜色
    private int progressColor;

    //颜色渐精画笔
    private Paint gradientPaint;

    //文字画笔
    private Paint textPaint;
    //进度条宽度
    private float strokeWidth;
    //字体大小
    private float textSize;
    //文字颜色

    private int textColor;
    //文字颜色

    private int unitColor;
    //最终要绘制的进度条比例（当前进度/最大进度）
    private float ratio;

    //目标进度
    private int targetProgress;
    //当前进度

    private int currentProgress;

    // 单位
    private String unit;

    //百分比文本
    private float soldPercent;
    //文字基线偏移值
    private float textBaseline;

    //圆角矩形过度渐精模型
    private PorterDuffXfermode xfermode;

    //为true时逐步过渡到目标进度，否则直接显示目标进度

    private boolean instant;

    //文字
    private String label;
    //x方向偏移
    private float offsetX;
    //y方向偏移
    private float offsetY;
    //文本画笔2
    private Paint unitPaint;
    //缓存bitmap
    private Bitmap cacheBitmap;

    public SaleProgressView(Context context) {
        this(context, null);
    }

    /**
     * Attributes come first because initPaints reads the colors, stroke width and text size they
     * set.
     */
    public SaleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initPaints();
    }

    private void initPaints() {
//背景画笔
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL); //设置画笔模式
        backgroundPaint.setStrokeWidth(strokeWidth); //设置画笔宽度
        backgroundPaint.setColor(progressColor); //设置画笔颜色
//进度条颜色渐精画笔
        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

//文本画笔，同于绘制底部文字
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);

        textPaint.setTextSize(textSize); //设置字体大小，单位px
        textPaint.setColor(textColor); //设置文字颜色

//文本画笔，同于绘制底部文字
        unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unitPaint.setStyle(Paint.Style.FILL);

        unitPaint.setTextSize(textSize); //设置字体大小，单位px
        unitPaint.setColor(unitColor); //设置文字颜色

//过度渐精模式
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    /**
     * Every value is a fixed default, with sizes converted from dp and sp through the display
     * metrics.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        progressColor = 0xFFFEE0E0;
        unitColor = 0xFFFF3C32;
        textColor = 0xFFFF3C32;
        strokeWidth = 0;
        unit = "";
        label = "";
        textSize = spToPx(8);
        // With instant false, onDraw shows the target immediately; true would enable the
        // one-step-per-frame animation.
        instant = false;
        cornerRadius = dpToPx(7);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!instant) {
            currentProgress = targetProgress;
        }
        // A zero maximum gives no filled section, because drawGradientProgress returns early when
        // ratio is 0.
        if (maxValue == 0) {
            ratio = 0;
        } else {
            try {
                // The ratio is rounded to two decimals through a string round-trip. For example, 3
                // of 7 gives 0.428..., formatted as "0.43", so ratio and soldPercent both become
                // 0.43.
                float rate = Float.parseFloat(String.format(Locale.ROOT, "%.2f", (float) currentProgress / maxValue));
                //实际绘制的进度比例
                ratio = rate;
                soldPercent = rate;
                // 判断已抢是否太少、这里设置0.1这个数值代表10%的进度、认为太少的临界值
                if (ratio < 0.1f) {
                    ratio = 0.1f;
                }
            } catch (Exception e) {
                ratio = 0;
            }

        }
//绘制背景
        drawBackground(canvas);
//绘制圆角过度进度条
        drawGradientProgress(canvas);
//绘制百分比文本
        drawPercentText(canvas);
        // Animation moves one unit per frame, so going from 0 to 43 takes 43 redraws; once equal,
        // no further redraw is posted.
        if (currentProgress != targetProgress) {
            if (currentProgress < targetProgress) {
                currentProgress = currentProgress + 1;
            } else {
                currentProgress = currentProgress - 1;
            }
//循环刷新，实现动画效果
            postInvalidate();
        }
    }

    /**

     * 绘制圆角矩形背景

     **/

    private void drawBackground(Canvas canvas) {
        canvas.drawRoundRect(this.bounds, cornerRadius, cornerRadius, backgroundPaint);
    }

    /**

     * 绘制渐精圆角矩形

     **/

    private void drawGradientProgress(Canvas canvas) {

//动态改变圆角矩形渐精终点坐标，实现随着进度增加的动画效果
        if (ratio == 0) {return;}

        // A fresh bitmap on each frame holds the fill before it is composited onto the view
        // canvas.
        Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(bitmap);

        // End x of the fill. For example, width 300, strokeWidth 0 and ratio 0.43 give 129 px, and
        // the gradient spans exactly 0 to that point, so the whole color range fits the filled
        // part.
        float offsetX = (viewWidth - strokeWidth) * ratio;

//绘制渐精模式矩形

        LinearGradient linearGradient = new LinearGradient(0, 0, offsetX, 0, 0xFFFF722C, 0xFFF03446, Shader.TileMode.REPEAT);

        gradientPaint.setShader(linearGradient);

//绘制圆角矩形渐精进度；实际进度比例*整个进度长度就是绘制的进度长度

        RectF drawRect = new RectF(strokeWidth,strokeWidth, offsetX, viewHeight - strokeWidth);

        c.drawRoundRect(drawRect, cornerRadius, cornerRadius, gradientPaint);

        gradientPaint.setXfermode(xfermode);

        canvas.drawBitmap(bitmap, 0, 0, null);

        gradientPaint.setXfermode(null);
    }

    /**

     * 绘制百分比文本

     **/

    private void drawPercentText(Canvas canvas) {

        // The % pattern multiplies by 100, so 0.43 prints as "已抢 43%".
        String percentText = new DecimalFormat("已抢 #%").format(soldPercent);

        Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(bitmap);

        // The color is reset to textColor on every frame, because the white set below for the mask
        // would otherwise carry over.
        textPaint.setColor(textColor);
        c.drawText(percentText, dpToPx(10), textBaseline, textPaint);

        // With SRC_IN the white round rect paints only over existing glyph pixels, so text inside
        // the filled section turns white and the rest keeps textColor.
        textPaint.setXfermode(xfermode);

        textPaint.setColor(0xFFFFFFFF);
        RectF drawRect = new RectF(strokeWidth, strokeWidth, (viewWidth - strokeWidth) * ratio, viewHeight - strokeWidth);

        c.drawRoundRect(drawRect, cornerRadius, cornerRadius, textPaint);

        canvas.drawBitmap(bitmap, 0, 0, null);

        // Clearing the mode restores normal drawing for the next frame's text.
        textPaint.setXfermode(null);

    }

    /**

     * 创建渐精模板

     **/

    private void drawRoundMask(Canvas canvas) {
        // The cache bitmap is allocated on the first call only and reused afterwards.
        if (cacheBitmap == null) {
            cacheBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas c = new Canvas(cacheBitmap);
        c.drawRoundRect(bounds, cornerRadius, cornerRadius, gradientPaint);
        gradientPaint.setXfermode(xfermode);
        canvas.drawBitmap(cacheBitmap, 0, 0, null);
        gradientPaint.setXfermode(null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        // Bounds and baseline are recomputed whenever the size changes. onDraw needs bounds, so it
        // must run after layout.
        bounds = new RectF(strokeWidth, strokeWidth, viewWidth, viewHeight);

        // Computed on the first size change or when the height changes, using integer metrics. For
        // example, height 28, ascent -10 and descent 3 give 14 - (1 + -5) = 18.
        if (this.textBaseline == 0 || h != oldh) {

            Paint.FontMetricsInt fontMetrics = this.textPaint.getFontMetricsInt();

            this.textBaseline = viewHeight / 2 - (fontMetrics.descent / 2 + fontMetrics.ascent / 2);

        }

    }

    /**

     * 对外的一个方法，用于设置进度

     **/

    public void setProgress(int maxValue, int targetProgress) {
        // A target above the maximum is clamped; for example, 120 of 100 becomes 100.
        this.maxValue = maxValue;
//如果进度大于最大值，则取最大值

        this.targetProgress = targetProgress <= maxValue ? targetProgress : maxValue;

        postInvalidate();

    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel; for example, 7 dp at density 2.5
     * gives 17.5 + 0.5 = 18.
     */
    private int dpToPx(float dp) {

        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Uses scaledDensity, so the text size follows the user's font scale setting.
     */
    private int spToPx(float sp) {
        float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }
}
