/*
 * Contract for sending a stat event that is identified only by its class.
 */
package com.heytap.unifiedstatistic

/**
 * 描述：统计事件发射器，用于发射不同埋点统计事件
 */
interface IStatisticEventEmitter {
    fun <T: UnifiedStatEvent>emitStatEvent(eventClass:Class<T>)
}
