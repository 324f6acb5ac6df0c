/*
 * Shares one process-wide Boolean scroll flag, initially true: writers set mutableScrollState,
 * observers collect the read-only scrollState.
 */
package com.oppo.community.core.service.widget

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object NestedScrollStateFlow {
    val mutableScrollState = MutableStateFlow(true)
    val scrollState: StateFlow<Boolean> = mutableScrollState.asStateFlow()
}
