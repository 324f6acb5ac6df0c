/*
 * Accepts a view only when more than half of its height counts as visible.
 * calculateVisiblePercents combines the view's local visible rectangle, its screen position and
 * isShown into a whole percentage from 0 to 100. accept compares that percentage with a threshold
 * of 50 and returns false for null.
 */
package com.oppo.store.util.statistics.exposure.condition;

import android.graphics.Rect;
import android.view.View;

import com.oppo.store.util.DeviceInfoUtil;
import com.oppo.store.util.LogUtil;
import com.oppo.store.util.statistics.exposure.ExposureUtil;

/**
 * 触发可见百分比曝光动作
 */

public class ExposureVisibilityPercentsCondition implements IExposureCondition<View> {


    private static final String TAG = ExposureUtil.class.getSimpleName();
    private static final int VISIBLE_PERCENT_THRESHOLD = 50;

    private static int calculateVisiblePercents(View view) {

        Rect rect = new Rect();
        int[] location = new int[2];
        view.getLocalVisibleRect(rect);
        view.getLocationOnScreen(location);
        int itemHeight = view.getHeight();
        boolean isVisible = view.isShown();
        int visiblePercent = 0;

        // If any check fails, the percentage stays 0 and the view is rejected.
        if (rect.bottom > 0 && location[1] < DeviceInfoUtil.screenHeight && location[0] <= DeviceInfoUtil.screenWidth && isVisible) {
            visiblePercent = 100;
            // A rectangle from 0 to the full height keeps 100; integer division rounds down.
            if (rect.top != 0 || rect.bottom != itemHeight) {
                // Clipped at the top: with height 200 and rect.top 80, the result is 100*120/200 =
                // 60.
                if (rect.top > 0) {
                    visiblePercent *= (itemHeight - rect.top);
                    visiblePercent /= itemHeight;
                } else if (rect.bottom > 0 && rect.bottom < itemHeight) {
                    // Clipped at the bottom: with height 200 and rect.bottom 90, the result is
                    // 100*90/200 = 45, which accept rejects.
                    visiblePercent *= rect.bottom;
                    visiblePercent /= itemHeight;
                }
            }
            LogUtil.debug(TAG, "percents = " + visiblePercent);
        }
        return visiblePercent;
    }

    @Override
    public boolean accept(View view) {
        if (view == null) return false;
        return calculateVisiblePercents(view) > VISIBLE_PERCENT_THRESHOLD;
    }
}
