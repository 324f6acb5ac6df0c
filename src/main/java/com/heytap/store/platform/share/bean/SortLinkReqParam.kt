/*
 * One request entry pairing a URL with a name, kept from shrinking.
 */
package com.heytap.store.platform.share.bean

import androidx.annotation.Keep

@Keep
data class SortLinkReqParam(
    var url: String,
    var name: String
)
