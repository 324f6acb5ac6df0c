/*
 * Router-registered settings-page upgrade service that passes its calls on to one lazily created
 * SettingUpgrade. Besides version checks, it opens the upgrade setting page and forwards a
 * settings listener. The cancel-listener setter discards its argument, and recycle runs
 * SettingUpgrade.startUpgrade.
 */
package com.heytap.store.business.upgrade.impl.core.impl

import android.content.Context

import com.heytap.store.business.upgrade.impl.core.SettingUpgrade
import com.heytap.store.business.upgrade.service.IAppUpgradeSettingService
import com.heytap.store.business.upgrade.service.IUpgradeDialogCancelListener
import com.heytap.store.business.upgrade.service.IUpgradeDialogListener
import com.heytap.store.business.upgrade.service.IUpgradeSettingListener
import com.heytap.store.platform.htrouter.facade.annotations.Route

@Route(path = "/appupgrade/settingservice")
class UpgradeSettingImpl : IAppUpgradeSettingService {

    /**
     * Does nothing, so SettingUpgrade is not created until a forwarding method runs.
     */
    override fun init(context: Context?) {
    }

    /**
     * Declared after init, but the lazy delegate defers construction, so this ordering has no
     * effect.
     */
    private val upgradeLazy = lazy { SettingUpgrade() }
    private val upgrade by upgradeLazy

    override fun setUpgradeDialogListener(listener: IUpgradeDialogListener) {
        upgrade.setDialogListener(listener)
    }

    /**
     * Releases the upgrade: SettingUpgrade.startUpgrade drops its dialog, context and listener.
     */
    override fun recycle() {
        // The lazy delegate keeps the same SettingUpgrade, so calls after recycle reuse that
        // instance rather than a new one.
        upgrade.startUpgrade()
    }

    override fun startUpgradeCheck(activity: Context) {
        upgrade.checkUpgrade(activity)
    }

    /**
     * True while a version check is running.
     */
    override fun isUpgrading(): Boolean = upgrade.isDialogShowing()

    /**
     * True when the fetched config offers a newer version.
     */
    override fun isUpgradeAvailable(): Boolean = upgrade.isForceUpgradeRequired()

    /**
     * The listener is ignored, so callers of the settings service never receive cancel callbacks.
     */
    override fun setUpgradeDialogCancelListener(listener: IUpgradeDialogCancelListener) {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        upgrade.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun checkUpgradeSetting() {
        // Delegates to SettingUpgrade.openSettingPage; no version check is started here.
        upgrade.openSettingPage()
    }

    override fun setUpgradeSettingListener(listener: IUpgradeSettingListener) {
        // Stored in SettingUpgrade.
        upgrade.setUpgradeSettingListener(listener)
    }

}
