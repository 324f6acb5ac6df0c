/*
 * Adds settings-page opening and integer status updates to IUpgrade.
 */
package com.heytap.store.business.upgrade.impl.core

internal interface ISettingUpgrade : IUpgrade {

    fun openSettingPage()

    fun setUpgradeStatus(status: Int)

}
