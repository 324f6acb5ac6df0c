/*
 * Callback that receives an integer status from the upgrade settings flow.
 */
package com.heytap.store.business.upgrade.service

interface IUpgradeSettingListener {
    fun onStatusChanged(status: Int)
}
