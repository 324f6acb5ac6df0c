/*
 * Decides whether a scroll counts for exposure. accept ignores its argument and checks whether the
 * absolute distance given at construction exceeds one fifth of the screen height, or one fifth of
 * the screen width when the orientation is not vertical.
 */
package com.oppo.store.util.statistics.exposure.condition;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.oppo.store.ContextGetter;
import com.oppo.store.util.DisplayUtil;

/**
 * 触发滚动百分比曝光动作
 */

public class ExposureScrolledPercentsCondition implements IExposureCondition<Integer> {

    private int scrolledDistance;
    private int orientation;


    /**
     * 默认竖向滚动的屏幕五分之一的距离
     */
    public ExposureScrolledPercentsCondition(int scrolledDistance) {
        this(scrolledDistance, LinearLayoutManager.VERTICAL);
    }

    public ExposureScrolledPercentsCondition(int scrolledDistance, int orientation) {
        this.scrolledDistance = scrolledDistance;
        this.orientation = orientation;

    }

    @Override
    public boolean accept(Integer view) {
        int limit = orientation == LinearLayoutManager.VERTICAL ?
                DisplayUtil.getScreenHeight(ContextGetter.getContext()) / 5
                :
                DisplayUtil.getScreenWidth(ContextGetter.getContext()) / 5;
        // The comparison is strict: on a 2000-pixel-tall screen the limit is 400, so -401 passes
        // and 400 does not.
        return Math.abs(scrolledDistance) > limit;
    }
}
