/*
 * Draws a centered horizontal bar that keeps growing outward and fading, as a thin loading strip.
 * startAnimation creates a Handler that invalidates the view and reposts itself every
 * mFrameInterval milliseconds. Each onDraw advances mOffset, derives the alpha from it and draws
 * the line. stopAnimation, or detaching from the window, ends the loop and hides the view.
 * onSizeChanged supplies the width that bounds the growth and the height used as stroke width.
 */
package com.oppo.community.core.service.widget.video;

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
     * Milliseconds between redraw messages.
     */
    private int mFrameInterval = 8;
    private int mScreenWidth;
    private int mDefaultHeight;
    private int mOffset;
    private int mWidth;
    private int mHeight;
    private Paint mPaint;
    private int mColor;
    private int mInitialOffset;
    private Handler mHandler;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScreenWidth = DisplayUtil.getScreenWidth(context);
        mDefaultHeight = DisplayUtil.dip2px(1.0F);
        mOffset = DisplayUtil.dip2px(15.0F);
        mColor = 0x80FFFFFF;
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setAntiAlias(true);
    }

    /**
     * EXACTLY uses the spec size, AT_MOST caps the default at the spec size, and UNSPECIFIED uses
     * the default. The default is the screen width for width and 1dp for height.
     */
    private int measureSize(int measureSpec, boolean isWidth) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int size = 0;
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                size = specSize;
                break;
            case MeasureSpec.AT_MOST:
                int defaultSize = isWidth ? mScreenWidth : mDefaultHeight;
                size = Math.min(defaultSize, specSize);
                break;
            default:
                size = isWidth ? mScreenWidth : mDefaultHeight;
                break;
        }
        return size;
    }

    /**
     * Clamps 255 * ratio into 0..255 and places it above the low 24 RGB bits, discarding the
     * color's own alpha. For example, ratio 0.5 gives alpha 127.
     */
    public int withAlpha(float ratio, int color) {
        int alpha = Math.max(0, (int) (255 * ratio));
        alpha = Math.min(255, alpha);
        return (alpha << 24) + (color & 0x00FFFFFF);
    }

    public void startAnimation() {
        // Clearing the previous handler's queue stops repeated calls from running two redraw loops
        // at once.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one. Each message redraws and posts the next, so the loop continues until its messages
        // are removed.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                LoadingView.this.invalidate();
                sendEmptyMessageDelayed(1, mFrameInterval);
            }
        };
        mHandler.sendEmptyMessageDelayed(1, mFrameInterval);
        setVisibility(View.VISIBLE);
    }

    public void stopAnimation() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        setVisibility(View.GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the self-reposting loop, which would otherwise keep posting invalidations after
        // the view leaves the window.
        stopAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bar grows 25px per frame, whatever the density, until it reaches the width. It then
        // restarts from mInitialOffset, which keeps its default 0.
        if (mOffset < mWidth) {
            mOffset += 25;
        } else {
            mOffset = mInitialOffset;
        }
        // Alpha fades as the bar widens and never drops below 0.3. With width 1000, offset 500
        // gives ratio 0.5, while offset 800 gives 0.2, which clamps to 0.3.
        float ratio = 1f - (float) mOffset / mWidth;
        ratio = (ratio > 1f) ? 1f : ratio;
        ratio = (ratio < 0.3f) ? 0.3f : ratio;
        mPaint.setColor(withAlpha(ratio, mColor));
        // The bar is offset pixels long and centered on the view. Its y is half of 1dp, and the
        // stroke width equals the view height set in onSizeChanged.
        canvas.drawLine(mWidth / 2 - mOffset / 2, mDefaultHeight / 2, mWidth / 2 + mOffset / 2, mDefaultHeight / 2, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureSize(widthMeasureSpec, true);
        int height = measureSize(heightMeasureSpec, false);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // Each resize restarts the bar at 15dp and makes the stroke as thick as the view.
        mOffset = DisplayUtil.dip2px(15.0F);
        mPaint.setStrokeWidth(mHeight);
    }
}
