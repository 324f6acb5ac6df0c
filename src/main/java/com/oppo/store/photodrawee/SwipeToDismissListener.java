/*
 * Drags a view vertically under a finger and, on release, either animates it back to rest or
 * slides it off screen and reports a dismiss. Each move and each animation frame passes the
 * current offset and the quarter-height threshold to the move listener. Touches that start outside
 * the view's hit rectangle do not drag it.
 */
package com.oppo.store.photodrawee;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

public class SwipeToDismissListener implements View.OnTouchListener {

	private static final String TRANSLATION_PROPERTY = "translationY";

	private boolean isDragging = false;

	private float touchDownY;

	private final View view;

    private final OnDismissListener dismissListener;

    private final OnViewMoveListener moveListener;

	/**
	 * Derived from the touched view's height on every event as a quarter of it; an 800 px view
	 * gives 200.
	 */
	private int dismissThreshold;

	private VelocityTracker velocityTracker;

	public SwipeToDismissListener(
			View view,
			OnDismissListener dismissListener,
			OnViewMoveListener moveListener
	) {
		this.view = view;
        this.dismissListener = dismissListener;
        this.moveListener = moveListener;
	}

	/**
	 * Settle the view back to its initial position or trigger onDismiss event.
	 */
	private void settle(final int height) {

		// Reads the velocity last computed on a move, which is why onTouch settles before it
		// recycles the tracker.
		float currentY = view.getTranslationY();
		float currentVelocity = velocityTracker.getYVelocity();

		// Stays 0, which animates the view back to rest, unless the offset passes the threshold or
		// the speed passes 600. For example, with height 800 and threshold 200, an offset of 250
		// targets 800 and dismisses, while an offset of 100 at low speed returns to 0.
		float targetY = 0f;

		// If the tapping gesture defines a sufficiently large movement (too fast or above dismissThreshold)
		if (currentY < -this.dismissThreshold) {
			targetY = -height;
		} else if (currentY > this.dismissThreshold) {
			targetY = height;
		} else if (Math.abs(currentVelocity) > 600) {
			// The fling direction follows the sign of the offset, not of the velocity, and a zero
			// offset goes up.
			targetY = currentY > 0 ? height : -height;
		}

		boolean shouldDismiss = (targetY != 0);

		final ObjectAnimator translateAnimation = ObjectAnimator.ofFloat(view, TRANSLATION_PROPERTY, currentY,
				targetY);
		translateAnimation.setDuration(200);
		translateAnimation.setInterpolator(new AccelerateInterpolator());
		// onDismiss fires only after the 200 ms slide ends, so the view is off screen first.
		final boolean dismiss = shouldDismiss;
		translateAnimation.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				if (dismiss) {
					dismiss();
				}
			}
		});
		translateAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animator) {
				final float pos = (Float) animator.getAnimatedValue();
				dispatchMove(pos, dismissThreshold);
			}
		});
		translateAnimation.start();
	}

    private void dismiss() {
        if (dismissListener != null) dismissListener.onDismiss();
    }

    private void dispatchMove(final float pos, int threshold) {
        if (null != moveListener) moveListener.onViewMoved(pos, threshold);
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Uses the height of the touched view v, which may differ from the dragged view.
		dismissThreshold = v.getHeight() / 4;

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				velocityTracker = VelocityTracker.obtain();
				if (velocityTracker != null)
					velocityTracker.addMovement(event);

				final android.graphics.Rect rect = new Rect();
				view.getHitRect(rect);
				if (rect.contains((int) event.getX(), (int) event.getY())) {
					isDragging = true;
				}

				touchDownY = event.getY();

				return true;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (isDragging) {
					isDragging = false;
					settle(v.getHeight());
					if (velocityTracker != null) {
                        try{
                            velocityTracker.recycle();
                            velocityTracker = null;
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
					}
				}
				return true;

			case MotionEvent.ACTION_MOVE:
				if (isDragging) {
					if (velocityTracker != null) {
						velocityTracker.addMovement(event);
						// Velocity units are pixels per 100 ms, the scale that the 600 limit in
						// settle is compared against.
						velocityTracker.computeCurrentVelocity(100);
					}

					// The offset is measured from the down point each time, so the translation
					// does not build up across moves.
					float deltaY = event.getY() - touchDownY;

					view.setTranslationY(deltaY);
					dispatchMove(deltaY, this.dismissThreshold);
				}

				return true;
			default:
				return false;

		}
	}

	interface OnViewMoveListener{

		/**
		 * Called when the view got moved.
		 *
		 * @param pos
		 * 			The new vertical view position.
		 * @param threshold
		 * 			The distance beyond which the view is dismissed.
		 */
		void onViewMoved(float pos, int threshold);
	}

}
