package com.heytap.store.base.core.data

import androidx.annotation.Keep

/**
 * Response of the please-stay (retention pop-up) query: the pop-up in data, with code and message.
 */
@Keep
data class PleaseStayInfo(
    var data: ReleaseStayVo? = null,
    var code: Int? = null,
    var message: String? = null
)
