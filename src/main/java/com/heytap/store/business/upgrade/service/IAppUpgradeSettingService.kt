/*
 * Adds a setting check, a status listener and recycling to the base upgrade service.
 */
package com.heytap.store.business.upgrade.service

interface IAppUpgradeSettingService : IAppUpgradeService {
    fun checkUpgradeSetting()

    fun setUpgradeSettingListener(iUpgradeSettingListener: IUpgradeSettingListener)
    fun recycle()
}
