/*
 * Event bus contract: initialize the shared bus or a private one by key, list the events to
 * observe, add listeners, then dispatch events that carry a UnifiedDataBundle.
 */
package com.heytap.unified.comment.base.common.livedatabus

import com.heytap.unifiedstatistic.UnifiedDataBundle

interface IUnifiedLiveDataEventCenter {
    fun initialize()

    /**
     * 如果需要使用独立总线，则需要初始化 [privateBusKey]
     * */
    fun initialize(privateBusKey: String)

    /**
     * 初始化当前需要监听的事件
     * */
    fun initObserveEventList(eventList: MutableList<String>)

    /**
     * 添加订阅事件
     * */
    fun addLiveDataEventListener(listener: UnifiedLiveDataEventListener)

    /**
     * 分发事件
     * */
    fun dispatchLiveDataEvent(event: String, data: UnifiedDataBundle)
}
