/*
 * Immutable share data whose fields all default to null, so it can be built empty; posterVO nests
 * RebateSharePosterVO.
 */
package com.oppo.store.webview.bean

import androidx.annotation.Keep

@Keep
data class ShareInfoVO(
    val isRebate: Boolean? = null,
    val rebateId: Long? = null,
    val rebateTitle: String? = null,
    val rebateUrl: String? = null,
    val shareUserName: String? = null,
    val shareUserId: Long? = null,
    val posterVO: RebateSharePosterVO? = null
)
