/*
 * Holds the data for an activity bar in the price area: links, icon, description, a start and end
 * time with a server-to-local time offset, and two flags.
 */
package com.heytap.store.product.productdetail.widget.price

import androidx.annotation.Keep

@Keep
data class ActivityBar(

    var url: String? = "",

    var link: String? = "",

    /**
     * 图标
     */
    var icon: String? = "",

    /**
     * 活动描述
     */
    var groupText: String? = "",

    /**
     * 服务器时间和本地时间差值
     */
    var localAndServerTimeDifference: Long? = null,

    var startTime: Long? = null,

    var endTime: Long? = null,

    var isFlashStart: Boolean = true,

    var checkLogin: Boolean = false,
)
