/*
 * Response data: numeric code, optional message, optional SortLinkResponseParam list.
 */
package com.heytap.store.platform.share.bean

import androidx.annotation.Keep

@Keep
data class SortLinkResponse(
    var code: Long,
    var message: String?,
    var data: List<SortLinkResponseParam>?
)
