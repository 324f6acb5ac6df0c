/*
 * Pairs two optional ConfigStateResBean values under sys and net, both null by default.
 */
package com.heytap.store.base.widget.state.data

import androidx.annotation.Keep

@Keep
data class SceneResBean(
    val sys: ConfigStateResBean? = null,
    val net: ConfigStateResBean? = null
)
