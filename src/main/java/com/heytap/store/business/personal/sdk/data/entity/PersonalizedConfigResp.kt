package com.heytap.store.business.personal.sdk.data.entity

import androidx.annotation.Keep

/**
 * 推荐设置推荐标签信息
 */

@Keep
data class PersonalizedConfigResp(
    /** 开关状态 0：关闭 1：开启 */
    var switchStatus: Int? = null,
    /** 开启标签列表 */
    var openLabelList: List<PersonalizedLabel>? = null,
    /** 关闭标签列表 */
    var closeLabelList: List<PersonalizedLabel>? = null,
)
