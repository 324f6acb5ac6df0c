/*
 * Base stat handler whose event callback does nothing; subclasses must supply uploader and set
 * lifecycleOwner before they subscribe.
 */
package com.heytap.unifiedstatistic

import androidx.lifecycle.LifecycleOwner

/**
 * 描述：用于处理某事件发布后的统计数据
 */
abstract class AbstractUnifiedStatHandler : IUnifiedStatHandler {
    override lateinit var lifecycleOwner: LifecycleOwner
    override fun <T : UnifiedStatEvent> handleStatEvent(
        eventClass: Class<T>,
        bundle: UnifiedDataBundle
    ) {
    }
}
