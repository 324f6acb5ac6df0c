/*
 * Lets a component add event names to observe and handle events before the defaults.
 */
package com.heytap.unified.comment.base.common.livedatabus

import com.heytap.unifiedstatistic.UnifiedDataBundle

interface UnifiedLiveDataEventListener {
    fun onInitObserveEventList(eventList: MutableList<String>);
    //返回true不继续往下传了
    fun onLiveDataEvent(event: String, data: UnifiedDataBundle): Boolean
}
