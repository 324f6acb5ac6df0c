/*
 * Request data: a label string plus SortLinkReqParam entries, kept from shrinking.
 */
package com.heytap.store.platform.share.bean

import androidx.annotation.Keep

@Keep
data class SortLinkReq(
    var thirdFileName: String, //短链说明
    var reqParam: List<SortLinkReqParam>
)
