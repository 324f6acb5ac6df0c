/*
 * Holds two nullable strings that both default to empty rather than null.
 */
package com.heytap.store.product.productdetail.data.newdata

import com.platform.usercenter.basic.annotation.Keep

@Keep
data class ThemeUrlForm(
    var latestThemeUrl: String? = "",
    var latestFiledUrl: String? = ""
)
