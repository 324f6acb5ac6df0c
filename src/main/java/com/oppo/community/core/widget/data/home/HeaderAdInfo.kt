/*
 * Holds the optional fields of a header advertisement pendant and copies them into a new
 * HeaderAdvertPendantInfo entity.
 */
package com.oppo.community.core.widget.data.home

import androidx.annotation.Keep
import com.heytap.store.business.component.entity.HeaderAdvertPendantInfo

@Keep
data class HeaderAdInfo @JvmOverloads constructor(
    val id: String? = null,
    val pendantStyle: String? = null,
    val pendantIcon: String? = null,
    val pendantText: String? = null,
    val pendantLinks: String? = null,
    val pendantLogin: Boolean? = false
) {
    /**
     * Creates a fresh entity on every call and assigns each field directly, without defaults or
     * checks, so null values are passed on as they are.
     */
    fun mapperTo(): HeaderAdvertPendantInfo {
        val info = HeaderAdvertPendantInfo()
        info.id = id
        info.pendantStyle = pendantStyle
        info.pendantIcon = pendantIcon
        info.pendantText = pendantText
        info.pendantLinks = pendantLinks
        // Defaults to false when omitted, but a caller can still pass null explicitly.
        info.pendantLogin = pendantLogin
        return info
    }
}
