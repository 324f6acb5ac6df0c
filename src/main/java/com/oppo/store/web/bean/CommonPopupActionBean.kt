/*
 * Pairs an optional layout Property with untyped bizData for popup actions.
 */
package com.oppo.store.web.bean

import androidx.annotation.Keep

@Keep
data class CommonPopupActionBean(
        val properties: Property?,
        val bizData: Any?
)
