package com.heytap.unifiedstatistic

/**
 * 描述：统计事件用于发送具体的事件类型，需要对每一个事件类型进行创建
 */
open class UnifiedStatEvent {
    /**
     * When this is null, every read of eventDataProvider builds a new fallback with placeholder
     * ids and empty params.
     */
    protected var dataProviderImpl: IUnifiedEventDataProvider? = null

    // 若未实现数据提供者，则返回默认的数据提供者
    val eventDataProvider: IUnifiedEventDataProvider
        get() = dataProviderImpl ?: object : IUnifiedEventDataProvider {
            override val category: String
                get() = "no_category"
            override val eventId: String
                get() = "no_id"

            override fun getParams(bundle: UnifiedDataBundle): Map<String, String?> {
                return HashMap()
            }
        }
}
