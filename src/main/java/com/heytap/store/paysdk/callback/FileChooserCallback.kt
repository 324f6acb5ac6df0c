package com.heytap.store.paysdk.callback

import android.content.Context

/**
 * 文件选择请求回调接口
 * 当需要文件选择功能时，将请求委托给接入层处理
 */
interface FileChooserCallback {
    /**
     * 选择文件
     * @param context Android上下文
     * @param acceptTypes 接受的文件类型
     * @param captureEnabled 是否启用拍摄
     * @param callback 处理结果回调
     */
    fun handleFileChooser(
        context: Context,
        acceptTypes: Array<String>?,
        captureEnabled: Boolean,
        callback: FileChooserResultCallback
    )
}
