package com.heytap.unifiedstatistic

/**
 * 描述：统计事件用于发送具体的事件类型，需要对每一个事件类型进行创建
 */
open class UnifiedStatEvent {
    /**
     * When this is null, every call of getEventDataProvider builds a new fallback with placeholder
     * ids and empty params.
     */
    private var dataProviderImpl: IUnifiedEventDataProvider? = null

    protected fun setDataProviderImpl(provider: IUnifiedEventDataProvider?) {
        dataProviderImpl = provider
    }

    // 若未实现数据提供者，则返回默认的数据提供者
    fun getEventDataProvider(): IUnifiedEventDataProvider =
        dataProviderImpl ?: object : IUnifiedEventDataProvider {
            override fun getCategory(): String = "no_category"

            override fun getEventId(): String = "no_id"

            override fun getParams(bundle: UnifiedDataBundle): Map<String, String?> {
                return HashMap()
            }
        }
}
