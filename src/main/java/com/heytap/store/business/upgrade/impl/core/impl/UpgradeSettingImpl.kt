package com.heytap.store.business.upgrade.impl.core.impl

import android.content.Context

import com.heytap.store.business.upgrade.impl.core.SettingUpgrade
import com.heytap.store.business.upgrade.service.IAppUpgradeSettingService
import com.heytap.store.business.upgrade.service.IUpgradeDialogCancelListener
import com.heytap.store.business.upgrade.service.IUpgradeDialogListener
import com.heytap.store.business.upgrade.service.IUpgradeSettingListener
import com.heytap.store.platform.htrouter.facade.annotations.Route

/**
 * Router entry for the settings-page upgrade service. SettingUpgrade is only built when a method
 * first needs it.
 */
@Route(path = "/appupgrade/settingservice")
class UpgradeSettingImpl : IAppUpgradeSettingService {

    override fun init(context: Context?) {
    }

    private val upgradeLazy = lazy { SettingUpgrade() }
    private val upgrade by upgradeLazy

    override fun setDialogListener(listener: IUpgradeDialogListener) {
        upgrade.setDialogListener(listener)
    }

    /**
     * Despite the name, this starts the upgrade and releases nothing.
     */
    override fun recycle() {
        upgrade.startUpgrade()
    }

    override fun checkUpgrade(context: Context) {
        upgrade.checkUpgrade(context)
    }

    override fun isDialogShowing(): Boolean = upgrade.isDialogShowing()

    override fun isDownloading() = upgrade.isDownloading()

    /**
     * Cancel listeners are dropped by this service and never bound.
     */
    override fun setDialogCancelListener(listener: IUpgradeDialogCancelListener) {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        upgrade.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Opens the upgrade settings page; no version check is run here.
     */
    override fun checkUpgradeSetting() {
        upgrade.openSettingPage()
    }

    override fun setUpgradeSettingListener(listener: IUpgradeSettingListener) {
        upgrade.setUpgradeSettingListener(listener)
    }

}
