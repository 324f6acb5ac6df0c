/*
 * Gives an event's category, id and params, which are read from a data bundle.
 */
package com.heytap.unifiedstatistic

/**
 * 描述：统计事件的数据提供者，使用者可根据事件的不同自定义其行为样式，必须提供所属类别、事件ID和对应的参数映射表
 */
interface IUnifiedEventDataProvider {
    fun getCategory(): String
    fun getEventId(): String
    fun getParams(bundle: UnifiedDataBundle): Map<String, String?>
}
