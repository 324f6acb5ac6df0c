/*
 * Wraps a nullable status code together with optional HotWordData.
 */
package com.oppo.store.bean

import androidx.annotation.Keep
import com.heytap.store.base.core.data.HotWordData

@Keep
data class HotWordResponse(
    val code: Int?,
    val data: HotWordData?
)
