package com.oppo.store.webview.bean

import androidx.annotation.Keep

//海报分享
@Keep
data class RebateSharePosterVO(
    val isShareTitle: Boolean? = null,

    val rebateTitleTone: String? = null,
    val rebateShareTitle: String? = null,

    val rebateShareImage: List<String>? = null,
    val rebateGiftShareImage:List<String>? = null
)
