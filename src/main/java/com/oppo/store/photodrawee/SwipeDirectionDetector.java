/*
 * Classifies a single-finger drag into one of four directions once it moves past the system touch
 * slop, and reports the result once per gesture through onDirectionDetected. A gesture that ends
 * without passing the slop reports NOT_DETECTED.
 */
package com.oppo.store.photodrawee;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public abstract class SwipeDirectionDetector {

	public enum Direction {

		NOT_DETECTED, UP, DOWN, LEFT, RIGHT;

		/**
		 * Angles are in degrees in [0, 360), counterclockwise from the right, with up positive.
		 * Each lower bound is inclusive, so 45 is UP, 315 is RIGHT, and 135 up to 225 falls to
		 * LEFT.
		 */
		public static Direction get(double angle) {
			if (inRange(angle, 45, 135)) {
				return UP;
			}

			else if (inRange(angle, 0, 45) || inRange(angle, 315, 360)) {
				return RIGHT;
			}

			else if (inRange(angle, 225, 315)) {
				return DOWN;
			}

			else {
				return LEFT;
			}
		}

		private static boolean inRange(
            double angle, float init, float end
		) {
			return (angle >= init) && (angle < end);
		}
	}

    private final int touchSlop;

    private float startX, startY;

    private boolean swiped;

    public SwipeDirectionDetector(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private float distanceFromStart(MotionEvent event) {
        float distance = 0;
        float xDiff = event.getX(0) - startX;
        float yDiff = event.getY(0) - startY;
        distance += Math.sqrt(xDiff * xDiff + yDiff * yDiff);
        return distance;
    }

    /**
     * Flips the y difference because screen y grows downward. Adding PI and then 180 degrees adds
     * a full turn, which the modulo removes. For example, (0,0) to (10,-10) gives 45, then 405 %
     * 360 = 45, which is UP.
     */
    public double angle(
            float x1, float y1, float x2, float y2
    ) {
        double rad = Math.atan2(y1 - y2, x2 - x1) + Math.PI;
        return (rad * 180 / Math.PI + 180) % 360;
    }

    public Direction detectDirection(
            float x1, float y1, float x2, float y2
    ) {
        double angle = angle(x1, y1, x2, y2);
        return Direction.get(angle);
    }

    public abstract void onDirectionDetected(Direction direction);

    public boolean onTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // swiped limits detection to the first move past the slop, so the direction stays
                // fixed for the rest of the gesture.
                if (!swiped && (distanceFromStart(event) > touchSlop)) {
                    swiped = true;
                    float x2 = event.getX();
                    float y2 = event.getY();
                    onDirectionDetected(detectDirection(startX, startY, x2, y2));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!swiped) {
                    onDirectionDetected(Direction.NOT_DETECTED);
                }
                startX = startY = 0;
                swiped = false;
                break;
        }

        // Always returns false, so it never consumes the event.
        return false;
    }

}
