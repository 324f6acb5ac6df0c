/*
 * Receives the version-check result, the start of an upgrade and its completion, which defaults to
 * no network failure.
 */
package com.heytap.store.business.upgrade.service

interface IUpgradeDialogListener {
    /**
     * 是否有升级
     */
    fun onVersionChecked(isHaveNewVersion: Boolean)
    fun onUpgradeStart()

    /**
     * 升级完成
     *
     * @param isNetWorkFail 是否为网络异常
     */
    fun onUpgradeComplete(isNetWorkFail: Boolean = false)
}
