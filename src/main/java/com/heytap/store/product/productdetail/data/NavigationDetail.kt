package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.platform.tools.ContextGetterUtils

@Keep
data class NavigationDetail(
    var darkPic: String?,
    var link: String?,
    var login: Boolean?,
    var pic: String?,
    var subTitle: String?,
    var title: String?,
    var columnSpecialType: Int?
) {

    // At most four characters, with a line break after the first two
    fun getShowTitle(): String {
        val currentTitle = title
        if (currentTitle.isNullOrEmpty()) return ""
        val stringBuilder = StringBuilder().apply {
            append(currentTitle.take(4))
            // Checking the full length is enough: over two characters means at least three were
            // taken, so index 2 exists. "ABCDEF" becomes "AB\nCD".
            if (currentTitle.length > 2) {
                insert(2, "\n")
            }
        }
        return stringBuilder.toString()
    }

    // In dark mode the dark picture is preferred, falling back to the normal one
    fun getUrl(): String {
        val isDarkMode = COUIDarkModeUtil.b(ContextGetterUtils.context)
        // Only a null falls back, so an empty darkPic is returned as is.
        return if (isDarkMode) darkPic ?: pic ?: "" else pic ?: ""
    }

}
