/*
 * A progress bar that sweeps a shine bitmap across the filled part and hides itself once progress
 * reaches max. A handler started in the constructor calls startFlash after 200 ms and again every
 * 500 ms until progress equals max. startFlash lazily builds the flash animator, which moves an
 * offset from 0 to the screen width over 800 ms and redraws on each step. onDraw paints the bitmap
 * only while that offset lies within the filled width. setProgress and setMax are dropped while
 * the animating flag is set.
 */
package com.oppo.widget;

import android.animation.Animator;
import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Display;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import com.heytap.nearx.uikit.utils.NearDarkModeUtil;

public class FlashProgressBar extends ProgressBar {
    /**
     * Times in milliseconds: a sweep lasts 800 ms, the handler repeats every 500 ms, and both the
     * first tick and each sweep's start wait 200 ms.
     */
    private static final int FLASH_DURATION = 800;
    private static final int MESSAGE_DELAY = 500;
    private static final int ANIMATION_DURATION = 1000;
    private static final int START_DELAY = 200;

    ValueAnimator progressAnimator;

    private ValueAnimator flashAnimator;
    /**
     * Set on the first animator update; together with flashOffset, startFlash uses it to tell
     * whether a sweep may start.
     */
    private boolean flashStarted = false;
    private float flashOffset;

    private Bitmap flashBitmap;

    private Paint paint;

    /**
     * Filled on first use by getScreentWidth; 0 means the width has not been read yet.
     */
    private int screenWidth = 0;
    boolean animating = false;
    int targetProgress;

    Handler handler;
    private Context context;
    private Display display;

    public FlashProgressBar(Context context) {
        this(context, null);
    }

    public FlashProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlashProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        // Opts this view out of forced dark mode.
        NearDarkModeUtil.setForceDarkAllowed(this, false);
        flashBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.line);
        paint = new Paint();
        this.context = context;


        // Bound to the looper of the constructing thread. Each message posts the next one while
        // progress is below max, so the loop stops at completion or when onDetachedFromWindow
        // clears the queue.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                startFlash();
                if (getProgress() != getMax()) {
                    handler.sendMessageDelayed(new Message(), MESSAGE_DELAY);
                }
            }
        };
        handler.sendMessageDelayed(new Message(), START_DELAY);


    }

    private int getScreentWidth() {
        if (screenWidth == 0)
            screenWidth = this.getContext().getResources().getDisplayMetrics().widthPixels;
        return screenWidth;
    }


    private void initAnimator() {
        progressAnimator = new ValueAnimator();


        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                FlashProgressBar.super.setProgress((int) animation.getAnimatedValue());
            }
        });

        progressAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;

                if (targetProgress > getProgress()) {
                    progressAnimator.start();
                }
            }


        });
        progressAnimator.setEvaluator(new IntEvaluator());
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.setDuration(ANIMATION_DURATION);
    }

    @UiThread
    public void stopAnimation() {
        if (!animating) return;
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        animating = false;
    }

    public void startFlash() {
        // At completion, the bar is hidden 500 ms later and a running sweep is cancelled; the
        // animator may still be null if no sweep has run.
        if (getProgress() == getMax()) {
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setVisibility(GONE);
                    }
                }, MESSAGE_DELAY);
            }
            if (flashAnimator != null) {
                flashAnimator.cancel();
            }
        }


        if (flashAnimator == null) {
            flashAnimator = ValueAnimator.ofInt(0, getScreentWidth());
            flashAnimator.setDuration(FLASH_DURATION);
            flashAnimator.setInterpolator(new LinearInterpolator());
            flashAnimator.setStartDelay(START_DELAY);
            flashAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    flashOffset = (int) animation.getAnimatedValue();
                    flashStarted = true;
                    invalidate();
                }
            });
        }
        // A sweep starts only after the previous one reached the end or before any has run, so
        // ticks never restart a sweep midway: with a 1080-pixel screen, offsets of 1080 or an
        // unstarted 0 start one, and 500 does not.
        if (flashOffset == getScreentWidth() || (flashOffset == 0 && !flashStarted)) {
            flashAnimator.start();
        }

    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (progressAnimator != null) {
            progressAnimator.addListener(null);
            progressAnimator.cancel();
        }
        // Removes pending ticks and the delayed hide, so no callbacks reach the detached view.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }


    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // Nothing extra is drawn at max, since the bar is about to be hidden.
        if (getProgress() == getMax()) {
            return;
        }
        // Integer fill width: with width 1000, max 100 and progress 40, the fill is 400 pixels, so
        // the bitmap draws only at offsets up to 400.
        if (flashStarted && flashOffset <= getProgress() * getWidth() / getMax()) {
            canvas.drawBitmap(flashBitmap, flashOffset, 0, paint);
        }
    }

    @Override
    public void setMax(int max) {

        // While animating is true, a new max is dropped, not queued.
        if (!animating) {
            super.setMax(max);
        }
    }

    @Override
    @UiThread
    public void setProgress(final int progress) {

        // Also dropped while animating; otherwise it rechecks the flash and redraws, so the
        // drawing limit follows the new fill.
        if (!animating) {
            super.setProgress(progress);

            startFlash();
            invalidate();
        }

    }

    /**
     * Leaves only start and end to be written; cancel and repeat do nothing.
     */
    abstract class SimpleAnimatorListener implements Animator.AnimatorListener {
        @Override
        public abstract void onAnimationStart(Animator animation);

        @Override
        public abstract void onAnimationEnd(Animator animation);

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
}
