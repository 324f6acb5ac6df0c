package com.heytap.unified.comment.base.common.cloudconfig

/**
 * 获取云控配置变更的监听器
 *
 */
interface OnGetCloudConfigChangedListener {

    /**
     * 获取对应的云控Key的配置项
     */
    fun onGetConfigValue(key: String, defValue: String): String

    /**
     * 注册监听器
     */
    fun addCloudConfigChangedListener(listener: IUnifiedConfigChangedListener)
}
