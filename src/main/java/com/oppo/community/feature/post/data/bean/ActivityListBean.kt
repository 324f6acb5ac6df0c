/*
 * Holds one activity attached to a goods card; every property is nullable with a private setter,
 * so outside code can read values but never assign them.
 */
package com.oppo.community.feature.post.data.bean

import androidx.annotation.Keep

@Keep
class ActivityListBean {

    var activityId: Long? = null
        private set

    var endTime: String? = null
        private set

    var startTime: String? = null
        private set

    var activityInfo: String? = null
        private set

    var orderReduceStatus: Int? = null
        private set

    var discountPlusStatus: Int? = null
        private set

    /**
     * Null and empty are distinct states here, so readers must handle both.
     */
    var huabeiList: List<HuabeiBean>? = null
        private set

    var channel: String? = null
        private set

    var type: Int? = null
        private set
}
