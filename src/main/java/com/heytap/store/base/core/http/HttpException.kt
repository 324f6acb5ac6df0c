/*
 * Wraps a failure together with an error code chosen from the current connectivity.
 */
package com.heytap.store.base.core.http

import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.platform.tools.ContextGetterUtils

/**
 * 对应返回的错误信息
 *
 */
class HttpException(throwable: Throwable?, val errorCode: Int) : Exception(throwable) {

    /**
     * Mutable details that parseThrowable leaves at 0 and null.
     */
    var httpCode = 0
    var apiCode = 0
    var msg: String? = null

    companion object {
        /**
         * 对异常进行处理
         */
        fun parseThrowable(e: Throwable?): HttpException {
            // The exception itself is not inspected: with no usable network any throwable becomes
            // NETWORK_ERROR, and otherwise UNKNOWN.
            return if (!ConnectivityManagerProxy.isAvailable(ContextGetterUtils.getContext())) {
                HttpException(e, ErrorCode.NETWORK_ERROR)
            } else {
                //其他异常
                HttpException(e, ErrorCode.UNKNOWN)
            }
        }
    }
}
