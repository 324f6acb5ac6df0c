package com.heytap.retry

import com.oplus.nearx.cloudconfig.observable.Observable

/**
 * 重试配置
 * @deprecated move to okhttp3_extension module
 *
 * @see com.heytap.okhttp.extension.retry.RetryUpdate
 */
@Deprecated(
    "move to okhttp3_extension module",
    ReplaceWith("com.heytap.okhttp.extension.retry.RetryUpdate")
)
interface RetryUpdate {
    /**
     * Each emitted list replaces the whole list RetryLogic reads.
     */
    fun observeEntities(): Observable<MutableList<RetryEntity>>
}
