package com.heytap.network

import okhttp3.Response

/**
 * 响应适配器接口。
 */
interface ResponseAdapter {
    /**
     * 判断是否需要处理。
     *
     * @return true 表示需要处理，false 表示不需要处理
     */
    fun shouldHandle(): Boolean

    /**
     * 处理响应。
     *
     * @param result 响应数据
     * @param response 原始的 OKHttp Response
     */
    fun handleResponse(result: Any?, response: Response)

    /**
     * 处理结果。
     *
     * @param result 响应数据
     */
    fun handleResult(result: Any?)
}
