package com.heytap.store.base.widget.state.data

import androidx.annotation.Keep

/**
 * State page resources that the server configures for one scene and error type.
 */
@Keep
data class ConfigStateResBean(
    val title: String? = null,
    val btnDesc: String? = null,
    val iconUrl: String? = null
)
