package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

@Keep
data class ShareInfoVO(
    val isRebate: Boolean? = null, //是否是返利分享，不是返利分享用判断 rebateId 为空也可以
    val rebateId: Long? = null, //返利id
    val rebateTitle: String? = null, //返利标题
    val rebateUrl: String? = null, //返利图标
    val shareUserName: String? = null, //分享人昵称
    val shareUserId: Long? = null, //分享人id
    val posterVO: RebateSharePosterVO? = null, //返利分享海报信息
)
