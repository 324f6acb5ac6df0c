/*
 * Internal contract for the upgrade flow, covering checking, download and install state,
 * permissions, dialog listening, cache clearing and a force-upgrade query.
 */
package com.heytap.store.business.upgrade.impl.core

import android.content.Context
import com.heytap.store.business.upgrade.service.IUpgradeDialogListener

internal interface IUpgrade {

    /** 获取最新升级包并开始升级(如果当前有在升级中的包会对其进行清理) */
    fun checkUpgrade(context: Context)

    /** 是否正在下载升级包 */
    fun isDownloading(): Boolean

    /** 是否正在安装中 */
    fun isInstalling(): Boolean

    /** 开始升级(如果发现有升级包且未下载或下载失败会重新进行下载) */
    fun startUpgrade()

    /** 是否已经授权 */
    fun isPermissionGranted(): Boolean

    /** 设置升级dialog监听 */
    fun setDialogListener(listener: IUpgradeDialogListener)

    /** 升级弹窗是否正在显示 */
    fun isDialogShowing(): Boolean

    /*** 清理升级缓存 */
    fun clearCache()

    /*** 是否需要强制升级(如果有的情况下，需要外层配合处理其他逻辑) */
    fun isForceUpgradeRequired(): Boolean

    /**
     * Takes the arguments of Android's permission result callback, which callers pass through from
     * their Activity or Fragment.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
}
