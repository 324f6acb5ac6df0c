/*
 * Holds label background and copy URLs, a link and a checkLogin flag; the strings default to empty
 * and the flag to false.
 */
package com.heytap.store.product.productdetail.data.newdata

import com.platform.usercenter.basic.annotation.Keep

@Keep
data class ShowWindowInfo(
    var labelBackgroundUrl: String? = "",
    var labelCopyUrl: String? = "",
    var link: String? = "",
    var checkLogin: Boolean? = false

)
