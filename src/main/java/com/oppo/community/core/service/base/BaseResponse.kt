/*
 * Holds a response code, payload and optional message; only code 200 counts as succeeded.
 */
package com.oppo.community.core.service.base

import androidx.annotation.Keep

/**
 * 接口请求-返回结果基类
 */
@Keep
data class BaseResponse<T>(
    val code: Int,
    val data: T,
    val msg: String? = "",
) {
    val succeeded: Boolean get() = code == 200
}
