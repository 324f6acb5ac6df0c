/*
 * Holds one announcement's id, type, title, subtitle and link, and any of these may be null.
 */
package com.heytap.store.business.component.widget.announcement

import androidx.annotation.Keep

@Keep
data class AnnounceBean(
    val id: String? = null,
    val type: AnnounceType? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val link: String? = null,
)
