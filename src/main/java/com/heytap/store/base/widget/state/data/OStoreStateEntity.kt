/*
 * Holds a state's integer type, optional load, error and empty data, and a custom flag.
 */
package com.heytap.store.base.widget.state.data

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class OStoreStateEntity(
    var type: Int,
    var loadData: StateLoadBean? = null,
    var errorData: StateErrorBean? = null,
    var emptyData: StateEmptyBean? = null,
    var isUserCustom: Boolean = false
)
