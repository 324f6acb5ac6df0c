package com.heytap.store.business.marketingpopup.impl.viewmodel

/**
 * 停留时长监听器
 */
internal fun interface StayTimeListener {
    /**
     * 停留时间更新
     * @param stayedTime 停留时长
     */
    fun onStayTimeUpdated(stayedTime: Long)
}
