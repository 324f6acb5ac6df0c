package com.heytap.store.paysdk.callback

import android.content.Context

/**
 * 权限请求回调接口
 * 当需要权限时，将权限请求委托给接入层处理
 */
interface PermissionRequestCallback {
    /**
     * 请求权限
     * @param context Android上下文
     * @param permissions 需要请求的权限数组
     * @param callback 权限请求结果回调
     */
    fun requestPermissions(
        context: Context,
        permissions: Array<out String>,
        callback: PermissionResultCallback
    )
}
