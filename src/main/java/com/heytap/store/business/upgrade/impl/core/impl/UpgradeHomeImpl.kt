/*
 * Router-registered home-page upgrade service that passes each call on to one HomeUpgrade. The
 * HomeUpgrade is created lazily the first time any forwarding method runs, since init does
 * nothing. Some calls map to differently named targets: isUpgradeAvailable reads
 * isForceUpgradeRequired, and showUpgradeEntry only clears the cache.
 */
package com.heytap.store.business.upgrade.impl.core.impl

import android.content.Context

import com.heytap.store.business.upgrade.impl.core.HomeUpgrade
import com.heytap.store.business.upgrade.service.IAppUpgradeHomeService
import com.heytap.store.business.upgrade.service.IUpgradeDialogCancelListener
import com.heytap.store.business.upgrade.service.IUpgradeDialogListener
import com.heytap.store.platform.htrouter.facade.annotations.Route

@Route(path = "/appupgrade/homeservice")
class UpgradeHomeImpl : IAppUpgradeHomeService {

    /**
     * Default lazy is synchronized, so concurrent first calls still share one HomeUpgrade per
     * service object.
     */
    private val upgradeLazy = lazy { HomeUpgrade() }

    private val upgrade by upgradeLazy

    override fun init(context: Context?) {}


    override fun setUpgradeDialogListener(listener: IUpgradeDialogListener) {
        // The listener is stored in the HomeUpgrade, so it only receives callbacks from checks
        // started through this same service object.
        upgrade.setDialogListener(listener)
    }

    override fun startUpgradeCheck(activity: Context) {
        // The Context is passed straight through, and the check runs against it.
        upgrade.checkUpgrade(activity)
    }


    /**
     * True from the start of a check until the dialog flow ends.
     */
    override fun isUpgrading(): Boolean = upgrade.isDialogShowing()

    /**
     * True when the fetched config offers a newer version.
     */
    override fun isUpgradeAvailable(): Boolean = upgrade.isForceUpgradeRequired()

    override fun setUpgradeDialogCancelListener(listener: IUpgradeDialogCancelListener) {
        // Cancel events raised inside HomeUpgrade's dialog flow are reported to this listener.
        upgrade.bindCancelListener(listener)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        upgrade.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun showUpgradeEntry() {
        // Nothing is shown here; the call only clears HomeUpgrade's cache.
        upgrade.clearCache()
    }

    override fun dismissUpgradeDialog() {
        upgrade.dismissUpgradeDialog()
    }
}
