/*
 * Kept immutable payload pairing an optional URL with an optional index.
 */
package com.oppo.store.webview.bean

import androidx.annotation.Keep

@Keep
data class CommonCommandSendBean(
    val url: String?,
    val index: Int?
)
