/*
 * One response entry holding an optional shortUrl and an optional url.
 */
package com.heytap.store.platform.share.bean

import androidx.annotation.Keep

@Keep
data class SortLinkResponseParam(
    var shortUrl: String?,
    var url: String?
)
