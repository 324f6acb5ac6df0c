/*
 * Decides for each touch gesture whether the pager keeps the events or the container drags the
 * pager away. Every event goes to a tap detector and, until a drag starts, to a direction
 * detector. A vertical swipe on an idle pager, with one finger and outside long-image mode,
 * becomes a drag that cancels the children and moves the pager by translationY. Gesture state
 * resets on each ACTION_DOWN, and until setViewPager is called the container dispatches like a
 * plain RelativeLayout.
 */
package com.oppo.community.core.service.preview.image.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.core.view.GestureDetectorCompat;

import com.oppo.store.photodrawee.SwipeDirectionDetector;

/**
 * Holds the preview pager. Horizontal swipes page through the images; a vertical swipe drags the pager and,
 * past a quarter of the height, lets it fly out and reports onDismiss. A tap on the resting pager reports
 * onClosed. In long-image mode vertical swipes stay with the page (the long image scrolls).
 */
public class SwipeViewPagerContianer extends RelativeLayout {

    private static final long ANIM_DURATION = 200L;

    /**
     * Null until the detector reports a direction in the current gesture.
     */
    private SwipeDirectionDetector.Direction swipeDirection;

    private SwipeDirectionDetector directionDetector;

    private GestureDetectorCompat gestureDetector;

    private ViewPager viewPager;

    private OnDismissListener dismissListener;

    private boolean longImageMode;

    private boolean dragging;

    private float startY;

    /**
     * Set when a second finger lands before a drag starts; it blocks dragging for the rest of the
     * gesture.
     */
    private boolean pagerTouch;

    public SwipeViewPagerContianer(Context context) {
        super(context);
        initDetectors();
    }

    public SwipeViewPagerContianer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDetectors();
    }

    private void initDetectors() {
        directionDetector = new SwipeDirectionDetector(getContext()) {
            @Override
            public void onDirectionDetected(Direction direction) {
                swipeDirection = direction;
            }
        };
        gestureDetector = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Only a tap while the pager is idle closes the preview.
                if (viewPager != null && viewPager.isIdle() && dismissListener != null) {
                    dismissListener.onClosed();
                }
                return false;
            }
        });
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setLongImageMode(boolean longImageMode) {
        this.longImageMode = longImageMode;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (viewPager == null) {
            return super.dispatchTouchEvent(event);
        }
        // Fed every event before the drag check, so taps are detected whatever happens to the
        // gesture.
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                swipeDirection = null;
                dragging = false;
                pagerTouch = false;
                // Raw Y at finger-down. dy is measured from here, so the first drag frame already
                // includes the distance moved before the swipe was recognised.
                startY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // a second finger (pinch) leaves the gesture to the page
                if (!dragging) {
                    pagerTouch = true;
                }
                break;
            default:
                break;
        }
        if (!dragging) {
            directionDetector.onTouch(event);
        }
        if (!dragging && !pagerTouch && !longImageMode && viewPager.isIdle()
                && (swipeDirection == SwipeDirectionDetector.Direction.UP
                || swipeDirection == SwipeDirectionDetector.Direction.DOWN)) {
            dragging = true;
            // Children get one ACTION_CANCEL so they drop their own handling; after that, drag
            // events return true and never reach them.
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
        }
        if (dragging) {
            onDragEvent(event);
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    private void onDragEvent(MotionEvent event) {
        float dy = event.getRawY() - startY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                viewPager.setTranslationY(dy);
                notifyDrag(dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Releasing past a quarter of the height flies out in the drag direction: with
                // height 2000, dy 600 animates to 2000 and dismisses, while dy -300 returns to 0.
                if (Math.abs(dy) > getHeight() / 4F) {
                    animateTo(dy > 0 ? getHeight() : -getHeight(), true);
                } else {
                    animateTo(0F, false);
                }
                break;
            default:
                break;
        }
    }

    private void notifyDrag(float dy) {
        if (dismissListener != null && getHeight() > 0) {
            // Alpha falls linearly with distance and is clamped at 0, so height 2000 and dy 500
            // give 0.75; a zero height reports nothing.
            dismissListener.onDrag(Math.max(0F, 1F - Math.abs(dy) / getHeight()));
        }
    }

    private void animateTo(float target, final boolean dismiss) {
        ValueAnimator animator = ValueAnimator.ofFloat(viewPager.getTranslationY(), target);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            viewPager.setTranslationY(value);
            // Alpha keeps updating during the animation: it reaches 0 at a fly-out target of plus
            // or minus the height, and 1 back at rest.
            notifyDrag(value);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onDismiss fires only after a fly-out ends, never after the return to 0.
                if (dismiss && dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
        animator.start();
    }
}
