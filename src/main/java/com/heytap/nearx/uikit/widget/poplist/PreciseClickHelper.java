package com.heytap.nearx.uikit.widget.poplist;

import android.view.MotionEvent;
import android.view.View;

import com.heytap.nearx.uikit.widget.touchsearchview.NearAccessibilityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Dispatch a precise onClick event when a view is touched
 *
 */

public class PreciseClickHelper {
    /**
     * Gives click callbacks the position of the last touch instead of only the view.
     */
    private View view;
    private OnPreciseClickListener listener;
    /**
     * x and y of the latest ACTION_DOWN in view coordinates; both stay null until the first touch.
     */
    private Float[] lastTouchPoint = new Float[2];

    public PreciseClickHelper(View view, OnPreciseClickListener listener) {
        this.view = view;
        this.listener = listener;
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                lastTouchPoint[0] = event.getX();
                lastTouchPoint[1] = event.getY();
            }

            // Returning false lets the view handle the touch itself, so its click still fires.
            return false;
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // With accessibility on, or before any touch, the view's center is reported, e.g. a
            // 200x80 view gives (100, 40).
            if (!NearAccessibilityUtil.isAccessibilityEnabled(v.getContext())
                    && lastTouchPoint.length > 0 && lastTouchPoint[0] != null) {

                if (lastTouchPoint[0] != null && lastTouchPoint[1] != null) {
                    // intValue truncates toward zero, so 12.7 becomes 12.
                    int x = lastTouchPoint[0].intValue();
                    int y = lastTouchPoint[1].intValue();

                    listener.onPreciseClick(v, x, y);
                }

            } else {
                // No touch position known: report the view's center
                listener.onPreciseClick(v, v.getWidth() / 2, v.getHeight() / 2);

            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Replaces any touch and click listeners already set on the view.
     */
    public void attach() {
        view.setOnTouchListener(touchListener);
        view.setOnClickListener(clickListener);
    }

    public void detach() {
        view.setOnClickListener(null);
        view.setOnTouchListener(null);
    }

    public interface OnPreciseClickListener {
        /**
         * Called when a view has been clicked.
         *
         * @param view The view that was clicked.
         * @param x    The x-coordinate where the touch occurs.
         * @param y    The y-coordinate where the touch occurs.
         */
        void onPreciseClick(View view, int x, int y);
    }

}
