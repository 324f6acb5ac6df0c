/*
 * A CardView that shrinks to 95% of its size over 200 ms when a touch goes down and returns to
 * full size when the touch is released or cancelled. It animates only when the card is enabled and
 * the base class reported the event as handled.
 */
package com.heytap.nearx.uikit.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.cardview.widget.CardView;

/**
 * Card that shrinks a little while it is pressed and springs back on release, as press feedback.
 */
public class NearScaleCardView extends CardView {

    private static final float PRESSED_SCALE = 0.95f;
    private static final long SCALE_DURATION = 200;

    public NearScaleCardView(Context context) {
        super(context);
    }

    public NearScaleCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearScaleCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base class runs first, so click handling and the returned flag stay unchanged. A
        // card that is neither clickable nor long-clickable gets false from the base class and so
        // never scales.
        boolean handled = super.onTouchEvent(event);
        if (isEnabled() && handled) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A new animate() call on the same properties replaces any scale animation
                    // still running, so a quick release reverses the shrink from its current
                    // scale.
                    animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(SCALE_DURATION).start();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    animate().scaleX(1f).scaleY(1f).setDuration(SCALE_DURATION).start();
                    break;
                default:
                    break;
            }
        }
        return handled;
    }
}
