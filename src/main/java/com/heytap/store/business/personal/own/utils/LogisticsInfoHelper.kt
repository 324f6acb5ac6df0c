/*
 * Fetches logistics details for an order with a cache-then-network flow. A value cached in
 * PersonalUtils under the order id is delivered first, then the repository request refreshes it. A
 * successful response updates both the shared map and logisticsInfo and is delivered again, so a
 * caller with a cached entry can receive onSuccess twice. Failures and empty responses reach the
 * caller only when no cached value was delivered.
 */
package com.heytap.store.business.personal.own.utils

import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.util.EmptyException
import com.heytap.store.business.personal.own.data.entity.LogisticsInfo
import com.heytap.store.business.personal.own.data.repo.OwnRepository
import com.heytap.store.business.personal.sdk.data.entity.ComResult

/**
 * 物流信息获取的相关逻辑封装
 */
class LogisticsInfoHelper {
    private val repository by lazy { OwnRepository() }
    var logisticsInfo: LogisticsInfo? = null

    /**
     * 获取物流信息详情
     */
    fun getLogisticsDetail(
        orderId: String,
        cpCode: String,
        logisticsNo: String,
        callback: Callback
    ) {
        logisticsInfo = PersonalUtils.getLogisticsInfoMap().get(orderId)
        // This snapshot of the cached value is what the subscriber checks, because logisticsInfo
        // itself is overwritten on success.
        val cachedInfo = logisticsInfo
        logisticsInfo?.run {
            callback.onSuccess(this)
        }
        val subscriber = object : HttpResultSubscriber<ComResult<LogisticsInfo>>() {
            override fun onSuccess(t: ComResult<LogisticsInfo>) {
                val info = t.data
                if (info != null) {
                    // Builds a new map with this order's entry added or replaced and stores it
                    // back, instead of mutating the existing map.
                    PersonalUtils.setLogisticsInfoMap(PersonalUtils.getLogisticsInfoMap() + (orderId to info))
                    logisticsInfo = info
                    callback.onSuccess(info)
                } else {
                    if (cachedInfo == null) {
                        callback?.onFailure(EmptyException())
                    }
                }
            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                if (cachedInfo == null) {
                    callback?.onFailure(e)
                }
            }
        }
        repository.getLogisticsInfo(
            orderId, cpCode, logisticsNo, subscriber
        )
    }

    interface Callback {
        fun onSuccess(logisticsInfo: LogisticsInfo)
        fun onFailure(e: Throwable?)
    }
}
