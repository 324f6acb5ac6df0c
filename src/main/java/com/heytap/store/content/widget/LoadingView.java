/*
 * Draws an indeterminate loading bar: a horizontal line centred in the view grows by 25px per
 * frame and fades as it widens, then starts over. start installs a Handler that invalidates the
 * view and posts itself again every frameDelay milliseconds, and onDraw advances the length on
 * each redraw. onSizeChanged supplies the width and height that onDraw relies on, and stop, also
 * called on detach, removes the pending messages and hides the view.
 */
package com.heytap.store.content.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.heytap.store.base.core.util.DisplayUtil;

public class LoadingView extends View {
    /**
     * 控件的高度
     */
    private int height;
    /**
     * 每帧刷新的间隔（毫秒）
     */
    private int frameDelay = 8;
    /**
     * 控件的宽
     */
    private int width;

    /**
     * 当前进度
     */
    private int progress;

    /**
     * 起始进度
     */
    private int progressStart;
    /**
     * Replaced on every start. The old one's messages are removed first.
     */
    private Handler handler;
    private Paint paint;

    private int defaultWidth;
    private int defaultHeight;
    private int color;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults used when measuring wrap_content or unspecified sizes: the screen width and
        // 1dp.
        defaultWidth = DisplayUtil.getScreenWidth(context);
        defaultHeight = DisplayUtil.dip2px(1);
        progress = DisplayUtil.dip2px(15);
        // Only the RGB part matters, because withAlpha replaces the alpha in every onDraw.
        color = 0x80FFFFFF;
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
    }

    /**
     * EXACTLY uses the given size, and AT_MOST caps the default at it. For example, a width
     * AT_MOST 500 with a default of 1080 gives 500. UNSPECIFIED uses the default.
     */
    private int measureDimension(int measureSpec, boolean isWidth) {
        int ret = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        //match_parent或者精确值
        if (mode == MeasureSpec.EXACTLY) {
            ret = size;
        } else if (mode == MeasureSpec.AT_MOST) { //wrap_content
            ret = Math.min(isWidth ? defaultWidth : defaultHeight, size);
        } else ret = isWidth ? defaultWidth : defaultHeight;
        return ret;
    }

    /**
     * 设置alpha
     *
     * @param alpha alpha值
     * @param color 对应颜色
     * @return alpha转换后的颜色值
     */
    public int withAlpha(float alpha, int color) {
        // Alpha is clamped to 0..1 and scaled to 0..255, then placed in the top byte. For example,
        // 0.5 gives 127, so the result is 0x7F000000 | (color & 0x00FFFFFF).
        alpha = Math.min(1.0f, Math.max(0f, alpha));
        int alphaInt = (int) (255.0f * alpha);
        color &= 0x00FFFFFF;
        color |= alphaInt << 24;
        return color;
    }


    /**
     * 开始动画
     */
    public void start() {
        // Clears a loop left by an earlier start, so repeated calls never run two redraw loops at
        // once.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        // The no-argument Handler binds to the calling thread's Looper, so start must run on a
        // thread that has one, normally the UI thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                invalidate();
                // Each message schedules the next one, so redraws continue until stop removes
                // them.
                sendEmptyMessageDelayed(1, frameDelay);
            }
        };
        handler.sendEmptyMessageDelayed(1, frameDelay);
        setVisibility(VISIBLE);
    }

    /**
     * 停止动画
     */
    public void stop() {
        if (handler != null) handler.removeCallbacksAndMessages(null);
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping on detach ends the redraw loop and hides the view.
        stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //如果当前进度小于总进度，就一直循环
        if (progress < width) {
            progress = progress + 25;
        } else {
            progress = progressStart;
        }
        // The alpha is the fraction of the width not yet covered, clamped to 0.3..1. At progress
        // 540 of 1080 it is 0.5; near full width it stays at 0.3.
        float percentage = 1 - (float) progress / width;
        if (percentage > 1) percentage = 1;
        if (percentage < 0.3f) percentage = 0.3f;
        // The base color's RGB is combined with the alpha computed for this frame.
        int lineColor = withAlpha(percentage, color);
        //绘制线段
        paint.setColor(lineColor);
        // The line is centred horizontally at y = height / 2. Its stroke width equals the
        // view height.
        canvas.drawLine(width / 2 - progress / 2, height / 2, width / 2 + progress / 2, height / 2, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super is called first, then its result is replaced by the sizes from measureDimension.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureDimension(widthMeasureSpec, true), measureDimension(heightMeasureSpec, false));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        // A width under 15dp, the initial line length, is rejected with an exception during
        // layout.
        if (w < DisplayUtil.dip2px(15)) {
            throw new IllegalArgumentException("the progressWidth must less than mWidth");
        }
        paint.setStrokeWidth(h);
    }
}
