package com.braratra.offlinepkg.api

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse

import com.braratra.offlinepkg.OfflinePkgManager

/**
 * 离线包管理器接口对象
 *
 */
interface IOfflinePkgManager {

    /**
     * 初始化离线包SDK
     */
    fun initialize(context: Context, config: OfflinePkgManager.Config)

    /**
     * 拦截请求并返回响应
     *
     * @param request request
     * @return WebResourceResponse
     */
    fun interceptRequest(request: WebResourceRequest): WebResourceResponse?


    /**
     * 清理资源
     */
    fun release()

}
