/*
 * Carries the poster settings for a rebate share: whether to show a title, its colour and text,
 * and the poster and gift image address lists.
 */
package com.oppo.store.web.bean

import androidx.annotation.Keep

@Keep
data class RebateSharePosterVO(
    val isShareTitle: Boolean? = null, //是否展示分享标题
    val rebateTitleTone: String? = null, //分享标题颜色
    val rebateShareTitle: String? = null,//分享标题
    val rebateShareImage: List<String>? = null, //分享海报图地址
    val rebateGiftShareImage: List<String>? = null, //赠送海报图地址
)
