package com.heytap.store.paysdk.callback

import android.net.Uri

/**
 * 文件选择结果回调接口
 */
interface FileChooserResultCallback {
    /**
     * 文件选择结果
     * @param fileUris 选择的文件URI数组
     */
    fun onFileChosen(fileUris: Array<Uri>?)
}
