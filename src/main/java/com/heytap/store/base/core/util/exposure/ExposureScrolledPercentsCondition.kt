/*
 * Accepts a scroll only when the constructor's delta, in either direction, is more than a fifth of
 * the screen height (vertical) or width (horizontal); accept ignores its own argument.
 */
package com.heytap.store.base.core.util.exposure

import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.platform.tools.DeviceUtils

class ExposureScrolledPercentsCondition @JvmOverloads constructor(
    private val delta: Int,
    private val orientation: Int = RecyclerView.VERTICAL
) : IExposureCondition<Int?> {

    override fun accept(value: Int?): Boolean {
        // 滑动距离超过屏幕高度（纵向）或宽度（横向）的五分之一
        val percents = if (orientation == RecyclerView.VERTICAL)
            // Integer division, e.g. height 2400 gives 480, so delta -500 passes and 480 does not,
            // since the test is strict.
            DeviceUtils.getScreenHeight() / 5 else DeviceUtils.getScreenWidth() / 5
        return Math.abs(delta) > percents
    }

}
