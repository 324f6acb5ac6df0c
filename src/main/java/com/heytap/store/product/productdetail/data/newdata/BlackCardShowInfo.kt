/*
 * Holds what to show for a membership benefit: the text, the jump link and the pictures.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class BlackCardShowInfo(
    //vip会员权益信息
    val showText: String? = null,
    val jumpText: String? = null,
    val jumpUrl: String? = null,
    val iconPicUrl: String? = null,
    val bgPicUrl: String? = null
) {
    /**
     * Uses a fixed default label when jumpText is null or empty. Otherwise it keeps at most four
     * characters, so a six-character jumpText keeps only its first four.
     */
    fun getButtonText(): String {
        return if (jumpText.isNullOrEmpty()) {
            "立即开通"
        } else if (jumpText.length <= 4) {
            jumpText
        } else jumpText.substring(0, 4)
    }
}
