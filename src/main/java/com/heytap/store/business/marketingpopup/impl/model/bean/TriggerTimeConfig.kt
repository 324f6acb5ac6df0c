/*
 * Says when a popup fires: on entering or leaving a page, with a stay time.
 */
package com.heytap.store.business.marketingpopup.impl.model.bean

import androidx.annotation.Keep

@Keep
data class TriggerTimeConfig(
    /**
     * 触发类型 1:进入2：离开
     */
    val type: Int,
    /**
     * 页面停留时间
     */
    val stayTime: Long
) {
    /**
     * Named values for the two type codes.
     */
    companion object {
        val enterPage = 1
        val leavePage = 2
    }
}
