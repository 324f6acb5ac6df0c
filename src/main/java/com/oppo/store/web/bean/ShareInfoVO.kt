/*
 * Describes a rebate share: the rebate activity, the sharer, and the nested poster settings.
 */
package com.oppo.store.web.bean

import androidx.annotation.Keep

/**
 * Every field defaults to null, so isRebate can be null as well as true or false.
 */
@Keep
data class ShareInfoVO(
    val isRebate: Boolean? = null, //是否为返利商品分享 默认为空
    val rebateId: Long? = null, //返利活动id
    val rebateTitle: String? = null, //返利活动标题
    val rebateUrl: String? = null, //返利活动链接
    val shareUserName: String? = null, //分享人的昵称
    val shareUserId: Long? = null, //分享人的id
    val posterVO: RebateSharePosterVO? = null,
)
