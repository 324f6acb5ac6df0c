package com.heytap.retry

import com.heytap.annotation.Keep
import com.heytap.nearx.cloudconfig.anotation.FieldIndex

/**
 * One row of the retry cloud config: how many times requests to host are retried (a number, as the
 * config delivers it).
 */
@Keep
data class RetryEntity(
    @FieldIndex(index = 1) val host: String = "",
    @FieldIndex(index = 2) val retryCount: String = "0"
)
