/*
 * Declares the base upgrade service that the home and setting services extend: callers query
 * upgrade state, register dialog and cancel listeners, start a check from a context and forward
 * permission results to it.
 */
package com.heytap.store.business.upgrade.service

import android.content.Context
import com.heytap.store.platform.htrouter.facade.template.IProvider

/**
 * Description:升级基础接口
 *
 */
interface IAppUpgradeService : IProvider {

    /**
     * 升级状态
     */
    fun isUpgrading(): Boolean

    /**
     * 是否有新版本升级
     */
    fun isUpgradeAvailable(): Boolean

    fun setUpgradeDialogListener(listener: IUpgradeDialogListener)

    /**
     * 当系统已取消弹窗时回调取消事件
     */
    fun setUpgradeDialogCancelListener(listener: IUpgradeDialogCancelListener)

    fun startUpgradeCheck(activity: Context)

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
}
