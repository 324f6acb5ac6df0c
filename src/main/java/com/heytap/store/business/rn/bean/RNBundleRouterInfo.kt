package com.heytap.store.business.rn.bean

import androidx.annotation.Keep

/**
 * @description : 前端传递给客户端的路由相关信息
 */
@Keep
data class RNBundleRouterInfo (
    val path: String?,
    val bundleName: String?,
    val page: String?,
    val cache:Boolean? = false
)
