package com.heytap.store.paysdk.callback

/**
 * 权限请求结果回调接口
 */
interface PermissionResultCallback {
    /**
     * 权限请求结果
     * @param granted 是否所有权限都被授予
     * @param deniedPermissions 被拒绝的权限列表
     */
    fun onPermissionResult(granted: Boolean, deniedPermissions: List<String>)
}
